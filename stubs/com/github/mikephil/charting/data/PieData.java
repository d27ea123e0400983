// Stand-in for MPAndroidChart (not served here), a chart renderer: keeps the data it is given.
package com.github.mikephil.charting.data;

public class PieData {

    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
