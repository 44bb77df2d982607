/*
 * Serializable set of question query options for QuestionService. It holds an optional subject,
 * category and completion state, plus an order column and a direction.
 */
package com.renvator.app.titan.services;

import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;

import java.io.Serializable;

public class QuestionFilter implements Serializable {

    /**
     * Mode codes that setOrderByMode turns into a column name. They are not stored themselves.
     */
    public static int ORDER_DEFAULT = 1;
    public static int ORDER_RANDOM = 2;
    public static int ORDER_ANSWERED_AT = 3;

    private boolean asc = true;
    private Category category;
    /**
     * Three-state filter: null adds no condition, true keeps answered questions and false keeps
     * unanswered ones.
     */
    private Boolean completed;
    private String orderBy;
    private Subject subject;

    public QuestionFilter() {
        this.setOrderByMode(ORDER_DEFAULT);
    }

    public Category getCategory() {
        return category;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    /**
     * An unknown mode leaves orderBy unchanged. The constructor sets "_order" first, so orderBy
     * starts set.
     */
    public void setOrderByMode(int mode) {
        if (mode == ORDER_DEFAULT) {
            this.orderBy = "_order";
        } else if (mode == ORDER_RANDOM) {
            this.orderBy = "_random";
        } else if (mode == ORDER_ANSWERED_AT) {
            this.orderBy = "answered_at";
        }
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }
}
