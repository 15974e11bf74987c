/*
 * Holds server data for the whole app, both in fields and in one file per key written through
 * CacheUtils. Each getter reads its file lazily when its field is null, and each setter replaces
 * the field and writes the whole value back to disk. Data cached per city or per id is kept as one
 * HashMap per file, so those setters call their getter first to load the map before putting an
 * entry. start() must run before getInstance() returns a usable object. The trailing helpers
 * answer questions over cached bookmarks, provider selection, notified movies and cities, and the
 * write paths for bookmarks and notifications also persist immediately.
 */
package com.welvazo.nonton.widget;

import com.welvazo.nonton.event.OnFavoriteTheaterChangeEvent;
import com.welvazo.nonton.models.Bookmark;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.CityList;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.models.NotifyList;
import com.welvazo.nonton.models.ProviderList;
import com.welvazo.nonton.models.TheaterInfo;
import com.welvazo.nonton.models.TheaterList;
import com.welvazo.nonton.models.TheaterScheduleList;
import com.google.gson.reflect.TypeToken;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.collections4.keyvalue.MultiKey;
import org.apache.commons.collections4.map.MultiKeyMap;
import org.greenrobot.eventbus.EventBus;

public class Cache {
    public static String CACHE_KEY = "mata2_cache";
    /**
     * Each CACHE_KEY_ value is the file name for one field. Changing a value makes the getter look
     * for a new file, so data stored under the old name is no longer read.
     */
    public static String CACHE_KEY_CITY_LIST = "city_list";
    public static String CACHE_KEY_CURRENT_CITY = "current_city";
    public static String CACHE_KEY_PROVIDER_LIST = "provider_list";
    public static String CACHE_KEY_PROVIDER_LIST_SELECTOR = "provider_list_selector";
    public static String CACHE_KEY_NOW_PLAYING_LIST = "now_playing_list";
    public static String CACHE_KEY_COMING_SOON_LIST = "coming_soon_list";
    public static String CACHE_KEY_NOTIFY_LIST = "notify_list";

    public static String CACHE_KEY_MOVIE_INFO = "movie_info";
    public static String CACHE_KEY_MOVIE_SCHEDULE = "movie_schedule";
    public static String CACHE_KEY_THEATER_SCHEDULE = "theater_schedule";
    public static String CACHE_KEY_THEATER_INFO = "theater_info";
    public static String CACHE_KEY_THEATER_LIST = "theater_list";

    public static String CACHE_KEY_BOOKMARK_LIST = "bookmark_list";
    /**
     * Stays null until start() is called; getInstance returns it as is and creates nothing.
     */
    private static Cache cache = null;
    private City currentCity;
    private CityList cityList;
    private MovieList comingSoonList;
    private ProviderList providerList;
    /**
     * Kept only in memory and never written, so after a restart getStringProvider and
     * checkProvider find it null and take their no-selector branch.
     */
    private MultiSelector providerListSelector;
    private HashMap<String, MovieList> nowPlayingList;
    private HashMap<String, NotifyList> notifyList;
    private HashMap<String, MovieInfo> movieInfo;
    private HashMap<String, TheaterScheduleList> movieSchedule;
    private HashMap<String, TheaterScheduleList> theaterSchedule;
    private HashMap<String, TheaterInfo> theaterInfo;
    private MultiKeyMap<MultiKey, TheaterList> theaterList = new MultiKeyMap<>();
    private BookmarkList bookmarkList;

    private Cache() {
    }

    public static Cache getInstance() {
        return cache;
    }

    /**
     * Calling this again replaces the instance, and the fields then reload from their files on
     * first get (all but the theatre lists, which are only written).
     */
    public static void start() {
        cache = new Cache();
    }

    /**
     * If no file can be read and the result is null, the field stays null, and the file is tried
     * again on the next call.
     */
    public City getCurrentCity() {
        if (currentCity == null) {
            Type type = new TypeToken<City>() {
            }.getType();
            currentCity = (City) CacheUtils.readObjectFile(CACHE_KEY_CURRENT_CITY, type);
        }
        return currentCity;
    }

    public void setCurrentCity(City currentCity) {
        this.currentCity = currentCity;
        writeCache(CACHE_KEY_CURRENT_CITY, this.currentCity);
    }

