/*
 * Routes a tap on a book-ticket ad. Logged-out users go to login, and a missing movie id opens the
 * movie booking screen. Otherwise the movie's info is fetched and theater booking opens with movie
 * and city extras. The fetch runs on the io scheduler, its callbacks run on the main thread, and
 * it is bound to the AdsActivity lifecycle, so the context must be an AdsActivity. The loading
 * dialog shown before the request is dismissed on error or success, and loadActivity also finishes
 * the ad screen.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.AdsActivity;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieBookingActivity;
import com.welvazo.nonton.TheaterBookingActivity;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.widget.Cache;

import java.util.Iterator;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ActionBookTicket extends AdsAction {

    protected ActionBookTicket(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(Context context) {
        // The login check comes first, so no ad content is parsed and no request is made for a
        // logged-out user.
        if (MonggoSession.getSession().isLoggined()) {
            MovieInfoActionContent content = getContent(MovieInfoActionContent.class);
            // Only null counts as missing here; for example, content parsed from JSON with no
            // movieId field has a null movieId and goes straight to movie booking.
            if (content.movieId == null) {
                loadActivity(context, MovieBookingActivity.class);
            } else {
                showLoadingDialog(context);
                MataSession.getSession().getMataAppClient().getMovieInfo(content.movieId, "director")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(((AdsActivity)context).bindToLifecycle())
                        .subscribe(new Observer<MovieInfo>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onError(Throwable e) {
                                // String.valueOf turns a null message into the text "null", so the
                                // contains checks below never see null.
                                String msg = String.valueOf(e.getMessage());
                                // The error message is searched for "404" or "500" to choose the
                                // toast. Any other message, or none, is reported as a connection
                                // error.
                                if (msg.contains("404"))
                                    Toast.makeText(context, "Movie's not found!", Toast.LENGTH_SHORT).show();
                                else if (msg.contains("500"))
                                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(context, "Error when connecting to server", Toast.LENGTH_SHORT).show();

                                e.printStackTrace();

                                dismissLoadingDialog();
                            }

                            @Override public void onNext(MovieInfo movieInfo) {
                                dismissLoadingDialog();

                                // The intent already carries the ad's action type and raw content,
                                // and the extras below are added to it.
                                Intent i = createActivityIntent(context, TheaterBookingActivity.class);

                                // The city name comes from the cached city list, not from the
                                // server response. For example, content cityId "jkt" matches a
                                // cached id "JKT" and adds that city's name.
                                Iterator<City> cityIterator = Cache.getInstance().getCityList().getCityList().iterator();
                                // city_id is always passed. cityName is added only when a cached
                                // city id matches it ignoring case, and the first match wins.
                                i.putExtra("city_id", content.cityId);
                                while (cityIterator.hasNext()) {
                                    City city = cityIterator.next();

                                    if (city.getId().equalsIgnoreCase(content.cityId)) {
                                        i.putExtra("cityName", city.getName());
                                        break;
                                    }
                                }

                                // The movie id comes from the ad content, while the title and
                                // duration come from the fetched MovieInfo.
                                i.putExtra("movie_id", content.movieId);
                                i.putExtra("movie_title", movieInfo.getTitle());
                                i.putExtra("movie_duration", movieInfo.getDuration());

                                // loadActivity dismisses the dialog again, which is harmless,
                                // starts theater booking and finishes the ad screen.
                                loadActivity(context, i);
                            }
                        });
            }
        } else {
            // Logged-out users are sent to login, and the ad content travels along as extras.
            loadActivity(context, LoginActivity.class);
        }
    }
}
