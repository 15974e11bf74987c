/*
 * Turns a flat page of theaters into RecyclerView rows grouped by provider, with a favorites
 * section at the top built from the cached bookmarks, and lets each row toggle its bookmark on the
 * server. setData is the single rebuild path. It splits the theaters into the fixed-order init
 * lists and calls loadFavoriteTheater and then syncData to derive the favorites and the filtered
 * copies. It then flattens headers, dividers and theaters into theaterDataList, which
 * getItemViewType, onBindViewHolder and getItemCount all read by position. appendData and sync
 * both re-run setData over the whole accumulated list rather than patching rows. The adapter-wide
 * onBind flag is raised whenever code sets a toggle itself, so TheaterViewHolder's change listener
 * only sends requests for user taps.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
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
import com.welvazo.monggosdk.model.Meta;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.models.Bookmark;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.Theater;
import com.welvazo.nonton.widget.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Extends the pagination base class, which supplies the item click listener and fillMeta used
 * below; getCountDataOnly reports the raw theater count, apart from header and divider rows.
 */
public class TheaterAdapter extends PaginationAdapter {

    /**
     * Section titles shown in header rows; setData labels the blitzmegaplex section with CGV and
     * the cinema21 section with CINEMA21.
     */
    private static final String CGV                = "CGV";
    private static final String CINEPLEX           = "CINEMA21";
    private static final String CINEMAXX           = "CINEMAXX";
    private static final String PLATINUM           = "PLATINUM";
    private static final String FLIX               = "FLIX";

    Context context;
    Meta meta;
    String theaterListName;
    /**
     * Flattened rows in display order, holding HeaderType, DividerType and Theater objects; it is
     * null until setData first runs, so getItemCount and getItemViewType need setData called
     * before rows are requested.
     */
    private List<Object> theaterDataList;

    /**
     * Every theater loaded so far across pages, including ones whose provider matches no section;
     * appendData grows it and setData copies it.
     */
    List<Theater> initialTheaterList;

    /**
     * Working lists rebuilt by loadFavoriteTheater: the favorites, plus per-provider copies of the
     * init lists that syncData then strips of bookmarked theaters.
     */
    List<Theater> favoriteTheaterList;
    List<Theater> cinema21TheaterList;
    List<Theater> blitzTheaterList;
    List<Theater> cinemaxxTheaterList;
    List<Theater> platinumTheaterList;
    List<Theater> flixTheaterList;

    /**
     * Per-provider split of initialTheaterList made by setData; these unfiltered lists are what
     * the provider sections show.
     */
    List<Theater> initBlitzList;
    List<Theater> initCinema21List;
    List<Theater> initCinemaxxList;
    List<Theater> initPlatinumList;
    List<Theater> initFlixList;

    /**
     * True while code itself sets a toggle's checked state; it is shared by all holders, and
     * onCheckedChanged ignores events while it is set.
     */
    private boolean onBind;

    /**
     * Set by loadFavoriteTheater and syncData to whether each derived list ended up non-empty.
     */
    boolean haveFavoriteTheater = false;
    boolean haveBlitzTheater = false;
    boolean haveCinema21Theater = false;
    boolean haveCinemaxxTheater = false;
    boolean hasPlatinumTheater = false;
    boolean hasFlixTheater = false;

    /**
     * View type codes; getItemViewType maps rows only to the header, divider and content codes,
     * and onCreateViewHolder falls back to a theater row for any code it does not match.
     */
    private static final int PROGRESSBAR = 0;
    private static final int HEADER_TYPE = 1001;
    private static final int CONTENT_TYPE = 1002;
    private static final int DIVIDER_TYPE = 1003;

    /**
     * All list fields start empty, so clearData, hasData and loadFavoriteTheater can run before
     * any data arrives; theaterDataList is left null.
     */
    public TheaterAdapter(Context context, String theaterListName, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
        this.theaterListName = theaterListName;
        this.initialTheaterList = new ArrayList<>();
        this.favoriteTheaterList = new ArrayList<>();
        this.cinema21TheaterList = new ArrayList<>();
        this.blitzTheaterList = new ArrayList<>();
        this.cinemaxxTheaterList = new ArrayList<>();
        this.platinumTheaterList = new ArrayList<>();
        this.flixTheaterList = new ArrayList<>();
        this.initBlitzList = new ArrayList<>();
        this.initCinema21List = new ArrayList<>();
        this.initCinemaxxList = new ArrayList<>();
        this.initPlatinumList = new ArrayList<>();
        this.initFlixList = new ArrayList<>();
    }

