// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): Router.
package com.welvazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small routing helper shared by the area handlers (AccountApi, and later AppApi and ShopApi).
 * A route is a method and an exact path, or a method and a path prefix (ending in "/"). A handler
 * returns what to send: a Reply as raw bytes, anything else as JSON with status 200. Refusals are
 * ApiExceptions. Calls run one at a time under the Store's lock, so handlers need no locking.
 */
public class Router implements HttpHandler {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public Router(Store store) {
        this.store = store;
    }

    public Gson gson() {
        return gson;
    }

    public void get(String path, Handler handler) {
        exact.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        exact.put("POST " + path, handler);
    }

    public void put(String path, Handler handler) {
        exact.put("PUT " + path, handler);
    }

    public void delete(String path, Handler handler) {
        exact.put("DELETE " + path, handler);
    }

    /**
     * Every path that starts with prefix, for the given method.
     */
    public void prefix(String method, String prefix, Handler handler) {
        prefixes.put(method + " " + prefix, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String key = exchange.getRequestMethod() + " " + path;
            Handler handler = exact.get(key);
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : prefixes.entrySet()) {
                    if (key.startsWith(entry.getKey())) {
                        handler = entry.getValue();
                        break;
                    }
                }
            }
            Object result;
            int status = 200;
            try {
                if (handler == null) {
                    throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Page not found: " + key);
                }
                Call call = new Call(exchange, path);
                synchronized (store) {
                    result = handler.handle(call);
                }
            } catch (ApiException e) {
                status = e.getStatus();
                result = e.toBody();
            } catch (Exception e) {
                e.printStackTrace();
                ApiException error = new ApiException(ErrorCodes.DEFAULT_UNKNOWN, String.valueOf(e));
                status = error.getStatus();
                result = error.toBody();
            }
            if (result instanceof Reply) {
                send(exchange, status, ((Reply) result).contentType, ((Reply) result).data);
            } else {
                send(exchange, status, "application/json; charset=UTF-8",
                        gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
