/*
 * Stand-in for the support library's ViewPager as the app calls it (a(f) adds a listener, f is the
 * page change listener). A view group that shows one page of its adapter at a time; pages within the
 * offscreen limit of the current one are made too. The shown page gets setUserVisibleHint(true), the
 * others false.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.v;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends FrameLayout {

    public interface f {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private v adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<f> listeners = new ArrayList<>();
    private final Map<Integer, Fragment> pages = new TreeMap<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    public v getAdapter() {
        return adapter;
    }

    public void setAdapter(v adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        for (Map.Entry<Integer, Fragment> page : pages.entrySet()) {
            page.getValue().setUserVisibleHint(page.getKey() == item);
        }
        if (changed) {
            for (f listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        populate();
    }

    private void populate() {
        if (adapter != null) {
            int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
            for (int i = Math.max(0, currentItem - offscreenPageLimit); i <= last; i++) {
                if (!pages.containsKey(i)) {
                    pages.put(i, adapter.instantiateItem(this, i, i == currentItem));
                }
            }
        }
        showCurrentPage();
    }

    private void showCurrentPage() {
        for (Map.Entry<Integer, Fragment> page : pages.entrySet()) {
            View view = page.getValue().getView();
            if (view != null) {
                view.setVisibility(page.getKey() == currentItem ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrentPage();
    }
}
