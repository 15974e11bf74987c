package com.welvazo.nonton.merchandise.presentation.modelview;

/**
 * One entry of a picker spinner: the id of what it stands for and the name shown.
 */
public class ItemSpinner {

    private int id;
    private String name;

    public ItemSpinner(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
