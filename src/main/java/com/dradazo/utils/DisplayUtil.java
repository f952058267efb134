/*
 * Converts density-independent pixels to screen pixels for the given context's display.
 */
package com.dradazo.utils;

import android.content.Context;

//尺寸换算
public class DisplayUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
