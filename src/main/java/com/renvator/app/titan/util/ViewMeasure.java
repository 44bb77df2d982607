package com.renvator.app.titan.util;

import android.content.Context;

public class ViewMeasure {

    /**
     * Density-independent pixels to pixels by the display's density, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

}
