/*
 * Mutable bean that carries a set of whole-number money totals together with the list of orders
 * they cover. Every field is set and read independently. No method derives one total from another,
 * so a caller that fills it must keep netTotal consistent with the other amounts itself.
 */
package com.welvazo.nonton.merchandise.data.response;

import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.List;

public class PreCheckoutResponse {
    private int totalPrice;
    private int totalDiscount;
    private int totalShippingCost;
    private int totalVoucher;
    private int totalMargin;
    private int totalTaxes;
    /**
     * netTotal is stored exactly as given; for example, setting totalPrice to 100 leaves it at
     * whatever it was, 0 by default.
     */
    private int netTotal;
    /**
     * This stays null until setOrders is called, so callers of getOrders must handle null.
     */
    private List<Order> orders;

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public int getTotalShippingCost() {
        return totalShippingCost;
    }

    public void setTotalShippingCost(int totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }

    public int getTotalVoucher() {
        return totalVoucher;
    }

    public void setTotalVoucher(int totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public int getTotalMargin() {
        return totalMargin;
    }

    public void setTotalMargin(int totalMargin) {
        this.totalMargin = totalMargin;
    }

    public int getTotalTaxes() {
        return totalTaxes;
    }

    public void setTotalTaxes(int totalTaxes) {
        this.totalTaxes = totalTaxes;
    }

    public int getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(int netTotal) {
        this.netTotal = netTotal;
    }

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * The passed list itself is kept, not a copy, so later changes to that list show through
     * getOrders.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
