/*
 * Opens the settings screen with the ad's action type and raw content as extras, then finishes the
 * ad screen.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;

import com.welvazo.nonton.SettingsActivity;
import com.welvazo.nonton.models.AdsImage;

final class ActionSettings extends AdsAction {

    protected ActionSettings(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(final Context context) {
        loadActivity(context, SettingsActivity.class);
    }
}
