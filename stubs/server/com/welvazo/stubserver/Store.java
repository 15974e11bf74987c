// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): Store.
package com.welvazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The stand-in's data, in memory. Lists live in one JSON object seeded from /stub-data.json on the
 * class path (stubs/data/stub-data.json): each top-level key is a list of records (customers,
 * cities, ...), and what the app posts is written back into it. Tokens and uploaded files are kept
 * beside it. reset() goes back to the seed.
 *
 * Access tokens live ACCESS_TOKEN_TTL seconds and refresh tokens REFRESH_TOKEN_TTL; both are checked
 * on each use.
 */
public class Store {

    public static final String SEED = "/stub-data.json";
    public static final long ACCESS_TOKEN_TTL = 3600;
    public static final long REFRESH_TOKEN_TTL = 30L * 24 * 3600;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * An access token, tied to the refresh token it was given with (null without offline).
     */
    public static class AccessGrant {
        public final String token;
        public final String customerOid;
        public final String refreshToken;
        public long expiresAt;

        AccessGrant(String token, String customerOid, String refreshToken, long expiresAt) {
            this.token = token;
            this.customerOid = customerOid;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    public static class RefreshGrant {
        public final String token;
        public final String customerOid;
        public long expiresAt;

        RefreshGrant(String token, String customerOid, long expiresAt) {
            this.token = token;
            this.customerOid = customerOid;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private final Map<String, AccessGrant> accessTokens = new HashMap<>();
    private final Map<String, RefreshGrant> refreshTokens = new HashMap<>();
    private final Map<String, Reply> files = new HashMap<>();

    public Store() {
        reset();
    }

    /**
     * Back to the seed: seeded lists reloaded, posted data, tokens and files dropped.
     */
    public synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        accessTokens.clear();
        refreshTokens.clear();
        files.clear();
    }

    /**
     * The named list; an empty one is added when the seed has none.
     */
    public synchronized JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /**
     * The first record of the list whose field equals value as text (case-sensitive), or null.
     */
    public synchronized JsonObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : list(key)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull()
                    && value.equals(record.get(field).getAsString())) {
                return record;
            }
        }
        return null;
    }

    public synchronized JsonObject findIgnoreCase(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : list(key)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull()
                    && value.equalsIgnoreCase(record.get(field).getAsString())) {
                return record;
            }
        }
        return null;
    }

    /**
     * A new random id: 24 hex digits.
     */
    public synchronized String newOid() {
        return randomHex(12);
    }

    public String now() {
        return format(new Date());
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- tokens

    /**
     * New tokens for a customer: an access token, and a refresh token when offline.
     */
    public synchronized AccessGrant grant(String customerOid, boolean offline) {
        long now = System.currentTimeMillis();
        String refresh = null;
        if (offline) {
            refresh = randomHex(32);
            refreshTokens.put(refresh, new RefreshGrant(refresh, customerOid, now + REFRESH_TOKEN_TTL * 1000));
        }
        return newAccess(customerOid, refresh);
    }

    private AccessGrant newAccess(String customerOid, String refreshToken) {
        String token = randomHex(32);
        AccessGrant grant = new AccessGrant(token, customerOid, refreshToken,
                System.currentTimeMillis() + ACCESS_TOKEN_TTL * 1000);
        accessTokens.put(token, grant);
        return grant;
    }

    /**
     * The customer whose valid access token is in the Authorization header ("Bearer " optional);
     * refused with a 401 otherwise.
     */
    public synchronized JsonObject authenticate(Call call) {
        String header = call.header("Authorization");
        if (header == null || header.trim().isEmpty()) {
            throw new ApiException(ErrorCodes.AUTH_AUTHORIZATION_HEADER_NOT_FOUND, "Authorization header not found.");
        }
        String token = header.trim();
        if (token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length()).trim();
        }
        AccessGrant grant = accessTokens.get(token);
        if (grant == null) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_INVALID, "Access token is invalid.");
        }
        if (grant.expiresAt <= System.currentTimeMillis()) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_EXPIRED, "Access token has expired.");
        }
        JsonObject customer = find("customers", "oid", grant.customerOid);
        if (customer == null) {
            throw new ApiException(ErrorCodes.AUTH_CUSTOMER_NOT_FOUND, "Customer not found.");
        }
        return customer;
    }

    /**
     * The customer of a valid access token given as such (the shop API sends it as the
     * access_token query parameter); refused with a 401 otherwise.
     */
    public synchronized JsonObject authenticateToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_INVALID, "Access token is missing.");
        }
        AccessGrant grant = accessTokens.get(token.trim());
        if (grant == null) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_INVALID, "Access token is invalid.");
        }
        if (grant.expiresAt <= System.currentTimeMillis()) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_EXPIRED, "Access token has expired.");
        }
        JsonObject customer = find("customers", "oid", grant.customerOid);
        if (customer == null) {
            throw new ApiException(ErrorCodes.AUTH_CUSTOMER_NOT_FOUND, "Customer not found.");
        }
        return customer;
    }

    /**
     * Trades a refresh token and an access token given with it (expired or not) for a new access
     * token; the previous one stops working. The refresh token stays valid.
     */
    public synchronized AccessGrant refresh(String previousAccessToken, String refreshToken) {
        RefreshGrant refresh = refreshTokens.get(refreshToken);
        if (refresh == null) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_INVALID, "Refresh token is invalid.");
        }
        if (refresh.expiresAt <= System.currentTimeMillis()) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_EXPIRED_TOO_LONG, "Refresh token has expired.");
        }
        AccessGrant previous = accessTokens.get(previousAccessToken);
        if (previous == null || !refreshToken.equals(previous.refreshToken)) {
            throw new ApiException(ErrorCodes.AUTH_ACCESS_TOKEN_MISSMATCH, "Access token does not match the refresh token.");
        }
        accessTokens.remove(previousAccessToken);
        return newAccess(refresh.customerOid, refreshToken);
    }

    /**
     * Ends a session: the refresh token and every access token given with it. False when the
     * refresh token is unknown.
     */
    public synchronized boolean revoke(String refreshToken) {
        if (refreshTokens.remove(refreshToken) == null) {
            return false;
        }
        Iterator<AccessGrant> iterator = accessTokens.values().iterator();
        while (iterator.hasNext()) {
            if (refreshToken.equals(iterator.next().refreshToken)) {
                iterator.remove();
            }
        }
        return true;
    }

    /**
     * Test control: every access token given so far is expired from now on.
     */
    public synchronized void expireAccessTokens() {
        long now = System.currentTimeMillis();
        for (AccessGrant grant : accessTokens.values()) {
            grant.expiresAt = now;
        }
    }

    /**
     * Test control: every refresh token given so far is expired from now on.
     */
    public synchronized void expireRefreshTokens() {
        long now = System.currentTimeMillis();
        for (RefreshGrant grant : refreshTokens.values()) {
            grant.expiresAt = now;
        }
    }

    // ---- files

    public synchronized void putFile(String name, Reply file) {
        files.put(name, file);
    }

    public synchronized Reply file(String name) {
        return files.get(name);
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder text = new StringBuilder();
        for (byte b : buffer) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
