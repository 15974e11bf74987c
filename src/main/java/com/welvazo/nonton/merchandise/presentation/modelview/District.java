package com.welvazo.nonton.merchandise.presentation.modelview;

/**
 * A region of the address pickers: its id goes into the next level's request and into the
 * address, its name is shown.
 */
public class District {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
