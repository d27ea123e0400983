// Stand-in for MPAndroidChart (not served here), a chart renderer: keeps the data it is given.
package com.github.mikephil.charting.data;

public class PieEntry {

    private float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
