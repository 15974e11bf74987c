package com.welvazo.nonton.merchandise.presentation.modelview;

import java.util.List;

/**
 * A courier with the packages (service levels) it offers.
 */
public class Courier {

    private int id;
    private String name;
    private List<CourierPackage> packages;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CourierPackage> getPackages() {
        return packages;
    }
}
