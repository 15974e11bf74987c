/*
 * Emoticon kinds, each mapped to a pair of drawable ids (plain and brown) that are looked up by
 * the constant's ordinal.
 */
package com.welvazo.nonton.models;

import com.welvazo.nonton.R;

public enum EEmoticon {

    /**
     * The rows of _mappingId follow this declaration order, so adding or moving a constant means
     * moving its row to match. None's row is null.
     */
    None,
    ThumbUp,
    Heart,
    Amaze,
    Happy,
    Humor,
    HardLaugh,
    Laugh,
    Sad,
    Cry,
    Worried,
    Borring,
    ThumbDown;

    //region :: helper
    private static final int[][] _mappingId = {
            null,
            {R.drawable.ic_thumbup, R.drawable.ic_thumbup_brown},
            {R.drawable.ic_heart, R.drawable.ic_heart_brown},
            {R.drawable.ic_amaze, R.drawable.ic_amaze_brown},
            {R.drawable.ic_happy, R.drawable.ic_happy_brown},
            {R.drawable.ic_humor, R.drawable.ic_humor_brown},
            {R.drawable.ic_hard_laugh, R.drawable.ic_hard_laugh_brown},
            {R.drawable.ic_laugh, R.drawable.ic_laugh_brown},
            {R.drawable.ic_sad, R.drawable.ic_sad_brown},
            {R.drawable.ic_cry, R.drawable.ic_cry_brown},
            {R.drawable.ic_worried, R.drawable.ic_worried_brown},
            {R.drawable.ic_boring, R.drawable.ic_boring_brown},
            {R.drawable.ic_thumbdown, R.drawable.ic_thumbdown_brown}
    };

    public static EEmoticon getSafeValueOf(String name) {

        // valueOf is case-sensitive, so "heart" falls back to None. A null name throws
        // NullPointerException, which is not caught here.
        EEmoticon result = None;
        try {
            result = valueOf(name);
        } catch (IllegalArgumentException e) {
            // do nothing
        }
        return result;
    }

    public int getResourceId(boolean selected) {
        // None returns 0 and never reads its null row. Heart has ordinal 2, so selected gives
        // ic_heart_brown and unselected gives ic_heart.
        return this != None ? selected ? _mappingId[this.ordinal()][1] : _mappingId[ordinal()][0] : 0;
    }
    //endregion
}
