/*
 * Bean that wraps a single ShippingCost value. It is null until setShippingCost is called.
 */
package com.welvazo.nonton.merchandise.data.response;

import com.welvazo.nonton.merchandise.presentation.modelview.ShippingCost;

public class ShippingCostResponse {

    private ShippingCost shippingCost;

    public ShippingCost getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(ShippingCost shippingCost) {
        this.shippingCost = shippingCost;
    }
}
