/*
 * Computes the arc's geometry from the host through LayouterCallback. getRadius fits the arc into
 * half the width and the hit rect's height. getAngleStep spaces the centres by a chord of one
 * child's diagonal. layoutChildren turns each angle into a centre and lays the child out there.
 * Each call reads the host's size again, so results always follow its current size.
 */
package com.renmedor.semicirclelayoutmanager.layouter;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/**
 * Puts children's centres on a semicircle across the host's width: its ends at the two sides, at
 * the bottom of the host, its top half a child below the host's top. An angle of 0 is the left
 * end, PI the right one.
 */
public class Layouter {

    private final LayouterCallback callback;
    /**
     * Reused for every getHitRect call instead of a new Rect per call.
     */
    private final Rect hitRect = new Rect();

    public Layouter(LayouterCallback callback) {
        this.callback = callback;
    }

    /**
     * The radius for children of the given half width and height, so that they stay inside the
     * host wherever they stand on the arc.
     */
    public int getRadius(Pair<Integer, Integer> halfWidthHeight) {
        callback.getHitRect(hitRect);
        // The first term keeps a child at either end inside the width, the second keeps the top
        // child inside the height. Example: width 720, half size 80x60 and height 400 give
        // min(280, 280) = 280.
        int radius = Math.min(callback.getWidth() / 2 - halfWidthHeight.first,
                hitRect.height() - 2 * halfWidthHeight.second);
        // A host smaller than a child gives 0, never a negative radius.
        return Math.max(radius, 0);
    }

    /**
     * The angle between neighbours whose centres stand more than a child's diagonal apart, so that
     * no child lies on top of another.
     */
    public double getAngleStep(Pair<Integer, Integer> halfWidthHeight) {
        // The distance between centres is the child's diagonal plus 2 px. For a half size of 80x60
        // the diagonal is 200, so the chord is 202.
        double chord = 2 * Math.hypot(halfWidthHeight.first, halfWidthHeight.second) + 2;
        int radius = getRadius(halfWidthHeight);
        // A chord c on radius r subtends 2*asin(c/2r), so 202 on 280 gives about 0.74 rad. When
        // the chord reaches the diameter only the two ends can hold children, so PI is returned,
        // which also covers radius 0.
        return chord >= 2 * radius ? Math.PI : 2 * Math.asin(chord / (2 * radius));
    }

    /**
     * Lays the children out in their order: the first at firstAngle, each next one angleStep
     * further along the arc.
     */
    public void layoutChildren(double firstAngle, double angleStep) {
        callback.getHitRect(hitRect);
        for (int i = 0; i < callback.getChildCount(); i++) {
            View child = callback.getChildAt(i);
            Pair<Integer, Integer> half = callback.getHalfWidthHeightPair(child);
            int radius = getRadius(half);
            double angle = firstAngle + i * angleStep;
            // cos moves x from the left end at angle 0 to the right end at PI, measured from the
            // middle.
            int centerX = callback.getWidth() / 2 - (int) Math.round(radius * Math.cos(angle));
            // The arc's baseline lies half a child above the host's bottom; sin lifts each child,
            // most at PI/2.
            int centerY = hitRect.height() - half.second - (int) Math.round(radius * Math.sin(angle));
            callback.layoutDecorated(child, centerX - half.first, centerY - half.second,
                    centerX + half.first, centerY + half.second);
        }
    }
}
