/*
 * Pages through a filtered set of questions, one fragment per page, driven by previous/next
 * buttons, swipes and an explanation button. A QuestionSchedulerPresenter supplies the question
 * count and each filtered question and receives every navigation request. It reports back through
 * the QuestionSchedulerView callbacks: onInit sets up the pager and onQuestionPositionChange moves
 * it. The pager adapter reads from the presenter, so the presenter must exist before the adapter
 * is attached.
 */
package com.renvator.app.titan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.fragments.questionFragment.QuestionFragment;
import com.renvator.app.titan.activities.fragments.questionFragment.QuestionFragmentFactory;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.presenters.QuestionSchedulerPresenter;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.util.ToastUtils;
import com.renvator.app.titan.views.QuestionSchedulerView;

public class QuestionSchedulerActivity extends BaseActivity implements QuestionSchedulerView {

    public static final String QUESTION_POSITION = "question_position";
    private ViewPager questionListViewPager;
    private Button prevQuestionButton;
    private Button nextQuestionButton;
    private QuestionSchedulerPresenter presenter;

    private QuestionFragment getCurrentFragment() {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
        // id>:<position>. This finds the page shown now, or returns null if that page has not been
        // added.
        String fragmentName = "android:switcher:" + R.id.questionListViewPager + ":" + questionListViewPager.getCurrentItem();
        return (QuestionFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);
    }

    public QuestionSchedulerPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        questionListViewPager = (ViewPager) findViewById(R.id.questionListViewPager);

        prevQuestionButton = (Button) findViewById(R.id.prevQuestionButton);
        prevQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.prevQuestion();
            }
        });

        nextQuestionButton = (Button) findViewById(R.id.nextQuestionButton);
        nextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextQuestion();
            }
        });

        // QUESTION_POSITION is absent when SubjectListFragment opens a filter, so the pager then
        // starts at question 0.
        Bundle bundle = getIntent().getExtras();
        QuestionFilter questionFilter = (QuestionFilter) bundle.getSerializable(QuestionFilter.class.toString());
        int questionPosition = bundle.getInt(QUESTION_POSITION, 0);

        // The presenter is stored before init() runs, because any view callback made during init
        // and the adapter both read this field.
        presenter = new QuestionSchedulerPresenter(this, questionFilter, questionPosition, this);
        presenter.init();
    }

    @Override
    public void onInit() {
        questionListViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side of the current one, so at most seven question
        // fragments are held.
        questionListViewPager.setOffscreenPageLimit(3);
        questionListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                presenter.moveToQuestion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Button explanationButton = (Button) findViewById(R.id.explanationButton);
        explanationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the fragment of the page shown now, found by getCurrentFragment.
                getCurrentFragment().getPresenter().openAnalysisBlock();
            }
        });

        getSupportActionBar().hide(); // Hide action bar.
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.info(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQuestionPositionChange(int questionPosition) {
        // Skipping equal positions avoids calling setCurrentItem for the page already shown. When
        // the pager does move, onPageSelected passes that same position to moveToQuestion.
        if (questionListViewPager.getCurrentItem() != questionPosition) {
            questionListViewPager.setCurrentItem(questionPosition);
        }
    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return presenter.getQuestionCount();
        }

        @Override
        public Fragment getItem(int position) {
            // Each question goes into its new fragment's arguments under its class-name key, and
            // the factory picks the fragment class for this question.
            Question question = presenter.filteredQuestion(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Question.class.toString(), question);
            QuestionFragment fragment = QuestionFragmentFactory.initialize(question);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
