/*
 * Declares what a layouter needs from its host: reading children and width, and placing each child
 * by its edges.
 */
package com.renmedor.semicirclelayoutmanager.layouter;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

public interface LayouterCallback {
    public int getChildCount();
    public View getChildAt(int index);
    public int getWidth();
    /**
     * Writes into the passed rectangle instead of returning a new one.
     */
    void getHitRect(Rect outRect);
    Pair<Integer, Integer> getHalfWidthHeightPair(View view);
    public void layoutDecorated(View child, int left, int top, int right, int bottom);
}
