/*
 * Callback that receives a request code, a result code and an Intent, plus a shared REFRESH_LIST
 * request code.
 */
package com.renvator.app.titan.util;

import android.content.Intent;

public interface ActivityDataChangeNotifiable {

    int REFRESH_LIST = 12390;

    void notifyDataChange(int requestCode, int resultCode, Intent data);

}
