/*
 * Like state parsed from text, with Normal as the fallback.
 */
package com.welvazo.nonton.models;

import java.util.Locale;

public enum ELikeState {
    Love,
    Hate,
    Normal;

    public static ELikeState parse(String likeState) {
        // Any text that matches no name case-insensitively, null included, gives Normal. A match
        // such as "LOVE" is recased to "Love" before valueOf.
        if (!ELikeState.Love.name().equalsIgnoreCase(likeState) &&
                !ELikeState.Hate.name().equalsIgnoreCase(likeState) &&
                !ELikeState.Normal.name().equalsIgnoreCase(likeState))
            return ELikeState.Normal;

        // constant names are capitalized, the input may come in any case
        return ELikeState.valueOf(likeState.substring(0, 1).toUpperCase(Locale.ROOT)
                + likeState.substring(1).toLowerCase(Locale.ROOT));
    }
}
