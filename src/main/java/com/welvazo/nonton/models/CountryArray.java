/*
 * Gson model of the bundled country file: the top-level "country" array is read into Country
 * objects, each pairing a display name with its three-letter code.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The countries of res/raw/country, in file order: {"country": [{"name": ..., "alpha3": ...}]}.
 */
public class CountryArray {

    /**
     * A plain array keeps the file's order; it stays null if the file has no "country" key.
     */
    @Expose
    @SerializedName("country")
    private Country[] country;

    public Country[] getCountry() {
        return country;
    }

    public void setCountry(Country[] country) {
        this.country = country;
    }

    /**
     * Holds one entry of the array; each field stays null when the entry lacks its key.
     */
    public static class Country {

        @Expose
        @SerializedName("name")
        private String name;

        /**
         * ISO 3166-1 alpha-3 code, e.g. "IDN".
         */
        @Expose
        @SerializedName("alpha3")
        private String alpha3;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlpha3() {
            return alpha3;
        }

        public void setAlpha3(String alpha3) {
            this.alpha3 = alpha3;
        }
    }
}
