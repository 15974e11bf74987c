/*
 * Lists the theaters that show one movie, keeping only schedules whose provider is "cinemaxx", and
 * opens the time booking screen for a tapped theater. When the activity is created, it reads the
 * movie extras from the host activity's intent and sets the loading state. It then emits any
 * cached schedule and also requests fresh data from the API client. Both sources feed the same
 * Observer methods, so a cached list can show first and then be replaced by the network result.
 * onNext filters the list, gives it to the adapter and shows content, while onError passes the
 * cached schedule to ErrorHandler.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieTimeBookingActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterBookingActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.TheaterBookingAdapter;
import com.welvazo.nonton.models.TheaterSchedule;
import com.welvazo.nonton.models.TheaterScheduleList;
import com.welvazo.nonton.widget.Cache;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TheaterBookingListFragment extends BaseRxFragment implements
        BaseAdapter.AdapterOnClickListener, Observer<TheaterScheduleList> {

    /**
     * These fields are package-visible because the generated binder assigns them directly. They
     * are null after onDestroyView.
     */
    @BindView(R.id.recyclerView_theaterbooking) RecyclerView recyclerViewTheaterBooking;
    @BindView(R.id.multiStateView) MultiStateView multiStateView;
    @BindView(R.id.imgError) ImageView imgError;
    @BindView(R.id.txtImgDesc) TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc) TextView txtErrorDesc;
    @BindView(R.id.retry_container) LinearLayout containerRetry;
    @BindView(R.id.container_retry_click) RelativeLayout containerRetryClick;

    private Unbinder unbinder;
    private TheaterBookingAdapter theaterBookingAdapter;
    List<TheaterSchedule> theaterList;
    /**
     * Set from the host intent in onActivityCreated, and null if the extra is missing. They are
     * passed on to the booking screen in onItemClick.
     */
    public String movieId;
    public String movieTitle;
    public String movieDuration;

    /**
     * Retry goes to the network only and skips the cache, because the cached data has already been
     * shown or passed to onError.
     */
    @OnClick(R.id.container_retry_click) void retryClick(){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadSchedules();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theaterList = new ArrayList<>();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theaterbookinglist, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound views. The views are not
        // usable before this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields. A second unbind without a new bind would
        // throw.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the layout manager is set here. The adapter is attached to the RecyclerView in
        // onNext, once data arrives.
        recyclerViewTheaterBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
        theaterBookingAdapter = new TheaterBookingAdapter(getActivity());
        theaterBookingAdapter.setOnClickListener(this);

        movieId = getActivity().getIntent().getStringExtra("movie_id");
        movieTitle = getActivity().getIntent().getStringExtra("movie_title");
        movieDuration = getActivity().getIntent().getStringExtra("movie_duration");

        // Loading is set before both loads start, so the view stays in loading until the first
        // onNext or onError.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // The cache comes first, but its emission is moved to the io scheduler and then back to
        // the main thread. It usually reaches onNext before the slower network reply, which then
        // overwrites it.
        loadSchedulesFromCache();
        loadSchedules();
    }


    /**
     * Repeats the load steps of onActivityCreated, so the host can refresh the list with the same
     * cache-then-network order.
     */
    public void reloadSchedules(){

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        loadSchedulesFromCache();
        loadSchedules();
    }

    private void loadSchedulesFromCache() {

        // The cache is keyed by movieId. With a null id, whether anything is found depends on the
        // cache.
        if(Cache.getInstance().getMovieSchedule(movieId) != null){

            TheaterScheduleList cinemaxxScheduleList = new TheaterScheduleList();
            List<TheaterSchedule> cinemaxxSchedules = new ArrayList<>();
            for (TheaterSchedule theaterSchedule : Cache.getInstance().getMovieSchedule(movieId).getTheaterScheduleList()){
                // This is the same provider filter as in onNext, into a new list, so the full
                // schedule that SchedulesFragment caches under the same key stays whole.
                if(theaterSchedule.getProvider().equals("cinemaxx"))
                    cinemaxxSchedules.add(theaterSchedule);
            }
            cinemaxxScheduleList.setTheaterScheduleList(cinemaxxSchedules);

            // The cached list goes through the same Observer as network data, so onNext updates
            // the adapter. Its second filter leaves this all-cinemaxx list unchanged.
            Observable.just(cinemaxxScheduleList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<TheaterScheduleList>bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void loadSchedules(){
        // The host must be TheaterBookingActivity, which supplies cityId. The third argument is
        // passed to the client unchanged. bindToLifecycle ties the subscription to this fragment's
        // lifecycle.
        MataSession.getSession().getMataAppClient().getMovieSchedule(movieId, ((TheaterBookingActivity)getActivity()).cityId
                , "movie_meta_id,theatre_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TheaterScheduleList>bindToLifecycle())
                .subscribe(this);
    }

    @Override
    public void onItemClick(Object selectedItem) {
        // Flattens the selected schedule's time objects into strings for the intent. For example,
        // two entries with times "13:00" and "15:30" give ["13:00", "15:30"].
        ArrayList<String> times = new ArrayList<>();
        for(int i =0; i<((TheaterSchedule)selectedItem).getTimes().size();i++){
            times.add(((TheaterSchedule)selectedItem).getTimes().get(i).getTime());
        }
        // The movie extras received from the host intent are forwarded together with the chosen
        // theater's id, name and picture.
        Intent i = new Intent(getActivity(), MovieTimeBookingActivity.class);
        i.putExtra("movie_id", movieId);
        i.putExtra("theatre_id", ((TheaterSchedule)selectedItem).getTheater().getId());
        i.putExtra("movie_title", movieTitle);
        i.putExtra("movie_duration", movieDuration);
        i.putExtra("theatre_name", ((TheaterSchedule)selectedItem).getTheater().getName());
        i.putExtra("movie_picture", ((TheaterSchedule)selectedItem).getMovieInfo().getPicture());
        i.putStringArrayListExtra("movie_schedule", times);
        startActivity(i);
    }

    /**
     * Left empty because onNext and onError already set the final view state.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // Hands the error to ErrorHandler together with the cached schedule, which is null if
        // nothing is cached for this movie.
        ErrorHandler.handleRxError(getActivity(), multiStateView, e,
                Cache.getInstance().getMovieSchedule(movieId));

    }

    @Override
    public void onNext(TheaterScheduleList theaterScheduleList) {
        // The emitted object's own list is replaced, not copied.
        List<TheaterSchedule> cinemaxxSchedules = new ArrayList<>();
        // For example, providers "cinemaxx", "other", "cinemaxx" leave two schedules.
        for (TheaterSchedule theaterSchedule : theaterScheduleList.getTheaterScheduleList()){
            if(theaterSchedule.getProvider().equals("cinemaxx"))
                cinemaxxSchedules.add(theaterSchedule);
        }
        theaterScheduleList.setTheaterScheduleList(cinemaxxSchedules);

        // The adapter is set again on each emission, so a later network result replaces the cached
        // rows.
        theaterBookingAdapter.setData(theaterScheduleList.getTheaterScheduleList());
        recyclerViewTheaterBooking.setAdapter(theaterBookingAdapter);

        // Content is shown even when the filter leaves no schedules.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
