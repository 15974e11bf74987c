// Stand-in for com.midtrans.sdk.corekit.models.UserAddress (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.models;

public class UserAddress {
    private String address;
    private String city;
    private String country;
    private String zipcode;
    private int addressType;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }
}
