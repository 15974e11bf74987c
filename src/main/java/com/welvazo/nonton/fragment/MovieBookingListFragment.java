/*
 * Shows a two-column grid of the now-playing movies for one city, as returned by a
 * provider-specific request, and passes a chosen movie to the host activity, which must implement
 * OnMovieBookingSelectedListener. onActivityCreated picks the city, and optionally a movie to
 * open, from the host's action content or the cached current city. It then sets up the grid and
 * calls loadMovie. loadMovie shows loading, draws any cached list for this city and then requests
 * a fresh one. A successful non-empty response is cached and can auto-select the requested movie;
 * a failure goes to ErrorHandler along with the cached list. The fragment is registered on
 * EventBus only between onStart and onStop, so city and provider changes reload it only while it
 * is started.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.welvazo.nonton.MovieBookingActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.MovieAdapter;
import com.welvazo.nonton.event.OnCityChangeEvent;
import com.welvazo.nonton.event.OnProviderChangeEvent;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.models.Movie;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.RecyclerViewItemDecoration;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MovieBookingListFragment extends BaseRxFragment implements BaseAdapter.AdapterOnClickListener {

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerViewBookingMovie)
    RecyclerView recyclerViewBookingMovie;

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

    /**
     * Argument key read by getMovieListType.
     */
    public static final String LIST_TYPE = "type";
    /**
     * Sent with every selection so the listener can tell this list apart from other sources of
     * MovieInfo.
     */
    public static final int BOOKING_TYPE = 2;
    /**
     * The host activity, set in onAttach. Every selection is sent to it.
     */
    private OnMovieBookingSelectedListener mbListener;
    /**
     * Used both in the request and in cacheKey(), so changing it switches which cached list is
     * shown and written.
     */
    private String cityId;
    /**
     * Set only from the host's action content. While it is non-null, any successful load whose
     * list contains this id selects that movie automatically.
     */
    private String movieId;

    private MovieAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the context, not later on the first tap.
            mbListener = (OnMovieBookingSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnMovieBookingSelectedListener");
        }
    }

    public int getMovieListType() {
        // Requires arguments to have been set. If the key is absent, Bundle.getInt returns 0.
        return getArguments().getInt(LIST_TYPE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_moviebookinglist, container,
                false);
        // The binder must run before onActivityCreated touches recyclerViewBookingMovie or
        // multiStateView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are null from here on.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fa = getActivity();
        // The cached current city is the default and is used unless the host supplies action
        // content with a non-empty city.
        cityId = Cache.getInstance().getCurrentCity().getId();
        if (fa instanceof MovieBookingActivity) {
            MovieBookingActivity ma = (MovieBookingActivity) fa;
            // Only a MovieBookingActivity that carries action content can supply a movie to open
            // and a city override.
            if (ma.isActionContent()) {
                MovieInfoActionContent content = ma.getContent(MovieInfoActionContent.class);
                movieId = content.movieId;
                // A null or empty content city falls back to the cache. For example, cityId ""
                // uses the cached current city, while a non-empty value replaces it.
                if (content.cityId != null && !content.cityId.isEmpty()) {
                    cityId = content.cityId;
                } else {
                    cityId = Cache.getInstance().getCurrentCity().getId();
                }
            }
        }
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mAdapter = new MovieAdapter(getActivity(), false);
        mAdapter.setOnClickListener(this);
        recyclerViewBookingMovie.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.now_playing_spacing);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerViewBookingMovie.setHasFixedSize(true);
        // Item spacing of 3dp and 16dp, converted to pixels for the current display.
        recyclerViewBookingMovie.addItemDecoration(new RecyclerViewItemDecoration(Util.convertDpToPixel(3, getActivity()), Util.convertDpToPixel(16, getActivity())));

        loadMovie();
    }

    /**
     * A city or provider change triggers a full reload. These events arrive only between onStart
     * and onStop. A city change takes the city again, by the same rule as onActivityCreated.
     */
    @Subscribe
    public void onEvent(OnCityChangeEvent event) {
        cityId = getActivity() instanceof MovieBookingActivity ? ((MovieBookingActivity) getActivity()).getCityId()
                : Cache.getInstance().getCurrentCity().getId();
        loadMovie();
    }

    @Subscribe
    public void onEvent(OnProviderChangeEvent event) {
        // The request sets its provider itself, so this reload repeats the same request for the
        // current city.
        loadMovie();
    }

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // loadMovie sets the loading state as well and also redraws any cached list before the
        // network request.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMovie();
    }

    private void loadNowPlayingList() {
        // Asks for the "cinemaxx" list of the current city on an IO thread and delivers the result
        // on the main thread, bound to the fragment lifecycle.
        MataSession.getSession().getMataAppClient().getNowPlayingListByProvider(cityId, 100, "cinemaxx", "movie_meta_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MovieList>bindToLifecycle())
                .subscribe(new Action1<MovieList>() {
                               @Override
                               public void call(MovieList movieList) {
                                   // An empty response shows the empty state with the no-theater
                                   // image. It leaves the cache unchanged, so any cached list
                                   // drawn earlier is hidden but kept.
                                   if (movieList.getMovieList().isEmpty()) {
                                       multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                       Glide.with(MovieBookingListFragment.this).load(R.drawable.icon_no_theater).into(imgEmpty);
                                       txtEmptyDesc.setText(getResources().getString(R.string.movie_empty));
                                   } else {
                                       // Only non-empty results are cached, per city under the
                                       // key of cacheKey(). The cache feeds
                                       // loadNowPlayingFromCache and the error fallback.
                                       Cache.getInstance().setNowPlayingList(cacheKey(), movieList);
                                       mAdapter.setData(movieList);
                                       recyclerViewBookingMovie.setAdapter(mAdapter);
                                       multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                       // Open the requested movie directly if it is in the list
                                       if (movieId != null) {
                                           // Takes the first movie whose id matches movieId
                                           // without regard to case, so "abc" matches "ABC". With
                                           // no match, nothing is selected.
                                           Movie selected = null;
                                           for (Movie m : movieList.getMovieList()) {
                                               if (m.getId().equalsIgnoreCase(movieId)) {
                                                   selected = m;
                                                   break;
                                               }
                                           }
                                           if (selected != null) {
                                               // The automatic selection uses the same path as a
                                               // user tap, so the listener receives BOOKING_TYPE
                                               // here too.
                                               onItemClick(selected);
                                           }
                                       }
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Passes the cached list for this city to ErrorHandler, or null
                                   // if nothing has been cached yet.
                                   ErrorHandler.handleRxError(getActivity(), multiStateView, throwable, Cache.getInstance().getNowPlayingList(cacheKey()));
                               }
                           }

                );
    }

    /**
     * This cinemaxx-only list is cached apart from the full now-playing list that
     * MovieListFragment keeps under the city id.
     */
    private String cacheKey() {
        // For example, cityId "12" gives the key "cinemaxx:12".
        return "cinemaxx:" + cityId;
    }

    private void loadNowPlayingFromCache() {
        // If nothing is cached, this does nothing and the loading state stays until the network
        // request finishes.
        if (Cache.getInstance().getNowPlayingList(cacheKey()) != null) {
            // The cached list is handed to the main thread, so the views update on a later
            // main-loop turn. Both this path and the network path set the adapter and the content
            // state, and whichever arrives last is what stays on screen.
            Observable.just(Cache.getInstance().getNowPlayingList(cacheKey()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MovieList>() {
                        @Override
                        public void call(MovieList movieList) {
                            mAdapter.setData(movieList);
                            recyclerViewBookingMovie.setAdapter(mAdapter);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure here is only logged. The view state is left to the network
                            // request.
                            Timber.e(throwable.getMessage());
                        }
                    });
        }
    }

    public void loadMovie() {
        // The order is loading, then the cached list, then the network. The cached list can
        // therefore replace the loading view before fresh data arrives.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadNowPlayingFromCache();
        loadNowPlayingList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the @Subscribe handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(Object selectedItem) {
        // Assumes every adapter item is a Movie; any other object would throw ClassCastException
        // here.
        mbListener.onMovieBookingSelected(((Movie) selectedItem).getMovieInfo(), BOOKING_TYPE);
    }

    /**
     * Must be implemented by any activity hosting this fragment, as checked in onAttach.
     */
    public interface OnMovieBookingSelectedListener {
        public void onMovieBookingSelected(MovieInfo movieInfo, int type);
    }


}
