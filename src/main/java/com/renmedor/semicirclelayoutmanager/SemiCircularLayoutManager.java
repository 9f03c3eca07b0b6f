/*
 * Places RecyclerView items on an arc. onLayoutChildren measures item 0 once to get the half size
 * shared by all items. fill then asks Layouter for the radius and angle step, adds each item whose
 * angle falls within 0..PI, and hands them to layoutChildren. scrollOffset counts pixels of arc
 * length, and dividing it by the radius gives the angle scrolled. A scroll clamps the offset,
 * recycles every view and fills again. Layouter reads the host's width, hit rect and children back
 * through LayouterCallback, which this class implements.
 */
package com.renmedor.semicirclelayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.renmedor.semicirclelayoutmanager.layouter.Layouter;
import com.renmedor.semicirclelayoutmanager.layouter.LayouterCallback;
import com.renmedor.semicirclelayoutmanager.utils.Config;

/**
 * Lays the items out on a semicircle across the RecyclerView (see Layouter), as many as the arc
 * holds; when scrolling is on, a horizontal scroll moves them along the arc to show the others.
 * All items are taken to have the size of the first one.
 */
public class SemiCircularLayoutManager extends RecyclerView.LayoutManager implements LayouterCallback {

    private static final String TAG = SemiCircularLayoutManager.class.getSimpleName();

    /**
     * Only its hit rect is used, and its height is the height the arc is fitted into.
     */
    private final RecyclerView recyclerView;
    private final boolean scrollEnabled;
    private final Layouter layouter = new Layouter(this);
    /**
     * Half width and height of item 0, set on every layout that has items; fill and
     * getMaxScrollOffset depend on it.
     */
    private Pair<Integer, Integer> childHalfWidthHeight;
    /**
     * How far the items have moved along the arc, in pixels.
     */
    private int scrollOffset;

    public SemiCircularLayoutManager(RecyclerView recyclerView, boolean scrollEnabled) {
        this.recyclerView = recyclerView;
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout starts with no attached views, so all views below are laid out afresh.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            return;
        }
        // Item 0 is added only so it can be measured, then scrapped; fill takes it back from the
        // scrap if it stands on the arc.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        childHalfWidthHeight = getHalfWidthHeightPair(first);
        detachAndScrapView(first, recycler);
        // Lowers the offset if items or size shrank since the last layout, so no scroll lies past
        // the end; it never raises it.
        scrollOffset = Math.min(scrollOffset, getMaxScrollOffset());
        fill(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        // Clamps the new offset into 0..max. At offset 0 a dx of -50 gives 0 and consumes 0, which
        // tells RecyclerView the edge was reached.
        int offset = Math.max(0, Math.min(scrollOffset + dx, getMaxScrollOffset()));
        int consumed = offset - scrollOffset;
        scrollOffset = offset;
        // Every move rebuilds all views rather than shifting the existing ones.
        removeAndRecycleAllViews(recycler);
        fill(recycler);
        return consumed;
    }

    /**
     * The offset at which the last item stands at the right end of the arc.
     */
    private int getMaxScrollOffset() {
        // The angle the items span beyond the semicircle. Example: 7 items with a step of PI/4
        // span 6*PI/4, which is PI/2 beyond; at radius 200 that is ceil(314.16) = 315 px.
        double beyondArc = (getItemCount() - 1) * layouter.getAngleStep(childHalfWidthHeight) - Math.PI;
        // When every item fits on the arc the value is negative, and clamping to 0 means no
        // scroll.
        return (int) Math.max(0, Math.ceil(beyondArc * layouter.getRadius(childHalfWidthHeight)));
    }

    /**
     * Adds the items whose place is on the arc, from the left end, and has the layouter put them.
     */
    private void fill(RecyclerView.Recycler recycler) {
        double angleStep = layouter.getAngleStep(childHalfWidthHeight);
        int radius = layouter.getRadius(childHalfWidthHeight);
        // Arc length divided by radius gives radians; the check for radius 0 avoids dividing by
        // zero.
        double scrolledAngle = radius == 0 ? 0 : (double) scrollOffset / radius;
        // First item whose angle is not left of 0; the epsilon keeps an exact multiple from
        // rounding up a whole step. Example: a scrolled angle of 0.8 with a step of 0.785 gives
        // 1.019, so item 2 comes first and item 1, at -0.015, is skipped.
        int firstPosition = (int) Math.ceil(scrolledAngle / angleStep - 1e-9);
        // Stops after the last item or at the first item whose angle passes PI.
        for (int position = firstPosition; position < getItemCount()
                && position * angleStep - scrolledAngle <= Math.PI + 1e-9; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
        }
        // Child i is item firstPosition + i, so its angle is that of firstPosition plus i steps.
        layouter.layoutChildren(firstPosition * angleStep - scrolledAngle, angleStep);
        if (Config.SHOW_LOGS) {
            Log.v(TAG, "fill: items " + firstPosition + " to " + (firstPosition + getChildCount() - 1)
                    + ", scrolled " + scrollOffset + "px");
        }
    }

    @Override
    public void getHitRect(Rect outRect) {
        // The RecyclerView's hit rect is the area that Layouter fits the arc into.
        recyclerView.getHitRect(outRect);
    }

    @Override
    public Pair<Integer, Integer> getHalfWidthHeightPair(View view) {
        // Integer halves drop a pixel on odd sizes.
        return new Pair<>(getDecoratedMeasuredWidth(view) / 2, getDecoratedMeasuredHeight(view) / 2);
    }
}
