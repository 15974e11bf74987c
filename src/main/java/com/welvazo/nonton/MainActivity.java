/*
 * Hosts the main screen: fragments swap in and out of the content container, and a side drawer
 * offers a menu of saved theaters and shop entries, a city picker, the user's balance and top-up.
 * The drawer is built only when a fragment hands its toolbar over through bringBackToolbar, which
 * creates the toggle and the menu and city adapters. Login state is read from MonggoSession
 * whenever it matters, and Cache holds the city list, bookmarks and current city that other
 * screens share. Two event buses feed the screen: the newer one, registered from onStart to
 * onStop, carries sticky profile, city, favourite and cart events, while the SDK's older one stays
 * registered for the whole life of the screen and carries log outs. Push-notification intents open
 * movie details, either at launch or when the running screen receives a new intent.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.events.LogoutEvent;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.monggosdk.model.Customer;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.CityAdapter;
import com.welvazo.nonton.adapter.NavAdapter;
import com.welvazo.nonton.event.OnCityChangeEvent;
import com.welvazo.nonton.event.OnFavoriteTheaterChangeEvent;
import com.welvazo.nonton.event.OnProfileChangeEvent;
import com.welvazo.nonton.event.OnProfilePictureChangeEvent;
import com.welvazo.nonton.fragment.BaseDrawerFragment;
import com.welvazo.nonton.fragment.HomeFragment;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.fragment.TheaterListFragment;
import com.welvazo.nonton.fragment.TheatersFragment;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.MainActivityContract;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnCartCount;
import com.welvazo.nonton.merchandise.presentation.presenter.MainActivityPresenter;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseCartActivity;
import com.welvazo.nonton.merchandise.presentation.view.PromoActivity;
import com.welvazo.nonton.merchandise.presentation.view.TransactionActivity;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.nonton.models.Bookmark;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.CityList;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.Theater;
import com.welvazo.nonton.service.MyFirebaseMessagingService;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Receives movie and theater picks from the list fragments and toolbars from the drawer fragments.
 * As the presenter's view, it also receives cart counts and errors.
 */
