/*
 * Handles a theatre ad. With no theatre id the theater list opens. Otherwise the theater's info is
 * fetched on the io scheduler, bound to the AdsActivity lifecycle, and the detail screen opens.
 * All five extras for that screen come from the fetched TheaterInfo. The ad's own type and content
 * extras are not added on this path, because the intent is built directly and not through
 * createActivityIntent.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvazo.nonton.AdsActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.TheaterDetailActivity;
import com.welvazo.nonton.TheaterListActivity;
import com.welvazo.nonton.factory.AdsAction.ActionContent.TheatreActionContent;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.nonton.models.TheaterInfo;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ActionTheatre extends AdsAction {

    protected ActionTheatre(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public final void execute(Context context) {
        TheatreActionContent content = getContent(TheatreActionContent.class);
        // Only null goes to the list, so an empty id is still sent to the server.
        if (content.theatreId == null) {
            loadActivity(context, TheaterListActivity.class);
        } else {
            showLoadingDialog(context);
            MataSession.getSession().getMataAppClient()
                    .getTheaterInfo(content.theatreId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((AdsActivity)context).bindToLifecycle())
                    .subscribe(new Observer<TheaterInfo>() {
                        @Override public void onCompleted() {

                        }

                        // On failure a toast is shown and the dialog is dismissed, and the ad
                        // screen stays open.
                        @Override public void onError(Throwable e) {
                            Toast.makeText(context, "Unable to fetch theater info",
                                    Toast.LENGTH_SHORT).show();
                            dismissLoadingDialog();
                        }

                        @Override public void onNext(TheaterInfo theaterInfo) {
                            // The intent is built from the application context and skips
                            // createActivityIntent, so the detail screen gets only the extras
                            // below.
                            Intent intent = new Intent(context.getApplicationContext(), TheaterDetailActivity.class);
                            // The id is read back from the response rather than taken from the ad
                            // content.
                            intent.putExtra(TheaterDetailActivity.THEATER_ID, theaterInfo.getId());
                            intent.putExtra(TheaterDetailActivity.THEATER_NAME, theaterInfo.getName());
                            intent.putExtra(TheaterDetailActivity.THEATER_CITY_ID, theaterInfo.getCityId());
                            intent.putExtra(TheaterDetailActivity.THEATER_PROVIDER, theaterInfo.getProvider());
                            intent.putExtra(TheaterDetailActivity.THEATER_SLUG, theaterInfo.getSlug());
                            context.startActivity(intent);

                            // The dialog is dismissed and the ad screen finished only after the
                            // detail screen starts. On error a toast is shown, the dialog is
                            // dismissed and the ad screen stays.
                            dismissLoadingDialog();
                            ((Activity)context).finish();
                        }
                    });
        }
    }
}
