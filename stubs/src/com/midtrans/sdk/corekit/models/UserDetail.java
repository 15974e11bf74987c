// Stand-in for com.midtrans.sdk.corekit.models.UserDetail (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.models;

import java.util.ArrayList;

/**
 * Setters only store their values; nothing in this class reads them back.
 */
public class UserDetail {
    private String userFullName;
    private String email;
    private String phoneNumber;
    private String userId;
    private ArrayList<UserAddress> userAddresses;

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAddresses(ArrayList<UserAddress> userAddresses) {
        this.userAddresses = userAddresses;
    }
}
