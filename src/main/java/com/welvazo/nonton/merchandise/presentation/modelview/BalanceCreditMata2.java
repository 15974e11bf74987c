package com.welvazo.nonton.merchandise.presentation.modelview;

/**
 * The customer's credit balance. It is kept as text; the payment screen parses it to an int.
 */
public class BalanceCreditMata2 {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
