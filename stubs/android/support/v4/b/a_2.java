/*
 * Stand-in for ContextCompat under its shortened name (android.support.v4.b.a_2): c gives a colour,
 * a a drawable.
 */
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class a_2 {

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
