/*
 * Holds one carousel entry: a display name, a drawable resource id and a selected flag that no
 * member of this class sets, so isSelected stays false.
 */
package com.renmedor.cymetry.ui.entity;

public class CaruselItem {
    private String name;
    private int picResId;
    private boolean selected;

    public CaruselItem(String name, int picResId) {
        this.name = name;
        this.picResId = picResId;
    }

    public String getName() {
        return name;
    }

    public int getPicResId() {
        return picResId;
    }

    public boolean isSelected() {
        return selected;
    }
}
