/*
 * Event object with no fields; receivers get all of its meaning from its type alone.
 */
package com.welvazo.nonton.merchandise.presentation.eventbus;

public class OnTransactionSuccess {
    public OnTransactionSuccess() {
    }
}
