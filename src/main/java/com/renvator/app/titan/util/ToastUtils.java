/*
 * Builds toasts for four message kinds, and each one is placed at the top center with a y offset
 * of ViewMeasure.dpToPx(context, 10). info uses the stock Toast.makeText. success, warn and error
 * use Toasty.custom with white as the color argument and their own icon and background color:
 * green with a check, yellow with an info outline, red with a clear icon. Every method returns the
 * toast without showing it, so the caller must call show().
 */
package com.renvator.app.titan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.renvator.app.titan.R;

import es.dmoral.toasty.Toasty;

public class ToastUtils {

    public static Toast info(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // TOP and CENTER_HORIZONTAL are combined with a bitwise OR. The x offset is 0, and the y
        // offset pushes the toast down from the top edge.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, ViewMeasure.dpToPx(context, 10));
        return toast;
    }

    public static Toast success(Context context, CharSequence text, int duration) {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_check_white_48dp);
        @ColorInt int backgroundColor = ContextCompat.getColor(context, R.color.colorGreen);
        // The background color is resolved through ContextCompat into an actual color value, not a
        // resource id, before it is handed to Toasty.
        Toast toast = Toasty.custom(context, text, icon, Color.WHITE, backgroundColor, duration, true, true);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, ViewMeasure.dpToPx(context, 10));
        return toast;
    }

    public static Toast warn(Context context, CharSequence text, int duration) {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_info_outline_white_48dp);
        @ColorInt int backgroundColor = ContextCompat.getColor(context, R.color.colorYellow);
        Toast toast = Toasty.custom(context, text, icon, Color.WHITE, backgroundColor, duration, true, true);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, ViewMeasure.dpToPx(context, 10));
        return toast;
    }

    public static Toast error(Context context, CharSequence text, int duration) {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_clear_white_48dp);
        @ColorInt int backgroundColor = ContextCompat.getColor(context, R.color.colorRed);
        Toast toast = Toasty.custom(context, text, icon, Color.WHITE, backgroundColor, duration, true, true);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, ViewMeasure.dpToPx(context, 10));
        return toast;
    }

}
