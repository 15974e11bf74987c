/*
 * Mutable holder of a theatre id, a city id and one provider string.
 */
package com.welvazo.nonton.factory.AdsAction.ActionContent;

public final class TheatreActionContent {
    public String theatreId;
    public String cityId;
    public String provider;
}
