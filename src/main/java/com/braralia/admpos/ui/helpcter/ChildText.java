package com.braralia.admpos.ui.helpcter;

/**
 * Child row of the help list: the answer text of one question.
 */
public class ChildText {
    private final String name;

    public ChildText(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
