/*
 * Checks the question and scheduler presenters without screens. The test class is itself the view
 * for both, and each callback appends a short line to told. A test can therefore state the whole
 * expected sequence of calls in one list. Content is loaded into the database before each test,
 * and a question is read back by its position under an empty filter.
 */
package com.renvator.app.titan.presenters;

import android.content.Context;

import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.presenters.question.QuestionPresenter;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.services.QuestionService;
import com.renvator.app.titan.services.UpdateEverythingService;
import com.renvator.app.titan.views.QuestionSchedulerView;
import com.renvator.app.titan.views.QuestionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The presenters' checks, with a view that notes what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest implements QuestionView, QuestionSchedulerView {

    /**
     * Calls from both presenters in the order they arrived; the assertions compare the full list,
     * so an extra or missing callback fails.
     */
    private final List<String> told = new ArrayList<>();
    private Context context;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        new UpdateEverythingService(context).initFromLocalSource();
    }

    /**
     * Opens a service just for this read and closes it in finally, even when the lookup throws.
     */
    private Question question(int position) {
        QuestionService service = new QuestionService(context);
        service.open();
        try {
            return service.filteredQuestion(new QuestionFilter(), position);
        } finally {
            service.close();
        }
    }

    @Test
    public void answeringOneBlankTwiceLeavesTheQuestionIncomplete() {
        QuestionPresenter presenter = new QuestionPresenter(context, question(0), this);
        SubQuestion first = presenter.getCurrentQuestion().getSubQuestions().get(0);

        // Both calls report the same sub-question, id 1; a second answer to one blank does not
        // fill another, so submit still reports not completed.
        presenter.submitSubQuestionAnswer(first, "long");
        presenter.submitSubQuestionAnswer(first, "int");
        presenter.submit();

        assertEquals(Arrays.asList("answer 1: long", "answer 1: int", "not completed"), told);
    }

    @Test
    public void aShortAnswerSubmitsWithItsOnlyAnswer() {
        QuestionPresenter presenter = new QuestionPresenter(context, question(1), this);

        // There is no submit call here: a question with a single answer is marked and submitted as
        // soon as that answer arrives, and the trailing space does not stop it being correct; no
        // answer callback is expected either.
        presenter.submitSubQuestionAnswer(presenter.getCurrentQuestion().getSubQuestions().get(0), "5 ");

        assertEquals(Arrays.asList("correct", "submitted"), told);
    }

    @Test
    public void aSchedulerWithoutQuestionsIsAtBothEnds() {
        QuestionFilter none = new QuestionFilter();
        Subject empty = new Subject();
        // Subject id 99 has no questions in the bundled content, so this filter matches nothing.
        empty.setId(99L);
        none.setSubject(empty);
        QuestionSchedulerPresenter presenter = new QuestionSchedulerPresenter(context, none, 0, this);

        presenter.init();
        presenter.nextQuestion();
        presenter.prevQuestion();

        // With zero questions, position 0 is both ends, so next and prev each give only their
        // boundary message and no title or position change.
        assertEquals(0, (int) presenter.getQuestionCount());
        assertEquals(Arrays.asList("init", "position 0", "This is the last question.", "This is the first question."), told);
    }

    @Override
    public void onNotifiedAnswerValidAndSubmitted() {
        told.add("submitted");
    }

    @Override
    public void onTitleChanged(String title) {
        told.add("title " + title);
    }

    @Override
    public void onSubQuestionAnswerSubmit(SubQuestion subQuestion, String userAnswer) {
        told.add("answer " + subQuestion.getId() + ": " + userAnswer);
    }

    @Override
    public void onShownToUser() {
        told.add("shown");
    }

    @Override
    public void onNotifiedAnswerMarkedAsCorrect() {
        told.add("correct");
    }

    @Override
    public void onNotifiedAnswerMarkedAsWrong() {
        told.add("wrong");
    }

    @Override
    public void onNotifiedAnswerMarkedAsUnknown() {
        told.add("unknown");
    }

    @Override
    public void onNotifiedQuestionNotCompleted() {
        told.add("not completed");
    }

    @Override
    public void onSwitchAnalysisBlockVisibility() {
        told.add("analysis");
    }

    @Override
    public void onInit() {
        told.add("init");
    }

    @Override
    public void onQuestionPositionChange(int which) {
        told.add("position " + which);
    }

    @Override
    public void onMessage(String message) {
        told.add(message);
    }
}
