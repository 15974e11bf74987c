// Stand-in for com.google.android.youtube.player.YouTubeStandalonePlayer (YouTube Android Player
// API, not served by any registry): only the members this app calls. The "player" is a plain view
// of the video's web page.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
