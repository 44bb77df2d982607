/*
 * Lists questions and opens a tapped one in QuestionSchedulerActivity. The fragment arguments
 * choose the presenter, and so which questions appear: the subject presenter lists one subject,
 * the history presenter lists history. The presenter pushes lists back through
 * onQuestionListChanged and taps through onStartQuestion. When the started activity returns, the
 * host activity calls notifyDataChange, which asks the presenter to reload.
 */
package com.renvator.app.titan.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;
import com.renvator.app.titan.activities.listviews.QuestionListAdapter;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.presenters.questionsIndex.HistoryPresenter;
import com.renvator.app.titan.presenters.questionsIndex.QuestionsIndexPresenter;
import com.renvator.app.titan.presenters.questionsIndex.QuestionsOfSubjectIndexPresenter;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.util.ActivityDataChangeNotifiable;
import com.renvator.app.titan.views.QuestionsIndexView;

import java.util.List;

public class QuestionListFragment extends Fragment implements ActivityDataChangeNotifiable, QuestionsIndexView {

    private QuestionsIndexPresenter questionsPresenter;
    private ListView questionsListView;
    
    /**
     * The arguments must carry the presenter key with a Class.toString() string, and the subject
     * presenter also needs the Subject under its class key. Any other value yields null.
     */
    private QuestionsIndexPresenter buildPresenter(Context context) {
        String key = getArguments().getString(QuestionsIndexPresenter.class.toString());
        QuestionsIndexPresenter presenter;
        if (key.equals(QuestionsOfSubjectIndexPresenter.class.toString())) {
            Subject subject = (Subject) getArguments().getSerializable(Subject.class.toString());
            presenter = new QuestionsOfSubjectIndexPresenter(this, context, subject);
        } else if (key.equals(HistoryPresenter.class.toString())) {
            presenter = new HistoryPresenter(this, context);
        } else {
            presenter = null;
        }
        return presenter;
    }

    @Override
    public void notifyDataChange(int requestCode, int resultCode, Intent data) {
        // Every forwarded result triggers a reload, whatever its request or result code.
        questionsPresenter.reloadQuestions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setHasOptionsMenu lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_question_list, container, false);
        questionsListView = (ListView) v.findViewById(R.id.questionsListView);

        questionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                questionsPresenter.startQuestion(position);
            }
        });

        // The presenter is built with each new view, after questionsListView exists, because its
        // list callbacks write into that view.
        questionsPresenter = buildPresenter(v.getContext());
        questionsPresenter.initialize();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        questionsPresenter.onDestroy();
    }

    @Override
    public void onQuestionListChanged(List<Question> questions) {
        // The first list creates and attaches the adapter. Later lists replace its data and notify
        // the view, keeping the same adapter.
        QuestionListAdapter questionListAdapter = (QuestionListAdapter) questionsListView.getAdapter();
        if (questionListAdapter == null) {
            questionListAdapter = new QuestionListAdapter();
            questionListAdapter.setQuestions(questions);
            questionsListView.setAdapter(questionListAdapter);
        } else {
            questionListAdapter.setQuestions(questions);
            questionListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartQuestion(Integer questionPosition) {
        Intent intent = new Intent(getActivity(), QuestionSchedulerActivity.class);
        // The scheduler reads the filter and start position under these keys, so it pages through
        // the same questions beginning at the given position.
        intent.putExtra(QuestionFilter.class.toString(), questionsPresenter.getQuestionFilter());
        intent.putExtra(QuestionSchedulerActivity.QUESTION_POSITION, questionPosition);
        // Started through the activity, so the result reaches the activity's onActivityResult,
        // which forwards it to the fragments with request code REFRESH_LIST.
        getActivity().startActivityForResult(intent, REFRESH_LIST);
    }
}
