// Stand-in for com.google.android.youtube.player.YouTubeApiServiceUtil (YouTube Android Player
// API, not served by any registry): only the members this app calls. There is no YouTube service
// here, so callers take their browser fallback.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
