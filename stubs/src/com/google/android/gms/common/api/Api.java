// Stand-in for com.google.android.gms.common.api.Api (Google Play services, not served by any
// registry): only what Auth.GOOGLE_SIGN_IN_API and GoogleApiClient.Builder.addApi need.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
