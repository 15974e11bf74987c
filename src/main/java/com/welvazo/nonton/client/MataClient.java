/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, one annotated method per call
 * under the /v2 path. GET methods put their @Query arguments in the URL. Methods marked
 * @FormUrlEncoded POST their @Field arguments as a form body, and this includes some lookups such
 * as movie status and moderator portfolio. Every method returns an RxJava Observable of the type
 * the response is parsed into: a named model, BaseModel for most write calls, or a List for the
 * transaction and ads lists.
 */
package com.welvazo.nonton.client;

import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.nonton.models.BookTicket;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.CityList;
import com.welvazo.nonton.models.CommentList;
import com.welvazo.nonton.models.MainTheatreLayout;
import com.welvazo.nonton.models.ModeratorPortfolio;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.models.MovieStatus;
import com.welvazo.nonton.models.NotifyList;
import com.welvazo.nonton.models.OrderConfirmation;
import com.welvazo.nonton.models.ProviderList;
import com.welvazo.nonton.models.Rating;
import com.welvazo.nonton.models.RatingInfo;
import com.welvazo.nonton.models.SeatType;
import com.welvazo.nonton.models.SubscribeList;
import com.welvazo.nonton.models.TheaterInfo;
import com.welvazo.nonton.models.TheaterList;
import com.welvazo.nonton.models.TheaterScheduleList;
import com.welvazo.nonton.models.TicketTransaction;
import com.welvazo.nonton.models.TopUpTransaction;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Has no fields or methods of its own and only scopes MataApps, which callers reach as
 * MataClient.MataApps.
 */
public class MataClient {

    /**
     * Retrofit supplies the implementation at run time, and each path is resolved against the base
     * URL that implementation is built with.
     */
    public interface MataApps {
        /**
         * per_page is a primitive int, so it is always sent, even as per_page=0.
         */
        @GET("/v2/city/list")
        Observable<CityList> getCityList(@Query("per_page") int per_page);

        /**
         * Posts the theatre id together with a city id, while removeBookmark below needs only the
         * theatre id.
         */
        @FormUrlEncoded
        @POST("/v2/theatre/bookmark")
        Observable<BaseModel> bookmark(@Field("theatre_id") String theatreId, @Field("city_id") String cityId);

        @FormUrlEncoded
        @POST("/v2/theatre/bookmark_remove")
        Observable<BaseModel> removeBookmark(@Field("theatre_id") String theatreId);



        @GET("/v2/now-playing/list")
        Observable<MovieList> getNowPlayingList(@Query("city_id") String cityId, @Query("per_page") int per_page, @Query("_expand") String expand);

        /**
         * notify and notify_remove send the same two fields and differ only in path.
         */
        @FormUrlEncoded
        @POST("/v2/movie/notify")
        Observable<BaseModel> notify(@Field("movie_meta_id") String movieMetaId, @Field("city_id") String cityId);

        @FormUrlEncoded
        @POST("/v2/movie/notify_remove")
        Observable<BaseModel> notify_remove(@Field("movie_meta_id") String movieMetaId, @Field("city_id") String cityId);

        /**
         * page and per_page select one page of theatres; a null provider or cityId is dropped from
         * the query rather than sent empty.
         */
        @GET("/v2/theatre/list")
        Observable<TheaterList> getTheaterList(@Query("city_id") String cityId, @Query("provider") String provider, @Query("page") int page, @Query("per_page") int per_page);

        @GET("/v2/theatre/bookmark_list")
        Observable<BookmarkList> getBookmarkList(@Query("_expand") String expand);

        @GET("/v2/coming-soon/list")
        Observable<MovieList> getComingSoonList(@Query("per_page") int perPage, @Query("_expand") String expand);

        @GET("/v2/movie/info")
        Observable<MovieInfo> getMovieInfo(@Query("movie_meta_id") String movieMetaId, @Query("_expand") String expand);

        @GET("/v2/provider/list")
        Observable<ProviderList> getProviderList();

        @GET("/v2/theatre/info")
        Observable<TheaterInfo> getTheaterInfo(@Query("theatre_id") String theatreId);

        /**
         * Returns schedules for one movie within a city; getTheaterSchedule below returns the same
         * type for one theatre and takes no city.
         */
        @GET("/v2/schedule/movie")
        Observable<TheaterScheduleList> getMovieSchedule(@Query("movie_meta_id") String movieMetaId,
                                                         @Query("city_id") String cityId,
                                                         @Query("_expand") String expand);

        @GET("/v2/schedule/theatre")
        Observable<TheaterScheduleList> getTheaterSchedule(@Query("theatre_id") String theatreId,
                                                         @Query("_expand") String expand);

        @GET("/v2/movie/notify_list_all")
        Observable<SubscribeList> getSubscribeList();

        /**
         * movie_meta_ids is a single string parameter, so when several ids are wanted the caller
         * must combine them into one value.
         */
        @GET("/v2/movie/notify_list")
        Observable<NotifyList> getNotifyList(@Query("city_id") String cityId, @Query("movie_meta_ids") String movieMetaIds);

        /**
         * Uses the same path as getNowPlayingList and adds a provider query; with a null provider
         * and the same other arguments, both send identical requests.
         */
        @GET("/v2/now-playing/list")
        Observable<MovieList> getNowPlayingListByProvider(@Query("city_id") String cityId, @Query("per_page") int perPage, @Query("provider") String provider, @Query("_expand") String expand);

