package com.welvazo.nonton.Util;

/**
 * What a tap on a comment row asks for; CommentAdapter reports it to its advanced click listener.
 */
public enum Action {
    COMMENT_LIKE,
    COMMENT_DISLIKE,
    COMMENT_REPLY,
    COMMENT_PORTFOLIO
}
