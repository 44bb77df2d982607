/*
 * Holds one parsed content document: its version number and the category and question lists. The
 * getters only read these fields and never change them.
 */
package com.renvator.app.titan.services.api.everything;

import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Question;

import java.util.List;

/**
 * Gson fills these fields from the whole content, with snake_case keys.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ApiReturn {

    // Gson leaves this at 0 when the content has no version key.
    private int version;

    private List<Category> categories;

    private List<Question> questions;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public int getVersion() {
        return version;
    }

}
