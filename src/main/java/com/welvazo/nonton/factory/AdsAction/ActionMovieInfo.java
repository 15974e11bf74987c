/*
 * Handles a movie-info ad. It fetches the movie's status for the content's movie and city ids,
 * then opens the movie detail screen with a type extra chosen from that status. Work is split
 * between the io scheduler and the main thread, and it is bound to the AdsActivity lifecycle.
 * ActionSchedules inherits this flow unchanged.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvazo.nonton.AdsActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieDetailActivity;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.nonton.models.MovieStatus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ActionMovieInfo extends AdsAction {

    protected ActionMovieInfo(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(Context context) {
        // Neither id is checked here, and both are passed to the status request as they are.
        MovieInfoActionContent content = getContent(MovieInfoActionContent.class);

        // The dialog is dismissed on error, or through loadActivity on success.
        showLoadingDialog(context);

        MataSession.getSession().getMataAppClient()
                .getMovieStatus(content.movieId, content.cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((AdsActivity)context).bindToLifecycle())
                .subscribe(new Observer<MovieStatus>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Toast.makeText(context, "Unable to fetch movie info", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }

                    @Override public void onNext(MovieStatus result) {
                        // The intent carries the ad's action type and raw content, plus the type
                        // extra below.
                        Intent intent = createActivityIntent(context, MovieDetailActivity.class);
                        // "type" is now playing for status "NowPlaying", matched ignoring case,
                        // and coming soon for any other status.
                        intent.putExtra("type",
                                result.status.equalsIgnoreCase("NowPlaying")
                                        ? MovieListFragment.NOW_PLAYING_TYPE : MovieListFragment.COMING_SOON_TYPE);

                        // The detail screen starts, and the ad screen finishes.
                        loadActivity(context, intent);
                    }
                });
    }
}
