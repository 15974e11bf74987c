package com.welvazo.monggosdk.client;

import com.welvazo.monggosdk.MonggoSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * Sends the session's access token as the Authorization header while a customer is signed in.
 * A 401 or 403 then refreshes the token (a blocking call on this thread) and sends the request
 * once more with the new one. The refresh request itself is not refreshed again: its failure ends
 * in MonggoSession's logout, not in another refresh.
 *
 * The session is passed in because MonggoSession builds its clients inside its constructor, before
 * MonggoSession.getSession() can return it.
 */
public class MonggoHttpClient extends OkClient {

    private static final String REFRESH_PATH = "/customer/authentication/refresh";

    private final MonggoSession session;

    public MonggoHttpClient(MonggoSession session) {
        this.session = session;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Response response = super.execute(addTokenHeader(request));
        if (session.isLoggined() && !request.getUrl().contains(REFRESH_PATH)) {
            if (response.getStatus() == 401 || response.getStatus() == 403) {
                session.refreshToken();
                response = super.execute(addTokenHeader(request));
            }
        }
        return response;
    }

    private Request addTokenHeader(Request originalReq) {
        List<Header> headers = new ArrayList<>(originalReq.getHeaders());

        Iterator<Header> iter = headers.iterator();
        while (iter.hasNext()) {
            if (iter.next().getName().equals("Authorization")) {
                iter.remove();
            }
        }

        if (session.isLoggined()) {
            headers.add(new Header("Authorization", session.getAccessToken()));
        }

        return new Request(originalReq.getMethod(), originalReq.getUrl(), headers, originalReq.getBody());
    }
}