        @GET("/v2/rating/info")
        Observable<RatingInfo> getRatingInfo(@Query("movie_meta_id") String movie_meta_id);

        /**
         * rating_value is a primitive int and is always posted, while the object kind and id
         * strings are sent as given.
         */
        @FormUrlEncoded
        @POST("/v2/rating/rate")
        Observable<Rating> giveRating(@Field("rated_object") String ratedObject, @Field("rated_object_id") String rated_object_id, @Field("rating_value") int rating_value);

        /**
         * Like and dislike take the same fields and differ only in path; method is passed through
         * unchanged.
         */
        @FormUrlEncoded
        @POST("/v2/rating/like")
        Observable<BaseModel> ratingLike(@Field("movie_meta_id") String movie_meta_id, @Field("method") String method);

        @FormUrlEncoded
        @POST("/v2/rating/dislike")
        Observable<BaseModel> ratingDislike(@Field("movie_meta_id") String movie_meta_id, @Field("method") String method);

        @GET("/v2/comment/list")
        Observable<CommentList> getCommentList(@Query("entity_id") String entity_id, @Query("type") String type, @Query("page") int page, @Query("per_page") int per_page);

        @FormUrlEncoded
        @POST("/v2/comment/add")
        Observable<BaseModel> commentAdd(@Field("entity_id") String entity_id, @Field("type") String type, @Field("comment") String comment);

        /**
         * Sends a comment with an emoticon field to the addV2 path, which commentReplyV2 also
         * uses.
         */
        @FormUrlEncoded
        @POST("/v2/comment/addV2")
        Observable<BaseModel> commentAddV2(@Field("entity_id") String entity_id, @Field("type") String type, @Field("comment") String comment, @Field("emoticon") String emoticon);

        /**
         * Posts to the same addV2 path but sends parent_id, taken from comment_id, in place of
         * entity_id.
         */
        @FormUrlEncoded
        @POST("/v2/comment/addV2")
        Observable<BaseModel> commentReplyV2(@Field("parent_id") String comment_id, @Field("type") String type, @Field("comment") String comment, @Field("emoticon") String emoticon);

        @FormUrlEncoded
        @POST("/v2/comment/like")
        Observable<BaseModel> commentLike(@Field("comment_id") String comment_id);

        @FormUrlEncoded
        @POST("/v2/comment/dislike")
        Observable<BaseModel> commentDislike(@Field("comment_id") String comment_id);

        /**
         * Removing and flagging both post a comment id together with a reason string.
         */
        @FormUrlEncoded
        @POST("/v2/comment/remove")
        Observable<BaseModel> removeComment(@Field("comment_id") String commentID, @Field("reason") String reason);

        @FormUrlEncoded
        @POST("/v2/comment/flag")
        Observable<BaseModel> commentFlag(@Field("comment_id") String comment_id, @Field("reason") String reason);

        /**
         * Although it reads like a lookup, this is a form POST, so both ids travel in the body and
         * not in the URL.
         */
        @FormUrlEncoded
        @POST("/v2/movie/status")
        Observable<MovieStatus> getMovieStatus(@Field("movie_meta_id") String movieID, @Field("city_id") String cityId);

        /**
         * Returns a List directly instead of a wrapper model, as do the top-up and ads calls
         * below.
         */
        @GET("/v2/transaction/ticket")
        Observable<List<TicketTransaction>> getTicketTransaction();

        @GET("/v2/transaction/topup")
        Observable<List<TopUpTransaction>> getTopUpTransaction();

        @GET("/v2/ads/list")
        Observable<List<AdsImage>> getAds();

        @FormUrlEncoded
        @POST("/v2/people/portfolio")
        Observable<ModeratorPortfolio> getModeratorPortfolio(@Field("customer_id") String customerId);

        /**
         * Posts the ad and customer ids and the int actionType, along with platform and device
         * strings, for each logged ad event.
         */
        @FormUrlEncoded
        @POST("/v2/ads/log")
        Observable<BaseModel> logAds(@Field("ads_image_id") String adsImageId, @Field("customer_id") String customerId, @Field("action_type") int actionType, @Field("platform") String platform, @Field("device") String device);

        // ticketing API
        @FormUrlEncoded
        @POST("/v2/cinemaxx/seattype")
        Observable<SeatType> getSeatType(@Field("provider") String provider, @Field("city_id") String cityId, @Field("theater_id") String theaterId, @Field("movie_id") String movieId, @Field("time") String startTime);

        @FormUrlEncoded
        @POST("/v2/cinemaxx/order")
        Observable<OrderConfirmation> createOrder(@Field("transaction_id") String transactionId, @Field("email") String email, @Field("phone") String phone, @Field("name") String name, @Field("amount") int amount);

        /**
         * Takes the transaction id plus a theatre code, which is sent under the field name tcode.
         */
        @FormUrlEncoded
        @POST("/v2/cinemaxx/seatlayout")
        Observable<MainTheatreLayout> getSeatLayout(@Field("transaction_id") String transactionId, @Field("tcode") String theatreCode);

        /**
         * Seats are posted twice, as seats and as seats_string, and the caller builds each value
         * separately.
         */
        @FormUrlEncoded
        @POST("/v2/cinemaxx/createticket")
        Observable<BookTicket> createTicket(@Field("transaction_id") String transactionId, @Field("seats") String seats, @Field("seats_string") String seatsString);
    }
}
