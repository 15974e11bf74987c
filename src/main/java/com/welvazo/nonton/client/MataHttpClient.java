/*
 * Extends Retrofit's OkHttp-based client so that every request carries an Authorization header
 * holding a JWT. When logged in it uses the session's access token, otherwise a freshly signed
 * anonymous token. If a logged-in request gets 401 or 403, it calls refreshToken on the session,
 * rebuilds the header and sends the request once more. It returns that second response whatever
 * its status.
 */
package com.welvazo.nonton.client;

import com.welvazo.monggosdk.MonggoSession;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class MataHttpClient extends OkClient {

    @Override
    public Response execute(Request request) throws IOException {
        Response response = super.execute(addJWTHeader(request));
        if (MonggoSession.getSession().isLoggined()) {
            // Only one retry is made, and anonymous requests that get 401 or 403 are returned
            // unchanged.
            if (response.getStatus() == 401 || response.getStatus() == 403) {
                MonggoSession.getSession().refreshToken();
                request = addJWTHeader(request);
                response = super.execute(request);
            }
        }
        return response;
    }

    /**
     * Copies the headers and removes every one named exactly Authorization (case-sensitive) before
     * adding the new one, so a retried request never carries two. The token is added as the raw
     * value with no scheme prefix.
     */
    private Request addJWTHeader(Request originalReq) {
        List<Header> headers = new ArrayList<>();
        headers.addAll(originalReq.getHeaders());

        Iterator<Header> iter = headers.iterator();
        while (iter.hasNext()) {
            Header h = iter.next();
            if (h.getName().equals("Authorization")) {
                iter.remove();
            }
        }

        String accessToken = "";
        if (MonggoSession.getSession().isLoggined()) {
            accessToken = MonggoSession.getSession().getAccessToken();
        } else {
            // anonymous token for requests made without a logged-in session
            accessToken = Jwts.builder().setIssuer("YOUR_APP_ID").setAudience("hub")
                    .setIssuedAt(new Date())
                    .signWith(SignatureAlgorithm.HS256, "YOUR_JWT_SECRET".getBytes()).compact();
        }
        headers.add(new Header("Authorization", String.format("%s", accessToken)));

        return new Request(originalReq.getMethod(), originalReq.getUrl(), headers, originalReq.getBody());
    }
}
