package com.welvazo.nonton.merchandise.data;

import com.welvazo.monggosdk.MonggoSession;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * When a signed-in session gets a 401 or 403, the token is refreshed and, while the session stays
 * signed in, the request is sent again with the new token as its access_token parameter. A POST
 * without a body (the order and invoice status changes) is sent with an empty one, since OkHttp
 * refuses a POST with none.
 */
public class MataOkClient extends OkClient {
  @Override public Response execute(Request request) throws IOException {
    if (request.getBody() == null && "POST".equals(request.getMethod())) {
      request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(), new TypedByteArray(null, new byte[0]));
    }
    Response response = super.execute(request);
    if (MonggoSession.getSession().isLoggined()) {
      if (response.getStatus() == 401 || response.getStatus() == 403) {
        MonggoSession.getSession().refreshToken();
        if (MonggoSession.getSession().isLoggined()) {
          String url = request.getUrl().replaceFirst("access_token=[^&]*",
              "access_token=" + MonggoSession.getSession().getAccessToken());
          response = super.execute(new Request(request.getMethod(), url, request.getHeaders(), request.getBody()));
        }
      }
    }
    return response;
  }
}
