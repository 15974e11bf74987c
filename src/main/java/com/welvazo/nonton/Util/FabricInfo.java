package com.welvazo.nonton.Util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Analytics names and the events sent to Answers. SOURCE is also the Intent extra and argument key
 * that carries where a screen was opened from; the LOGIN_*, BOOKING_*, TOP_UP, ... values are what
 * it carries.
 */
public class FabricInfo {

    public static final String SOURCE = "source";

    // where a login started
    public static final String LOGIN_ONBOARDING = "Onboarding";
    public static final String LOGIN_SETTING = "Setting";
    public static final String LOGIN_COMMENT = "Comment";
    public static final String LOGIN_NOTIFY = "Notify";
    public static final String LOGIN_BOOKMARK = "Bookmark";

    // login asked for by a feature
    public static final String BOOKING_MAIN = "Booking Main";
    public static final String BOOKING_MOVIE_DETAIL = "Booking Movie Detail";
    public static final String BOOKING_THEATRE_SCHEDULE = "Booking Theatre Schedule";
    public static final String TOP_UP = "Top Up";
    public static final String TRANSACTION_HISTORY = "Transaction History";
    public static final String ADD_TO_CART = "Add To Cart";

    // where a bookmark was made
    public static final String BOOKMARK_MOVIE_DETAIL = "Movie Detail";
    public static final String BOOKMARK_THEATER_LIST = "Theater List";

    // content views
    public static final String CONTENT_TYPE_MOVIE = "Movie";
    public static final String CONTENT_TYPE_THEATER_LIST = "Theater List";
    public static final String CONTENT_NAME_MOVIE_PLAY_VIDEO = "Play Video";
    public static final String CONTENT_SOURCE_NOW_PLAYING = "Now Playing";
    public static final String CONTENT_SOURCE_COMING_SOON = "Coming Soon";

    private static final String EVENT_LOGIN = "Login";
    private static final String EVENT_NOTIFY = "Notify";
    private static final String EVENT_BOOKMARK = "Bookmark";
    private static final String EVENT_CONTENT_VIEW = "Content View";

    /**
     * A successful login, with where it was started from (may be null).
     */
    public static void loginEvent(String source) {
        CustomEvent event = new CustomEvent(EVENT_LOGIN);
        event.putCustomAttribute("Source", source);
        Answers.getInstance().logCustom(event);
    }

    /**
     * A coming-soon film the user asked to be notified about.
     */
    public static void notifyEvent(String movieSlug) {
        CustomEvent event = new CustomEvent(EVENT_NOTIFY);
        event.putCustomAttribute("Movie", movieSlug);
        Answers.getInstance().logCustom(event);
    }

    /**
     * A theatre bookmarked from the given place (BOOKMARK_*).
     */
    public static void bookmarkEvent(String from, String theaterSlug) {
        CustomEvent event = new CustomEvent(EVENT_BOOKMARK);
        event.putCustomAttribute("From", from);
        event.putCustomAttribute("Theater", theaterSlug);
        Answers.getInstance().logCustom(event);
    }

    public static void contentViewEvent(String contentType, String contentName, String contentId) {
        CustomEvent event = new CustomEvent(EVENT_CONTENT_VIEW);
        event.putCustomAttribute("Content Type", contentType);
        event.putCustomAttribute("Content Name", contentName);
        event.putCustomAttribute("Content Id", contentId);
        Answers.getInstance().logCustom(event);
    }

    /**
     * As above, with the place the content was reached from (a CONTENT_SOURCE_* value).
     */
    public static void contentViewEvent(String contentType, String contentName, String contentId, String source) {
        CustomEvent event = new CustomEvent(EVENT_CONTENT_VIEW);
        event.putCustomAttribute("Content Type", contentType);
        event.putCustomAttribute("Content Name", contentName);
        event.putCustomAttribute("Content Id", contentId);
        event.putCustomAttribute("Source", source);
        Answers.getInstance().logCustom(event);
    }
}
