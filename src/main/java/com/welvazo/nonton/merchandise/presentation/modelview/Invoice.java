/*
 * Read-only summary of a paid invoice. Nothing in the class sets its fields, so they are filled by
 * reflection-based mapping, and each getter returns its field as stored.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import java.util.List;

/**
 * A paid invoice with its orders and totals. Amounts are whole numbers.
 */
public class Invoice {

    private List<Order> order;
    /**
     * Held as int, so each total ranges up to 2,147,483,647.
     */
    private int totalPayment;
    private int totalShippingCost;
    private int totalDiscount;
    private int totalVoucher;
    private String voucherCode;

    /**
     * The list itself is returned, not a copy, so changes made through it show in this invoice.
     */
    public List<Order> getOrder() {
        return order;
    }

    public int getTotalPayment() {
        return totalPayment;
    }

    public int getTotalShippingCost() {
        return totalShippingCost;
    }

    public int getTotalDiscount() {
        return totalDiscount;
    }

    public int getTotalVoucher() {
        return totalVoucher;
    }

    public String getVoucherCode() {
        return voucherCode;
    }
}
