/*
 * Holds how one question was answered: the question id, an answered-at time kept as a string, and
 * a correctness code that setCorrectness stores without checking it against the constants below.
 */
package com.renvator.app.titan.models;

import java.io.Serializable;

public class QuestionRecord implements Serializable {
    /**
     * These codes differ from Question's codes: WRONG is 2 here and no-idea is 3.
     */
    public static int CORRECT = 1;
    public static int WRONG = 2;
    public static int NO_IDEA = 3;

    private String answeredAt;
    private Integer correctness;
    private Long questionId;

    public String getAnsweredAt() {
        return answeredAt;
    }

    public Integer getCorrectness() {
        return correctness;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setAnsweredAt(String answeredAt) {
        this.answeredAt = answeredAt;
    }

    public void setCorrectness(Integer correctness) {
        this.correctness = correctness;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }
}
