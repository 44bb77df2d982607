/*
 * Shows subjects grouped by category in an expandable list and drives content updates.
 * SubjectsIndexPresenter supplies categories through onCategoryListChanged and decides when a
 * header with update details is shown or hidden. The header button and the menu item both call
 * updateEverything, whose start, success and error callbacks manage a progress dialog and toasts.
 * onOpenQuestionListOfSubject and openQuestionPageOfFilter start activities with REFRESH_LIST, and
 * the result returns through the host activity to notifyDataChange, which refreshes the
 * categories.
 */
package com.renvator.app.titan.activities.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.QuestionListOfSubjectActivity;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;
import com.renvator.app.titan.activities.listviews.SubjectExpandableListAdapter;
import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.presenters.SubjectsIndexPresenter;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.util.ActivityDataChangeNotifiable;
import com.renvator.app.titan.util.ToastUtils;
import com.renvator.app.titan.views.SubjectsView;

import java.util.List;

public class SubjectListFragment extends Fragment implements ActivityDataChangeNotifiable, SubjectsView {

    private SubjectsIndexPresenter presenter;
    private ExpandableListView categorizedSubjectListView;
    private ViewGroup updateSection;
    private ProgressDialog progress;

    /**
     * The header is inflated against the list to get its layout parameters but is not attached; it
     * appears only when showUpdateInfo adds it.
     */
    private ViewGroup buildSubjectListHeader(LayoutInflater inflater) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.layout_subjects_list_header, categorizedSubjectListView, false);

        View updateButton = view.findViewById(R.id.update_button);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateEverything();
            }
        });

        return view;
    }

    @Override
    public void hideUpdateInfo() {
        categorizedSubjectListView.removeHeaderView(updateSection);
    }

    @Override
    public void notifyDataChange(int requestCode, int resultCode, Intent data) {
        // Every forwarded result refreshes the categories, whatever its codes.
        presenter.refreshCategoryList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCategoryListChanged(List<Category> categories) {
        // The adapter is created and given the presenter once. Later lists only swap its data and
        // notify the view.
        SubjectExpandableListAdapter listAdapter = (SubjectExpandableListAdapter) categorizedSubjectListView.getExpandableListAdapter();
        if (listAdapter == null) {
            listAdapter = new SubjectExpandableListAdapter();
            listAdapter.setCategorizedSubjects(categories);
            listAdapter.setPresenter(presenter);
            categorizedSubjectListView.setAdapter(listAdapter);
        } else {
            listAdapter.setCategorizedSubjects(categories);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the subjects menu, whose update item is handled in onOptionsItemSelected.
        if (menu != null) {
            inflater.inflate(R.menu.subjects, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subjects, container, false);

        categorizedSubjectListView = (ExpandableListView) v.findViewById(R.id.categorizedSubjectListView);
        categorizedSubjectListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Selecting the group that was just expanded brings it into view.
                categorizedSubjectListView.setSelectedGroup(groupPosition);
            }
        });

        // The header is built before the presenter starts, because showUpdateInfo and
        // hideUpdateInfo use updateSection.
        updateSection = buildSubjectListHeader(inflater);

        presenter = new SubjectsIndexPresenter(this, getActivity());
        presenter.initialize();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onEverythingUpdateError(String message) {
        // progress exists only if onEverythingUpdateStart ran, hence the null check.
        if (progress != null) {
            progress.dismiss();
        }
        ToastUtils.error(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEverythingUpdateStart() {
        // The last argument makes the dialog indeterminate; it stays up until success or error
        // dismisses it.
        progress = ProgressDialog.show(getActivity(), "Downloading...", "Loading latest content.", true);
    }

    @Override
    public void onEverythingUpdateSuccess() {
        if (progress != null) {
            progress.dismiss();
        }
        ToastUtils.success(getContext(), "Content updated successfully.", Toast.LENGTH_LONG).show();
        // After a successful update, the header with its update details is removed.
        hideUpdateInfo();
    }

    @Override
    public void onNetworkNotAvailable() {
        ToastUtils.error(getContext(), "Network is not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpenQuestionListOfSubject(Subject subject) {
        Intent intent = new Intent(getActivity(), QuestionListOfSubjectActivity.class);
        // QuestionListOfSubjectActivity reads the subject back under this key and needs it for its
        // title.
        intent.putExtra(Subject.class.toString(), subject);
        getActivity().startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_update_content:
                // Same action as the header's update button; the result of super is still
                // returned.
                presenter.updateEverything();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openQuestionPageOfFilter(QuestionFilter questionFilter) {
        Intent intent = new Intent(getActivity(), QuestionSchedulerActivity.class);
        intent.putExtra(QuestionFilter.class.toString(), questionFilter);
        // No QUESTION_POSITION extra is sent, so the scheduler starts at question 0.
        getActivity().startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    public void showUpdateInfo(int updatedQuestionCount, String cachedTime) {
        // Shows the header and writes cachedTime into its details text.
        categorizedSubjectListView.addHeaderView(updateSection);
        ((TextView) updateSection.findViewById(R.id.tv_update_details)).setText(cachedTime);
    }
}
