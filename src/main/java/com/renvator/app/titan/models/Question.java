/*
 * A serializable data holder for one question. It carries ids, ordering values, its subject and
 * category, a type code, body and explanation content as BodyPart lists, nested SubQuestion items
 * and an attached QuestionRecord. The accessors only store and return references, with no checks
 * and no copying.
 */
package com.renvator.app.titan.models;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    /**
     * These are the values expected in type, but setType stores any string without checking it
     * against them.
     */
    public final static String TYPE_FILL_BLANKS = "fb";
    public final static String TYPE_LONG_ANSWER = "l_ans";
    public final static String TYPE_SHORT_ANSWER = "s_ans";

    /**
     * These are the answer outcome codes of this class. QuestionRecord defines its own codes, with
     * WRONG as 2 and no-idea as 3, so compare a code only with the constants of the class that
     * produced it.
     */
    public final static int CORRECT = 1;
    public final static int WRONG = 0;
    public final static int I_DONT_KNOW = -1;

    private Long id;

    /**
     * These fields are boxed, so any of them can be null until it is set, and callers that unbox
     * them must check first.
     */
    private Integer difficulty;
    private Long random;
    private Long order;

    private Long subjectId;
    private Long categoryId;
    private String title;
    private String type;
    private String tags;
    /**
     * Each list is stored as given and returned by the same reference, so changes made through a
     * getter's result change this question's content.
     */
    private List<BodyPart> questionBody;
    private List<BodyPart> explanation;
    private List<SubQuestion> subQuestions;

    /**
     * This field is not transient, so serializing a Question also writes its record.
     */
    private QuestionRecord questionRecord;

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public List<BodyPart> getExplanation() {
        return explanation;
    }

    public Long getId() {
        return id;
    }

    public Long getOrder() {
        return order;
    }

    public List<BodyPart> getQuestionBody() {
        return questionBody;
    }

    public QuestionRecord getQuestionRecord() {
        return questionRecord;
    }

    public Long getRandom() {
        return random;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public void setExplanation(List<BodyPart> explanation) {
        this.explanation = explanation;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public void setQuestionBody(List<BodyPart> questionBody) {
        this.questionBody = questionBody;
    }

    public void setQuestionRecord(QuestionRecord questionRecord) {
        this.questionRecord = questionRecord;
    }

    public void setRandom(Long random) {
        this.random = random;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
