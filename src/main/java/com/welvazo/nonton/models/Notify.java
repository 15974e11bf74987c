/*
 * Empty class with only a no-argument constructor; it holds no data.
 */
package com.welvazo.nonton.models;

public class Notify {

    public Notify() {

    }
}
