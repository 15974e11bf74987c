/*
 * Mutable holder of a movie id, a city id and a list of provider strings.
 */
package com.welvazo.nonton.factory.AdsAction.ActionContent;

import java.util.ArrayList;

public final class MovieInfoActionContent {
    public String movieId;
    public String cityId;
    public ArrayList<String> providers;
}
