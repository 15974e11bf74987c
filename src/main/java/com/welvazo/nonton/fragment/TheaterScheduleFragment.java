/*
 * Shows the movie schedule of one theater, whose id travels in the fragment arguments, as a list
 * inside a MultiStateView that switches between loading, empty, error and content. Once the
 * activity exists, a cached schedule for that theater, if any, and a network request both report
 * to this fragment as observer, so onNext can run once for each. Non-empty results are written
 * back to the shared Cache under the theater id, and the retry button repeats only the network
 * request. Tapping a row hands its movie and city to the host, which must implement
 * OnMovieSelectedListener.
 */
package com.welvazo.nonton.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.TodayScheduleAdapter;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.TheaterSchedule;
import com.welvazo.nonton.models.TheaterScheduleList;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TheaterScheduleFragment extends BaseRxFragment implements BaseAdapter.AdapterOnClickListener, Observer<TheaterScheduleList> {
    /**
     * Argument key under which newInstance stores the theater id and getCurrentTheaterId reads it
     * back.
     */
    public static String THEATER_ID = "theater_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.imgError)
    ImageView imgError;

    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;

    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;

    @BindView(R.id.retry_container)
    LinearLayout containerRetry;

    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtEmptyDesc)
    TextView txtEmptyDesc;

    private TodayScheduleAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * The host context, set in onAttach; onItemClick forwards row taps to it.
     */
    private OnMovieSelectedListener mListener;

    public TheaterScheduleFragment() {
    }

    /**
     * Storing the id in the arguments bundle rather than a field lets it survive the system
     * recreating the fragment.
     */
    public static TheaterScheduleFragment newInstance(String theaterId) {
        TheaterScheduleFragment fragment = new TheaterScheduleFragment();
        Bundle args = new Bundle();
        args.putString(THEATER_ID, theaterId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects creation through newInstance: without arguments getArguments() returns null and this
     * call throws.
     */
    public String getCurrentTheaterId() {
        return getArguments().getString(THEATER_ID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the check, so a host that lacks the callback fails at attach time with a
            // message naming it, not later on the first tap.
            mListener = (OnMovieSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnMovieSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_today_schedule, container, false);
        // The unbinder is kept so onDestroyView can clear the view fields when this view goes
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until onCreateView
        // runs again.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TodayScheduleAdapter(getActivity());
        mAdapter.setOnClickListener(this);

        // Loading is shown before either request starts; onNext or onError later replaces it.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Cache first, then network: both report to this observer, so a cached schedule can fill
        // the list while the request is still running and is then replaced by the fresh one.
        loadTheaterScheduleFromCache();
        loadTheaterSchedule();
    }

    void loadTheaterScheduleFromCache() {
        // With nothing cached for this theater no observable is created, and the loading state
        // stays until the network result arrives.
        if (Cache.getInstance().getTheaterSchedule(getCurrentTheaterId()) != null) {
            Observable.just(Cache.getInstance().getTheaterSchedule(getCurrentTheaterId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this);
        }
    }

    void loadTheaterSchedule() {
        // Subscribing on io and observing on the main thread keeps the request off the UI thread
        // while onNext and onError, which touch views, run on it.
        MataSession.getSession().getMataAppClient().getTheaterSchedule(getCurrentTheaterId(), "movie_meta_id,theatre_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this);
    }

    @Override
    public void onItemClick(Object selectedItem) {
        // Relies on every adapter item being a TheaterSchedule; any other type throws
        // ClassCastException here.
        TheaterSchedule theaterSchedule = (TheaterSchedule) selectedItem;
        mListener.onMovieSelected(theaterSchedule.getMovieInfo(), theaterSchedule.getCityId());
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Passes the cached schedule for this theater, null if there is none, to the shared
        // handler together with the error and the state view.
        ErrorHandler.handleRxError(getActivity(), multiStateView, e, Cache.getInstance().getTheaterSchedule(getCurrentTheaterId()));
    }

    @Override
    public void onNext(TheaterScheduleList theaterScheduleList) {
        // An empty list leaves the cache as it was, so a schedule cached earlier for this theater
        // is not overwritten by an empty result.
        if (theaterScheduleList.getTheaterScheduleList().isEmpty()) {
            //empty view
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

            Glide
                    .with(this)
                    .load(R.drawable.icon_no_theater)
                    .into(imgEmpty);

            txtEmptyDesc.setText(getResources().getString(R.string.schedule_empty));

        } else {
            // Only non-empty lists are cached; the cached copy emitted at startup also passes
            // through here and is stored again as the same object.
            Cache.getInstance().setTheaterSchedule(getCurrentTheaterId(), theaterScheduleList);

            mAdapter.setData(theaterScheduleList.getTheaterScheduleList());
            // The adapter is attached only once data has arrived, and is set again on each later
            // non-empty result.
            recyclerView.setAdapter(mAdapter);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    /**
     * Callback the host activity implements to learn which movie, and in which city, the user
     * picked from this schedule.
     */
    public interface OnMovieSelectedListener {
        void onMovieSelected(MovieInfo movieInfo, String cityId);
    }

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // Retry goes straight to the network and skips the cache, which onNext would already have
        // shown if it held anything.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadTheaterSchedule();
    }

}
