/*
 * Mutable holder for one whole-number shipping cost total, with no other fields or behaviour.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

public class ShippingCost {
    private int totalShippingCost;

    /**
     * Getter & Setter
     */
    public int getTotalShippingCost() {
        return totalShippingCost;
    }

    public void setTotalShippingCost(int totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }
}
