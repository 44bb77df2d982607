/*
 * One sub-item of a Question: an id, a list of option strings and the correct answer as a string,
 * all stored and returned by reference without checks.
 */
package com.renvator.app.titan.models;

import java.io.Serializable;
import java.util.List;

public class SubQuestion implements Serializable {
    private List<String> options;
    private String correct;
    private Long id;

    public String getCorrect() {
        return correct;
    }

    public Long getId() {
        return id;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