public class MainActivity extends BaseAppCompatActivity
        implements MovieListFragment.OnMovieSelectedListener,
        BaseDrawerFragment.BringToolbarToActivity,
        TheaterListFragment.OnTheaterSelectedListener,
        MainActivityContract.View{


    /**
     * Filled from the layout by the view binder and set to null by its unbinder. A missing id
     * makes the binding fail.
     */
    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.recyclerView_menu) RecyclerView recyclerViewMenu;
    @BindView(R.id.btn_settings) ImageView btnSettings;
    @BindView(R.id.txt_location) TextView txtLocation;
    @BindView(R.id.btn_arrow) ToggleButton btnArrow;
    @BindView(R.id.recyclerView_location) RecyclerView recyclerViewLocation;
    @BindView(R.id.balance_layout) LinearLayout balanceLayout;
    @BindView(R.id.booking_button) Button bookingButton;
    @BindView(R.id.mata2credit) TextView mata2credit;
    @BindView(R.id.container_topup) RelativeLayout containerTopUp;
    @BindView(R.id.container_balance) RelativeLayout containerBalance;
    @BindView(R.id.txt_hi) TextView txtHi;
    @BindView(R.id.profile_picture) CircleImageView profilePicture;
    @BindView(R.id.top_header) RelativeLayout topHeader;
    @BindView(R.id.bottom_header) RelativeLayout bottomHeaderContainer;

    private MainActivityPresenter presenter;

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Tags that let showFragment reuse a fragment the manager already holds, and let the city
     * handlers tell which fragment is visible.
     */
    private static final String FRAGMENT_HOME = "home";
    private static final String FRAGMENT_THEATERS = "theaters";
    private static final String FRAGMENT_TICKETS = "tickets";

    /**
     * Location label inside the toolbar that a fragment passes to bringBackToolbar. It is null
     * until the first fragment does so, and the city handlers write the city name into it.
     */
    TextView toolbarLocation;

    /**
     * Drawer toggle tied to the current toolbar. It is recreated for each toolbar a fragment
     * brings, and set to null when a fragment brings none.
     */
    ActionBarDrawerToggle drawerToggle;

    Toolbar toolbar;
    CityAdapter cityAdapter;
    NavAdapter navAdapter;
    /**
     * True until the first toolbar arrives. The full drawer setup, with its adapters and click
     * listeners, runs only that first time; later toolbars get only a new toggle.
     */
    Boolean isfirstTime = true;
    /**
     * Progress dialog for the phone update, kept in a field so the request callbacks can close it.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onResume asks it for the cart count and before onDestroy
        // detaches it.
        initPresenter();

        Util.getScreenSize(this);

        // Subscribes the device to the broadcast topic, so push messages sent to all users arrive.
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/broadcast_all");

        // For a logged-in user, the balance is fetched again from the server. The value shown
        // further down is the cached one until that answer arrives.
        if (MonggoSession.getSession().isLoggined()) {
            refreshBalance();
        }

        // A launch from a notification carries its action on the launching intent. Later
        // notifications to the running screen come through onNewIntent instead.
        handleBackgroundIntent(getIntent());

        checkPlayServices();

        // Only a fresh start adds the home fragment. After recreation the fragment manager
        // restores the one it had, and adding again would place a second home fragment over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new HomeFragment(), FRAGMENT_HOME)
                    .commit();
        }

        // With no transformation method, the button text shows exactly as written instead of in
        // the capitals the default button style applies.
        bookingButton.setTransformationMethod(null);
        bookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Booking needs a login. Otherwise the login dialog is shown, tagged with the
                // booking source for reporting.
                if (MonggoSession.getSession().isLoggined()) {

                    drawerLayout.closeDrawers();
                    Intent i = new Intent(MainActivity.this, MovieBookingActivity.class);
                    startActivity(i);

                } else {

                    ErrorHandler.showDialogLogin(MainActivity.this, FabricInfo.BOOKING_MAIN);

                }

            }
        });

        // One toast is reused for every message below, so a new text replaces the one on screen
        // instead of queuing another toast.
        final Toast toast = Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT);

        // Top-up needs a login and a phone number on the credential. A missing or empty number is
        // asked for first and saved to the profile before the top-up screen opens.
        containerTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(MonggoSession.getSession().isLoggined()) {

                    if (MonggoSession.getSession().getCurrentCredential().getMobile() ==null
                            || MonggoSession.getSession().getCurrentCredential().getMobile().isEmpty()) {

                        // autoDismiss(false) keeps the dialog open after a button tap, so an empty
                        // or failed entry can be corrected. Cancel and a successful save close it
                        // explicitly.
                        new MaterialDialog.Builder(MainActivity.this).title("Insert Phone Number").positiveText(android.R.string.ok).negativeText(android.R.string.cancel).inputType(InputType.TYPE_CLASS_PHONE).autoDismiss(false).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).input("Phone Number", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(final MaterialDialog dialog, final CharSequence input) {
                                // An empty number is refused before the profile is sent, and the
                                // phone dialog stays open.
                                if (input.toString().isEmpty()) {
                                    toast.setText("Mobile can't empty.");
                                    toast.show();
                                    return;
                                }

                                // Not cancelable, so the user waits for the update to finish; both
                                // onError and onNext close it.
                                progressDialog = new MaterialDialog.Builder(MainActivity.this)
                                        .content(getResources().getString(R.string.updating_phone))
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .show();

                                // The server's profile update takes every field, so the current
                                // credential values are sent unchanged and only the typed phone
                                // number is new.
                                MonggoSession.getSession().getCustomerClient().updateCustomer2(
                                        MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                        MonggoSession.getSession().getCurrentCredential().getUsername(),
                                        MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                        MonggoSession.getSession().getCurrentCredential().getLastname(),
                                        MonggoSession.getSession().getCurrentCredential().getDob(),
                                        input.toString(),
                                        "ID"
                                )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BaseModel>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Closed first, so the progress dialog never stays
                                                // up after a failure, whatever message follows.
                                                progressDialog.dismiss();

                                                RetrofitError error = (RetrofitError) e;
                                                // A network failure shows the no-network text. Any
                                                // other failure tries to read the server's error
                                                // body.
                                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                                    toast.setText(getResources().getString(R.string.no_network));
                                                    toast.show();
                                                } else {
                                                    // The error body is either a single message or a
                                                    // list of messages. The list form shows only the
                                                    // first entry's first text; an empty or non-JSON
                                                    // body shows the error text.
                                                    BaseModel errorBody = null;
                                                    try {
                                                        errorBody = (BaseModel)error.getBodyAs(BaseModel.class);
                                                    } catch (RuntimeException ignored) {
                                                        // a body that is not the error JSON
                                                    }
                                                    if (errorBody == null) {
                                                        toast.setText(getResources().getString(R.string.error));
                                                        toast.show();
                                                    } else if (errorBody.getMessages() == null) {
                                                        toast.setText(errorBody.getMessage());
                                                        toast.show();
                                                    } else {
                                                        toast.setText(errorBody.getMessages().get(0).getMessage().get(0));

                                                        toast.show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNext(BaseModel baseModel) {
                                                progressDialog.dismiss();
                                                // An empty number was refused in onInput already.
                                                if (input.toString().isEmpty()) {
                                                    toast.setText("Mobile can't empty.");
                                                    toast.show();
                                                } else if (baseModel.getErrorCode() == 0 || baseModel.getErrorCode() == 204) {

                                                    // The session credential is updated locally with the
                                                    // new number, so the next top-up tap finds it and
                                                    // skips this dialog.
                                                    MonggoSession.getSession().setCurrentCredentialeditProfile2(
                                                            MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                                            MonggoSession.getSession().getCurrentCredential().getUsername(),
                                                            MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                                            MonggoSession.getSession().getCurrentCredential().getLastname(),
                                                            MonggoSession.getSession().getCurrentCredential().getDob(),
                                                            input.toString());
                                                    // Sticky, so screens that register later still
                                                    // receive the profile change.
                                                    EventBus.getDefault().postSticky(new OnProfileChangeEvent());
                                                    dialog.dismiss();
                                                    drawerLayout.closeDrawers();
                                                    Intent i = new Intent(MainActivity.this, TopUpActivity.class);
                                                    startActivity(i);
                                                }
                                            }
                                        });
                            }
                        }).

                                show();

                    } else {
                        drawerLayout.closeDrawers();
                        Intent i = new Intent(MainActivity.this, TopUpActivity.class);
                        startActivity(i);
                    }

                }else{

                    ErrorHandler.showDialogLogin(MainActivity.this, FabricInfo.TOP_UP);

                }
            }
        });

        // Shows the balance stored on the credential at once, or zero when logged out, before any
        // refresh arrives.
        if(MonggoSession.getSession().isLoggined()) {
            mata2credit.setText(Util.formatPrice(this, MonggoSession.getSession().getCurrentCredential().getBalance()));
        }else{
            mata2credit.setText(Util.formatPrice(this, 0));
        }

        // The balance box opens the transaction history for a logged-in user, and the login dialog
        // otherwise.
        containerBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(MonggoSession.getSession().isLoggined()) {
                    drawerLayout.closeDrawers();
                    Intent i = new Intent(MainActivity.this, HistoryActivity.class);
                    startActivity(i);
                }else{
                    ErrorHandler.showDialogLogin(MainActivity.this, FabricInfo.TRANSACTION_HISTORY);
                }
            }
        });

        // The drawer header and the ads request need no toolbar, so they run here rather than in
        // the drawer setup.
        loadNavProfile();

        loadAds();

        // Registered for the whole life of the screen: the log out happens in settings, while this
        // screen is stopped.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * EventBus 2 (the SDK's bus) calls this by its name on the main thread. After a log out the
     * user's data goes: the cached bookmarks, and the profile events, which are sticky on the newer
     * bus and would make the screens that receive them read the gone credential. The drawer is
     * made again for a logged-out user.
     */
    public void onEventMainThread(LogoutEvent event) {
        // Only a successful log out clears anything; other states leave the screen as it is.
        if (event.getLogoutState() == LogoutEvent.States.SUCCESSFUL) {
            EventBus.getDefault().removeStickyEvent(OnProfileChangeEvent.class);
            EventBus.getDefault().removeStickyEvent(OnProfilePictureChangeEvent.class);
            // clearUserCache needs the bookmark list loaded; there is none when none was ever read.
            if (Cache.getInstance().getBookmarkList() != null) {
                Cache.getInstance().clearUserCache();
            }
            // The balance drops to zero at once. reloadAfterLogin then rebuilds the menu and
            // header for the session's current login state, which skips loading bookmarks when no
            // login is reported.
            mata2credit.setText(Util.formatPrice(this, 0));
            reloadAfterLogin();
        }
    }

    /**
     * The presenter gets the repository and this screen as its view.
     */
    private void initPresenter() {
        presenter = new MainActivityPresenter(new MataRepositoryImpl(),this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleForegroundIntent(intent);
    }

    /**
     * Handles the intent the screen was started with, touching no views. A movie-detail action
     * needs both city and movie ids; it sets the city in the cache and opens the movie. A comment
     * action needs movie and parent ids and opens the movie with the parent id. Any other action,
     * or none, does nothing.
     */
    private void handleBackgroundIntent(Intent intent) {

        String action = intent.getAction();

        // contentEquals compares the action text exactly, and the null check before it keeps
        // intents without an action out.
        if (action != null && action.contentEquals("VIEW_MOVIE_DETAIL")) {
            if (intent.hasExtra(MyFirebaseMessagingService.CITY_ID) && intent.hasExtra(MyFirebaseMessagingService.MOVIE_META_ID)) {
                String cityId = intent.getStringExtra(MyFirebaseMessagingService.CITY_ID);
                String movieId = intent.getStringExtra(MyFirebaseMessagingService.MOVIE_META_ID);
                String movieSlug = intent.getStringExtra(MyFirebaseMessagingService.MOVIE_SLUG);

                // An unknown city id leaves the current city unchanged, but the movie still opens
                // with the given ids.
                City city = Cache.getInstance().searchCity(cityId);
                if (city != null) {
                    Cache.getInstance().setCurrentCity(city);
                }

                Intent i = new Intent(MainActivity.this, MovieDetailActivity.class);
                i.putExtra("movie_id", movieId);
                i.putExtra("city_id", cityId);
                i.putExtra("slug_title", movieSlug);
                startActivity(i);
            }
        } else if (action != null && action.contentEquals("VIEW_COMMENT")) {
            if (intent.hasExtra(MyFirebaseMessagingService.MOVIE_META_ID) && intent.hasExtra(MyFirebaseMessagingService.PARENT_ID)) {
                String movieId = intent.getStringExtra(MyFirebaseMessagingService.MOVIE_META_ID);
                String parentId = intent.getStringExtra(MyFirebaseMessagingService.PARENT_ID);

                Intent i = new Intent(MainActivity.this, MovieDetailActivity.class);
                i.putExtra("movie_id", movieId);
                i.putExtra("parent_id", parentId);
                startActivity(i);
            }
        } else if (action != null && action.contentEquals("OPEN_APP")) {

        }
    }

    /**
     * Handles intents that reach the running screen. Only the movie-detail action is served. It
     * goes through changeCurrentCity, which also updates the labels and tells other screens,
     * before opening the movie.
     */
    private void handleForegroundIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.contentEquals("VIEW_MOVIE_DETAIL")) {
            if (intent.hasExtra(MyFirebaseMessagingService.CITY_ID) && intent.hasExtra(MyFirebaseMessagingService.MOVIE_META_ID)) {
                String cityId = intent.getStringExtra(MyFirebaseMessagingService.CITY_ID);
                String movieId = intent.getStringExtra(MyFirebaseMessagingService.MOVIE_META_ID);
                String movieSlug = intent.getStringExtra(MyFirebaseMessagingService.MOVIE_SLUG);

                changeCurrentCity(cityId);

                Intent i = new Intent(MainActivity.this, MovieDetailActivity.class);
                i.putExtra("movie_id", movieId);
                i.putExtra("city_id", cityId);
                i.putExtra("slug_title", movieSlug);
                startActivity(i);
            }
        }
    }

    /**
     * Returns true only when Play Services is available. A failure the user can fix shows the
     * platform's fix-it dialog, any other failure shows nothing, and both return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (MonggoSession.getSession().isLoggined()) {
            // For a logged-in user, each return to the screen resets the presenter's count to zero
            // and asks for the cart count again.
            presenter.resetCount(0);
            presenter.getCountList();
        }
    }

    /**
     * Asks the server for ads. When the list has at least one image, it opens the ads screen with
     * the list as JSON under adsList. A null or empty list does nothing, and errors are only
     * logged.
     */
    private void loadAds() {
        MataSession.getSession().getMataAppClient().getAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<AdsImage>>bindToLifecycle())
                .subscribe(new Action1<List<AdsImage>>() {
                    @Override
                    public void call(List<AdsImage> adsImages) {
                        if (adsImages != null) {
                            if (adsImages.size() > 0) {
                                Intent intent = new Intent(MainActivity.this, AdsActivity.class);
                                intent.putExtra("adsList", new Gson().toJson(adsImages));
                                startActivity(intent);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable.getMessage());
                    }
                });

    }

    /**
     * Fills the drawer header. A logged-in user gets a greeting with their first name and their
     * profile picture, with a placeholder while the picture loads. Otherwise the header shows the
     * placeholder and the not-logged-in text.
     */
    private void loadNavProfile() {
        if (MonggoSession.getSession().isLoggined()) {
            txtHi.setText(String.format(getResources().getString(R.string.hi), MonggoSession.getSession().getCurrentCredential().getFirstname()));
            Glide.with(this)
                    .load(Util.getImageUrl(this, MonggoSession.getSession().getCustomerInfo().getPicture(), false))
                    .placeholder(R.drawable.placeholder_user)
                    .dontAnimate()
                    .into(profilePicture);
        } else {
            Glide.with(this)
                    .load(R.drawable.placeholder_user)
                    .into(profilePicture);
            txtHi.setText(getResources().getString(R.string.not_login));
        }
    }

    /**
     * Builds the drawer once a toolbar is known: the toggle, the menu and city adapters, and the
     * header listeners. Without a toolbar it does nothing.
     */
    public void prepareNavigationDrawer() {

        if (toolbar != null) {

            drawerToggle = setupDrawerToggle();
            drawerLayout.addDrawerListener(drawerToggle);

            prepareNavigationAdapter();

            prepareCityAdapter();


            // The upper header opens settings and closes the drawer first, so the drawer is shut
            // when the user comes back.
            topHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawers();
                    Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(i);
                }
            });

            bottomHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the lower header acts as a tap on the arrow toggle.
                    btnArrow.performClick();
                }
            });

            // Switches between the two drawer lists: the menu with the balance, or the city list
            // without it. Which one shows is decided by the menu's visibility, not by the toggle's
            // checked state.
            btnArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerViewMenu.getVisibility() == View.GONE) {
                        recyclerViewLocation.setVisibility(View.GONE);
                        recyclerViewMenu.setVisibility(View.VISIBLE);
                        balanceLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewMenu.setVisibility(View.GONE);
                        recyclerViewLocation.setVisibility(View.VISIBLE);
                        balanceLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the cached bookmarks at once, keeping only those that have a theatre. loadBookmark
     * then replaces them with the server's list. With no cached list, nothing happens.
     */
    private void loadBookmarkFromCache() {

        if (Cache.getInstance().getBookmarkList() != null) {

            // Observable.just reads the cache on the calling thread; subscribeOn only moves where
            // the value is emitted.
            Observable.just(Cache.getInstance().getBookmarkList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BookmarkList>bindToLifecycle())
                    .subscribe(new Action1<BookmarkList>() {
                        @Override
                        public void call(BookmarkList bookmarkList) {
                            recyclerViewMenu.setAdapter(navAdapter);
                            List<Bookmark> bookmarksWithTheatre = new ArrayList<>();

                            for (Bookmark bookmark : bookmarkList.getBookmarkList()) {
                                if (bookmark.getTheatre() != null) {
                                    bookmarksWithTheatre.add(bookmark);
                                }
                            }
                            navAdapter.setData(bookmarksWithTheatre);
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
     * Fetches the bookmarks from the server, stores them in the cache for the next start, and
     * hands the whole list to the menu. Errors are only logged, and the cached menu stays.
     */
    public void loadBookmark() {
        MataSession.getSession().getMataAppClient().getBookmarkList("theatre_id")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BookmarkList>bindToLifecycle())
                .subscribe(new Action1<BookmarkList>() {
                    @Override
                    public void call(BookmarkList bookmarkList) {

                        Cache.getInstance().setBookmarkList(bookmarkList);
                        navAdapter.setData(bookmarkList.getBookmarkList());
                        navAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable.getMessage());
                    }
                });

    }

    /**
     * Fills the city picker from the cached list, if there is one, so the picker works before
     * loadCityList answers.
     */
    private void loadCityListFromCache() {

        if (Cache.getInstance().getCityList() != null) {
            Observable.just(Cache.getInstance().getCityList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<CityList>bindToLifecycle())
                    .subscribe(new Action1<CityList>() {
                        @Override
                        public void call(CityList cityList) {
                            cityAdapter.setData(cityList);
                            recyclerViewLocation.setAdapter(cityAdapter);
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
     * Fetches the city list from the server, passing 100, then caches it and refills the picker.
     * Errors are only logged, and whatever the cache showed stays.
     */
    public void loadCityList() {
        MataSession.getSession().getMataAppClient().getCityList(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CityList>bindToLifecycle())
                .subscribe(new Action1<CityList>() {
                    @Override
                    public void call(CityList cityList) {
                        Cache.getInstance().setCityList(cityList);
                        cityAdapter.setData(cityList);
                        recyclerViewLocation.setAdapter(cityAdapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Creates a new menu adapter on each call, so the listeners and data of an older one are
     * dropped; reloadAfterLogin calls it to rebuild the menu.
     */
    private void prepareNavigationAdapter() {
        navAdapter = new NavAdapter();
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
        navAdapter.setOnClickPositionListener(new BaseAdapter.AdapterPositionOnClickListener() {
            @Override
            public void onItemClick(Object selectedItem, int position) {
                int bookmarkCount;

                List<Bookmark> bookmarkList = navAdapter.getData();
                // A null or empty list counts as zero bookmarks, so nothing matches the bookmark
                // range and the cart sits at position 4.
                if (bookmarkList == null || bookmarkList.size() <= 0) {
                    bookmarkCount = 0;
                } else {
                    bookmarkCount = bookmarkList.size();
                }

                // Menu positions: 0 is home, 1 does nothing, 2 is theaters, then one row per
                // bookmark, then entries counted from the bookmark count. With 2 bookmarks,
                // positions 3 and 4 open their theaters, 6 opens the cart, 8 the promos and 10 the
                // transactions; positions 5, 7 and 9 do nothing here.
                if (position == 0) {
                    showFragment(new HomeFragment(), FRAGMENT_HOME);
                } else if (position == 1) {

                } else if (position == 2) {
                    showFragment(new TheatersFragment(), FRAGMENT_THEATERS);
                } else if (position >= 3 && position < bookmarkCount + 3) {
                    if (selectedItem != null) {

                        Intent i = new Intent(MainActivity.this, TheaterDetailActivity.class);
                        i.putExtra(TheaterDetailActivity.THEATER_ID, ((Bookmark) selectedItem).getTheatre().getId());
                        i.putExtra(TheaterDetailActivity.THEATER_NAME, ((Bookmark) selectedItem).getTheatre().getName());
                        i.putExtra(TheaterDetailActivity.THEATER_PROVIDER, ((Bookmark) selectedItem).getTheatre().getProvider());
                        i.putExtra(TheaterDetailActivity.THEATER_CITY_ID, ((Bookmark) selectedItem).getCityId());
                        i.putExtra(TheaterDetailActivity.THEATER_SLUG, ((Bookmark) selectedItem).getTheatre().getSlug());
                        startActivity(i);
                    }
                } else if (position == bookmarkCount + 3) {

                } else if (position == bookmarkCount + 4) {

                    startActivity(new Intent(getApplicationContext(), MerchandiseCartActivity.class));

                } else if (position == bookmarkCount + 5) {

                } else if (position == bookmarkCount + 6) {

                    startActivity(new Intent(getApplicationContext(), PromoActivity.class));

                } else if (position == bookmarkCount + 7) {

                } else if (position == bookmarkCount + 8) {

                    startActivity(new Intent(getApplicationContext(), TransactionActivity.class));
                }
            }
        });

        // Bookmarks load only for a logged-in user: the cached ones first, for an immediate menu,
        // then the server's.
        if (MonggoSession.getSession().isLoggined()) {
            loadBookmarkFromCache();
            loadBookmark();

        }
        recyclerViewMenu.setAdapter(navAdapter);
    }

    /**
     * Looks the id up in the cached city list; an unknown id changes nothing. Otherwise the city
     * becomes current, the toolbar label is rewritten for whichever of home or theaters is
     * visible, and the drawer label is set. This writes to toolbarLocation and cityAdapter, so the
     * drawer must already be built.
     */
    private void changeCurrentCity(String cityId) {
        City city = Cache.getInstance().searchCity(cityId);

        if (city != null) {
            Cache.getInstance().setCurrentCity(city);

            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_HOME);
            if (existingFragment != null && existingFragment.isVisible()) {
                toolbarLocation.setText(city.getName());
            }
            existingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_THEATERS);
            if (existingFragment != null && existingFragment.isVisible()) {
                toolbarLocation.setText(String.format("%s %s", city.getName(), getResources().getString(R.string.theaters)));
            }

            txtLocation.setText(city.getName());
            // Sticky, so screens that register later also learn of the new city.
            EventBus.getDefault().postSticky(new OnCityChangeEvent());
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the city picker. Choosing a city updates the labels, closes the drawer, stores the
     * city in the cache, posts a city event and redraws the list.
     */
    private void prepareCityAdapter() {
        cityAdapter = new CityAdapter(this);
        recyclerViewLocation.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter.setOnClickListener(new BaseAdapter.AdapterOnClickListener() {
            @Override
            public void onItemClick(Object selectedItem) {
                Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_HOME);
                if (existingFragment != null && existingFragment.isVisible()) {
                    toolbarLocation.setText(((City) selectedItem).getName());
                }
                existingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_THEATERS);
                if (existingFragment != null && existingFragment.isVisible()) {
                    toolbarLocation.setText(String.format(getResources().getString(R.string.city_theaters), ((City) selectedItem).getName()));
                }
                txtLocation.setText(((City) selectedItem).getName());
                drawerLayout.closeDrawers();
                Cache.getInstance().setCurrentCity((City) selectedItem);
                // A plain post, unlike the sticky one in changeCurrentCity, reaches only the
                // subscribers registered at that moment.
                EventBus.getDefault().post(new OnCityChangeEvent());
                cityAdapter.notifyDataSetChanged();
            }
        });
        // The cached cities show first, then the server's list replaces them.
        loadCityListFromCache();
        loadCityList();

    }


    /**
     * Builds a toggle bound to the current toolbar. Closing the drawer always returns it to the
     * menu view with the arrow unchecked. Opening it shows the stored balance and, for a logged-in
     * user, fetches a fresh one.
     */
    public ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                recyclerViewLocation.setVisibility(View.GONE);
                recyclerViewMenu.setVisibility(View.VISIBLE);
                balanceLayout.setVisibility(View.VISIBLE);
                btnArrow.setChecked(false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if(MonggoSession.getSession().isLoggined()) {

                    mata2credit.setText(Util.formatPrice(MainActivity.this, MonggoSession.getSession().getCurrentCredential().getBalance()));
                    refreshBalance();
                }

            }
        };

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button press to open or close the drawer; other items go to
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState matches the toggle icon to the drawer's restored open or closed state, so
        // drawerToggle must exist by this point.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the toggle can adjust to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * If a fragment with this tag is still in the manager, that instance is shown and the one
     * passed in is discarded; for example, choosing home while a HomeFragment exists reuses it.
     * Replace takes out whatever the content container held, then the drawer closes.
     */
    public void showFragment(Fragment fragment, String tag) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(tag);
        Fragment fragmentToShow = existingFragment != null ? existingFragment : fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content, fragmentToShow, tag).commit();
        drawerLayout.closeDrawers();
    }

    /**
     * Opens the movie's details for the cached current city, which must be set by now. Coming-soon
     * and now-playing are passed on as the source for reporting.
     */
    @Override
    public void onMovieSelected(MovieInfo movieInfo, int movieType) {
        Intent i = new Intent(this, MovieDetailActivity.class);
        i.putExtra("movie_id", movieInfo.getId());
        i.putExtra("city_id", Cache.getInstance().getCurrentCity().getId());
        i.putExtra("type", movieType);
        i.putExtra("slug_title", movieInfo.getSlugTitle());
        i.putExtra("mata2_rating",movieInfo.getMata2Rating());
        i.putExtra("user_already_rate",movieInfo.isUserAlreadyRate());


        // Coming soon is reported as such; every other type counts as now playing.
        if (movieType == MovieListFragment.COMING_SOON_TYPE) {
            i.putExtra(FabricInfo.SOURCE, FabricInfo.CONTENT_SOURCE_COMING_SOON);
        } else {
            i.putExtra(FabricInfo.SOURCE, FabricInfo.CONTENT_SOURCE_NOW_PLAYING);
        }
        startActivity(i);
    }

    /**
     * Rebuilds the drawer menu with a new adapter and redraws the header for the current login
     * state.
     */
    private void reloadAfterLogin() {
        prepareNavigationAdapter();
        loadNavProfile();
    }

    /**
     * Called by a fragment to hand over its toolbar, or null when it has none. The first toolbar
     * builds the whole drawer; later ones get only a new toggle added as a drawer listener, and
     * either way the toggle is then synced with the drawer. A null toolbar removes the current
     * toggle and clears it, leaving the toolbar and label fields as they were.
     */
    @Override
    public void bringBackToolbar(Toolbar toolbar, TextView toolbarLocation) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarLocation = toolbarLocation;
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (isfirstTime) {
                prepareNavigationDrawer();
                isfirstTime = false;
            } else {
                drawerToggle = setupDrawerToggle();
                drawerLayout.addDrawerListener(drawerToggle);
            }
            drawerToggle.syncState();
        } else {
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerToggle = null;
        }
    }

    @Override
    public void onTheaterSelected(Theater theater) {
        Intent i = new Intent(this, TheaterDetailActivity.class);
        i.putExtra(TheaterDetailActivity.THEATER_ID, theater.getId());
        i.putExtra(TheaterDetailActivity.THEATER_NAME, theater.getName());
        i.putExtra(TheaterDetailActivity.THEATER_PROVIDER, theater.getProvider());
        i.putExtra(TheaterDetailActivity.THEATER_CITY_ID, theater.getCityId());
        i.putExtra(TheaterDetailActivity.THEATER_SLUG, theater.getSlug());
        startActivity(i);
    }

    public TextView getTxtLocation() {
        return txtLocation;
    }

    /**
     * Sticky, so the latest change is also delivered when the screen registers in onStart. The
     * menu refreshes its bookmarks only for a logged-in user.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnFavoriteTheaterChangeEvent event) {
        if (MonggoSession.getSession().isLoggined()) {
            navAdapter.sync();
        }
    }

    /**
     * Rewrites the greeting from the session credential. Because the event is sticky, a change
     * made on another screen shows when the user returns.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnProfileChangeEvent event) {
        if (event != null) {
            txtHi.setText(String.format(getResources().getString(R.string.hi), MonggoSession.getSession().getCurrentCredential().getFirstname()));
        }
    }

    /**
     * Reloads the header picture from the session's customer info, without the placeholder,
     * whenever a picture change was posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnProfilePictureChangeEvent event) {
        if (event != null) {
            Glide.with(this)
                    .load(Util.getImageUrl(this, MonggoSession.getSession().getCustomerInfo().getPicture(), false))
                    .dontAnimate()
                    .into(profilePicture);
        }
    }

    /**
     * Shows the newest cart count in the menu and redraws the menu entries.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnCartCount event) {
        if (event != null) {
            navAdapter.setTotalMerchandiseCart(event.getTotalItem());
            navAdapter.syncMenu();
        }
    }

    /**
     * The newer bus is tied to the visible period. On each registration, the last sticky event of
     * every subscribed type is delivered again.
     */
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

    /**
     * Reads the customer's record, copies the balance and two flags onto the session credential so
     * other screens see them, and shows the new balance. A failure leaves the credential and the
     * shown balance as they were.
     */
    private void refreshBalance() {
        MonggoSession.getSession().getCustomerClient().getCustomerInfo(MonggoSession.getSession().getCurrentCredential().getOid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Customer>bindToLifecycle())
                .subscribe(new Action1<Customer>() {
                    @Override
                    public void call(Customer customer) {
                        MonggoSession.getSession().getCurrentCredential().setBalance(customer.getBalance());
                        MonggoSession.getSession().getCurrentCredential().setIsSendURL(customer.getIsSendURL());
                        MonggoSession.getSession().getCurrentCredential().setIsModerateComments(customer.getIsModerateComments());
                        mata2credit.setText(Util.formatPrice(MainActivity.this, MonggoSession.getSession().getCurrentCredential().getBalance()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    @Override
    public void loadCountList(int totalItem) {
        // Posted sticky, so this screen's cart handler gets it now, and any later subscriber gets
        // it on registering.
        EventBus.getDefault().postSticky(new OnCartCount(totalItem));
    }

    @Override
    public void showErrorMessage(String errorMessage) {

        // When the count can't be fetched, the menu shows zero items and the user is told to try
        // again later.
        EventBus.getDefault().postSticky(new OnCartCount(0));

        Toast.makeText(getApplicationContext(), "Try again later refresh cart count", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first. Then the older bus registration from onCreate is undone
        // before the base class tears down.
        presenter.destroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
