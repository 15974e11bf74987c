/*
 * Shows one list of movies in a two-column grid, either now playing for the current city or coming
 * soon, chosen by the int argument set in newInstance. loadMovie shows the loading state, replays
 * any cached list for an immediate view, and starts a network request whose answer replaces it, is
 * stored in Cache and switches to content. Logged-in users also fetch per-city notify data with
 * the coming-soon movies. City and provider events rerun loadMovie, a sticky rating event updates
 * the adapter, and item clicks go to the host activity, which must implement
 * OnMovieSelectedListener.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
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

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.MovieAdapter;
import com.welvazo.nonton.event.OnCityChangeEvent;
import com.welvazo.nonton.event.OnProviderChangeEvent;
import com.welvazo.nonton.event.OnUserRate;
import com.welvazo.nonton.models.Movie;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.models.NotifyList;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.RecyclerViewItemDecoration;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MovieListFragment extends BaseRxFragment implements BaseAdapter.AdapterOnClickListener {

    /**
     * Argument key read by getMovieListType. Any value other than COMING_SOON_TYPE is treated as
     * now playing, both by the adapter and by loadMovie.
     */
    public static final String LIST_TYPE = "type";
    public static final int NOW_PLAYING_TYPE = 0;
    public static final int COMING_SOON_TYPE = 1;
    private Unbinder unbinder;
    /**
     * Bound fields stay package-private so the generated binder can assign them. They are null
     * again after onDestroyView.
     */
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MovieAdapter mAdapter;
    /**
     * The host activity, captured in onAttach, which receives item clicks.
     */
    private OnMovieSelectedListener mListener;
    private RecyclerView.LayoutManager mLayoutManager;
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
     * Reloads through the same cache-then-network path as the first load.
     */
    @OnClick(R.id.container_retry_click)
    void retryClick(){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMovie();
    }

    public MovieListFragment() {
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static MovieListFragment newInstance(int type) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Rethrows with the context's text, so a host without the listener fails at attach instead
        // of at the first item click.
        try {
            mListener = (OnMovieSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMovieSelectedListener");
        }
    }

    /**
     * Needs the arguments set by newInstance. A fragment built with the bare constructor has no
     * Bundle to read.
     */
    public int getMovieListType() {
        return getArguments().getInt(LIST_TYPE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movielist, container, false);

        // The unbinder is kept so onDestroyView can release the views when the fragment's view
        // goes away.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only COMING_SOON_TYPE makes this true. Every other value builds a now-playing adapter.
        boolean isComingSoon = getMovieListType() == COMING_SOON_TYPE ? true : false;

        // Two columns. Spacing comes from the decoration below, with 3dp and 16dp converted to
        // pixels for this screen.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);

        mAdapter = new MovieAdapter(getActivity(), isComingSoon);

        mAdapter.setOnClickListener(this);

        recyclerView.setLayoutManager(mLayoutManager);

        getResources().getDimensionPixelSize(R.dimen.now_playing_spacing);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(
                Util.convertDpToPixel(3, getActivity()),
                Util.convertDpToPixel(16, getActivity())));

        // The first load runs here, after the adapter and RecyclerView are ready, because every
        // loader writes into both.
        loadMovie();
    }

    /**
     * Delivered only between onStart and onStop, while registered. The loaders read the new city
     * from Cache when they run.
     */
    @Subscribe
    public void onEvent(OnCityChangeEvent cityChangeEvent) {
        loadMovie();
    }

    @Subscribe
    public void onEvent(OnProviderChangeEvent providerChangeEvent) {
        loadMovie();
    }

    private void loadComingSoonAndNotifyList() {
        final String cityId = Cache.getInstance().getCurrentCity().getId();
        // Fetches up to 100 coming-soon movies, then concatMap waits for that list before building
        // the notify request from its ids.
        MataSession.getSession()
                .getMataAppClient()
                .getComingSoonList(100, "movie_meta_id")
                .concatMap(new Func1<MovieList, Observable<Pair<MovieList, NotifyList>>>() {
                    @Override
                    public Observable<Pair<MovieList, NotifyList>> call(final MovieList movieList) {
                        // Comma-separated ids of all coming-soon movies for the notify lookup
                        String movieMetaid = "";
                        for (Movie movie : movieList.getMovieList()) {
                            // With ids 12 and 34 the string becomes "12,34," including the
                            // trailing comma.
                            movieMetaid += movie.getMovieInfo().getId() + ",";
                        }

                        // The city is the one current when loadMovie was called, so the answer
                        // is cached under the city it was asked for.
                        Observable<NotifyList> notifyListObservable = MataSession.getSession().getMataAppClient().getNotifyList(cityId, movieMetaid);

                        // Zipping with just(movieList) pairs the list with the single notify
                        // answer, so the subscriber gets both at once. A failed notify request
                        // fails the whole chain.
                        return Observable.zip(Observable.just(movieList), notifyListObservable, new Func2<MovieList, NotifyList, Pair<MovieList, NotifyList>>() {
                            @Override
                            public Pair<MovieList, NotifyList> call(MovieList movies, NotifyList notifyList) {
                                return new Pair<>(movies, notifyList);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<Pair<MovieList, NotifyList>>() {
                    @Override
                    public void call(Pair<MovieList, NotifyList> movieListNotifyListPair) {
                        // Sorting comes before caching, so the cached list and any later replay
                        // from it are already in release order.
                        movieListNotifyListPair.first.sortByReleaseDate();
                        Cache.getInstance().setComingSoonList(movieListNotifyListPair.first);
                        Cache.getInstance().setNotifyList(cityId, movieListNotifyListPair.second);
                        mAdapter.setData(movieListNotifyListPair.first);

                        // Setting the adapter after setData also covers the first load, when the
                        // RecyclerView has no adapter yet.
                        recyclerView.setAdapter(mAdapter);
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The handler gets the cached notify list for the city current at error
                        // time, which may differ from the captured cityId.
                        ErrorHandler.handleRxError(getActivity(), multiStateView, throwable,
                                Cache.getInstance().getNotifyList(Cache.getInstance().getCurrentCity().getId()));
                    }
                });
    }

    private void loadComingSoonList() {
        // The logged-out path makes the same list request without the notify lookup, so only the
        // movie list is cached.
        MataSession.getSession()
                .getMataAppClient()
                .getComingSoonList(100, "movie_meta_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<MovieList>() {
                    @Override
                    public void call(MovieList movies) {
                        movies.sortByReleaseDate();
                        Cache.getInstance().setComingSoonList(movies);
                        mAdapter.setData(movies);

                        recyclerView.setAdapter(mAdapter);
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handleRxError(getActivity(), multiStateView, throwable,
                                Cache.getInstance().getComingSoonList());
                    }
                });
    }


    private void loadNowPlayingList() {
        // The answer is cached under the city it was asked for, even if the city changes meanwhile.
        final String cityId = Cache.getInstance().getCurrentCity().getId();
        MataSession.getSession()
                .getMataAppClient()
                .getNowPlayingList(cityId, 100, "movie_meta_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<MovieList>() {
                    @Override
                    public void call(MovieList movies) {
                        // An empty answer shows the empty state with the no-theater image and
                        // skips caching. Any earlier non-empty list for this city stays in Cache.
                        if (movies.getMovieList().isEmpty()) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            Glide
                                    .with(MovieListFragment.this)
                                    .load(R.drawable.icon_no_theater)
                                    .into(imgEmpty);

                            txtEmptyDesc.setText(getResources().getString(R.string.movie_empty));
                        } else {
                            Cache.getInstance().setNowPlayingList(cityId, movies);
                            mAdapter.setData(movies);
                            recyclerView.setAdapter(mAdapter);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handleRxError(getActivity(), multiStateView, throwable,
                                Cache.getInstance().getNowPlayingList(Cache.getInstance().getCurrentCity().getId()));
                    }
                });
    }

    private void loadNowPlayingFromCache() {
        // With nothing cached for the current city this does nothing, and the loading state stays
        // until the network answers.
        if (Cache.getInstance().getNowPlayingList(Cache.getInstance().getCurrentCity().getId()) != null) {
            // observeOn posts the cached value to the main thread, so it arrives after loadMovie
            // returns. The network request has already started by then.
            Observable.just(Cache.getInstance().getNowPlayingList(Cache.getInstance().getCurrentCity().getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MovieList>() {
                        @Override
                        public void call(MovieList movies) {
                            mAdapter.setData(movies);
                            recyclerView.setAdapter(mAdapter);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable.getMessage());
                        }
                    });

        }
    }

    private void loadComingSoonAndNotifyFromCache() {
        // Both the coming-soon list and this city's notify list must be cached, or nothing is
        // replayed. Only the list reaches the adapter.
        if (Cache.getInstance().getComingSoonList() != null &&
                Cache.getInstance().getNotifyList(Cache.getInstance().getCurrentCity().getId()) != null) {
            Observable.just(new Pair<>(
                    Cache.getInstance().getComingSoonList(), Cache.getInstance().getNotifyList(Cache.getInstance().getCurrentCity().getId())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<MovieList, NotifyList>>() {
                        @Override
                        public void call(Pair<MovieList, NotifyList> movieListNotifyListPair) {
                            mAdapter.setData(movieListNotifyListPair.first);
                            recyclerView.setAdapter(mAdapter);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable.getMessage());
                        }
                    });
        }
    }

    private void loadComingSoonFromCache() {
        // The coming-soon list is cached without a city key, so any cached list is replayed
        // whatever the current city.
        if (Cache.getInstance().getComingSoonList() != null) {
            Observable.just(Cache.getInstance().getComingSoonList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MovieList>() {
                        @Override
                        public void call(MovieList comingSoonList) {
                            mAdapter.setData(comingSoonList);
                            recyclerView.setAdapter(mAdapter);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Each branch pairs a cache replay with a network fetch. The cache shows the last known data
     * at once and the network answer then replaces it. Retries and change events rerun this.
     */
    public void loadMovie() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        if (getMovieListType() == COMING_SOON_TYPE) {
            // Login is checked on every call, so logging in between loads switches to the notify
            // path on the next load.
            if (MonggoSession.getSession().isLoggined()) {
                loadComingSoonAndNotifyFromCache();
                loadComingSoonAndNotifyList();
            } else {
                loadComingSoonFromCache();
                loadComingSoonList();
            }
        } else {
            loadNowPlayingFromCache();
            loadNowPlayingList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means change events reload only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this on the poster's thread. Because it is sticky, the last rating event is
     * also delivered when onStart registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(OnUserRate onUserRate) {
        // Skipped when no adapter has been built.
        if (mAdapter != null) {
            mAdapter.updateMovieRate(onUserRate.movieMetaId, onUserRate.movieRating);
        }
    }

    @Override
    public void onItemClick(Object selectedItem) {
        // The cast expects the adapter to report Movie items. The list type tells the host which
        // list the movie came from.
        mListener.onMovieSelected(((Movie)selectedItem).getMovieInfo(), getMovieListType());
    }

    /**
     * Implemented by the host activity, as onAttach requires.
     */
    public interface OnMovieSelectedListener {
        void onMovieSelected(MovieInfo movieInfo, int listType);
    }
}
