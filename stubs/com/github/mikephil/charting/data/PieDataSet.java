// Stand-in for MPAndroidChart (not served here), a chart renderer: keeps the data it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private int[] colors = {0xFF000000};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float space) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
