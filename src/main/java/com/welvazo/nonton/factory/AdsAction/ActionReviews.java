/*
 * Opens the movie detail screen with the ad's action type and raw content as extras, then finishes
 * the ad screen.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;

import com.welvazo.nonton.MovieDetailActivity;
import com.welvazo.nonton.models.AdsImage;

final class ActionReviews extends AdsAction {

    protected ActionReviews(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(Context context) {
        loadActivity(context, MovieDetailActivity.class);
    }
}
