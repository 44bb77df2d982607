/*
 * Shows the questions of one subject, passed in by the starting intent. It hosts a single
 * QuestionListFragment set up for the subject-specific presenter and relays refresh results to its
 * fragments.
 */
package com.renvator.app.titan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.fragments.QuestionListFragment;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.presenters.questionsIndex.QuestionsIndexPresenter;
import com.renvator.app.titan.presenters.questionsIndex.QuestionsOfSubjectIndexPresenter;
import com.renvator.app.titan.util.ActivityDataChangeNotifiable;

public class QuestionListOfSubjectActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REFRESH_LIST is the request code used by both list fragments when they start activities.
        // Results with other codes are ignored.
        if (requestCode == ActivityDataChangeNotifiable.REFRESH_LIST) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // The fragment list can hold null entries, which are skipped before the cast.
                if (fragment != null) {
                    ActivityDataChangeNotifiable notifiable = (ActivityDataChangeNotifiable) fragment;
                    notifiable.notifyDataChange(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);

        // SubjectListFragment puts the subject under this key, and the setTitle call below reads
        // it, so the extra is required.
        Subject subject = (Subject) getIntent().getSerializableExtra(Subject.class.toString());

        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Subject.class.toString(), subject);
        bundle.putString(QuestionsIndexPresenter.class.toString(), QuestionsOfSubjectIndexPresenter.class.toString());
        fragment.setArguments(bundle);

        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // adding the new one as well would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, fragment).commit();
        }
        setTitle(subject.getTitle());
    }
}
