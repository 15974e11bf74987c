package com.welvazo.nonton.merchandise.presentation.modelview;

/**
 * One package (service level) of a courier.
 */
public class CourierPackage {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
