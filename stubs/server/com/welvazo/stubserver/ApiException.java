// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): ApiException.
package com.welvazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A refused request. The HTTP status is the code's first three digits (ApiError's rule: 401001
 * answers 401). The body is the SDK's BaseModel: error_code, message and, for field errors,
 * messages [{field, message: [text]}].
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final JsonArray messages;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    private ApiException(int code, String message, JsonArray messages) {
        super(message);
        this.code = code;
        this.messages = messages;
    }

    /**
     * A 400 with one field's error in messages (and the same text in message).
     */
    public static ApiException field(String field, String text) {
        JsonArray texts = new JsonArray();
        texts.add(text);
        JsonObject entry = new JsonObject();
        entry.addProperty("field", field);
        entry.add("message", texts);
        JsonArray messages = new JsonArray();
        messages.add(entry);
        return new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, text, messages);
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return code / 1000;
    }

    public JsonObject toBody() {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", code);
        body.addProperty("message", getMessage());
        if (messages != null) {
            body.add("messages", messages);
        }
        return body;
    }
}
