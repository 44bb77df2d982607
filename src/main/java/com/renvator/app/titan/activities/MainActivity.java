/*
 * Hosts the two main tabs, subjects and history, in a ViewPager linked to a TabLayout. The inner
 * adapter creates each tab fragment, and the history tab's arguments tell it to use the history
 * presenter. Results from activities that the tabs start come back here and are passed on to every
 * fragment, so each fragment can reload its data.
 */
package com.renvator.app.titan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.fragments.QuestionListFragment;
import com.renvator.app.titan.activities.fragments.SubjectListFragment;
import com.renvator.app.titan.presenters.questionsIndex.HistoryPresenter;
import com.renvator.app.titan.presenters.questionsIndex.QuestionsIndexPresenter;
import com.renvator.app.titan.util.ActivityDataChangeNotifiable;

public class MainActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to every fragment in the manager, whatever its request code, and each
        // fragment is cast, so every fragment hosted here must implement
        // ActivityDataChangeNotifiable.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            ActivityDataChangeNotifiable notifiable = (ActivityDataChangeNotifiable) fragment;
            notifiable.notifyDataChange(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.tabContent);

        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // With only two pages, this keeps both tab fragments alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        // Linking is queued on the UI thread and runs after onCreate has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        // Zero elevation draws the action bar without a shadow.
        getSupportActionBar().setElevation(0.0F);
    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new SubjectListFragment();
                    break;
                case 1:
                    fragment = new QuestionListFragment();
                    Bundle bundle = new Bundle();
                    // Key and value are both Class.toString() strings, such as "class
                    // ...HistoryPresenter". QuestionListFragment compares the value against the
                    // same strings to choose its presenter.
                    bundle.putString(QuestionsIndexPresenter.class.toString(), HistoryPresenter.class.toString());
                    fragment.setArguments(bundle);
                    break;
                // getCount limits positions to 0 and 1, so this null branch is not reached.
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = "Subjects";
                    break;
                case 1:
                    title = "History";
                    break;
                default:
                    title = null;
                    break;
            }
            return title;
        }
    }
}
