package com.welvazo.nonton.merchandise.data;

import com.welvazo.monggosdk.MonggoSession;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * When a signed-in session gets a 401 or 403, the token is refreshed. The same failed response is
 * still returned, and the request is not sent again.
 */
public class MataOkClient extends OkClient {
  @Override public Response execute(Request request) throws IOException {
    Response response = super.execute(request);
    if (MonggoSession.getSession().isLoggined()) {
      if (response.getStatus() == 401 || response.getStatus() == 403) {
        MonggoSession.getSession().refreshToken();
      }
    }
    return response;
  }
}
