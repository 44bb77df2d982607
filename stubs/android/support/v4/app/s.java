/*
 * Stand-in for the support library's fragment manager under its shortened name (android.support.v4.app.s),
 * over the framework FragmentManager: c() lists the added fragments, a() begins a transaction, a(tag)
 * finds a fragment by its tag.
 */
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class s {

    final FragmentManager manager;

    public s(FragmentManager manager) {
        this.manager = manager;
    }

    public List<Fragment> c() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            fragments.add((Fragment) fragment);
        }
        return fragments;
    }

    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /**
     * a(containerId, fragment) adds, b() commits.
     */
    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction a(int containerViewId, Fragment fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        public int b() {
            return transaction.commit();
        }
    }
}
