/*
 * Shows the theaters screening one movie in the city held by the host MovieDetailActivity, as a
 * searchable list filtered by provider. Schedules come from the shared Cache first and then from
 * the network, and both reach this fragment as an Rx Observer. onNext caches the full list,
 * filters it by provider into theaterList, and loadSearch narrows that list by the search text
 * into the adapter. Provider and favorite changes arrive as sticky EventBus events while the
 * fragment is started. Each list update posts a sticky OnScheduleLoadDone saying whether any
 * theater belongs to the cinemaxx provider.
 */
package com.welvazo.nonton.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.FilterActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieDetailActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterDetailActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.ScheduleAdapter;
import com.welvazo.nonton.event.OnFavoriteTheaterChangeEvent;
import com.welvazo.nonton.event.OnProviderChangeEvent;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.TheaterSchedule;
import com.welvazo.nonton.models.TheaterScheduleList;
import com.welvazo.nonton.widget.Cache;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SchedulesFragment extends BaseRxFragment implements BaseAdapter.AdapterOnClickListener, Observer<TheaterScheduleList> {

    /**
     * Argument key for the movie id; newInstance stores the id under it and getCurrentMovieId
     * reads it back.
     */
    public static String MOVIE_ID = "movie_id";

    private ScheduleAdapter scheduleAdapter;

    /**
     * Runs when the retry view is tapped: it shows the loading state and fetches from the network
     * only, not from the cache.
     */
    @OnClick(R.id.container_retry_click)
    void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadSchedules();
    }

    @BindView(R.id.recyclerView_schedules)
    RecyclerView recyclerViewSchedules;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.edit_search_theater)
    EditText editSearch;
    @BindView(R.id.click_filter_container)
    RelativeLayout filterContainer;

    @BindView(R.id.retry_container)
    LinearLayout containerRetry;

    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;

    @BindView(R.id.imgError)
    ImageView imgError;

    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Schedules left after provider filtering. loadSearch reads it, and only onNext replaces it.
     * onCreate sets it empty, so a search before any load shows nothing.
     */
    List<TheaterSchedule> theaterList;

    private RecyclerView.LayoutManager mLayoutManager;

    private Unbinder unbinder;

    /**
     * Set in onActivityCreated when the host carries action content with a non-empty provider
     * list. That list then replaces the Cache provider check in filterScheduleProvider and is
     * passed to FilterActivity.
     */
    private boolean filterProvidersByAction = false;
    private ArrayList<String> providers = null;

    public static SchedulesFragment newInstance(String movieId) {
        SchedulesFragment f = new SchedulesFragment();
        Bundle args = new Bundle();
        args.putString(MOVIE_ID, movieId);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs the arguments set by newInstance; a fragment built any other way has no arguments to
     * read.
     */
    public String getCurrentMovieId() {

        return getArguments().getString(MOVIE_ID);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theaterList = new ArrayList<>();

        Cache.getInstance().setProviderListSelector(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedules, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerViewSchedules.setNestedScrollingEnabled(false);
        recyclerViewSchedules.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here but attached only in onNext, so the list stays empty until
        // the first result arrives.
        scheduleAdapter = new ScheduleAdapter(getActivity(), this);
        scheduleAdapter.setOnClickListener(this);

        // Tapping the search box collapses the host's app bar. Both this and loadSchedules cast
        // the host to MovieDetailActivity.
        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MovieDetailActivity) getActivity()).appBarLayout.setExpanded(false, true);
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Every text change reruns the search over theaterList, so results update as the
                // user types, with no submit step.
                loadSearch();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        filterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FilterActivity.class);

                // The action's provider list goes to FilterActivity only when that list is in
                // force.
                if (filterProvidersByAction) {
                    i.putStringArrayListExtra("providedfilter", providers);
                }

                startActivity(i);
            }
        });

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // A cached list, if there is one, shows at once, and the network result later replaces it
        // through the same onNext. Both are delivered by the main-thread scheduler after this
        // method returns, so the provider flag set below is already in place when they are
        // filtered.
        loadSchedulesFromCache();
        loadSchedules();

        FragmentActivity hostActivity = getActivity();

        if (hostActivity instanceof MovieDetailActivity) {
            MovieDetailActivity activity = (MovieDetailActivity) hostActivity;
            if (activity.isActionContent()) {

                ArrayList<String> providers = activity.getContent(MovieInfoActionContent.class).providers;

                if (providers != null && !providers.isEmpty()) {

                    filterProvidersByAction = true;
                    this.providers = providers;
                }
            }
        }
    }

    /**
     * Sticky, so the last posted event is delivered as soon as onStart registers, and the adapter
     * resyncs favorites on each start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnFavoriteTheaterChangeEvent event) {

        scheduleAdapter.sync();
    }

    /**
     * Also sticky, so any earlier provider change is applied again on each start by refiltering
     * the cached list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnProviderChangeEvent event) {

        handleProviderChangeEvent(event);
    }

    /**
     * Keeps each theater whose name contains the search text, ignoring case; for example, with the
     * text "xx", "Grand XXI" and "Cinemaxx Plaza" both stay. isCinemax is checked over all of
     * theaterList, not only the matches, so the flag does not depend on the search.
     */
    private void loadSearch() {

        String searchText = editSearch.getText().toString();

        List<TheaterSchedule> searchTheaterList = new ArrayList<>();

        boolean isCinemax = false;

        for (TheaterSchedule theater : theaterList) {
            if (theater.getTheater().getName().toLowerCase().contains(searchText.toLowerCase())) {
                searchTheaterList.add(theater);

            }

            if (theater.getProvider().equals("cinemaxx"))
                isCinemax = true;

        }

        scheduleAdapter.setData(searchTheaterList);
        scheduleAdapter.notifyDataSetChanged();

        // Posted sticky, so a subscriber that registers later still gets the latest flag.
        EventBus.getDefault().postSticky(new OnScheduleLoadDone(isCinemax));

    }

    /**
     * Does nothing when no schedule is cached for this movie. The view then stays in its current
     * state until the network answers.
     */
    private void loadSchedulesFromCache() {

        if (Cache.getInstance().getMovieSchedule(getCurrentMovieId()) != null) {
            Observable.just(Cache.getInstance().getMovieSchedule(getCurrentMovieId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<TheaterScheduleList>bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void loadSchedules() {

        // When logged in, the bookmark list is fetched and stored in Cache first. concatMap starts
        // the schedule request only after that list arrives, and a failed bookmark fetch reaches
        // onError with no schedule request.
        if (MonggoSession.getSession().isLoggined()) {
            MataSession.getSession().getMataAppClient().getBookmarkList("theatre_id")
                    .concatMap(new Func1<BookmarkList, Observable<TheaterScheduleList>>() {
                        @Override
                        public Observable<TheaterScheduleList> call(BookmarkList bookmarkList) {

                            Cache.getInstance().setBookmarkList(bookmarkList);

                            return MataSession.getSession().getMataAppClient().getMovieSchedule(getCurrentMovieId(), ((MovieDetailActivity) getActivity()).cityId, "movie_meta_id,theatre_id");
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<TheaterScheduleList>bindToLifecycle())
                    .subscribe(this);
        } else {

            MataSession.getSession().getMataAppClient().getMovieSchedule(getCurrentMovieId(), ((MovieDetailActivity) getActivity()).cityId, "movie_meta_id,theatre_id")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<TheaterScheduleList>bindToLifecycle())
                    .subscribe(this);
        }
    }

    /**
     * Has two modes. Without an action filter, a schedule is kept when Cache.checkProvider accepts
     * its provider. With one, the providers are joined as "a-b-", and a schedule is kept when its
     * provider name appears anywhere in that string. For example, ["xxi","cgv"] gives "xxi-cgv-",
     * so "cgv" is kept and "cinemaxx" is dropped.
     */
    private List<TheaterSchedule> filterScheduleProvider(TheaterScheduleList theaterScheduleList) {

        List<TheaterSchedule> filteredSchedules = new ArrayList<>();
        String providerFilter = "";

        if (filterProvidersByAction) {

            for (String s : providers) {
                providerFilter += s + "-";
            }

        }

        for (TheaterSchedule theaterSchedule : theaterScheduleList.getTheaterScheduleList()) {

            String p = theaterSchedule.getProvider();

            if (!filterProvidersByAction) {
                if (Cache.getInstance().checkProvider(theaterSchedule.getProvider())) {

                    filteredSchedules.add(theaterSchedule);
                }
            } else {

                if (providerFilter.contains(p)) {
                    filteredSchedules.add(theaterSchedule);
                }

            }
        }

        return filteredSchedules;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events, so onEvent can run before onStart
        // returns. Unregistering in onStop stops updates while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Payload of the sticky event that loadSearch posts after each list update.
     */
    public static final class OnScheduleLoadDone {
        public final boolean isCinemaxxExists;

        OnScheduleLoadDone(boolean isCinemaxxExists) {
            this.isCinemaxxExists = isCinemaxxExists;
        }
    }

    /**
     * A null event is ignored; otherwise the cached schedule is filtered again instead of being
     * fetched again.
     */
    void handleProviderChangeEvent(OnProviderChangeEvent event) {
        if (event != null) {
            loadSchedulesFromCache();
        }
    }

    @Override
    public void onItemClick(Object selectedItem) {
        Intent i = new Intent(getActivity(), TheaterDetailActivity.class);
        // With CLEAR_TOP, if TheaterDetailActivity is already in the task, the activities above it
        // are closed.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // selectedItem comes from the adapter and is cast to TheaterSchedule for each extra.
        i.putExtra(TheaterDetailActivity.THEATER_ID, ((TheaterSchedule) selectedItem).getTheater().getId());
        i.putExtra(TheaterDetailActivity.THEATER_NAME, ((TheaterSchedule) selectedItem).getTheater().getName());
        i.putExtra(TheaterDetailActivity.THEATER_PROVIDER, ((TheaterSchedule) selectedItem).getTheater().getProvider());
        i.putExtra(TheaterDetailActivity.THEATER_CITY_ID, ((TheaterSchedule) selectedItem).getCityId());
        i.putExtra(TheaterDetailActivity.THEATER_SLUG, ((TheaterSchedule) selectedItem).getTheater().getSlug());

        startActivity(i);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // Passes the state view and the cached schedule for this movie, which is null when nothing
        // was cached.
        ErrorHandler.handleRxError(getActivity(), multiStateView, e, Cache.getInstance().getMovieSchedule(getCurrentMovieId()));
    }

    @Override
    public void onNext(TheaterScheduleList theaterScheduleList) {
        // The unfiltered list is cached before filtering, so a later provider change can refilter
        // it from the cache.
        Cache.getInstance().setMovieSchedule(getCurrentMovieId(), theaterScheduleList);

        theaterList = filterScheduleProvider(theaterScheduleList);

        // The adapter is set again on each result, but it is the same instance, so only the first
        // call changes anything.
        recyclerViewSchedules.setAdapter(scheduleAdapter);

        // Reapplies the current search text, so a refresh keeps the user's search.
        loadSearch();

        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

}