    /**
     * The parameter shadows the static singleton field; here cache means the object being written,
     * and every setter funnels through this method.
     */
    public void writeCache(String key, Object cache) {
        CacheUtils.writeObjectFile(key, cache);
    }

    /**
     * Being static, this works before start(). Only the file goes; a value already loaded into a
     * field stays in memory until start() replaces the instance.
     */
    public static void deleteCache(String key) {
        CacheUtils.deleteFile(key);
    }

    public ProviderList getProviderList() {
        if (providerList == null) {
            Type type = new TypeToken<ProviderList>() {
            }.getType();
            providerList = (ProviderList) CacheUtils.readObjectFile(CACHE_KEY_PROVIDER_LIST, type);
        }
        return providerList;
    }

    public void setProviderList(ProviderList providerList) {
        this.providerList = providerList;
        writeCache(CACHE_KEY_PROVIDER_LIST, this.providerList);
    }

    public MultiSelector getProviderListSelector() {
        return providerListSelector;
    }

    public void setProviderListSelector(MultiSelector providerListSelector) {
        this.providerListSelector = providerListSelector;
    }

    public BookmarkList getBookmarkList() {
        if (bookmarkList == null) {
            Type type = new TypeToken<BookmarkList>() {
            }.getType();
            bookmarkList = (BookmarkList) CacheUtils.readObjectFile(CACHE_KEY_BOOKMARK_LIST, type);
        }
        return bookmarkList;
    }

    public void setBookmarkList(BookmarkList bookmarkList) {
        this.bookmarkList = bookmarkList;
        writeCache(CACHE_KEY_BOOKMARK_LIST, this.bookmarkList);
        // A sticky event is kept by EventBus, so a subscriber that registers after this call still
        // receives the latest change.
        EventBus.getDefault().postSticky(new OnFavoriteTheaterChangeEvent());
    }

