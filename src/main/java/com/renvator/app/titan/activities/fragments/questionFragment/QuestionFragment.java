/*
 * Base screen for one question. onCreateView reads a Question from the arguments, creates a
 * QuestionPresenter bound to this view, inflates the shared layout and fills it in a fixed order,
 * with subclasses supplying the submit area and the correct-answer block. User actions go to the
 * presenter, which reports back through the QuestionView callbacks here; these show toasts,
 * forward answer events to the BodyPartFormatManager, or toggle the answer-and-analysis section.
 * Fields set during view creation are used by later callbacks, so those callbacks assume
 * onCreateView has run.
 */
package com.renvator.app.titan.activities.fragments.questionFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;
import com.renvator.app.titan.activities.fragments.questionFragment.helpers.BodyPartFormatManager;
import com.renvator.app.titan.models.BodyPart;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.presenters.QuestionSchedulerPresenter;
import com.renvator.app.titan.presenters.question.QuestionPresenter;
import com.renvator.app.titan.util.ToastUtils;
import com.renvator.app.titan.util.ViewMeasure;
import com.renvator.app.titan.views.QuestionView;

/**
 * The abstract fragment showing question content.
 */
public abstract class QuestionFragment extends Fragment implements QuestionView {

    /**
     * The combined answer and analysis section; it is assigned and hidden in prepareAnalysisBlock
     * and toggled by onSwitchAnalysisBlockVisibility.
     */
    protected LinearLayout answerAndAnalysisBodyWrapper;
    protected QuestionPresenter presenter;
    protected View rootView;
    /**
     * Builds the views for body parts and receives answer events. It is created in
     * prepareQuestionBodyBlock, which must run before prepareAnalysisBlock and before any answer
     * callback.
     */
    protected BodyPartFormatManager bodyPartFormatManager;

    private QuestionSchedulerPresenter getParentPresenter() {
        return ((QuestionSchedulerActivity) getActivity()).getPresenter();
    }

