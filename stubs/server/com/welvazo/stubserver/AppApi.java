// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): AppApi.
package com.welvazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in for the app API (the app's MataClient.MataApps, under /v2): cities, films now playing
 * and coming soon, notify-me, film info, status and ratings, schedules, providers, cinemas and
 * bookmarks, comments, moderator portfolios, ads, ticket booking (seat types, seat layout, seat
 * hold, order paid with the customer's balance) and the customer's ticket and top-up history.
 *
 * Data is the store's lists: cities, films, providers, cinemas, schedules, seat_layouts, comments,
 * ratings, rating_likes, bookmarks, movie_notifications, portfolios, ads, ticket_transactions,
 * topup_transactions (seeded), and ticket_bookings, comment_flags, ads_logs (written here).
 *
 * Calls marked "signed in" check the access token the app sends as the whole Authorization header;
 * logged out the app sends an anonymous token, which those calls refuse with a 401. Others read the
 * token when it is valid (to tell the customer's own rating, likes) and work without it.
 *
 * Lists are {"_meta": {totalCount, pageCount, currentPage, perPage}, "list": [...]}, pages
 * counted from 0 as the app asks for them. "_expand" names the fields given as whole objects
 * (movie_meta_id, theatre_id, director); otherwise movie_meta_id and theatre_id are ids and
 * director is left out.
 *
 * Seed conventions: a schedule time "now+90" is, on first use after a (re)seed, replaced by the
 * local time 90 minutes on (rounded up to 5 minutes, at most 23:55), so some shows are always
 * still to come today. A film's release_in_days gives its release date from today (negative:
 * already out). Comments and transactions may give created_minutes_ago for created_at. Seat
 * layouts are described compactly (rows and a seat pattern) and drawn here in the ticket
 * vendor's shape.
 */
public class AppApi {

    /**
     * Added per seat on top of the ticket price when an order is paid; the confirmation screen
     * shows the same fee (ConfirmationBookingFragment.serviceFeePerSeat) in the total it checks
     * against the balance.
     */
    public static final int SERVICE_FEE_PER_SEAT = 5000;

    private static final int FORBIDDEN = 403000;
    private static final int COMMENT_DELETED = 204;
    private static final String NOW_PREFIX = "now+";

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public AppApi(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("/v2/city/list", this::cityList);

        router.get("/v2/now-playing/list", this::nowPlayingList);
        router.get("/v2/coming-soon/list", this::comingSoonList);
        router.get("/v2/movie/info", this::movieInfo);
        router.post("/v2/movie/status", this::movieStatus);
        router.post("/v2/movie/notify", this::notifyAdd);
        router.post("/v2/movie/notify_remove", this::notifyRemove);
        router.get("/v2/movie/notify_list", this::notifyList);
        router.get("/v2/movie/notify_list_all", this::notifyListAll);

        router.get("/v2/rating/info", this::ratingInfo);
        router.post("/v2/rating/rate", this::rate);
        router.post("/v2/rating/like", call -> rateLike(call, "like"));
        router.post("/v2/rating/dislike", call -> rateLike(call, "dislike"));

        router.get("/v2/provider/list", this::providerList);
        router.get("/v2/theatre/list", this::theatreList);
        router.get("/v2/theatre/info", this::theatreInfo);
        router.get("/v2/theatre/bookmark_list", this::bookmarkList);
        router.post("/v2/theatre/bookmark", this::bookmarkAdd);
        router.post("/v2/theatre/bookmark_remove", this::bookmarkRemove);
        router.get("/v2/schedule/movie", this::movieSchedule);
        router.get("/v2/schedule/theatre", this::theatreSchedule);

        router.get("/v2/comment/list", this::commentList);
        router.post("/v2/comment/add", this::commentAdd);
        router.post("/v2/comment/addV2", this::commentAdd);
        router.post("/v2/comment/like", call -> commentReact(call, "love"));
        router.post("/v2/comment/dislike", call -> commentReact(call, "hate"));
        router.post("/v2/comment/flag", this::commentFlag);
        router.post("/v2/comment/remove", this::commentRemove);
        router.post("/v2/people/portfolio", this::portfolio);

        router.get("/v2/ads/list", this::adsList);
        router.post("/v2/ads/log", this::adsLog);

        router.post("/v2/cinemaxx/seattype", this::seatType);
        router.post("/v2/cinemaxx/seatlayout", this::seatLayout);
        router.post("/v2/cinemaxx/createticket", this::createTicket);
        router.post("/v2/cinemaxx/order", this::order);

        router.get("/v2/transaction/ticket", this::ticketTransactions);
        router.get("/v2/transaction/topup", this::topUpTransactions);
    }

    // ---- cities, providers

    private Object cityList(Call call) {
        JsonArray cities = new JsonArray();
        for (JsonObject city : records("cities")) {
            cities.add(pick(city, "id", "name", "slug"));
        }
        return paged(cities, call.intParam("page", 0), call.intParam("per_page", 20));
    }

    private Object providerList(Call call) {
        JsonArray providers = new JsonArray();
        for (JsonObject provider : records("providers")) {
            providers.add(pick(provider, "id", "name", "slug"));
        }
        return all(providers);
    }

    // ---- films

    /**
     * Films with a show in the city (and at the provider, when one is named).
     */
    private Object nowPlayingList(Call call) {
        String cityId = call.param("city_id");
        String provider = call.param("provider");
        Set<String> expand = expand(call);
        JsonObject viewer = viewer(call);
        JsonArray movies = new JsonArray();
        for (JsonObject film : records("films")) {
            if (!"NowPlaying".equals(text(film, "status"))) {
                continue;
            }
            boolean showing = false;
            for (JsonObject schedule : records("schedules")) {
                if (text(film, "id").equals(text(schedule, "movie_meta_id"))
                        && (empty(cityId) || cityId.equals(text(schedule, "city_id")))
                        && (empty(provider) || provider.equals(text(schedule, "provider")))) {
                    showing = true;
                    break;
                }
            }
            if (showing) {
                String entryId = "np-" + (empty(cityId) ? "all" : cityId) + "-" + text(film, "id");
                movies.add(movieEntry(entryId, film, expand, viewer));
            }
        }
        return paged(movies, call.intParam("page", 0), call.intParam("per_page", 20));
    }

    private Object comingSoonList(Call call) {
        Set<String> expand = expand(call);
        JsonObject viewer = viewer(call);
        JsonArray movies = new JsonArray();
        for (JsonObject film : records("films")) {
            if ("ComingSoon".equals(text(film, "status"))) {
                movies.add(movieEntry("cs-" + text(film, "id"), film, expand, viewer));
            }
        }
        return paged(movies, call.intParam("page", 0), call.intParam("per_page", 20));
    }

    private Object movieInfo(Call call) {
        JsonObject film = film(call.require("movie_meta_id"));
        return movieInfo(film, expand(call).contains("director"), viewer(call));
    }

    private Object movieStatus(Call call) {
        JsonObject film = film(call.require("movie_meta_id"));
        JsonObject result = new JsonObject();
        result.addProperty("status", text(film, "status"));
        return result;
    }

    // ---- notify me (signed in)

    private Object notifyAdd(Call call) {
        JsonObject customer = store.authenticate(call);
        String filmId = text(film(call.require("movie_meta_id")), "id");
        String cityId = text(city(call.require("city_id")), "id");
        if (notification(text(customer, "oid"), filmId, cityId) == null) {
            JsonObject record = new JsonObject();
            record.addProperty("customer_id", text(customer, "oid"));
            record.addProperty("movie_meta_id", filmId);
            record.addProperty("city_id", cityId);
            record.addProperty("created_at", store.now());
            store.list("movie_notifications").add(record);
        }
        return AccountApi.ok("You will be notified when the movie is playing.");
    }

    private Object notifyRemove(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonObject record = notification(text(customer, "oid"), call.require("movie_meta_id"), call.require("city_id"));
        if (record != null) {
            store.list("movie_notifications").remove(record);
        }
        return AccountApi.ok("Notification removed.");
    }

    /**
     * Which of the given films (ids separated by commas) the customer is notified of in the city.
     */
    private Object notifyList(Call call) {
        JsonObject customer = store.authenticate(call);
        String cityId = call.require("city_id");
        String ids = call.param("movie_meta_ids");
        JsonArray list = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && notification(text(customer, "oid"), id, cityId) != null) {
                list.add(id);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private Object notifyListAll(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonArray list = new JsonArray();
        for (JsonObject record : records("movie_notifications")) {
            if (text(customer, "oid").equals(text(record, "customer_id"))) {
                JsonObject city = store.find("cities", "id", text(record, "city_id"));
                JsonObject entry = new JsonObject();
                entry.addProperty("movie_meta_id", text(record, "movie_meta_id"));
                entry.addProperty("city_slug", city == null ? null : text(city, "slug"));
                list.add(entry);
            }
        }
        return all(list);
    }

    // ---- ratings

    private Object ratingInfo(Call call) {
        JsonObject film = film(call.require("movie_meta_id"));
        JsonObject viewer = viewer(call);
        String filmId = text(film, "id");
        int likes = 0;
        int dislikes = 0;
        for (JsonObject record : records("rating_likes")) {
            if (filmId.equals(text(record, "movie_meta_id"))) {
                if ("like".equals(text(record, "value"))) {
                    likes++;
                } else {
                    dislikes++;
                }
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("critics_score", intOf(film, "critics_score"));
        rating.addProperty("audience_score", intOf(film, "audience_score"));
        rating.addProperty("mata2_score", likes + dislikes == 0 ? 0 : Math.round(likes * 100f / (likes + dislikes)));
        rating.addProperty("mata2_like", likes);
        rating.addProperty("mata2_dislike", dislikes);
        rating.addProperty("mata2_total", likes + dislikes);

        JsonObject own = viewer == null ? null : ownRating(text(viewer, "oid"), filmId);
        JsonObject result = new JsonObject();
        result.addProperty("movie_meta_id", filmId);
        result.add("rating", rating);
        result.addProperty("user_already_rate", own != null);
        result.addProperty("user_rating", own == null ? 0 : own.get("rating_value").getAsFloat());
        return result;
    }

    /**
     * Sets (or changes) the customer's rating of a film; answers the film's new average.
     */
    private Object rate(Call call) {
        JsonObject customer = store.authenticate(call);
        String object = call.require("rated_object");
        if (!"movie".equals(object)) {
            throw ApiException.field("rated_object", "Only movies can be rated.");
        }
        String filmId = text(film(call.require("rated_object_id")), "id");
        call.require("rating_value");
        int value = call.intParam("rating_value", 0);
        JsonObject own = ownRating(text(customer, "oid"), filmId);
        if (own == null) {
            own = new JsonObject();
            own.addProperty("customer_id", text(customer, "oid"));
            own.addProperty("rated_object", object);
            own.addProperty("rated_object_id", filmId);
            store.list("ratings").add(own);
        }
        own.addProperty("rating_value", value);
        own.addProperty("created_at", store.now());
        JsonObject result = new JsonObject();
        result.addProperty("rating", averageRating(filmId));
        return result;
    }

    /**
     * The customer's like or dislike of a film; method "remove" takes it back.
     */
    private Object rateLike(Call call, String value) {
        JsonObject customer = store.authenticate(call);
        String filmId = text(film(call.require("movie_meta_id")), "id");
        JsonObject own = null;
        for (JsonObject record : records("rating_likes")) {
            if (filmId.equals(text(record, "movie_meta_id")) && text(customer, "oid").equals(text(record, "customer_id"))) {
                own = record;
            }
        }
        if ("remove".equalsIgnoreCase(call.param("method"))) {
            if (own != null) {
                store.list("rating_likes").remove(own);
            }
            return AccountApi.ok("Removed.");
        }
        if (own == null) {
            own = new JsonObject();
            own.addProperty("customer_id", text(customer, "oid"));
            own.addProperty("movie_meta_id", filmId);
            store.list("rating_likes").add(own);
        }
        own.addProperty("value", value);
        own.addProperty("created_at", store.now());
        return AccountApi.ok("like".equals(value) ? "Liked." : "Disliked.");
    }

    // ---- cinemas, bookmarks, schedules

    private Object theatreList(Call call) {
        String cityId = call.param("city_id");
        String provider = call.param("provider");
        List<JsonObject> cinemas = new ArrayList<>();
        for (JsonObject cinema : records("cinemas")) {
            if ((empty(cityId) || cityId.equals(text(cinema, "city_id")))
                    && (empty(provider) || provider.equals(text(cinema, "provider")))) {
                cinemas.add(cinema);
            }
        }
        cinemas.sort((a, b) -> text(a, "name").compareToIgnoreCase(text(b, "name")));
        JsonArray list = new JsonArray();
        for (JsonObject cinema : cinemas) {
            list.add(theatre(cinema));
        }
        return paged(list, call.intParam("page", 0), call.intParam("per_page", 20));
    }

    private Object theatreInfo(Call call) {
        return pick(cinema(call.require("theatre_id")), "id", "name", "slug", "provider", "city_id", "address",
                "phone", "picture", "cover_picture", "ticket_info", "latitude", "longitude");
    }

    private Object bookmarkList(Call call) {
        JsonObject customer = store.authenticate(call);
        boolean expandTheatre = expand(call).contains("theatre_id");
        JsonArray list = new JsonArray();
        for (JsonObject record : records("bookmarks")) {
            if (text(customer, "oid").equals(text(record, "customer_id"))) {
                JsonObject cinema = store.find("cinemas", "id", text(record, "theatre_id"));
                if (cinema == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                if (expandTheatre) {
                    entry.add("theatre_id", theatre(cinema));
                } else {
                    entry.addProperty("theatre_id", text(cinema, "id"));
                }
                entry.addProperty("city_id", text(record, "city_id"));
                list.add(entry);
            }
        }
        return all(list);
    }

    private Object bookmarkAdd(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonObject cinema = cinema(call.require("theatre_id"));
        if (bookmark(text(customer, "oid"), text(cinema, "id")) == null) {
            String cityId = call.param("city_id");
            JsonObject record = new JsonObject();
            record.addProperty("customer_id", text(customer, "oid"));
            record.addProperty("theatre_id", text(cinema, "id"));
            record.addProperty("city_id", empty(cityId) ? text(cinema, "city_id") : cityId);
            record.addProperty("created_at", store.now());
            store.list("bookmarks").add(record);
        }
        return AccountApi.ok("Theatre added to your favourites.");
    }

    private Object bookmarkRemove(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonObject record = bookmark(text(customer, "oid"), call.require("theatre_id"));
        if (record != null) {
            store.list("bookmarks").remove(record);
        }
        return AccountApi.ok("Theatre removed from your favourites.");
    }

    /**
     * Today's shows of a film in a city, one entry per cinema.
     */
    private Object movieSchedule(Call call) {
        String filmId = text(film(call.require("movie_meta_id")), "id");
        String cityId = call.param("city_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject schedule : records("schedules")) {
            if (filmId.equals(text(schedule, "movie_meta_id")) && (empty(cityId) || cityId.equals(text(schedule, "city_id")))) {
                found.add(schedule);
            }
        }
        return schedules(found, expand(call), viewer(call));
    }

    /**
     * Today's shows at a cinema, one entry per film.
     */
    private Object theatreSchedule(Call call) {
        String cinemaId = text(cinema(call.require("theatre_id")), "id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject schedule : records("schedules")) {
            if (cinemaId.equals(text(schedule, "theatre_id"))) {
                found.add(schedule);
            }
        }
        return schedules(found, expand(call), viewer(call));
    }

    private JsonObject schedules(List<JsonObject> found, Set<String> expand, JsonObject viewer) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject schedule : found) {
            JsonObject cinema = store.find("cinemas", "id", text(schedule, "theatre_id"));
            JsonObject film = store.find("films", "id", text(schedule, "movie_meta_id"));
            if (cinema == null || film == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", text(schedule, "id"));
            entry.addProperty("provider", text(schedule, "provider"));
            entry.addProperty("city_id", text(schedule, "city_id"));
            if (expand.contains("theatre_id")) {
                entry.add("theatre_id", theatre(cinema));
            } else {
                entry.addProperty("theatre_id", text(cinema, "id"));
            }
            if (expand.contains("movie_meta_id")) {
                entry.add("movie_meta_id", movieInfo(film, expand.contains("director"), viewer));
            } else {
                entry.addProperty("movie_meta_id", text(film, "id"));
            }
            JsonArray times = new JsonArray();
            for (String time : times(schedule)) {
                JsonObject item = new JsonObject();
                item.addProperty("time", time);
                times.add(item);
            }
            entry.add("times", times);
            entry.addProperty("_sort", text(cinema, "name") + "\u0000" + text(film, "title"));
            entries.add(entry);
        }
        entries.sort((a, b) -> a.get("_sort").getAsString().compareToIgnoreCase(b.get("_sort").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            entry.remove("_sort");
            list.add(entry);
        }
        return all(list);
    }

    // ---- comments

    /**
     * Top-level comments newest first, each with its replies newest first (the app shows them in
     * reverse). totalCount counts replies too, as the app compares it with the rows it holds.
     */
    private Object commentList(Call call) {
        String entityId = call.require("entity_id");
        String type = call.require("type");
        JsonObject viewer = viewer(call);
        settleDates("comments");
        List<JsonObject> top = new ArrayList<>();
        int total = 0;
        for (JsonObject comment : records("comments")) {
            if (entityId.equals(text(comment, "entity_id")) && type.equals(text(comment, "type")) && !deleted(comment)) {
                JsonObject parent = empty(text(comment, "parent_id")) ? null : store.find("comments", "id", text(comment, "parent_id"));
                if (parent == null && empty(text(comment, "parent_id"))) {
                    top.add(comment);
                    total++;
                } else if (parent != null && !deleted(parent)) {
                    total++;
                }
            }
        }
        sortNewestFirst(top);
        int page = Math.max(0, call.intParam("page", 0));
        int perPage = Math.max(1, call.intParam("per_page", 10));
        JsonArray list = new JsonArray();
        for (int i = page * perPage; i < Math.min(top.size(), (page + 1) * perPage); i++) {
            JsonObject comment = comment(top.get(i), viewer);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : records("comments")) {
                if (text(top.get(i), "id").equals(text(reply, "parent_id")) && !deleted(reply)) {
                    replies.add(reply);
                }
            }
            sortNewestFirst(replies);
            JsonArray replyList = new JsonArray();
            for (JsonObject reply : replies) {
                replyList.add(comment(reply, viewer));
            }
            comment.add("replies", replyList);
            list.add(comment);
        }
        JsonObject result = new JsonObject();
        result.add("_meta", meta(total, (top.size() + perPage - 1) / perPage, page, perPage));
        result.add("list", list);
        return result;
    }

    /**
     * A comment on an entity (entity_id), or with parent_id a reply to a comment (a reply to a
     * reply goes to its top-level comment). Signed in.
     */
    private Object commentAdd(Call call) {
        JsonObject customer = store.authenticate(call);
        String text = call.require("comment");
        if (text.trim().isEmpty()) {
            throw ApiException.field("comment", "comment cannot be blank.");
        }
        String parentId = call.param("parent_id");
        String entityId;
        String type;
        if (!empty(parentId)) {
            JsonObject parent = comment(parentId);
            if (!empty(text(parent, "parent_id"))) {
                parent = comment(text(parent, "parent_id"));
            }
            parentId = text(parent, "id");
            entityId = text(parent, "entity_id");
            type = text(parent, "type");
        } else {
            entityId = call.require("entity_id");
            type = call.require("type");
            if ("movie".equals(type)) {
                film(entityId);
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.newOid());
        comment.addProperty("entity_id", entityId);
        comment.addProperty("type", type);
        if (!empty(parentId)) {
            comment.addProperty("parent_id", parentId);
        }
        comment.addProperty("author_id", text(customer, "oid"));
        comment.addProperty("comment", text);
        String emoticon = call.param("emoticon");
        if (!empty(emoticon)) {
            comment.addProperty("emoticon", emoticon);
        }
        if (isModerator(customer)) {
            comment.addProperty("theme", "gold");
        }
        comment.addProperty("created_at", store.now());
        comment.add("likes", new JsonObject());
        store.list("comments").add(comment);
        return AccountApi.ok(empty(parentId) ? "Comment added." : "Reply added.");
    }

    /**
     * Like ("love") or dislike ("hate"); the same again takes it back. The answer's messages hold
     * the new like count, then the customer's state, as the app reads them.
     */
    private Object commentReact(Call call, String state) {
        JsonObject customer = store.authenticate(call);
        JsonObject comment = comment(call.require("comment_id"));
        JsonObject likes = likes(comment);
        String oid = text(customer, "oid");
        if (likes.has(oid) && state.equals(likes.get(oid).getAsString())) {
            likes.remove(oid);
        } else {
            likes.addProperty(oid, state);
        }
        String now = likes.has(oid) ? likes.get(oid).getAsString() : "normal";

        JsonObject result = AccountApi.ok("love".equals(now) ? "Liked." : "hate".equals(now) ? "Disliked." : "Reaction removed.");
        JsonArray messages = new JsonArray();
        messages.add(message("like_count", String.valueOf(likeCount(comment))));
        messages.add(message("like_state", now));
        result.add("messages", messages);
        return result;
    }

    private Object commentFlag(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonObject comment = comment(call.require("comment_id"));
        JsonObject flag = new JsonObject();
        flag.addProperty("comment_id", text(comment, "id"));
        flag.addProperty("customer_id", text(customer, "oid"));
        flag.addProperty("reason", call.param("reason"));
        flag.addProperty("created_at", store.now());
        store.list("comment_flags").add(flag);
        return AccountApi.ok("Thank you, the comment has been reported.");
    }

    /**
     * Moderators only. Done is error_code 204 in a 200 answer, which the app checks for.
     */
    private Object commentRemove(Call call) {
        JsonObject customer = store.authenticate(call);
        if (!isModerator(customer)) {
            throw new ApiException(FORBIDDEN, "Only moderators can remove comments.");
        }
        JsonObject comment = comment(call.require("comment_id"));
        comment.addProperty("deleted", true);
        comment.addProperty("deleted_by", text(customer, "oid"));
        comment.addProperty("deleted_reason", call.param("reason"));
        comment.addProperty("deleted_at", store.now());
        JsonObject result = new JsonObject();
        result.addProperty("error_code", COMMENT_DELETED);
        result.addProperty("message", "Comment deleted.");
        return result;
    }

    private Object portfolio(Call call) {
        JsonObject portfolio = store.find("portfolios", "customer_id", call.require("customer_id"));
        if (portfolio == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Portfolio not found.");
        }
        return pick(portfolio, "name", "profile", "filmography");
    }

    // ---- ads

    /**
     * Ads not deleted. action_content goes out as a JSON string, as the app parses it again.
     */
    private Object adsList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : records("ads")) {
            if (intOf(ad, "is_deleted") == 1) {
                continue;
            }
            JsonObject entry = pick(ad, "ads_image_id", "title", "picture", "picture_url", "is_deleted", "action");
            JsonElement content = ad.get("action_content");
            if (content != null && !content.isJsonNull()) {
                entry.addProperty("action_content", content.isJsonPrimitive() ? content.getAsString() : content.toString());
            }
            list.add(entry);
        }
        return list;
    }

    private Object adsLog(Call call) {
        JsonObject record = new JsonObject();
        record.addProperty("ads_image_id", call.require("ads_image_id"));
        record.addProperty("customer_id", call.param("customer_id"));
        record.addProperty("action_type", call.intParam("action_type", 0));
        record.addProperty("platform", call.param("platform"));
        record.addProperty("device", call.param("device"));
        record.addProperty("created_at", store.now());
        store.list("ads_logs").add(record);
        return AccountApi.ok("Logged.");
    }

    // ---- booking (signed in)

    /**
     * Opens a booking for one show (cinema, film, today's time) and lists its ticket types. A time
     * the cinema does not show, or that has passed, is a 404 ("not available").
     */
    private Object seatType(Call call) {
        JsonObject customer = store.authenticate(call);
        String provider = call.require("provider");
        JsonObject cinema = cinema(call.require("theater_id"));
        String filmId = text(film(call.require("movie_id")), "id");
        String time = call.require("time");
        if (!provider.equals(text(cinema, "provider"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "The theatre is not a " + provider + " theatre.");
        }
        JsonObject layout = store.find("seat_layouts", "theatre_id", text(cinema, "id"));
        if (layout == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Online booking is not available at this theatre.");
        }
        JsonObject show = null;
        for (JsonObject schedule : records("schedules")) {
            if (text(cinema, "id").equals(text(schedule, "theatre_id")) && filmId.equals(text(schedule, "movie_meta_id"))
                    && times(schedule).contains(time)) {
                show = schedule;
            }
        }
        if (show == null || isPast(time)) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Selected time is not available.");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("transaction_id", store.newOid());
        booking.addProperty("customer_id", text(customer, "oid"));
        booking.addProperty("schedule_id", text(show, "id"));
        booking.addProperty("theatre_id", text(cinema, "id"));
        booking.addProperty("movie_meta_id", filmId);
        booking.addProperty("city_id", text(cinema, "city_id"));
        booking.addProperty("show_date", today());
        booking.addProperty("time", time);
        booking.addProperty("status", "open");
        booking.add("seats", new JsonArray());
        booking.addProperty("created_at", store.now());
        store.list("ticket_bookings").add(booking);

        JsonArray tickets = new JsonArray();
        for (JsonElement element : layout.getAsJsonArray("tickets")) {
            tickets.add(ticket(element.getAsJsonObject()));
        }
        JsonObject type = new JsonObject();
        type.add("Tickets", tickets);
        JsonArray types = new JsonArray();
        types.add(type);
        JsonObject result = new JsonObject();
        result.addProperty("transaction_id", text(booking, "transaction_id"));
        result.add("ticket_types", types);
        return result;
    }

    /**
     * Sets the booking's ticket type (tcode) and draws the hall: seats sold or held by other
     * bookings of the same show, and the layout's own taken seats, have Status "1".
     */
    private Object seatLayout(Call call) {
        JsonObject booking = booking(store.authenticate(call), call.require("transaction_id"));
        JsonObject layout = store.find("seat_layouts", "theatre_id", text(booking, "theatre_id"));
        String code = call.require("tcode");
        JsonObject ticket = null;
        for (JsonElement element : layout.getAsJsonArray("tickets")) {
            if (code.equals(text(element.getAsJsonObject(), "TicketTypeCode"))) {
                ticket = element.getAsJsonObject();
            }
        }
        if (ticket == null) {
            throw ApiException.field("tcode", "Unknown ticket type \"" + code + "\".");
        }
        booking.addProperty("ticket_type_code", code);
        booking.addProperty("ticket_description", text(ticket, "Description"));
        booking.addProperty("price", Integer.parseInt(text(ticket, "PriceInCents")));

        Set<String> taken = taken(booking, layout);
        JsonArray areas = new JsonArray();
        for (Area area : areas(layout)) {
            JsonArray rows = new JsonArray();
            int seatCount = 0;
            for (int r = 0; r < area.rows.size(); r++) {
                String name = area.rows.get(r);
                JsonArray seats = new JsonArray();
                int number = 0;
                for (int g = 0; g < area.pattern.length(); g++) {
                    if (area.pattern.charAt(g) != 'X') {
                        continue;
                    }
                    number++;
                    seatCount++;
                    JsonObject position = new JsonObject();
                    position.addProperty("ColumnIndex", String.valueOf(area.pattern.length() - 1 - g));
                    position.addProperty("RowIndex", String.valueOf(area.rows.size() - 1 - r));
                    position.addProperty("AreaNumber", String.valueOf(area.number));
                    JsonObject seat = new JsonObject();
                    seat.addProperty("Id", String.valueOf(number));
                    seat.addProperty("Status", taken.contains(name + number) ? "1" : "0");
                    seat.add("Position", position);
                    seats.add(seat);
                }
                JsonObject row = new JsonObject();
                row.addProperty("PhysicalName", name);
                row.add("Seats", seats);
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("AreaCategoryCode", area.code);
            out.addProperty("Description", area.description);
            out.addProperty("NumberOfSeats", String.valueOf(seatCount));
            out.add("Rows", rows);
            areas.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("Areas", areas);
        JsonObject hall = new JsonObject();
        hall.add("SeatLayoutData", data);
        hall.addProperty("AreaSummaryData", text(layout, "screen"));
        JsonArray halls = new JsonArray();
        halls.add(hall);
        JsonObject result = new JsonObject();
        result.addProperty("transaction_id", text(booking, "transaction_id"));
        result.add("theatre_layout", halls);
        return result;
    }

    /**
     * Holds the chosen seats for the booking (seats: {"AreaCategoryCode", "Positions": [...]} as
     * the app sends them); a seat sold or held by another booking of the show is refused.
     */
    private Object createTicket(Call call) {
        JsonObject booking = booking(store.authenticate(call), call.require("transaction_id"));
        if ("paid".equals(text(booking, "status"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "This booking has already been paid.");
        }
        if (empty(text(booking, "ticket_type_code"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Choose a seat type first.");
        }
        JsonObject chosen;
        try {
            chosen = JsonParser.parseString(call.require("seats")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw ApiException.field("seats", "seats is not valid JSON.");
        }
        JsonArray positions = chosen.getAsJsonArray("Positions");
        if (positions == null || positions.size() == 0) {
            throw ApiException.field("seats", "Choose at least one seat.");
        }
        JsonObject layout = store.find("seat_layouts", "theatre_id", text(booking, "theatre_id"));
        List<Area> areas = areas(layout);
        Set<String> taken = taken(booking, layout);
        List<String> labels = new ArrayList<>();
        for (JsonElement element : positions) {
            JsonObject position = element.getAsJsonObject();
            String label = seatAt(areas, text(position, "AreaNumber"), text(position, "RowIndex"), text(position, "ColumnIndex"));
            if (label == null) {
                throw ApiException.field("seats", "There is no such seat.");
            }
            if (taken.contains(label)) {
                throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Seat " + label + " is no longer available.");
            }
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        labels.sort(AppApi::compareSeats);
        JsonArray seats = new JsonArray();
        for (String label : labels) {
            seats.add(label);
        }
        booking.add("seats", seats);
        booking.addProperty("seats_string", call.param("seats_string"));
        booking.addProperty("area_category_code", text(chosen, "AreaCategoryCode"));
        booking.addProperty("status", "held");
        JsonObject result = new JsonObject();
        result.addProperty("transaction_id", text(booking, "transaction_id"));
        return result;
    }

    /**
     * Pays a booking with held seats from the customer's balance: amount must be the seats'
     * price (what the app sends); the service fee per seat is added to what is taken. The seats
     * are then sold, and a ticket transaction is recorded with the booking ids.
     */
    private Object order(Call call) {
        JsonObject customer = store.authenticate(call);
        JsonObject booking = booking(customer, call.require("transaction_id"));
        if ("paid".equals(text(booking, "status"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "This booking has already been paid.");
        }
        JsonArray seats = booking.getAsJsonArray("seats");
        if (!"held".equals(text(booking, "status")) || seats.size() == 0) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Choose your seats first.");
        }
        if (isPast(text(booking, "time"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "The show has already started.");
        }
        int count = seats.size();
        long price = (long) intOf(booking, "price") * count;
        if (call.intParam("amount", -1) != price) {
            throw ApiException.field("amount", "amount does not match the price of the seats (" + price + ").");
        }
        long total = price + (long) SERVICE_FEE_PER_SEAT * count;
        double balance = customer.has("balance") && !customer.get("balance").isJsonNull() ? customer.get("balance").getAsDouble() : 0;
        if (balance < total) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Mata2 Credit is not enough.");
        }
        double left = balance - total;
        if (left == Math.rint(left)) {
            customer.addProperty("balance", (long) left);
        } else {
            customer.addProperty("balance", left);
        }

        String transNumber = digits(8);
        String bookingId = "WCMX" + letters(6);
        String bookingNumber = digits(6);
        booking.addProperty("status", "paid");
        booking.addProperty("email", call.param("email"));
        booking.addProperty("phone", call.param("phone"));
        booking.addProperty("name", call.param("name"));
        booking.addProperty("paid_at", store.now());

        JsonObject film = store.find("films", "id", text(booking, "movie_meta_id"));
        JsonObject cinema = store.find("cinemas", "id", text(booking, "theatre_id"));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("customer_id", text(customer, "oid"));
        transaction.addProperty("vista_trans_number", transNumber);
        transaction.addProperty("vista_booking_id", bookingId);
        transaction.addProperty("vista_booking_number", bookingNumber);
        transaction.addProperty("created_at", store.now());
        transaction.addProperty("transaction_amount", total);
        transaction.addProperty("ticket_count", count);
        transaction.addProperty("title", film == null ? null : text(film, "title"));
        transaction.addProperty("name", cinema == null ? null : text(cinema, "name"));
        transaction.addProperty("transaction_id", text(booking, "transaction_id"));
        transaction.addProperty("movie_meta_id", text(booking, "movie_meta_id"));
        transaction.addProperty("theatre_id", text(booking, "theatre_id"));
        transaction.addProperty("show_date", text(booking, "show_date"));
        transaction.addProperty("show_time", text(booking, "time"));
        transaction.add("seats", seats.deepCopy());
        store.list("ticket_transactions").add(transaction);

        JsonObject result = new JsonObject();
        result.addProperty("VistaTransNumber", transNumber);
        result.addProperty("VistaBookingId", bookingId);
        result.addProperty("VistaBookingNumber", bookingNumber);
        return result;
    }

    // ---- history (signed in)

    private Object ticketTransactions(Call call) {
        return ownNewestFirst(store.authenticate(call), "ticket_transactions");
    }

    private Object topUpTransactions(Call call) {
        return ownNewestFirst(store.authenticate(call), "topup_transactions");
    }

    private JsonArray ownNewestFirst(JsonObject customer, String key) {
        settleDates(key);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject record : records(key)) {
            if (text(customer, "oid").equals(text(record, "customer_id"))) {
                own.add(record);
            }
        }
        sortNewestFirst(own);
        JsonArray list = new JsonArray();
        for (JsonObject record : own) {
            list.add(record.deepCopy());
        }
        return list;
    }

    // ---- shapes

    private JsonObject movieEntry(String id, JsonObject film, Set<String> expand, JsonObject viewer) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        if (expand.contains("movie_meta_id")) {
            entry.add("movie_meta_id", movieInfo(film, expand.contains("director"), viewer));
        } else {
            entry.addProperty("movie_meta_id", text(film, "id"));
        }
        return entry;
    }

    private JsonObject movieInfo(JsonObject film, boolean withDirector, JsonObject viewer) {
        JsonObject info = pick(film, "id", "title", "slug_title", "picture", "cover_picture", "trailer_url", "synopsis",
                "genre", "duration", "tags", "metas", "imdb_rating", "rotten_tomato_rating");
        if (withDirector && film.has("director")) {
            info.add("director", film.get("director").deepCopy());
        }
        if (film.has("release_in_days")) {
            JsonObject release = new JsonObject();
            release.addProperty("sec", startOfTodayUtc() / 1000 + film.get("release_in_days").getAsLong() * 86400);
            release.addProperty("usec", 0);
            info.add("release_date", release);
        }
        info.addProperty("mata2_rating", averageRating(text(film, "id")));
        info.addProperty("user_already_rate", viewer != null && ownRating(text(viewer, "oid"), text(film, "id")) != null);
        return info;
    }

    private static JsonObject theatre(JsonObject cinema) {
        return pick(cinema, "id", "name", "slug", "provider", "city_id");
    }

    private JsonObject comment(JsonObject record, JsonObject viewer) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", text(record, "id"));
        if (!empty(text(record, "parent_id"))) {
            comment.addProperty("parent_id", text(record, "parent_id"));
        }
        String authorId = text(record, "author_id");
        JsonObject author = store.find("customers", "oid", authorId);
        comment.addProperty("author_id", authorId);
        if (author != null) {
            String username = text(author, "username");
            comment.addProperty("author_username", empty(username) ? text(author, "firstname") : username);
            comment.addProperty("author_picture", text(author, "picture"));
        } else {
            comment.addProperty("author_username", text(record, "author_username"));
            comment.addProperty("author_picture", text(record, "author_picture"));
        }
        comment.addProperty("comment", text(record, "comment"));
        comment.addProperty("created_at", text(record, "created_at"));
        comment.addProperty("like_count", likeCount(record));
        JsonObject likes = likes(record);
        String state = viewer != null && likes.has(text(viewer, "oid")) ? likes.get(text(viewer, "oid")).getAsString() : "normal";
        comment.addProperty("like_state", state);
        if (!empty(text(record, "emoticon"))) {
            comment.addProperty("emoticon", text(record, "emoticon"));
        }
        comment.addProperty("is_moderator", author != null && isModerator(author));
        if (!empty(text(record, "theme"))) {
            comment.addProperty("theme", text(record, "theme"));
        }
        comment.addProperty("is_verified_viewer", watched(authorId, text(record, "entity_id")));
        return comment;
    }

    private static JsonObject ticket(JsonObject seed) {
        JsonObject ticket = new JsonObject();
        String price = text(seed, "PriceInCents");
        ticket.addProperty("SeatData", "");
        ticket.addProperty("PriceCents", price);
        ticket.addProperty("PackageTickets", "");
        ticket.addProperty("PackageId", "");
        ticket.addProperty("LoyalityRecognitionSequence", "0");
        ticket.addProperty("LoyalityRecognitionId", "");
        ticket.addProperty("IsTicketPackage", "false");
        ticket.addProperty("Id", text(seed, "TicketTypeCode"));
        ticket.addProperty("DiscountAvailable", "false");
        ticket.addProperty("DiscountPriceCents", "0");
        ticket.addProperty("Barcode", "");
        ticket.addProperty("AltDescription", text(seed, "AltDescription"));
        ticket.addProperty("PriceInCents", price);
        ticket.addProperty("TicketTypeCode", text(seed, "TicketTypeCode"));
        ticket.addProperty("Description", text(seed, "Description"));
        return ticket;
    }

    private static JsonObject meta(int total, int pageCount, int page, int perPage) {
        JsonObject meta = new JsonObject();
        meta.addProperty("totalCount", total);
        meta.addProperty("pageCount", pageCount);
        meta.addProperty("currentPage", page);
        meta.addProperty("perPage", perPage);
        return meta;
    }

    private static JsonObject paged(JsonArray items, int page, int perPage) {
        page = Math.max(0, page);
        perPage = Math.max(1, perPage);
        JsonArray list = new JsonArray();
        for (int i = page * perPage; i < Math.min(items.size(), (page + 1) * perPage); i++) {
            list.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("_meta", meta(items.size(), (items.size() + perPage - 1) / perPage, page, perPage));
        result.add("list", list);
        return result;
    }

    private static JsonObject all(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("_meta", meta(items.size(), items.size() == 0 ? 0 : 1, 0, Math.max(1, items.size())));
        result.add("list", items);
        return result;
    }

    private static JsonObject message(String field, String text) {
        JsonArray texts = new JsonArray();
        texts.add(text);
        JsonObject entry = new JsonObject();
        entry.addProperty("field", field);
        entry.add("message", texts);
        return entry;
    }

    // ---- seat layouts

    /**
     * One area of a seat layout seed: rows front to back, and a pattern across the hall seen from
     * the seats ('X' a seat, anything else a gap). Every area's pattern has the same length and
     * starts with a seat, so each row spans the whole width as the app's drawing needs. The app
     * draws the first area at the back (bottom) and each row's RowIndex counts from the back.
     */
    private static final class Area {
        int number;
        String code;
        String description;
        List<String> rows = new ArrayList<>();
        String pattern;
        Set<String> taken = new HashSet<>();
    }

    private static List<Area> areas(JsonObject layout) {
        List<Area> areas = new ArrayList<>();
        for (JsonElement element : layout.getAsJsonArray("areas")) {
            JsonObject seed = element.getAsJsonObject();
            Area area = new Area();
            area.number = areas.size() + 1;
            area.code = text(seed, "AreaCategoryCode");
            area.description = text(seed, "Description");
            area.pattern = text(seed, "pattern");
            for (JsonElement row : seed.getAsJsonArray("rows")) {
                area.rows.add(row.getAsString());
            }
            if (seed.has("taken")) {
                for (JsonElement seat : seed.getAsJsonArray("taken")) {
                    area.taken.add(seat.getAsString());
                }
            }
            areas.add(area);
        }
        return areas;
    }

    private static String seatAt(List<Area> areas, String areaNumber, String rowIndex, String columnIndex) {
        try {
            Area area = areas.get(Integer.parseInt(areaNumber) - 1);
            int r = area.rows.size() - 1 - Integer.parseInt(rowIndex);
            int g = area.pattern.length() - 1 - Integer.parseInt(columnIndex);
            if (r < 0 || r >= area.rows.size() || g < 0 || g >= area.pattern.length() || area.pattern.charAt(g) != 'X') {
                return null;
            }
            int number = 0;
            for (int i = 0; i <= g; i++) {
                if (area.pattern.charAt(i) == 'X') {
                    number++;
                }
            }
            return area.rows.get(r) + number;
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Seats of the booking's show that others hold or bought, and the layout's taken seats.
     */
    private Set<String> taken(JsonObject booking, JsonObject layout) {
        Set<String> taken = new HashSet<>();
        for (Area area : areas(layout)) {
            taken.addAll(area.taken);
        }
        for (JsonObject other : records("ticket_bookings")) {
            if (other != booking && text(booking, "schedule_id").equals(text(other, "schedule_id"))
                    && text(booking, "show_date").equals(text(other, "show_date"))
                    && text(booking, "time").equals(text(other, "time"))
                    && ("held".equals(text(other, "status")) || "paid".equals(text(other, "status")))) {
                for (JsonElement seat : other.getAsJsonArray("seats")) {
                    taken.add(seat.getAsString());
                }
            }
        }
        return taken;
    }

    private static int compareSeats(String a, String b) {
        String rowA = a.replaceAll("[0-9]+$", "");
        String rowB = b.replaceAll("[0-9]+$", "");
        if (!rowA.equals(rowB)) {
            return rowA.compareTo(rowB);
        }
        return Integer.compare(Integer.parseInt(a.substring(rowA.length())), Integer.parseInt(b.substring(rowB.length())));
    }

    // ---- lookups

    private JsonObject film(String id) {
        JsonObject film = store.find("films", "id", id);
        if (film == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Movie not found.");
        }
        return film;
    }

    private JsonObject city(String id) {
        JsonObject city = store.find("cities", "id", id);
        if (city == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "City not found.");
        }
        return city;
    }

    private JsonObject cinema(String id) {
        JsonObject cinema = store.find("cinemas", "id", id);
        if (cinema == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Theatre not found.");
        }
        return cinema;
    }

    private JsonObject comment(String id) {
        JsonObject comment = store.find("comments", "id", id);
        if (comment == null || deleted(comment)) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Comment not found.");
        }
        return comment;
    }

    private JsonObject booking(JsonObject customer, String transactionId) {
        JsonObject booking = store.find("ticket_bookings", "transaction_id", transactionId);
        if (booking == null || !text(customer, "oid").equals(text(booking, "customer_id"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Transaction not found.");
        }
        return booking;
    }

    private JsonObject notification(String customerId, String filmId, String cityId) {
        for (JsonObject record : records("movie_notifications")) {
            if (customerId.equals(text(record, "customer_id")) && filmId.equals(text(record, "movie_meta_id"))
                    && cityId.equals(text(record, "city_id"))) {
                return record;
            }
        }
        return null;
    }

    private JsonObject bookmark(String customerId, String theatreId) {
        for (JsonObject record : records("bookmarks")) {
            if (customerId.equals(text(record, "customer_id")) && theatreId.equals(text(record, "theatre_id"))) {
                return record;
            }
        }
        return null;
    }

    private JsonObject ownRating(String customerId, String filmId) {
        for (JsonObject record : records("ratings")) {
            if (customerId.equals(text(record, "customer_id")) && "movie".equals(text(record, "rated_object"))
                    && filmId.equals(text(record, "rated_object_id"))) {
                return record;
            }
        }
        return null;
    }

    private float averageRating(String filmId) {
        float sum = 0;
        int count = 0;
        for (JsonObject record : records("ratings")) {
            if ("movie".equals(text(record, "rated_object")) && filmId.equals(text(record, "rated_object_id"))) {
                sum += record.get("rating_value").getAsFloat();
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10f;
    }

    /**
     * Whether the customer bought a ticket for the film.
     */
    private boolean watched(String customerId, String filmId) {
        for (JsonObject record : records("ticket_transactions")) {
            if (customerId != null && customerId.equals(text(record, "customer_id")) && filmId != null
                    && filmId.equals(text(record, "movie_meta_id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isModerator(JsonObject customer) {
        JsonElement flag = customer.get("is_moderate_comments");
        return flag != null && !flag.isJsonNull() && flag.getAsBoolean();
    }

    private static JsonObject likes(JsonObject comment) {
        if (!comment.has("likes") || !comment.get("likes").isJsonObject()) {
            comment.add("likes", new JsonObject());
        }
        return comment.getAsJsonObject("likes");
    }

    private static int likeCount(JsonObject comment) {
        int count = 0;
        for (String key : likes(comment).keySet()) {
            if ("love".equals(likes(comment).get(key).getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static boolean deleted(JsonObject comment) {
        JsonElement flag = comment.get("deleted");
        return flag != null && !flag.isJsonNull() && flag.getAsBoolean();
    }

    /**
     * The customer of a valid access token, or null (logged out: the app's anonymous token).
     */
    private JsonObject viewer(Call call) {
        try {
            return store.authenticate(call);
        } catch (ApiException e) {
            return null;
        }
    }

    private static Set<String> expand(Call call) {
        Set<String> fields = new HashSet<>();
        String expand = call.param("_expand");
        if (expand != null) {
            for (String field : expand.split(",")) {
                fields.add(field.trim());
            }
        }
        return fields;
    }

    // ---- show times

    /**
     * The schedule's times, sorted; "now+N" seeds are fixed to a time first (see the class note).
     */
    private List<String> times(JsonObject schedule) {
        JsonArray times = schedule.getAsJsonArray("times");
        boolean changed = false;
        List<String> result = new ArrayList<>();
        for (JsonElement element : times) {
            String time = element.getAsString();
            if (time.startsWith(NOW_PREFIX)) {
                time = minutesFromNow(Integer.parseInt(time.substring(NOW_PREFIX.length())));
                changed = true;
            }
            if (!result.contains(time)) {
                result.add(time);
            }
        }
        Collections.sort(result);
        if (changed) {
            JsonArray fixed = new JsonArray();
            for (String time : result) {
                fixed.add(time);
            }
            schedule.add("times", fixed);
        }
        return result;
    }

    private static String minutesFromNow(int minutes) {
        Calendar now = Calendar.getInstance();
        int total = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + minutes;
        total = (total + 4) / 5 * 5;
        total = Math.min(total, 23 * 60 + 55);
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * As the app tells it (Util.isTimeInThePast): today's HH:mm in local time, not after now.
     */
    private static boolean isPast(String time) {
        try {
            String[] parts = time.split(":");
            Calendar show = Calendar.getInstance();
            show.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            show.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            show.set(Calendar.SECOND, 0);
            show.set(Calendar.MILLISECOND, 0);
            return !show.getTime().after(new Date());
        } catch (RuntimeException e) {
            return true;
        }
    }

    /**
     * Seed records may give created_minutes_ago instead of created_at, so they stay recent: it is
     * turned into created_at (UTC, as the store writes it) on first use.
     */
    private void settleDates(String key) {
        for (JsonObject record : records(key)) {
            if (record.has("created_minutes_ago")) {
                long ago = record.remove("created_minutes_ago").getAsLong();
                record.addProperty("created_at", Store.format(new Date(System.currentTimeMillis() - ago * 60000)));
            }
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static long startOfTodayUtc() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    // ---- helpers

    private List<JsonObject> records(String key) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : store.list(key)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    /**
     * By created_at, newest first; of records made in the same second, the one added last first.
     */
    private static void sortNewestFirst(List<JsonObject> records) {
        Collections.reverse(records);
        records.sort((a, b) -> {
            String first = text(a, "created_at");
            String second = text(b, "created_at");
            return (second == null ? "" : second).compareTo(first == null ? "" : first);
        });
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject result = new JsonObject();
        for (String field : Arrays.asList(fields)) {
            JsonElement value = record.get(field);
            if (value != null && !value.isJsonNull()) {
                result.add(field, value.deepCopy());
            }
        }
        return result;
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int intOf(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private String digits(int count) {
        StringBuilder text = new StringBuilder();
        text.append(1 + random.nextInt(9));
        while (text.length() < count) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private String letters(int count) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        while (text.length() < count) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}
