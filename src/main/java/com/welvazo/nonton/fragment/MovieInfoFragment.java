/*
 * Shows one movie's details inside MovieDetailActivity, using the movie id and coming-soon flag
 * stored in its arguments. onActivityCreated prepares the actor list, shows a loading state, then
 * starts up to two subscriptions, one from Cache when an entry exists and one from the network
 * client. Both deliver to this fragment as the Observer, so onNext can run more than once, first
 * with cached data and then with fresh data. onNext writes the result back to Cache, fills this
 * fragment's views and fields of the host activity, and posts a sticky OnMovieLoadComplete.
 * onError hands the failure to ErrorHandler, passing the cached entry along. The host must be a
 * MovieDetailActivity, because onNext casts getActivity() to it.
 */
package com.welvazo.nonton.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieDetailActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterBookingActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.ActorAdapter;
import com.welvazo.nonton.merchandise.presentation.view.RelatedProductMovieFragment;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.CustomLayoutManager;
import com.welvazo.nonton.widget.RecyclerViewItemDecoration2;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.kennyc.view.MultiStateView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MovieInfoFragment extends BaseRxFragment implements Observer<MovieInfo> {

    /**
     * These are Bundle keys, written by newInstance and read back by the two getters.
     */
    public static String MOVIE_ID = "movie_id";
    public static String IS_COMING_SOON = "is_coming_soon";
    private static final String LIST_TYPE = "type";

    /**
     * The binder fills these from fragment_movieinfo's ids and nulls them in onDestroyView. They
     * are package-private so the binder in the same package can assign them.
     */
    @BindView(R.id.recyclerView_actors)
    RecyclerView recyclerView;
    @BindView(R.id.txtGenre)
    TextView txtGenre;
    @BindView(R.id.txtDirector)
    TextView txtDirector;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtSynopsis)
    ExpandableTextView txtSynopsis;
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
    @BindView(R.id.txtReleaseDate)
    TextView txtReleaseDate;
    @BindView(R.id.releaseDate_container)
    TableRow containerReleaseDate;
    @BindView(R.id.rating_container)
    TableRow ratingContainer;
    @BindView(R.id.rating_imdb_container)
    LinearLayout imdbContainer;
    @BindView(R.id.rating_imdb_score)
    TextView imdbRatingText;
    @BindView(R.id.rating_rottentomato_container)
    LinearLayout rottenTomatoContainer;
    @BindView(R.id.rating_rottentomato_score)
    TextView rottenTomatoRatingText;
    @BindView(R.id.container_fragment_merchandise)
    FrameLayout frameMerchandise;


    private RecyclerView.LayoutManager mLayoutManager;
    private ActorAdapter mAdapter;
    /**
     * Set by each onCreateView and used in onDestroyView to clear that view's bindings.
     */
    private Unbinder unbinder;

    /**
     * Retry shows loading again and refetches from the network only; the cache is not reread.
     */
    @OnClick({R.id.container_retry_click})
    void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMovieInfo();
    }

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static MovieInfoFragment newInstance(String movie_id, boolean isComingSoon) {
        MovieInfoFragment movieInfoFragment = new MovieInfoFragment();
        Bundle args = new Bundle();
        args.putString(MOVIE_ID, movie_id);
        args.putBoolean(IS_COMING_SOON, isComingSoon);
        movieInfoFragment.setArguments(args);
        return movieInfoFragment;
    }

    public String getCurrentMovieId() {
        // This relies on the Bundle set by newInstance; a fragment built another way has no
        // arguments to read.
        return getArguments().getString(MOVIE_ID);
    }

    public boolean getIsComingSoon() {
        return getArguments().getBoolean(IS_COMING_SOON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movieinfo, container, false);
        // Binding must come before any field use; onActivityCreated runs after this, so its view
        // fields are already set.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here but attached to the list only in onNext, after its data is
        // set.
        mAdapter = new ActorAdapter(getActivity());
        mLayoutManager = new CustomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Nested scrolling is turned off so this horizontal list does not pass its scrolling on to
        // an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration2(Util.convertDpToPixel(10, getActivity())));
        // The loading state stays up until some source delivers a result and onNext switches to
        // content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The cache is read first so stored data can appear while the network request is still
        // running; the network result then overwrites it through the same onNext.
        loadMovieInfoFromCache();
        loadMovieInfo();
    }

    /**
     * replace, not add, so a later onNext swaps out the earlier merchandise fragment instead of
     * stacking a second one in the container.
     */
    private void addFragmentMerchandise(String movieId, String movieTitle, String tags) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_fragment_merchandise, RelatedProductMovieFragment.newInstance(movieId, movieTitle, tags));
        ft.commit();
    }

    private void loadMovieInfoFromCache() {
        // The Observable is built only when an entry exists, so onNext never receives null from
        // this path.
        if (Cache.getInstance().getMovieInfo(getCurrentMovieId()) != null) {
            // The cached value goes through the same Observer as network results, so both share
            // one rendering path.
            Observable.just(Cache.getInstance().getMovieInfo(getCurrentMovieId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void loadMovieInfo() {
        // The request runs on an io thread and its result is observed on the main thread, where
        // onNext touches views.
        MataSession.getSession().getMataAppClient()
                .getMovieInfo(getCurrentMovieId(),
                        "director")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MovieInfo>bindToLifecycle())
                .subscribe(this);
    }

    /**
     * Nothing to do on completion, because onNext already switched the view state to content.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The cached entry is passed along, and it may be null, together with the state view that
        // ErrorHandler updates.
        ErrorHandler.handleRxError(getActivity(), multiStateView, e, Cache.getInstance().getMovieInfo(getCurrentMovieId()));
    }

    @Override
    public void onNext(final MovieInfo movieInfo) {

        // TextUtils.isEmpty is true for both null and "", so a movie with no tags hides the
        // merchandise frame instead of adding a fragment.
        if(!TextUtils.isEmpty(movieInfo.getTags())) {
            addFragmentMerchandise(getCurrentMovieId(), movieInfo.getTitle(), movieInfo.getTags());
        } else{
            frameMerchandise.setVisibility(View.GONE);
        }

        // The entry is stored under the id from the response, while the cache reads in this class
        // use the id from the arguments.
        Cache.getInstance().setMovieInfo(movieInfo.getId(), movieInfo);

        //Set header image, preferring the cover picture
        if (movieInfo.getCoverPicture() != null && !movieInfo.getCoverPicture().isEmpty()) {
            // The cover picture is used when it is non-null and non-empty; otherwise the plain
            // picture loads into the same header view in the host activity.
            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(), movieInfo.getCoverPicture(), false, Util.CDN_HEIGHT))
                    .into(((MovieDetailActivity) getActivity()).imgMovieDetail);
        }else {
            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(), movieInfo.getPicture(), false, Util.CDN_HEIGHT))
                    .into(((MovieDetailActivity) getActivity()).imgMovieDetail);
        }

        //Set Trailer
        if (Util.notNullOrEmpty(movieInfo.getTrailerUrl())) {
            ((MovieDetailActivity) getActivity()).imgPlay.setVisibility(View.VISIBLE);
            ((MovieDetailActivity) getActivity()).imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the YouTube service is available, the standalone player opens with the
                    // trailer value. Otherwise a browser view intent opens with that value in the
                    // v query parameter.
                    if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()) == YouTubeInitializationResult.SUCCESS) {
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY",
                                movieInfo.getTrailerUrl());
                        startActivity(intent);
                    } else {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://m.youtube.com/details?v=%s", movieInfo.getTrailerUrl()))));
                    }
                    // The content-view event is logged after either branch, with the host's
                    // slugTitle and fromWhere.
                    FabricInfo.contentViewEvent(FabricInfo.CONTENT_TYPE_MOVIE, FabricInfo.CONTENT_NAME_MOVIE_PLAY_VIDEO, ((MovieDetailActivity) getActivity()).slugTitle, ((MovieDetailActivity) getActivity()).fromWhere);
                }
            });
            ((MovieDetailActivity) getActivity()).hasTrailer = true;
        } else {
            ((MovieDetailActivity) getActivity()).hasTrailer = false;
        }

        //Set Movie Title
        ((MovieDetailActivity) getActivity()).txtMovieTitle.setText(movieInfo.getTitle());

        //Set Booking button
        ((MovieDetailActivity) getActivity()).bookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user goes to booking with the movie's id, title, duration and the
                // host's city id; anyone else gets the login dialog, tagged with the booking
                // source constant.
                if (MonggoSession.getSession().isLoggined()) {
                    Intent i = new Intent(getActivity(), TheaterBookingActivity.class);
                    // These string keys are the extras handed to TheaterBookingActivity.
                    i.putExtra("movie_id", movieInfo.getId());
                    i.putExtra("movie_title", movieInfo.getTitle());
                    i.putExtra("movie_duration", movieInfo.getDuration());
                    i.putExtra("city_id", ((MovieDetailActivity) getActivity()).cityId);
                    startActivity(i);
                } else {
                    ErrorHandler.showDialogLogin(getActivity(), FabricInfo.BOOKING_MOVIE_DETAIL);
                }
            }
        });

        //Set Movie Title to Toolbar
        ((MovieDetailActivity) getActivity()).txtToolbarTitle.setText(movieInfo.getTitle());

        // Data is set before the adapter is attached, and this happens again on every onNext.
        mAdapter.setData(movieInfo.getMetas().getActorList());
        recyclerView.setAdapter(mAdapter);

        // Blank or missing values leave the current text alone, so a later result with an empty
        // field keeps the earlier value on screen.
        if (Util.notNullOrEmpty(movieInfo.getSynopsis())) {
            txtSynopsis.setText(movieInfo.getSynopsis());
        }
        if (Util.notNullOrEmpty(movieInfo.getGenre())) {
            txtGenre.setText(movieInfo.getGenre());
        }
        if (Util.notNullOrEmpty(movieInfo.getDirector().getName())) {
            txtDirector.setText(movieInfo.getDirector().getName());
        }
        if (Util.notNullOrEmpty(movieInfo.getDuration())) {
            txtDuration.setText(movieInfo.getDuration());
        }

        // set date
        if (movieInfo.getFormattedReleaseDate() != null) {
            // The release row is shown only when a formatted date exists, and hidden otherwise.
            containerReleaseDate.setVisibility(View.VISIBLE);
            txtReleaseDate.setText(movieInfo.getFormattedReleaseDate());
        } else {
            containerReleaseDate.setVisibility(View.GONE);
        }

        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);


        // RATING
        String imdb = movieInfo.getImdbRating();
        String rotten = movieInfo.getRottenTomatoRating();
        // Only null hides a rating, so an empty string still shows its container. For example,
        // imdb "7.5" with rotten null shows the row and the first rating and hides the second.
        if (imdb == null && rotten == null) {
            ratingContainer.setVisibility(View.GONE);
        } else {
            ratingContainer.setVisibility(View.VISIBLE);
            if (imdb == null) {
                imdbContainer.setVisibility(View.GONE);
            } else {
                imdbContainer.setVisibility(View.VISIBLE);
                imdbRatingText.setText(imdb);
            }
            if (rotten == null) {
                rottenTomatoContainer.setVisibility(View.GONE);
            } else {
                rottenTomatoContainer.setVisibility(View.VISIBLE);
                rottenTomatoRatingText.setText(rotten);
            }
        }



        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // A sticky post keeps the latest event for subscribers that register later. The event is
        // posted on every onNext, so a cached result and then a network result each post one.
        EventBus.getDefault().postSticky(new OnMovieLoadComplete(movieInfo.getTitle()));
    }

    /**
     * The event carries only the loaded movie's title.
     */
    public static final class OnMovieLoadComplete {
        public final String movieTitle;

        OnMovieLoadComplete(String movieTitle) {
            this.movieTitle = movieTitle;
        }
    }
}
