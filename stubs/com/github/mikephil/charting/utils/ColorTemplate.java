// Stand-in for MPAndroidChart (not served here), a chart renderer: keeps the data it is given.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(67, 160, 71), Color.rgb(251, 140, 0), Color.rgb(229, 57, 53), Color.rgb(30, 136, 229)
    };

    public static int getHoloBlue() {
        return Color.rgb(41, 182, 246);
    }
}
