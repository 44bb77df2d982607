package com.renvator.app.titan.models;

import java.io.Serializable;
import java.util.List;

/**
 * A group of subjects. Serializable, since it travels inside a QuestionFilter in an intent extra.
 */
public class Category implements Serializable {
    private Long id;
    private String name;
    private String description;
    /**
     * Known tags are "challenges" and "learning"; each gives the category one action button.
     */
    private List<String> tags;
    private List<Subject> subjects;

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public List<String> getTags() {
        return tags;
    }
}
