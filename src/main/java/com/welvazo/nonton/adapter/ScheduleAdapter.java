/*
 * Builds the mixed row list of a theater schedule RecyclerView and binds each row: a favorites
 * section, one section per cinema provider, dividers between adjacent sections and a single
 * banner-ad row. setData sorts incoming schedules by provider into the init lists.
 * loadFavoriteTheater then copies those into working lists and picks out bookmarked theaters, and
 * syncData strips bookmarked theaters from the working lists, so the three must run in that order
 * before rows are assembled. Rows are plain objects told apart by class: marker objects for
 * headers and dividers, and TheaterSchedule for both cinemas and the ad. Each cinema row has a
 * bookmark toggle that calls the bookmark service, updates the shared bookmark cache and reverts
 * itself on failure, while the adapter-wide onBind flag keeps programmatic toggle changes away
 * from that service.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.Bookmark;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.TheaterSchedule;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.FlowLayout;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ScheduleAdapter extends BaseAdapter {

    /**
     * Rows in display order: HeaderType, DividerType and TheaterSchedule objects, exactly one of
     * the latter flagged as the ad. It is null until the first setData, and getItemCount reports 0
     * meanwhile.
     */
    private List<Object> theaterDataList;

    /**
     * Recomputed on every setData: haveFavoriteTheater by loadFavoriteTheater and the provider
     * flags by syncData, each true when its list is non-empty after filtering.
     */
    boolean haveFavoriteTheater = false;
    boolean haveBlitzTheater = false;
    boolean haveCinema21Theater = false;
    boolean haveCinemaxxTheater = false;
    boolean hasPlatinum = false;
    boolean hasFlix = false;

    Context context;

    Fragment fragmentContext;

    /**
     * Header texts for the provider sections; setData pairs CGV with schedules whose provider is
     * "blitzmegaplex" and CINEPLEX with "cinema21".
     */
    private static final String CGV = "CGV";
    private static final String CINEPLEX = "CINEMA21";
    private static final String CINEMAXX = "CINEMAXX";
    private static final String PLATINUM = "PLATINUM";
    private static final String FLIX = "FLIX";

    /**
     * View types from getItemViewType; the ad row is a TheaterSchedule, so it gets CONTENT_TYPE
     * and a TheaterViewHolder.
     */
    private static final int HEADER_TYPE = 1001;
    private static final int CONTENT_TYPE = 1002;
    private static final int DIVIDER_TYPE = 1003;

    /**
     * Working lists: per-provider copies of the init lists made by loadFavoriteTheater, from which
     * syncData removes bookmarked theaters. clearData and hasData act on these lists only.
     */
    List<TheaterSchedule> cinema21TheaterList;
    List<TheaterSchedule> blitzTheaterList;
    List<TheaterSchedule> cinemaxxTheaterList;
    List<TheaterSchedule> platinumTheaterList;
    List<TheaterSchedule> flixTheaterList;
    /**
     * Schedules whose theater id matches a cached bookmark, sorted by theater name. It is replaced
     * by a new list on each loadFavoriteTheater and read by bindContent to find the last favorite
     * row.
     */
    List<TheaterSchedule> favoriteTheaterList;
    /**
     * initialTheaterList is a copy of the last list given to setData, and the init lists split it
     * by provider. They are reused by sync and to reset the working lists after a bookmark is
     * removed.
     */
    List<TheaterSchedule> initialTheaterList;
    List<TheaterSchedule> initBlitzList;
    List<TheaterSchedule> initCinema21List;
    List<TheaterSchedule> initCinemaxxList;
    List<TheaterSchedule> initPlatinumList;
    List<TheaterSchedule> initFlixList;
    
    /**
     * Raised while code, not the user, changes a toggle's checked state, so onCheckedChanged
     * ignores that change. Binding and the toggle reply handlers run on the main thread, so one
     * flag serves every holder.
     */
    private boolean onBind;

    /**
     * Index of the ad row in theaterDataList; bindContent uses it to shift the last-favorite
     * position by one when the ad sits among the favorites.
     */
    private int bannerViewPosition;

    /**
     * One banner for the whole adapter, created on the first ad-row bind and moved between holders
     * afterwards.
     */
    private BannerView bannerView;

    /**
     * Starts every list empty so the filtering methods can run before any data arrives;
     * theaterDataList stays null until setData.
     */
    public ScheduleAdapter(Context context, Fragment fragmentContext) {
        this.context = context;
        this.fragmentContext = fragmentContext;

        cinema21TheaterList = new ArrayList<>();
        blitzTheaterList = new ArrayList<>();
        cinemaxxTheaterList = new ArrayList<>();
        platinumTheaterList = new ArrayList<>();
        flixTheaterList = new ArrayList<>();

        favoriteTheaterList = new ArrayList<>();
    
        initialTheaterList = new ArrayList<>();
        initBlitzList = new ArrayList<>();
        initCinema21List = new ArrayList<>();
        initCinemaxxList = new ArrayList<>();
        initPlatinumList = new ArrayList<>();
        initFlixList = new ArrayList<>();
    }

    /**
     * Sets the toggle without sending a bookmark request: setChecked calls onCheckedChanged
     * synchronously, and onBind is raised around it so that callback returns early.
     */
    private void changeToggleButton(ToggleButton toggleButton, boolean isOn) {
        onBind = true;
        toggleButton.setChecked(isOn);
        onBind = false;
    }

    /**
     * Picks the layout by view type: headers and dividers get their own layouts, and every other
     * type, the ad included, gets the theater layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        if (viewType == HEADER_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_schedule, parent, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == DIVIDER_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_schedule, parent, false);
            holder = new DividerViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedules, parent, false);
            holder = new TheaterViewHolder(v);
        }
        return holder;
    }

    /**
     * Divider rows need no binding. The casts rely on getItemViewType giving HeaderType rows a
     * HeaderViewHolder and TheaterSchedule rows a TheaterViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TheaterViewHolder || holder instanceof HeaderViewHolder || holder instanceof DividerViewHolder) {
            Object o = theaterDataList.get(position);
            if (o instanceof HeaderType) {
                ((HeaderViewHolder) holder).bindContent(((HeaderType) o).header);
            } else if (o instanceof TheaterSchedule)
                ((TheaterViewHolder) holder).bindContent((TheaterSchedule) o);
        }
    }

    @Override
    public int getItemCount() { return theaterDataList == null ? 0 : theaterDataList.size(); }

    /**
     * Any object other than the two markers counts as content, which covers both cinema rows and
     * the ad row.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = theaterDataList.get(position);
        return o instanceof HeaderType ? HEADER_TYPE : o instanceof DividerType ? DIVIDER_TYPE : CONTENT_TYPE;
    }
    
    /**
     * Rebuilds all rows from a full schedule list without notifying the RecyclerView, so callers
     * other than sync must call notifyDataSetChanged themselves. A schedule whose provider matches
     * none of the five names is kept in initialTheaterList but appears in no section.
     */
    public void setData(List<TheaterSchedule> theaterList) {
    
        // Copied first because sync passes initialTheaterList itself back in; the copy also keeps
        // later structural changes to the caller's list out of the adapter.
        initialTheaterList = new ArrayList<>(theaterList);
    
        // The init lists are emptied before refilling; otherwise each call would add the same
        // schedules again.
        if (!initBlitzList.isEmpty()) initBlitzList.clear();
        if (!initCinema21List.isEmpty()) initCinema21List.clear();
        if (!initCinemaxxList.isEmpty()) initCinemaxxList.clear();
        initPlatinumList.clear();
        initFlixList.clear();
        
        // Matching is exact for the first three provider names and ignores case for platinum and
        // flix. A schedule with a null provider throws here.
        for (TheaterSchedule theaterSchedule : initialTheaterList) {
            if (theaterSchedule.getProvider().equals("cinemaxx"))
                initCinemaxxList.add(theaterSchedule);
            else if (theaterSchedule.getProvider().equals("cinema21"))
                initCinema21List.add(theaterSchedule);
            else if (theaterSchedule.getProvider().equals("blitzmegaplex"))
                initBlitzList.add(theaterSchedule);
            else if (theaterSchedule.getProvider().equalsIgnoreCase("platinum"))
                initPlatinumList.add(theaterSchedule);
            else if (theaterSchedule.getProvider().equalsIgnoreCase("flix"))
                initFlixList.add(theaterSchedule);
        }

        // loadFavoriteTheater recreates the working lists from the init lists just filled, and
        // syncData then removes bookmarked theaters from those copies; reversing the calls would
        // filter the previous copies.
        loadFavoriteTheater();
        syncData();
    
        if (theaterDataList != null) theaterDataList.clear();
        theaterDataList = new ArrayList<>();
    
        // Favorites come first under their own header; the provider sections follow in a fixed
        // order, each only when non-empty.
        if (favoriteTheaterList.size() > 0) {
            theaterDataList.add(new HeaderType(context.getString(R.string.favorite_theaters)));
            theaterDataList.addAll(favoriteTheaterList);
        }
    
        if (initBlitzList.size() > 0) {
            // A divider is added only when the section directly before in the fixed order is
            // non-empty, not any earlier one. For example, with favorites and CINEMAXX rows but no
            // CGV or CINEMA21 rows, CINEMAXX follows the favorites with no divider.
            if (favoriteTheaterList.size() > 0) theaterDataList.add(new DividerType());
            theaterDataList.add(new HeaderType(CGV));
            // Sections take the full init lists, so a bookmarked theater is listed both among the
            // favorites and in its provider's section.
            theaterDataList.addAll(initBlitzList);
        }
    
        if (initCinema21List.size() > 0) {
            if (initBlitzList.size() > 0) theaterDataList.add(new DividerType());
            theaterDataList.add(new HeaderType(CINEPLEX));
            theaterDataList.addAll(initCinema21List);
        }
    
        if (initCinemaxxList.size() > 0) {
            if (initCinema21List.size() > 0) theaterDataList.add(new DividerType());
            theaterDataList.add(new HeaderType(CINEMAXX));
            theaterDataList.addAll(initCinemaxxList);
        }
    
        if (initPlatinumList.size() > 0) {
            if (initCinemaxxList.size() > 0) theaterDataList.add(new DividerType());
            theaterDataList.add(new HeaderType(PLATINUM));
            theaterDataList.addAll(initPlatinumList);
        }
    
        if (initFlixList.size() > 0) {
            if (initPlatinumList.size() > 0) theaterDataList.add(new DividerType());
            theaterDataList.add(new HeaderType(FLIX));
            theaterDataList.addAll(initFlixList);
        }

//        Manual ads positioning
        TheaterSchedule ads = new TheaterSchedule();
        // The ad is a bare TheaterSchedule marked by setSmaatoAds; bindContent checks that flag
        // before touching any theater field.
        ads.setSmaatoAds(true);
        // With more than three rows the ad goes at index 2; otherwise it goes at the end. For
        // example, a favorites header with three favorites gives 4 rows, and the ad lands between
        // the first and second favorite; a header with two favorites gives 3 rows, and the ad is
        // appended at index 3.
        if (theaterDataList.size() > 3) {
            bannerViewPosition = 2;
            theaterDataList.add(2, ads);
        } else {
            bannerViewPosition = theaterDataList.size();
            theaterDataList.add(ads);
        }

    }
    
    /**
     * Row markers whose class alone picks the view type; a header also carries its title text.
     */
    private final class HeaderType {
        String header;
        HeaderType(String header) { this.header = header; }
    }
    private final class DividerType {}
    
    /**
     * Empties the working lists only. The rows, favorites and init lists stay, so the display does
     * not change until setData runs again.
     */
    public void clearData() {
        if (blitzTheaterList != null)
            blitzTheaterList.clear();
        if (cinema21TheaterList != null)
            cinema21TheaterList.clear();
        if (cinemaxxTheaterList != null)
            cinemaxxTheaterList.clear();
        if (platinumTheaterList != null)
            platinumTheaterList.clear();
        if (flixTheaterList != null)
            flixTheaterList.clear();
        }
    
    /**
     * True when any working list holds a schedule. After syncData these lists exclude bookmarked
     * theaters, so the result is false when every matched theater is a favorite.
     */
    public boolean hasData() {
        return ((blitzTheaterList != null || cinema21TheaterList != null || cinemaxxTheaterList != null || platinumTheaterList != null || flixTheaterList != null)
                && (!blitzTheaterList.isEmpty() || !cinema21TheaterList.isEmpty() || !cinemaxxTheaterList.isEmpty() || !platinumTheaterList.isEmpty()
                || !flixTheaterList.isEmpty()));
    }

    /**
     * Recreates the working lists from the init lists, then collects, for each cached bookmark,
     * every schedule in them whose theater id matches ignoring case. A theater matched by two
     * bookmarks is added twice. With no cached bookmark list the favorites stay empty.
     */
    public void loadFavoriteTheater() {

        favoriteTheaterList = new ArrayList<>();

        if (initialTheaterList != null) {

            blitzTheaterList = new ArrayList<>(initBlitzList);
            cinema21TheaterList = new ArrayList<>(initCinema21List);
            cinemaxxTheaterList = new ArrayList<>(initCinemaxxList);
            platinumTheaterList = new ArrayList<>(initPlatinumList);
            flixTheaterList = new ArrayList<>(initFlixList);

            if (Cache.getInstance().getBookmarkList() != null) {
                List<Bookmark> bookmarkList = Cache.getInstance().getBookmarkList().getBookmarkList();
                if (bookmarkList != null) {
                    for (Bookmark bookmark : bookmarkList) {
                        if (blitzTheaterList != null) {
                            for (TheaterSchedule theaterSchedule : blitzTheaterList) {
                                if (bookmark.getTheatre().getId().equalsIgnoreCase(theaterSchedule.getTheater().getId())) {
                                    favoriteTheaterList.add(theaterSchedule);
                                }
                            }
                        }
                        if (cinema21TheaterList != null) {
                            for (TheaterSchedule theaterSchedule : cinema21TheaterList) {
                                if (bookmark.getTheatre().getId().equalsIgnoreCase(theaterSchedule.getTheater().getId())) {
                                    favoriteTheaterList.add(theaterSchedule);
                                }
                            }
                        }
                        if (cinemaxxTheaterList != null) {
                            for (TheaterSchedule theaterSchedule : cinemaxxTheaterList) {
                                if (bookmark.getTheatre().getId().equalsIgnoreCase(theaterSchedule.getTheater().getId())) {
                                    favoriteTheaterList.add(theaterSchedule);
                                }
                            }
                        }
                        if (platinumTheaterList != null) {
                            for (TheaterSchedule t : platinumTheaterList) {
                                if (bookmark.getTheatre().getId().equalsIgnoreCase(t.getTheater().getId())) {
                                    favoriteTheaterList.add(t);
                                }
                            }
                        }
                        if (flixTheaterList != null) {
                            for (TheaterSchedule t : flixTheaterList) {
                                if (bookmark.getTheatre().getId().equalsIgnoreCase(t.getTheater().getId())) {
                                    favoriteTheaterList.add(t);
                                }
                            }
                        }
                    }
                }
            }
        }

            // String.compareTo is case-sensitive, so uppercase sorts first: a theater named "Zeta"
            // comes before one named "alpha".
            if (!favoriteTheaterList.isEmpty()) {
                Collections.sort(favoriteTheaterList, new Comparator<TheaterSchedule>() {
                    @Override
                    public int compare(TheaterSchedule t1, TheaterSchedule t2) {
                        return t1.getTheater().getName().compareTo(t2.getTheater().getName());
                    }
                });
                haveFavoriteTheater = true;
            } else {
                haveFavoriteTheater = false;
            }

    }

    /**
     * Removes from each working list every schedule whose theater id is in the bookmark cache,
     * then records which providers still have theaters. Removal goes through the iterator, which
     * is how a list may shrink during its own loop. It filters the copies made by
     * loadFavoriteTheater and leaves the init lists intact.
     */
    public void syncData() {
        Iterator iter = blitzTheaterList.listIterator();
        while (iter.hasNext()) {
            TheaterSchedule theaterSchedule = (TheaterSchedule) iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theaterSchedule.getTheater().getId())) {
                iter.remove();
            }
        }

        iter = cinema21TheaterList.listIterator();
        while (iter.hasNext()) {
            TheaterSchedule theaterSchedule = (TheaterSchedule) iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theaterSchedule.getTheater().getId())) {
                iter.remove();
            }
        }

        iter = cinemaxxTheaterList.listIterator();
        while (iter.hasNext()) {
            TheaterSchedule theaterSchedule = (TheaterSchedule) iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theaterSchedule.getTheater().getId())) {
                iter.remove();
            }
        }

        iter = platinumTheaterList.listIterator();
        while (iter.hasNext()) {
            TheaterSchedule t = (TheaterSchedule) iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(t.getTheater().getId())) {
                iter.remove();
            }
        }

        iter = flixTheaterList.listIterator();
        while (iter.hasNext()) {
            TheaterSchedule t = (TheaterSchedule) iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(t.getTheater().getId())) {
                iter.remove();
            }
        }

        if (!blitzTheaterList.isEmpty()) haveBlitzTheater = true;
        else haveBlitzTheater = false;

        if (!cinema21TheaterList.isEmpty()) haveCinema21Theater = true;
        else haveCinema21Theater = false;

        if (!cinemaxxTheaterList.isEmpty()) haveCinemaxxTheater = true;
        else haveCinemaxxTheater = false;

        if(!platinumTheaterList.isEmpty()) hasPlatinum = true;
        else hasPlatinum = false;

        if(!flixTheaterList.isEmpty()) hasFlix = true;
        else hasFlix = false;

    }

    /**
     * Rebuilds the rows from the shown schedules once they are set, so the favorites section
     * follows the bookmarks, then redraws.
     */
    public void sync() { if (theaterDataList != null) setData(initialTheaterList); notifyDataSetChanged(); }

    /**
     * Holds the divider layout; onBindViewHolder binds nothing to it.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) { super(itemView); }
    }

    /**
     * Shows a section title; ButterKnife binds its view once in the constructor.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)    TextView txtTitle;

        public HeaderViewHolder(View itemView) { super(itemView); ButterKnife.bind(this, itemView); }

        public void bindContent(String header) {
            txtTitle.setText(header);
        }

    }

    /**
     * Binds either a cinema row (name, bookmark toggle, show-time chips) or the ad row, and
     * handles toggle changes and row clicks. A recycled holder replaces schedule on each bind.
     */
    public class TheaterViewHolder extends RecyclerView.ViewHolder implements
            CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        TheaterSchedule schedule;

        @BindView(R.id.smaato_banner_container)   LinearLayout smaatoContainer;

        @BindView(R.id.txtTheater)  TextView txtTheater;
        @BindView(R.id.toggleLove)  ToggleButton toggleLove;
        @BindView(R.id.flowSchedules)   FlowLayout flowSchedules;

        @BindView(R.id.footer_divider)  View footerDivider;

        @BindView(R.id.item_container)  RelativeLayout theaterContainer;

        /**
         * Both listeners are attached once here; bindContent only removes the row click listener
         * for the ad row and restores it for cinema rows.
         */
        public TheaterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            toggleLove.setOnCheckedChangeListener(this);
            theaterContainer.setOnClickListener(this);
        }

        public void bindContent(TheaterSchedule schedule) {

            // Kept so the toggle and click handlers act on the schedule currently shown.
            this.schedule = schedule;

            if (schedule.isSmaatoAds()) {
                // The banner is inflated only once per adapter, into the container of whichever
                // holder first binds the ad row. Later binds of the ad row (a reload, a search, a
                // filter) may land in another holder, or in one a cinema row has used since: the
                // banner moves there and shows.
                if (bannerView == null) {
                    AdListenerInterface adListener = new AdListenerInterface() {
                        @Override
                        public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBannerInterface) throws AdReceiveFailed {
                            // Ad was received. This is the right time to add the returned ad to you layout.
                            if (receivedBannerInterface.getStatus() != BannerStatus.ERROR) {
                                smaatoContainer.setVisibility(View.VISIBLE);
                                smaatoContainer.requestLayout();
                            }
                        }
                    };
                    // The helper receives this holder's container and the listener; the listener
                    // makes that container visible once a banner arrives with any status other
                    // than ERROR.
                    bannerView = Util.inflateSmaatoBannerView(context, smaatoContainer, 0, adListener);
                } else {
                    // A view can have only one parent, so the banner is detached from its old
                    // container before addView, which would otherwise throw.
                    if (bannerView.getParent() != smaatoContainer) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        smaatoContainer.addView(bannerView);
                    }
                    smaatoContainer.setVisibility(View.VISIBLE);
                }
                // The cinema part is hidden and its click listener removed, so tapping the ad row
                // fires no item click.
                theaterContainer.setVisibility(View.GONE);
                theaterContainer.setOnClickListener(null);
            } else {
                if (bannerView != null) {
                }
                // onBind stays raised for the whole cinema bind, so setting the toggle below sends
                // no bookmark request.
                onBind = true;
                // The holder may have shown the ad before, so the banner container is hidden and
                // the cinema layout and its click listener are restored.
                smaatoContainer.setVisibility(View.GONE);
                theaterContainer.setVisibility(View.VISIBLE);
                theaterContainer.setOnClickListener(this);
                txtTheater.setText(schedule.getTheater().getName());
                // The heart state comes from the bookmark cache only in a logged-in session;
                // otherwise the toggle keeps whatever state the holder already had.
                if (MonggoSession.getSession().isLoggined()) {
                    if (Cache.getInstance().findIdOnBookmarkCache(schedule.getTheater().getId())) {
                        toggleLove.setChecked(true);
                    } else toggleLove.setChecked(false);
                }
                // Favorites occupy rows 1..n after their header at row 0, one further down when
                // the ad row sits among them, and the last favorite shows no footer divider. For
                // example, with 3 favorites and the ad at row 2, row 4 hides it.
                if (favoriteTheaterList.size() > 0 && getAdapterPosition()
                        == favoriteTheaterList.size() + (bannerViewPosition <= favoriteTheaterList.size() ? 1 : 0))
                    footerDivider.setVisibility(View.GONE);
                else footerDivider.setVisibility(View.VISIBLE);
                // Chips from this holder's previous bind are removed before the new ones are
                // added.
                flowSchedules.removeAllViews();
                for (int i = 0; i < schedule.getTimes().size(); i++) {
                    String time = schedule.getTimes().get(i).getTime();
                    // One chip per non-empty time; an empty time string adds nothing.
                    if (!time.isEmpty()) {
                        TextView scheduleView = new TextView(context);
                        // Padding is 8dp left and right and 10dp top and bottom, converted to
                        // pixels; setTextSize(12) is in sp.
                        int padding_top_bottom_dp = 10;
                        int padding_right_left_dp = 8;
                        scheduleView.setPadding(Util.convertDpToPixel(padding_right_left_dp, context)
                                , Util.convertDpToPixel(padding_top_bottom_dp, context)
                                , Util.convertDpToPixel(padding_right_left_dp, context)
                                , Util.convertDpToPixel(padding_top_bottom_dp, context));
                        scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gold_rounded_background));
                        scheduleView.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
                        scheduleView.setTextSize(12);
                        scheduleView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Gotham-Book.otf"));
                        scheduleView.setText(time);
                        // Replaces the gold styling set above: past times get a gray background
                        // and gray text, and the rest a gold background with black text.
                        if (Util.isTimeInThePast(time)) {
                            scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_rounded_background));
                            scheduleView.setTextColor(ContextCompat.getColor(context, R.color.mata_gray));
                        } else {
                            scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gold_rounded_background));
                            scheduleView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                        }
                        flowSchedules.addView(scheduleView);
                    }
                }
                onBind = false;
            }

        }

        /**
         * Runs for user taps and for every setChecked; onBind screens out the latter. When logged
         * in it disables the toggle and calls the bookmark service on the io scheduler, handling
         * the reply on the main thread; when logged out it shows a login prompt instead.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

            // Captured because the holder may be rebound to another schedule before the reply
            // arrives, so the reply still acts on the theater that was tapped.
            final TheaterSchedule checkedSchedule = this.schedule;

            if (!onBind) {

                if (MonggoSession.getSession().isLoggined()) {

                    final BookmarkList listBookmark = Cache.getInstance().getBookmarkList();

                    final List<Bookmark> bookmarkList = listBookmark.getBookmarkList();

                    // Disabled until the reply arrives, so another tap cannot start a second
                    // request from this toggle.
                    toggleLove.setEnabled(false);

                    if (!isChecked) {

                        MataSession.getSession().getMataAppClient().removeBookmark(checkedSchedule.getTheater().getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseModel>() {
                                    @Override
                                    public void call(BaseModel baseModel) {

                                        Toast.makeText(context, context.getResources().getString(R.string.remove_bookmark_success), Toast.LENGTH_SHORT).show();

                                        // Drops cached bookmarks whose theater id equals this one
                                        // exactly, unlike the case-insensitive match in
                                        // loadFavoriteTheater.
                                        for (int i = 0; i < bookmarkList.size(); i++) {
                                            if (bookmarkList.get(i).getTheatre().getId().equals(checkedSchedule.getTheater().getId())) {
                                                bookmarkList.remove(i);
                                            }
                                        }

                                        listBookmark.setBookmarkList(bookmarkList);

                                        // Working lists are reset to the unfiltered init lists,
                                        // but the rows are not rebuilt here, so the favorites
                                        // section changes only after sync or setData.
                                        blitzTheaterList = new ArrayList<>(initBlitzList);
                                        cinema21TheaterList = new ArrayList<>(initCinema21List);
                                        cinemaxxTheaterList = new ArrayList<>(initCinemaxxList);
                                        platinumTheaterList = new ArrayList<>(initPlatinumList);
                                        flixTheaterList = new ArrayList<>(initFlixList);

                                        Cache.getInstance().setBookmarkList(listBookmark);
                                        toggleLove.setEnabled(true);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Timber.e(throwable.getMessage());
                                        Toast.makeText(context, context.getResources().getString(R.string.remove_bookmark_failed), Toast.LENGTH_SHORT).show();
                                        // On failure the toggle goes back to checked without
                                        // another request, but only if the holder still shows the
                                        // tapped schedule.
                                        if (schedule == checkedSchedule) changeToggleButton(toggleLove, true);
                                        toggleLove.setEnabled(true);
                                    }
                                });
                    } else {
                        MataSession.getSession().getMataAppClient().bookmark(checkedSchedule.getTheater().getId(), checkedSchedule.getCityId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseModel>() {
                                    @Override
                                    public void call(BaseModel baseModel) {

                                        // On success the new bookmark is appended to the cached
                                        // list and stored back in the cache, and a bookmark event
                                        // is logged with the theater slug.
                                        Toast.makeText(context, context.getResources().getString(R.string.bookmark_success), Toast.LENGTH_SHORT).show();
                                        bookmarkList.add(new Bookmark(checkedSchedule.getTheater(), checkedSchedule.getCityId()));
                                        listBookmark.setBookmarkList(bookmarkList);
                                        Cache.getInstance().setBookmarkList(listBookmark);
                                        toggleLove.setEnabled(true);
                                        FabricInfo.bookmarkEvent(FabricInfo.BOOKMARK_MOVIE_DETAIL, checkedSchedule.getTheater().getSlug());
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Timber.e(throwable.getMessage());
                                        Toast.makeText(context, context.getResources().getString(R.string.bookmark_failed), Toast.LENGTH_SHORT).show();
                                        // On failure the toggle goes back to unchecked quietly,
                                        // again only while the holder still shows the tapped
                                        // schedule.
                                        if (schedule == checkedSchedule) changeToggleButton(toggleLove, false);
                                        toggleLove.setEnabled(true);
                                    }
                                });
                    }

                } else {
                    // Every way out of this prompt (the login button, the cancel button or
                    // cancelling the dialog) unchecks the toggle without a request. Only the login
                    // button opens LoginActivity, tagged with the bookmark source extra.
                    new MaterialDialog.Builder(context)
                            .title(android.R.string.dialog_alert_title)
                            .content(R.string.not_login_warning)
                            .positiveText(R.string.login)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    changeToggleButton(toggleLove, false);
                                    Intent i = new Intent(context, LoginActivity.class);
                                    i.putExtra(FabricInfo.SOURCE, FabricInfo.LOGIN_BOOKMARK);
                                    context.startActivity(i);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    changeToggleButton(toggleLove, false);
                                }
                            })
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    changeToggleButton(toggleLove, false);
                                }
                            })
                            .show();
                }
            }
        }

        /**
         * Passes the bound schedule to the item click listener when one is set; the ad row does
         * not reach here because its container's click listener is removed.
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) mListener.onItemClick(schedule);
        }
    }

}