    /**
     * Sets a toggle while raising onBind, so the change listener does not treat it as a tap and
     * send a bookmark request.
     */
    private void changeToggleButton(ToggleButton toggleButton, boolean isOn) {
        onBind = true;
        toggleButton.setChecked(isOn);
        onBind = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == PROGRESSBAR) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(v);
        } else if (viewType == HEADER_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_favorite_schedule, parent, false);
            holder = new HeaderViewHolder(v);
        }  else if (viewType == DIVIDER_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_divider_theater, parent, false);
            holder = new DividerViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theater, parent, false);
            holder = new TheaterViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows carry no data and are skipped; row holders take their content from the
        // object at the same index in theaterDataList.
        if (holder instanceof TheaterViewHolder
                || holder instanceof HeaderViewHolder
                || holder instanceof DividerViewHolder) {
            Object o = theaterDataList.get(position);
            // Divider rows need no binding; a HeaderType row always has a HeaderViewHolder and a
            // Theater row a TheaterViewHolder, because getItemViewType chose the holder from the
            // same object.
            if (o instanceof HeaderType) {
                ((HeaderViewHolder) holder).bindContent(((HeaderType) o).header);
            } else if (o instanceof Theater) {
                ((TheaterViewHolder) holder).bindContent((Theater) o);
            }
        }
    }

    @Override
    public int getItemCount() {
        return theaterDataList.size();
    }

    @Override
    public int getCountDataOnly() {
        // Counts only real theaters, not header or divider rows, so it can differ from
        // getItemCount.
        return initialTheaterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = theaterDataList.get(position);
        return (o instanceof HeaderType) ? HEADER_TYPE :
                (o instanceof DividerType) ? DIVIDER_TYPE : CONTENT_TYPE;
    }

    /**
     * Rebuilds every derived list and the row list from the given theaters; the caller must notify
     * the adapter afterwards, as appendData and sync do. Example: two favorites, three
     * blitzmegaplex theaters and one cinema21 theater give 11 rows: header, 2 favorites, divider,
     * CGV header, 3 theaters, divider, CINEMA21 header, 1 theater.
     */
    public void setData(List<Theater> theaterList, Meta meta) {
        // Copied first because appendData and sync pass initialTheaterList itself back in, and
        // this keeps the new list separate from the argument.
        initialTheaterList = new ArrayList<>(theaterList);

        if (!initBlitzList.isEmpty())
            initBlitzList.clear();
        if (!initCinema21List.isEmpty())
            initCinema21List.clear();
        if (!initCinemaxxList.isEmpty())
            initCinemaxxList.clear();

        // The init lists are emptied before the split, so a rebuild over the full list does not
        // add each theater twice.
        initPlatinumList.clear();
        initFlixList.clear();
        // Providers are matched ignoring case; a theater with any other provider stays in
        // initialTheaterList but appears in no section.
        for (Theater theater : initialTheaterList) {
            if (theater.getProvider().equalsIgnoreCase("cinemaxx")) {
                initCinemaxxList.add(theater);
            } else if (theater.getProvider().equalsIgnoreCase("cinema21")) {
                initCinema21List.add(theater);
            } else if (theater.getProvider().equalsIgnoreCase("blitzmegaplex")) {
                initBlitzList.add(theater);
            } else if (theater.getProvider().equalsIgnoreCase("platinum")) {
                initPlatinumList.add(theater);
            } else if (theater.getProvider().equalsIgnoreCase("flix")) {
                initFlixList.add(theater);
            }
        }
        this.meta = meta;
        // Order matters: loadFavoriteTheater copies the fresh init lists and reads the bookmark
        // cache, and syncData then filters those copies, so both must follow the split above.
        loadFavoriteTheater();
        syncData();
        if (theaterDataList != null)
            theaterDataList.clear();
        theaterDataList = new ArrayList<>();
        // Favorites come first, under their own header.
        if (favoriteTheaterList.size() > 0) {
            theaterDataList.add(new HeaderType(
                    context.getString(R.string.favorite_theaters)));
            theaterDataList.addAll(favoriteTheaterList);
        }
        // Sections follow a fixed order: blitz, cinema21, cinemaxx, platinum, flix. Each adds a
        // divider before its header only when the list immediately before it in that order is
        // non-empty.
        if (initBlitzList.size() > 0) {
            if (favoriteTheaterList.size() > 0) {
                theaterDataList.add(new DividerType());
            }
            theaterDataList.add(new HeaderType(CGV));
            theaterDataList.addAll(initBlitzList);
        }
        if (initCinema21List.size() > 0) {
            if (initBlitzList.size() > 0) {
                theaterDataList.add(new DividerType());
            }
            theaterDataList.add(new HeaderType(CINEPLEX));
            theaterDataList.addAll(initCinema21List);
        }
        if (initCinemaxxList.size() > 0) {
            if (initCinema21List.size() > 0) {
                theaterDataList.add(new DividerType());
            }
            theaterDataList.add(new HeaderType(CINEMAXX));
            theaterDataList.addAll(initCinemaxxList);
        }
        if (initPlatinumList.size() > 0) {
            if (initCinemaxxList.size() > 0) {
                theaterDataList.add(new DividerType());
            }
            theaterDataList.add(new HeaderType(PLATINUM));
            theaterDataList.addAll(initPlatinumList);
        }
        if (initFlixList.size() > 0) {
            if (initPlatinumList.size() > 0) {
                theaterDataList.add(new DividerType());
            }
            theaterDataList.add(new HeaderType(FLIX));
            theaterDataList.addAll(initFlixList);
        }
        // Hands the paging meta to the base class's fillMeta after the rows are built.
        fillMeta(meta);
    }

    /**
     * Adds a loaded page and rebuilds the shown rows from every loaded theater, so the new page
     * appears in its provider's section.
     */
    public void appendData(List<Theater> theaterList) {
        // Theaters repeated across pages are not filtered, so a theater returned twice appears
        // twice.
        initialTheaterList.addAll(theaterList);
        setData(initialTheaterList, meta);
        notifyDataSetChanged();
    }

    /**
     * Empties the model lists but not theaterDataList, so rows already shown stay until the next
     * setData; favoriteTheaterList is cleared only together with initialTheaterList.
     */
    public void clearData() {
        if (initialTheaterList != null && favoriteTheaterList != null) {
            initialTheaterList.clear();
            favoriteTheaterList.clear();
        }
        if (blitzTheaterList != null) {
            blitzTheaterList.clear();
        }
        if (cinema21TheaterList != null) {
            cinema21TheaterList.clear();
        }
        if (cinemaxxTheaterList != null) {
            cinemaxxTheaterList.clear();
        }
        if (platinumTheaterList != null) {
            platinumTheaterList.clear();
        }
        if (flixTheaterList != null) {
            flixTheaterList.clear();
        }
    }

    /**
     * Reports whether any filtered provider list still holds a theater after syncData, so a load
     * in which every theater is bookmarked counts as having no data.
     */
    public boolean hasData() {
        if (blitzTheaterList != null
                || cinema21TheaterList != null
                || cinemaxxTheaterList != null
                || platinumTheaterList != null
                || flixTheaterList != null) {
            if (!blitzTheaterList.isEmpty()
                    || !cinema21TheaterList.isEmpty()
                    || !cinemaxxTheaterList.isEmpty()
                    || !platinumTheaterList.isEmpty()
                    || !flixTheaterList.isEmpty()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Rebuilds favoriteTheaterList from the cached bookmarks for the current city and resets the
     * five filtered lists to copies of the init lists for syncData to trim. For the all-theaters
     * list, favorites are the loaded theater objects whose id matches a bookmark. For a
     * single-provider list name, the bookmark's own theatre object is used when its provider
     * equals that name, even if that theater was not loaded.
     */
    public void loadFavoriteTheater() {
        // A fresh list on each call, so favorites never carry over from a previous rebuild.
        favoriteTheaterList = new ArrayList<>();

        if (initialTheaterList != null) {
            blitzTheaterList = new ArrayList<>(initBlitzList);
            cinema21TheaterList = new ArrayList<>(initCinema21List);
            cinemaxxTheaterList = new ArrayList<>(initCinemaxxList);
            platinumTheaterList = new ArrayList<>(initPlatinumList);
            flixTheaterList = new ArrayList<>(initFlixList);
            // Without a cached bookmark list, or without bookmarks in it, favorites stay empty.
            if (Cache.getInstance().getBookmarkList() !=  null) {
                List<Bookmark> bookmarkList = Cache.getInstance().getBookmarkList().getBookmarkList();
                if (bookmarkList != null) {
                    for (Bookmark bookmark : bookmarkList) {
                        // Only bookmarks whose city id matches the current city, ignoring case,
                        // are used.
                        if (bookmark.getCityId().equalsIgnoreCase(Cache.getInstance().getCurrentCity().getId())) {
                            if (theaterListName.equalsIgnoreCase("All THEATERS")) {
                                bookmark.getTheatre().setCityId(bookmark.getCityId());
                                if (blitzTheaterList != null) {
                                    // Each matching loaded theater is added once per matching
                                    // bookmark, so repeated bookmarks give repeated favorites.
                                    for (Theater theater : blitzTheaterList) {
                                        if (bookmark.getTheatre().getId().equalsIgnoreCase(theater.getId())) {
                                            favoriteTheaterList.add(theater);
                                        }
                                    }
                                }
                                if (cinema21TheaterList != null) {
                                    for (Theater theater : cinema21TheaterList) {
                                        if (bookmark.getTheatre().getId().equalsIgnoreCase(theater.getId())) {
                                            favoriteTheaterList.add(theater);
                                        }
                                    }
                                }
                                if (cinemaxxTheaterList != null) {
                                    for (Theater theater : cinemaxxTheaterList) {
                                        if (bookmark.getTheatre().getId().equalsIgnoreCase(theater.getId())) {
                                            favoriteTheaterList.add(theater);
                                        }
                                    }
                                }
                                if (platinumTheaterList != null) {
                                    for (Theater theater : platinumTheaterList) {
                                        if (bookmark.getTheatre().getId().equalsIgnoreCase(theater.getId())) {
                                            favoriteTheaterList.add(theater);
                                        }
                                    }
                                }
                                if (flixTheaterList != null) {
                                    for (Theater theater : flixTheaterList) {
                                        if (bookmark.getTheatre().getId().equalsIgnoreCase(theater.getId())) {
                                            favoriteTheaterList.add(theater);
                                        }
                                    }
                                }
                            } else if (bookmark.getTheatre().getProvider().equalsIgnoreCase(theaterListName)) {
                                favoriteTheaterList.add(bookmark.getTheatre());
                            }
                        }
                    }
                }
            }
        }
        // Favorites are sorted by name with String.compareTo, which is case-sensitive, so
        // uppercase names sort before lowercase ones.
        if (!favoriteTheaterList.isEmpty()) {
            Collections.sort(favoriteTheaterList, new Comparator<Theater>() {
                @Override
                public int compare(Theater t1, Theater t2) {
                    return t1.getName().compareTo(t2.getName());
                }
            });
            haveFavoriteTheater = true;
        } else {
            haveFavoriteTheater = false;
        }
    }

    /**
     * Removes each theater found in the bookmark cache from the five filtered lists, so a
     * bookmarked theater leaves its provider list, then records which lists remain non-empty.
     * Needs loadFavoriteTheater to have run first, since it trims the copies made there; the init
     * lists that the sections show are not touched.
     */
    public void syncData() {
        // Removal goes through the iterator because removing through the list while looping over
        // it would throw ConcurrentModificationException.
        Iterator<Theater> iter = blitzTheaterList.listIterator();
        while(iter.hasNext()){
            Theater theater = iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theater.getId())) {
                iter.remove();
            }
        }
        iter = cinema21TheaterList.listIterator();
        while(iter.hasNext()){
            Theater theater = iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theater.getId())) {
                iter.remove();
            }
        }
        iter = cinemaxxTheaterList.listIterator();
        while(iter.hasNext()){
            Theater theater = iter.next();
            if (Cache.getInstance().findIdOnBookmarkCache(theater.getId())) {
                iter.remove();
            }
        }
        Iterator<Theater> iterator = platinumTheaterList.listIterator();
        while(iterator.hasNext()){
            Theater t = iterator.next();
            if (Cache.getInstance().findIdOnBookmarkCache(t.getId())) {
                iterator.remove();
            }
        }
        iterator = flixTheaterList.iterator();
        while (iterator.hasNext()) {
            Theater t = iterator.next();
            if (Cache.getInstance().findIdOnBookmarkCache(t.getId())) {
                iterator.remove();
            }
        }
        if (!blitzTheaterList.isEmpty()) {
            haveBlitzTheater = true;
        } else {
            haveBlitzTheater = false;
        }
        if (!cinema21TheaterList.isEmpty()) {
            haveCinema21Theater = true;
        } else {
            haveCinema21Theater = false;
        }
        if (!cinemaxxTheaterList.isEmpty()) {
            haveCinemaxxTheater = true;
        } else {
            haveCinemaxxTheater = false;
        }
        if (!platinumTheaterList.isEmpty()) {
            hasPlatinumTheater = true;
        } else {
            hasPlatinumTheater = false;
        }
        if (!flixTheaterList.isEmpty()) {
            hasFlixTheater = true;
        } else {
            hasFlixTheater = false;
        }
    }

    /**
     * Rebuilds the shown rows from every loaded theater once a page is shown, so the favorites
     * section follows the bookmarks, then redraws.
     */
    public void sync() {
        // If setData has never run, this only redraws.
        if (theaterDataList != null) setData(initialTheaterList, meta);
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so callers can keep or change it without altering the adapter's data.
     */
    public List<Theater> getCopyInitialTheaterList() {
        return new ArrayList<>(initialTheaterList);
    }

    /**
     * Uses Meta's copy constructor; getMeta below returns the shared instance instead.
     */
    public Meta getCopyMeta() {
        return new Meta(meta);
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Marker for a header row; header is the text that HeaderViewHolder shows.
     */
    private final class HeaderType {
        String header;

        HeaderType (String header) {
            this.header = header;
        }
    }

    /**
     * Marker for a divider row; it carries no data.
     */
    private final class DividerType {
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView txtTitle;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindContent(String title) {
            txtTitle.setText(title);
        }
    }

    /**
     * Row for one theater: tapping the row reports the theater to the item listener, and the heart
     * toggle adds or removes its bookmark on the server.
     */
    public class TheaterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.txtTheater)
        TextView txtTheater;
        @BindView(R.id.toggleLove)
        ToggleButton toggleLove;
        @BindView(R.id.theater_container)
        RelativeLayout theaterContainer;
        @BindView(R.id.footer_divider)
        View footerDivider;
        /**
         * The theater this holder currently shows; it changes when the holder is recycled, which
         * the request callbacks check.
         */
        Theater theater;

        public TheaterViewHolder (View view) {
            super(view);
            ButterKnife.bind(this, view);
            theaterContainer.setOnClickListener(this);
            toggleLove.setOnCheckedChangeListener(this);
        }

        /**
         * onBind wraps the whole method, so the setChecked calls below do not fire a request.
         */
        public void bindContent(Theater theater) {
            onBind = true;
            this.theater = theater;
            txtTheater.setText(theater.getName());
            // The toggle is set from the bookmark cache only when logged in; otherwise it keeps
            // whatever state the recycled view had.
            if (MonggoSession.getSession().isLoggined()) {
                if (Cache.getInstance().findIdOnBookmarkCache(theater.getId())) {
                    toggleLove.setChecked(true);
                } else {
                    toggleLove.setChecked(false);
                }
            }
            // Hides the divider under the last favorite: favorites sit at positions 1 to n after
            // their header, so with 3 favorites the row at position 3 drops its divider.
            if (favoriteTheaterList.size() > 0  && getAdapterPosition() == favoriteTheaterList.size()) {
                footerDivider.setVisibility(View.GONE);
            } else {
                footerDivider.setVisibility(View.VISIBLE);
            }
            onBind = false;
        }

        @Override
        public void onClick(View v) {
            // mListener comes from the base class.
            mListener.onItemClick(theater);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // The theater is captured now because, by the time a response arrives, the holder may
            // have been rebound to another theater.
            final Theater checkedTheater = theater;
            if (!onBind) {
                if (MonggoSession.getSession().isLoggined()) {
                    final BookmarkList listBookmark = Cache.getInstance().getBookmarkList();
                    final List<Bookmark> bookmarkList = listBookmark.getBookmarkList();
                    // The toggle stays disabled until the request finishes, so a second tap cannot
                    // start another request for the same row.
                    toggleLove.setEnabled(false);
                    if (!isChecked) {
                        // The network call runs on the io scheduler and both callbacks run on the
                        // main thread, where they can touch views and the cache.
                        MataSession.getSession().getMataAppClient().removeBookmark(checkedTheater.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseModel>() {
                                    @Override
                                    public void call(BaseModel baseModel) {
                                        Toast.makeText(context, context.getResources().getString(
                                                R.string.remove_bookmark_success), Toast.LENGTH_SHORT).show();

                                        // Drops the cached bookmarks that point at this theater;
                                        // the list is then written back into the shared cache.
                                        for (int i = 0; i < bookmarkList.size(); i++) {
                                            if (bookmarkList.get(i).getTheatre().getId().equals(checkedTheater.getId())) {
                                                bookmarkList.remove(i);
                                            }
                                        }
                                        listBookmark.setBookmarkList(bookmarkList);
                                        // The filtered lists are reset to unfiltered copies, but
                                        // the rows are not rebuilt here, so the change shows after
                                        // the next setData or sync.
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
                                        Toast.makeText(context, context.getResources().getString(
                                                R.string.remove_bookmark_failed), Toast.LENGTH_SHORT).show();
                                        // The toggle is turned back on only if the holder still
                                        // shows the same theater, and through changeToggleButton,
                                        // so no new request fires.
                                        if (theater == checkedTheater) changeToggleButton(toggleLove, true);
                                        toggleLove.setEnabled(true);
                                    }
                                });
                    } else {
                        MataSession.getSession().getMataAppClient().bookmark(checkedTheater.getId(),
                                checkedTheater.getCityId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseModel>() {
                                    @Override
                                    public void call(BaseModel baseModel) {
                                        Toast.makeText(context, context.getResources()
                                                .getString(R.string.bookmark_success), Toast.LENGTH_SHORT).show();
                                        // The bookmark is stored with the theater's own city id,
                                        // the same value sent to the server.
                                        bookmarkList.add(new Bookmark(checkedTheater, checkedTheater.getCityId()));
                                        listBookmark.setBookmarkList(bookmarkList);
                                        Cache.getInstance().setBookmarkList(listBookmark);
                                        toggleLove.setEnabled(true);
                                        // Records the bookmark event through FabricInfo with the
                                        // theater slug.
                                        FabricInfo.bookmarkEvent(FabricInfo.BOOKMARK_THEATER_LIST, checkedTheater.getSlug());
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Timber.e(throwable.getMessage());
                                        Toast.makeText(context, context.getResources()
                                                .getString(R.string.bookmark_failed), Toast.LENGTH_SHORT).show();
                                        // On failure the toggle goes back to off, again only while
                                        // the holder still shows this theater.
                                        if (theater == checkedTheater) changeToggleButton(toggleLove, false);
                                        toggleLove.setEnabled(true);
                                    }
                                });
                    }
                } else {
                    // A logged-out tap opens a dialog instead of sending a request; login, cancel
                    // and dismissing the dialog all set the toggle back to off without firing the
                    // listener.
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
                                    // Tags the login screen with the bookmark source through
                                    // FabricInfo.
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
    }

    /**
     * Holder for the loading spinner row.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar1)
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for a divider row; its layout has nothing to bind.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View view) {
            super(view);
        }
    }
}
