/*
 * Runs the inherited movie-info flow: it fetches the status and then opens the movie detail
 * screen.
 */
package com.welvazo.nonton.factory.AdsAction;

import com.welvazo.nonton.models.AdsImage;

class ActionSchedules extends ActionMovieInfo {

    protected ActionSchedules(AdsImage adsImage) {
        super(adsImage);
    }
}
