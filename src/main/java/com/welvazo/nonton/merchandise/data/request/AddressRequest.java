/*
 * Carries one address for the edit call; it is filled only through setters and has no getters.
 */
package com.welvazo.nonton.merchandise.data.request;

/**
 * Body of the address edit call, with the same keys as the form fields of the address add call.
 */
public class AddressRequest {

    private String name;
    private String address;
    /**
     * The four location ids are ints, so an id that is never set stays 0 rather than null.
     */
    private int countryId;
    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * As an int, the zip code keeps no leading zeros, so a code written 04123 is held as 4123.
     */
    private int zipCode;
    private String recipientName;
    private String recipientPhone;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }
}
