/*
 * Parses an HTML string into a Spanned. On Android N and later it calls the overload that takes
 * FROM_HTML_MODE_LEGACY; on earlier versions it calls the single-argument form.
 */
package com.renvator.app.titan.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlTextViewUtil {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(content);
        }
    }

}
