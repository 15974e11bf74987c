/*
 * Base class for the actions run when an ad is tapped. It keeps the AdsImage, parses its action
 * content JSON into a typed content class with Gson, builds intents carrying the action type and
 * raw content, and starts the next screen while finishing the ad screen. It also owns the one
 * loading dialog. Subclasses call showLoadingDialog before async work and rely on
 * dismissLoadingDialog or loadActivity to close it. loadActivity casts the context to Activity, so
 * execute needs an Activity context.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.nonton.R;
import com.welvazo.nonton.models.AdsImage;
import com.google.gson.Gson;

public abstract class AdsAction {

    public static final String CONTENT_TYPE_MOVIEINFO = "MovieInfo";
    public static final String CONTENT_TYPE_REVIEW = "Reviews";
    public static final String CONTENT_TYPE_SCHEDULE = "Schedules";
    public static final String CONTENT_TYPE_THEATER = "Theatre";

    protected AdsImage adsImage;

    /**
     * The dialog is held per action instance; a second showLoadingDialog replaces the reference,
     * and only the newest dialog can then be dismissed.
     */
    private MaterialDialog progressDialog;

    protected AdsAction(AdsImage adsImage) {
        this.adsImage = adsImage;
    }

    public abstract void execute(Context context);

    protected <T> T getContent(Class<T> tClass) {
        // Parsing happens again on each call. JSON fields that are absent stay null; for example,
        // {"cityId":"1"} parsed into MovieInfoActionContent leaves movieId null.
        return new Gson().fromJson(adsImage.getActionContent(), tClass);
    }

    protected String getContent() {
        return adsImage.getActionContent();
    }

    /**
     * The extras match the ones loadActivity(Context, Class) adds, so every screen reached either
     * way gets the same action type and content keys.
     */
    protected final Intent createActivityIntent(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(AdsActionFactory.ADS_ACTION_CONTENT_TYPE, adsImage.getAction());
        intent.putExtra(AdsActionFactory.ADS_ACTION_CONTENT, adsImage.getActionContent());

        return intent;
    }

    protected final void loadActivity(Context context, Intent intent) {
        // The dialog is dismissed first because it belongs to the ad activity that is finished
        // below.
        dismissLoadingDialog();
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    protected final void loadActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(AdsActionFactory.ADS_ACTION_CONTENT_TYPE, adsImage.getAction());
        intent.putExtra(AdsActionFactory.ADS_ACTION_CONTENT, adsImage.getActionContent());

        // The order is the same as the Intent overload: dismiss the dialog, start the screen, then
        // finish the ad screen.
        dismissLoadingDialog();
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    protected void showLoadingDialog(Context context) {
        // A back press can close the dialog, because it is cancelable.
        progressDialog = new MaterialDialog.Builder(context)
                .content(context.getResources().getString(R.string.loading))
                .progress(true, 0)
                .cancelable(true)
                .show();
    }

    protected void dismissLoadingDialog() {
        // The null check covers paths such as loadActivity being called when no dialog was ever
        // shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