    public NotifyList getNotifyList(String key) {
        if (notifyList == null) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so the
            // reader can rebuild values as NotifyList rather than losing the value type to
            // erasure.
            Type type = new TypeToken<HashMap<String, NotifyList>>() {
            }.getType();
            notifyList = (HashMap<String, NotifyList>) CacheUtils.readObjectFile(CACHE_KEY_NOTIFY_LIST, type);
            // A missing file becomes an empty map, so get(key) returns null instead of throwing,
            // and setNotifyList has a map to put into.
            if (notifyList == null) {
                notifyList = new HashMap<>();
            }
        }
        return notifyList.get(key);
    }

    public void setNotifyList(String key, NotifyList notifyList) {
        // Loads the stored map first, so its other keys are kept.
        getNotifyList(key);
        this.notifyList.put(key, notifyList);
        writeCache(CACHE_KEY_NOTIFY_LIST, this.notifyList);
    }

    public CityList getCityList() {
        if (cityList == null) {
            Type type = new TypeToken<CityList>() {
            }.getType();
            cityList = (CityList) CacheUtils.readObjectFile(CACHE_KEY_CITY_LIST, type);
        }
        return cityList;
    }

    public void setCityList(CityList cityList) {
        this.cityList = cityList;
        // Sorts in place by City's natural ordering before saving, so the stored file and the
        // in-memory list share the same order. A null list throws here before anything is written.
        Collections.sort(this.cityList.getCityList());
        writeCache(CACHE_KEY_CITY_LIST, this.cityList);
    }

    public MovieList getNowPlayingList(String key) {
        if (nowPlayingList == null) {
            Type type = new TypeToken<HashMap<String, MovieList>>() {
            }.getType();
            nowPlayingList = (HashMap<String, MovieList>) CacheUtils.readObjectFile(CACHE_KEY_NOW_PLAYING_LIST, type);
            if (nowPlayingList == null) {
                nowPlayingList = new HashMap<>();
            }
        }
        return nowPlayingList.get(key);
    }

    public void setNowPlayingList(String key, MovieList movieList) {
        // Loads the stored map first, so its other keys are kept.
        getNowPlayingList(key);
        this.nowPlayingList.put(key, movieList);
        writeCache(CACHE_KEY_NOW_PLAYING_LIST, this.nowPlayingList);
    }

    public MovieList getComingSoonList() {
        if (comingSoonList == null) {
            Type type = new TypeToken<MovieList>() {
            }.getType();
            comingSoonList = (MovieList) CacheUtils.readObjectFile(CACHE_KEY_COMING_SOON_LIST, type);
        }
        return comingSoonList;
    }

    public void setComingSoonList(MovieList comingSoonList) {
        this.comingSoonList = comingSoonList;
        writeCache(CACHE_KEY_COMING_SOON_LIST, this.comingSoonList);
    }

    public MovieInfo getMovieInfo(String key) {
        if (movieInfo == null) {
            Type type = new TypeToken<HashMap<String, MovieInfo>>() {
            }.getType();
            movieInfo = (HashMap<String, MovieInfo>) CacheUtils.readObjectFile(CACHE_KEY_MOVIE_INFO, type);
            if (movieInfo == null) {
                movieInfo = new HashMap<>();
            }
        }
        return movieInfo.get(key);
    }

    public void setMovieInfo(String key, MovieInfo movieInfo) {
        // Loads the stored map first, so its other keys are kept.
        getMovieInfo(key);
        this.movieInfo.put(key, movieInfo);
        writeCache(CACHE_KEY_MOVIE_INFO, this.movieInfo);
    }

    public TheaterScheduleList getMovieSchedule(String key) {
        if (movieSchedule == null) {
            Type type = new TypeToken<HashMap<String, TheaterScheduleList>>() {
            }.getType();
            movieSchedule = (HashMap<String, TheaterScheduleList>) CacheUtils
                    .readObjectFile(CACHE_KEY_MOVIE_SCHEDULE, type);
            if (movieSchedule == null) {
                movieSchedule = new HashMap<>();
            }
        }
        return movieSchedule.get(key);
    }

    public void setMovieSchedule(String key, TheaterScheduleList theaterScheduleList) {
        // Loads the stored map first, so its other keys are kept.
        getMovieSchedule(key);
        movieSchedule.put(key, theaterScheduleList);
        writeCache(CACHE_KEY_MOVIE_SCHEDULE, movieSchedule);
    }

    public TheaterScheduleList getTheaterSchedule(String key) {
        if (theaterSchedule == null) {
            Type type = new TypeToken<HashMap<String, TheaterScheduleList>>() {
            }.getType();
            theaterSchedule = (HashMap<String, TheaterScheduleList>) CacheUtils
                    .readObjectFile(CACHE_KEY_THEATER_SCHEDULE, type);
            if (theaterSchedule == null) {
                theaterSchedule = new HashMap<>();
            }
        }
        return theaterSchedule.get(key);
    }

    public void setTheaterSchedule(String key, TheaterScheduleList theaterSchedule) {
        // Loads the stored map first, so its other keys are kept.
        getTheaterSchedule(key);
        this.theaterSchedule.put(key, theaterSchedule);
        writeCache(CACHE_KEY_THEATER_SCHEDULE, this.theaterSchedule);
    }

    public TheaterInfo getTheaterInfo(String key) {
        if (theaterInfo == null) {
            Type type = new TypeToken<HashMap<String, TheaterInfo>>() {
            }.getType();
            theaterInfo = (HashMap<String, TheaterInfo>) CacheUtils.readObjectFile(CACHE_KEY_THEATER_INFO, type);
            if (theaterInfo == null) {
                theaterInfo = new HashMap<>();
            }
        }
        return theaterInfo.get(key);
    }

    public void setTheaterInfo(String key, TheaterInfo theaterInfo) {
        // Loads the stored map first, so its other keys are kept.
        getTheaterInfo(key);
        this.theaterInfo.put(key, theaterInfo);
        writeCache(CACHE_KEY_THEATER_INFO, this.theaterInfo);
    }

    public TheaterList getTheaterList(String cityId, String slug) {
        if (theaterList == null) {
            Type type = new TypeToken<MultiKeyMap>() {
            }.getType();
            theaterList = (MultiKeyMap<MultiKey, TheaterList>) CacheUtils.readObjectFile(CACHE_KEY_THEATER_LIST, type);
        }
        // MultiKey compares its parts in order, so a fresh key built from the same strings finds
        // the stored entry. For example, an entry stored under ("1", "cgv") is found by ("1",
        // "cgv") but not by ("cgv", "1").
        return theaterList.get(new MultiKey(cityId, slug));
    }

    public void setTheaterList(String cityId, String slug, TheaterList theaterList) {
        this.theaterList.put(new MultiKey(cityId, slug), theaterList);
        writeCache(CACHE_KEY_THEATER_LIST, this.theaterList);
    }


    /**
     * Compares theatre ids with case-sensitive equals. With no bookmark list stored, the answer is
     * false.
     */
    public boolean findIdOnBookmarkCache(String theatreId) {

        if (getInstance().getBookmarkList() != null) {
            for (Bookmark bookmarkItem : getInstance().getBookmarkList().getBookmarkList()) {
                if (bookmarkItem.getTheatre().getId().equals(theatreId)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Joins the slugs of checked providers, with a comma after each one, including the last.
     * Example: providers [a, b, c] with selector positions 1 and 3 checked give "a,c,". If nothing
     * is checked the result is "empty". If either the list or the selector is missing, the result
     * is "".
     */
    public String getStringProvider() {
        String data = "";
        if (getInstance().getProviderList() != null && getInstance().getProviderListSelector() != null) {
            for (int i = 0; i < getInstance().getProviderList().getProviderList().size(); i++) {
                // selector positions are offset by one from the provider list
                if (getInstance().getProviderListSelector().isItemChecked(i + 1)) {
                    data += getInstance().getProviderList().getProviderList().get(i).getSlug() + ",";

                }
            }
            if (data.equals("")) {
                data = "empty";
            }
        }
        return data;
    }

    /**
     * With no provider list or no selector, every provider counts as allowed and the method
     * returns true. Otherwise the slug must exist and be checked. Example: providers [a, b] with
     * only position 2 checked give true for "b", false for "a" and false for an unknown "z".
     */
    public boolean checkProvider(String provider) {
        int i;
        if (getInstance().getProviderList() != null && getInstance().getProviderListSelector() != null) {

            for (i = 0; i < getInstance().getProviderList().getProviderList().size(); i++) {

                if (getInstance().getProviderList().getProviderList().get(i).getSlug().equals(provider)) {
                    if (getInstance().getProviderListSelector().isItemChecked(i + 1)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Matches movie ids ignoring case. A city with no stored list, or an empty one, gives false.
     */
    public Boolean isNotified(String movieMetaId, String cityId) {
        if (getNotifyList(cityId) == null || getNotifyList(cityId).getNotifyList().isEmpty()) {
            return false;
        }
        for (String item : getNotifyList(cityId).getNotifyList()) {
            if (item.equalsIgnoreCase(movieMetaId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A NotifyList for cityId must already exist, set through setNotifyList, because the getter
     * below returns null for an unknown city. Writes the whole map back, covering every city.
     */
    public void addNotifiedMovie(String movieMetaId, String cityId) {

        if (!isNotified(movieMetaId, cityId)) {
            getNotifyList(cityId).getNotifyList().add(movieMetaId);
            writeCache(CACHE_KEY_NOTIFY_LIST, notifyList);

        }
    }

    public void removeNotifiedMovie(String movieMetaId, String cityId) {

        if (isNotified(movieMetaId, cityId)) {
            // The list's remove uses equals, and the whole per-city map is rewritten afterwards.
            getNotifyList(cityId).getNotifyList().remove(movieMetaId);
            writeCache(CACHE_KEY_NOTIFY_LIST, notifyList);
        }
    }

    /**
     * Linear search, ignoring case, over the cached cities. A city list must already be stored,
     * since this dereferences getCityList() without a null check. An unknown id returns null.
     */
    public City searchCity(String cityId){
        for (City item : getInstance().getCityList().getCityList()) {
            if (item.getId().equalsIgnoreCase(cityId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Uses the bookmarkList field directly, so bookmarks must already have been loaded or set. It
     * empties that list in place and replaces the notify map with an empty one, saving both.
     * Unlike setBookmarkList it posts no change event, and city, movie and schedule data are left
     * untouched.
     */
    public void clearUserCache() {
        bookmarkList.getBookmarkList().clear();
        writeCache(CACHE_KEY_BOOKMARK_LIST, bookmarkList);
        notifyList = new HashMap<>();
        writeCache(CACHE_KEY_NOTIFY_LIST, notifyList);
    }
}
