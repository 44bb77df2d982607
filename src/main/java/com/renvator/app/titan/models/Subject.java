/*
 * A serializable subject with an id, title, description and category id, plus a Stat of answer
 * counts. Stat works out a correct rate from its counts. Because stat is transient and its
 * initializer does not run on deserialization, a deserialized Subject has a null stat.
 */
package com.renvator.app.titan.models;

import java.io.Serializable;

public class Subject implements Serializable {
    private Long id;
    private String title;
    private String description;
    private Long category_id;

    // 这些是额外的字段
    private transient Stat stat = new Stat();

    /**
     * This accessor pair reads and writes category_id, even though the method names are shorter.
     */
    public Long getCategory() {
        return category_id;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Stat getStat() {
        return stat;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(Long category_id) {
        this.category_id = category_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Stat {
        /**
         * The counts start at 0. The getters that return int unbox these fields, so setting total,
         * correct or done to null makes the matching getter throw NullPointerException.
         */
        private Integer total = 0;
        private Integer correct = 0;
        private Integer wrong = 0;
        private Integer noIdea = 0;
        private Integer done = 0;

        public int getCorrect() {
            return correct;
        }

        /**
         * Returns correct divided by done as a float; for example, correct 3 and done 4 give 0.75.
         * When correct is 0 it returns null rather than 0, so callers must handle null.
         */
        public Float getCorrectRate() {
            if (correct == 0) {
                return null;
            }
            return correct / (done.floatValue());
        }

        public int getDone() {
            return done;
        }

        public Integer getNoIdea() {
            return noIdea;
        }

        public int getTotal() {
            return total;
        }

        public Integer getWrong() {
            return wrong;
        }

        public void setCorrect(Integer correct) {
            this.correct = correct;
        }

        public void setDone(Integer done) {
            this.done = done;
        }

        public void setNoIdea(Integer noIdea) {
            this.noIdea = noIdea;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setWrong(Integer wrong) {
            this.wrong = wrong;
        }
    }
}
