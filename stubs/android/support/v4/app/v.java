/*
 * Stand-in for the support library's fragment pager adapter under its shortened name
 * (android.support.v4.app.v). Each page's fragment is added to the pager under the tag
 * "android:switcher:" + pager id + ":" + position, and found again by that tag.
 */
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class v {

    private final s fragmentManager;

    public v(s fm) {
        this.fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * The page's fragment, made and added to the pager the first time it is asked for.
     */
    public Fragment instantiateItem(ViewGroup pager, int position, boolean visible) {
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        Fragment fragment = fragmentManager.a(tag);
        if (fragment == null) {
            fragment = getItem(position);
            fragment.setUserVisibleHint(visible);
            fragmentManager.manager.beginTransaction().add(pager.getId(), fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
