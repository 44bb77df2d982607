package com.renvator.app.titan;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric starts a new App for every test in one JVM, and Picasso refuses a second singleton,
 * so the last test's one is cleared before each App starts.
 */
public class ImageLoaderReset implements TestEnvironmentLifecyclePlugin {

    private static boolean appStarted;

    @Override
    public void onSetupApplicationState() {
        if (!appStarted) {
            appStarted = true;
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
