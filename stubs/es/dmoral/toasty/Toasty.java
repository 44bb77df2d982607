/*
 * Stand-in for the Toasty library's custom toast: a Toast whose view shows the icon and the text in
 * textColor on tintColor.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast custom(Context context, CharSequence message, Drawable icon, int textColor,
                               int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        if (shouldTint) {
            layout.setBackgroundColor(tintColor);
        }
        // With withIcon set and a null icon, this stub just leaves the icon out, whereas Toasty
        // throws IllegalArgumentException for that case.
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(2 * padding, 2 * padding));
            layout.addView(iconView);
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
