/*
 * Mutable holder carrying a single promo id string.
 */
package com.welvazo.nonton.factory.AdsAction.ActionContent;

public final class PromoActionContent {
    public String promoId;
}
