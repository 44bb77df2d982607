/*
 * Callbacks for the subjects screen. They cover the start, success and error of a full data update
 * and the no-network case. They also handle opening a subject's question list or a filtered
 * question page, category list changes, and showing or hiding update info with a version and
 * change log.
 */
package com.renvator.app.titan.views;

import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.services.QuestionFilter;

import java.util.List;

public interface SubjectsView {

    void onEverythingUpdateStart();

    void onEverythingUpdateSuccess();

    void onNetworkNotAvailable();

    void onOpenQuestionListOfSubject(Subject subject);

    void openQuestionPageOfFilter(QuestionFilter questionFilter);

    void onCategoryListChanged(List<Category> subjects);

    void onEverythingUpdateError(String reason);

    void showUpdateInfo(int newApiVersion, String changeLog);

    void hideUpdateInfo();

}
