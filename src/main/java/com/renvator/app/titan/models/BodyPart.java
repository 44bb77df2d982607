package com.renvator.app.titan.models;

import java.io.Serializable;

/**
 * One part of a question body or explanation. Type "p" is HTML, "title" and "code" have their own
 * style, any other type is plain text.
 */
public class BodyPart implements Serializable {
    private String type;
    private String content;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
