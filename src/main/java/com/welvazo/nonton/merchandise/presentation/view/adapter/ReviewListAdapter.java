/*
 * Shows product reviews in a single row type, binding each Review's customer picture and name,
 * formatted creation time, rating and text. addReviewList changes the list passed to the
 * constructor in place: it merges a new batch through a scratch LinkedHashSet and then redraws
 * every row. The context captured in onCreateViewHolder is handed to each holder on bind for image
 * loading.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReviewListAdapter extends RecyclerView.Adapter {
    /**
     * Scratch set used only inside addReviewList; it keeps insertion order and is emptied after
     * each merge. Duplicates are judged by Review's equals and hashCode.
     */
    private Set<Review> reviewSet;
    private List<Review> reviewList;
    private Context context;

    public ReviewListAdapter(List<Review> reviewList) {
        this.reviewList = reviewList;
        reviewSet = new LinkedHashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for bindView; it is null until the first holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_product, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(reviewList.get(position), context);
    }

    // New reviews go first, the remaining old ones follow, without duplicates.
    public void addReviewList(List<Review> reviewList) {
        // Example: old list [A, B, C] and new batch [C, D] give the set {C, D}, the old list
        // trimmed to [A, B], and then the final list [C, D, A, B].
        reviewSet.addAll(reviewList);
        this.reviewList.removeAll(reviewList);
        reviewSet.addAll(this.reviewList);
        this.reviewList.clear();
        this.reviewList.addAll(reviewSet);
        reviewSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        @BindView(R.id.user_image)
        ImageView userImage;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.time_review)
        TextView timeReview;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.review_product)
        TextView reviewProduct;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(Review review, Context context) {
            // Must come before setUserImage, which loads through this context.
            this.context = context;
            setUserImage(review.getCustomer().getUrlImg());
            username.setText(review.getCustomer().getName());
            timeReview.setText(formatReviewDate(review.getCreatedAt()));
            ratingBar.setRating(review.getRating());
            reviewProduct.setText(review.getReviewText());
        }

        /**
         * Parses createdAt as ISO 8601 and shows it as day-month-year, then hours.minutes
         * separated by a dot. A null or malformed createdAt gives "".
         */
        private String formatReviewDate(String createdAt) {
            ISO8601DateFormat df = new ISO8601DateFormat();
            Date date = null;
            try {
                date = df.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            // A new formatter is built on each call; it formats in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH.mm");
            return formatter.format(date);

        }

        private void setUserImage(String urlImg) {
            String urlImage = "";
            // A null or empty URL becomes the empty string, so Glide always receives a non-null
            // value with the placeholder set.
            if (!TextUtils.isEmpty(urlImg)) {
                urlImage = urlImg;
            }
            Glide.with(context)
                    .load(urlImage)
                    .placeholder(R.drawable.placeholder_movie_square)
                    .into(userImage);
        }
    }
}
