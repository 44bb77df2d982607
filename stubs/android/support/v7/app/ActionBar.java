/*
 * Stand-in for the support library's action bar as the app calls it: a(float) sets the elevation,
 * b() hides the bar. It drives the framework ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(float elevation) {
        bar.setElevation(elevation);
    }

    public void b() {
        bar.hide();
    }
}
