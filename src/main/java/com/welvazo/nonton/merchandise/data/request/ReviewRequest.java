/*
 * Carries one review, tying the text and rating to an order and a product.
 */
package com.welvazo.nonton.merchandise.data.request;

/**
 * Body of the review post.
 */
public class ReviewRequest {

    private String orderId;
    private String productId;
    private String text;
    /**
     * A double, so fractional ratings such as 4.5 are kept.
     */
    private double rating;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
