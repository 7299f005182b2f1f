package com.autonavi.extra;

/**
 * One entry of an {@link ExtraRegistry}: a text and a value, either of which may be null.
 */
public class ExtraItem {
    /**
     * Both fields are set directly; there are no setters.
     */
    public String text;
    public Object value;

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }
}
