package com.welvazo.nonton.merchandise.presentation.modelview;

import com.google.gson.annotations.SerializedName;

/**
 * A product review. The text travels under "text", the key the review post uses.
 */
public class Review {

    private Customer customer;
    /**
     * ISO 8601 time of the review.
     */
    private String createdAt;
    private float rating;
    @SerializedName("text")
    private String reviewText;

    public Customer getCustomer() {
        return customer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public float getRating() {
        return rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    /**
     * The reviewer: name and picture URL.
     */
    public static class Customer {

        private String name;
        private String urlImg;

        public String getName() {
            return name;
        }

        public String getUrlImg() {
            return urlImg;
        }
    }
}