    /**
     * Builds the difficulty level stars block.
     * @param rootView the root view
     */
    private void prepareDifficultyLevelBlock(View rootView) {
        LinearLayout wrapper = (LinearLayout) rootView.findViewById(R.id.difficultyWrapper);
        int difficultyLevel = presenter.getCurrentQuestion().getDifficulty();
        // Always draws five stars: the first difficulty-many are yellow and the rest gray. For
        // difficulty 3, stars 0 to 2 are yellow and 3 to 4 gray; a value of 5 or more colors all
        // of them, and 0 or less colors none.
        for (int i = 0; i < 5; i ++) {
            Context context = rootView.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_star_white_48dp);
            if (i < difficultyLevel) {
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorYellow));
            } else {
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorGray1));
            }
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewMeasure.dpToPx(context, 18),
                    ViewMeasure.dpToPx(context, 18)));
            wrapper.addView(imageView);
        }
    }


    /**
     * Abstract method. Builds the correct answer block based on question type.
     */
    protected abstract void prepareCorrectAnswerBlock();

    /**
     * Builds question body block. All question types share the same block.
     */
    protected void prepareQuestionBodyBlock() {
        // A new manager is made on each build, and the analysis block and answer callbacks reuse
        // this same instance.
        bodyPartFormatManager = new BodyPartFormatManager(this);
        LinearLayout questionBodyWrapper = (LinearLayout) rootView.findViewById(R.id.questionBodyWrapper);
        if (presenter.getCurrentQuestion().getQuestionBody()!= null) {
            for (BodyPart bodyPart : presenter.getCurrentQuestion().getQuestionBody()) {
                questionBodyWrapper.addView(bodyPartFormatManager.buildQuestionPartTextView(bodyPart));
            }
        }
    }

    /**
     * Abstract method. Builds the submission area based on question type.
     */
    protected abstract void prepareSubmitArea();

    /**
     * Creates a full-width text view that is as tall as its content and holds the given text; the
     * caller adds it to a container and may restyle it.
     */
    protected TextView getAnswerTextView(Context context, String text) {
        LinearLayout.LayoutParams bodyTextLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView answerTextView = new TextView(context);
        answerTextView.setLayoutParams(bodyTextLayoutParams);
        answerTextView.setText(text);
        return answerTextView;
    }

    public QuestionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The Question must have been stored as a Serializable under the key
        // Question.class.toString().
        Question question = (Question) this.getArguments().getSerializable(Question.class.toString());
        presenter = new QuestionPresenter(getActivity(), question, this);
        rootView = inflater.inflate(R.layout.fragment_question, container, false);
        ((TextView) rootView.findViewById(R.id.questionTitle)).setText(question.getTitle());
        // Order matters: the body block creates bodyPartFormatManager, which prepareAnalysisBlock
        // then uses, and prepareAnalysisBlock also assigns and hides the answer-and-analysis
        // wrapper.
        prepareQuestionBodyBlock();
        prepareSubmitArea();
        prepareCorrectAnswerBlock();
        prepareAnalysisBlock(rootView);
        return rootView;
    }

    @Override
    public void onNotifiedAnswerMarkedAsCorrect() {
        ToastUtils.success(getActivity(), "Your answer is correct :D", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifiedAnswerMarkedAsUnknown() {

    }

    @Override
    public void onNotifiedAnswerMarkedAsWrong() {
        // A wrong answer gets a longer toast and also asks the presenter to open the analysis
        // section.
        ToastUtils.error(getActivity(), "Your answer is not correct :(", Toast.LENGTH_LONG).show();
        presenter.openAnalysisBlock();
    }

    @Override
    public void onNotifiedAnswerValidAndSubmitted() {
        bodyPartFormatManager.onNotifiedAnswerValidAndSubmitted();
    }

    @Override
    public void onNotifiedQuestionNotCompleted() {
        ToastUtils.warn(getActivity(), "Please complete the question first", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told the question is shown only when the fragment is both resumed and
        // flagged as visible to the user.
        if (getUserVisibleHint()) {
            presenter.showToUser();
        }
    }

    @Override
    public void onShownToUser() {
    }

    @Override
    public void onSubQuestionAnswerSubmit(SubQuestion subQuestion, String answer) {
        bodyPartFormatManager.onSubQuestionAnswerSubmit(subQuestion, answer);
    }

    @Override
    public void onSwitchAnalysisBlockVisibility() {
        // Each call flips the section between hidden and shown; only showing it scrolls the
        // content toward it.
        if (answerAndAnalysisBodyWrapper.getVisibility() == View.VISIBLE) {
            answerAndAnalysisBodyWrapper.setVisibility(View.GONE);
        } else {
            answerAndAnalysisBodyWrapper.setVisibility(View.VISIBLE);
            final ScrollView sv = (ScrollView) rootView.findViewById(R.id.questionContentWrapper);
            // The scroll is posted to the main thread's queue instead of run at once, so the newly
            // visible wrapper can be laid out first and getTop gives its real position.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    sv.smoothScrollTo(0, answerAndAnalysisBodyWrapper.getTop());
                }
            };
            handler.post(runnable);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        getActivity().setTitle(title);
    }


    /**
     * Prepares the analysis block.
     * @param rootView the root view
     */
    protected void prepareAnalysisBlock(View rootView) {
        prepareDifficultyLevelBlock(rootView);

        LinearLayout analysisBodyWrapper = (LinearLayout) rootView.findViewById(R.id.analysisBodyWrapper);
        // prepare the explanation body part, using text view
        if (presenter.getCurrentQuestion().getExplanation() != null) {
            for (BodyPart bodyPart : presenter.getCurrentQuestion().getExplanation()) {
                analysisBodyWrapper.addView(bodyPartFormatManager.buildAnalysisPartTextView(bodyPart));
            }
        }else {
            analysisBodyWrapper.setVisibility(View.GONE);
        }
        answerAndAnalysisBodyWrapper = (LinearLayout) rootView.findViewById(R.id.answerAndAnalysisBodyWrapper);
        // The whole answer-and-analysis section starts hidden until the presenter toggles it.
        answerAndAnalysisBodyWrapper.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a fragment that becomes visible after it has already resumed: calling onResume
        // again reaches the visibility check there and notifies the presenter.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

}
