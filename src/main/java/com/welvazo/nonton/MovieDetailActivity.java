package com.welvazo.nonton;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.MovieDetailPagerAdapter;
import com.welvazo.nonton.event.OnUserRate;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.factory.AdsAction.AdsAction;
import com.welvazo.nonton.factory.AdsAction.AdsActionFactory;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.fragment.SchedulesFragment;
import com.welvazo.nonton.models.Rating;
import com.welvazo.nonton.models.RatingInfo;
import com.welvazo.nonton.widget.Cache;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * One film: a header (picture, trailer button, title, rating) over the tabs of
 * MovieDetailPagerAdapter (info, schedules unless the film is coming soon, reviews) and a booking
 * button. The film comes in "movie_id" with "city_id", "type" (MovieListFragment's list type),
 * "slug_title", "mata2_rating", "user_already_rate" and FabricInfo.SOURCE; a push for a comment
 * sends "parent_id" and opens the reviews; an ad sends its content instead, which names the film
 * and the city, and its type names the tab to open. The tabs fill the header through the public
 * fields.
 */
public class MovieDetailActivity extends BaseAppCompatActivity {

    /**
     * What giveRating rates: a film, named the way the comment calls name it.
     */
    private static final String RATED_OBJECT_MOVIE = "movie";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_toolbar_title)
    public TextView txtToolbarTitle;

    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.img_movie_detail)
    public ImageView imgMovieDetail;

    @BindView(R.id.img_play)
    public ImageView imgPlay;

    @BindView(R.id.txt_movie_title)
    public TextView txtMovieTitle;

    @BindView(R.id.txt_movie_rating)
    TextView txtMovieRating;

    @BindView(R.id.rating_user_container)
    LinearLayout ratingUserContainer;

    @BindView(R.id.rating_bar_user)
    RatingBar ratingBarUser;

    @BindView(R.id.btn_rate)
    Button btnRate;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.booking_button)
    public Button bookingButton;

    public String cityId;
    public String slugTitle;
    public String fromWhere;
    public boolean hasTrailer;

    private String movieId;
    private String parentId;
    private boolean isComingSoon;

    @Override
    public int getLayout() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A schedule loaded for an earlier film must not decide this film's booking button.
        EventBus.getDefault().removeStickyEvent(SchedulesFragment.OnScheduleLoadDone.class);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        movieId = getIntent().getStringExtra("movie_id");
        cityId = getIntent().getStringExtra("city_id");
        slugTitle = getIntent().getStringExtra("slug_title");
        parentId = getIntent().getStringExtra("parent_id");
        fromWhere = getIntent().getStringExtra(FabricInfo.SOURCE);
        isComingSoon = getIntent().getIntExtra("type", MovieListFragment.NOW_PLAYING_TYPE) == MovieListFragment.COMING_SOON_TYPE;

        if (isActionContent()) {
            MovieInfoActionContent content = getContent(MovieInfoActionContent.class);
            movieId = content.movieId;
            cityId = content.cityId;
        }

        // A comment push carries no city; the schedules are then those of the current city.
        if (cityId == null || cityId.isEmpty()) {
            cityId = Cache.getInstance().getCurrentCity().getId();
        }

        MovieDetailPagerAdapter adapter = new MovieDetailPagerAdapter(getSupportFragmentManager(), this, isComingSoon, movieId, parentId);
        // Every tab is kept made: the info tab fills the title and the booking button whichever
        // tab the screen opens on.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        Util.applyCustomFontTabLayout(this, viewPager, tabs);

        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getStartTab());
        }

        // The toolbar shows the title once the header has collapsed; the trailer button shows
        // only on the open header, and only when the film has a trailer.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    txtToolbarTitle.setVisibility(View.VISIBLE);
                    imgPlay.setVisibility(View.GONE);
                } else {
                    txtToolbarTitle.setVisibility(View.INVISIBLE);
                    imgPlay.setVisibility(hasTrailer ? View.VISIBLE : View.GONE);
                }
            }
        });

        prepareRating();
    }

    /**
     * The reviews tab for a comment push or a reviews ad, the schedules tab for a schedules ad
     * (a coming-soon film has none), otherwise the info tab.
     */
    private int getStartTab() {
        int reviewsTab = isComingSoon ? 1 : 2;

        if (parentId != null && !parentId.isEmpty()) {
            return reviewsTab;
        }

        if (isActionContent()) {
            String contentType = getIntent().getStringExtra(AdsActionFactory.ADS_ACTION_CONTENT_TYPE);
            if (AdsAction.CONTENT_TYPE_REVIEW.equals(contentType)) {
                return reviewsTab;
            } else if (AdsAction.CONTENT_TYPE_SCHEDULE.equals(contentType) && !isComingSoon) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * The film's rating shows when the list sent it. A logged-in user can rate the film once: the
     * stars and the button stay until the server says the user has rated it.
     */
    private void prepareRating() {
        if (getIntent().hasExtra("mata2_rating")) {
            showMovieRating(getIntent().getFloatExtra("mata2_rating", 0));
        } else {
            txtMovieRating.setVisibility(View.GONE);
        }

        if (MonggoSession.getSession().isLoggined()) {
            ratingUserContainer.setVisibility(View.VISIBLE);
            showUserRating(getIntent().getBooleanExtra("user_already_rate", false), 0);

            ratingBarUser.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    btnRate.setEnabled(rating >= 1);
                }
            });

            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveRating((int) ratingBarUser.getRating());
                }
            });

            loadRatingInfo();
        } else {
            ratingUserContainer.setVisibility(View.GONE);
        }
    }

    private void showMovieRating(float rating) {
        txtMovieRating.setVisibility(View.VISIBLE);
        txtMovieRating.setText(getString(R.string.film_rating, String.format(Locale.US, "%.1f", rating)));
    }

    private void showUserRating(boolean userAlreadyRate, float userRating) {
        if (userAlreadyRate) {
            ratingBarUser.setIsIndicator(true);
            ratingBarUser.setRating(userRating);
            btnRate.setVisibility(View.GONE);
        } else {
            ratingBarUser.setIsIndicator(false);
            btnRate.setVisibility(View.VISIBLE);
            btnRate.setEnabled(ratingBarUser.getRating() >= 1);
        }
    }

    private void loadRatingInfo() {
        MataSession.getSession().getMataAppClient().getRatingInfo(movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<RatingInfo>bindToLifecycle())
                .subscribe(new Action1<RatingInfo>() {
                    @Override
                    public void call(RatingInfo ratingInfo) {
                        showUserRating(ratingInfo.isUserAlreadyRate(), ratingInfo.getUserRating());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends the user's stars; the answer is the film's new rating, which the lists get through the
     * sticky OnUserRate.
     */
    private void giveRating(final int ratingValue) {
        showProgressDialog(getString(R.string.film_rating_sending));
        MataSession.getSession().getMataAppClient().giveRating(RATED_OBJECT_MOVIE, movieId, ratingValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Rating>bindToLifecycle())
                .subscribe(new Observer<Rating>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ErrorHandler.handleError(MovieDetailActivity.this, e);
                    }

                    @Override
                    public void onNext(Rating rating) {
                        dismissProgressDialog();
                        showUserRating(true, ratingValue);
                        showMovieRating(rating.getRawRating());
                        EventBus.getDefault().postSticky(new OnUserRate(movieId, rating.getRawRating()));
                        Toast.makeText(MovieDetailActivity.this, getString(R.string.film_rating_thanks), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Booking here goes through cinemaxx only, so the button shows once the schedules tab has
     * found a cinemaxx cinema for the film.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SchedulesFragment.OnScheduleLoadDone event) {
        bookingButton.setVisibility(event.isCinemaxxExists ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
