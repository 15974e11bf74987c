/*
 * Holds one mutable setting string, next to four public constants that name setting actions such
 * as the FAQ.
 */
package com.welvazo.nonton.factory.AdsAction.ActionContent;

public final class SettingActionContent {
    public static final String ACTION_TERMSCONDITION = "TermsandCondition";
    public static final String ACTION_PRIVACY_POLICY = "PrivacyPolicy";
    public static final String ACTION_TERMSOFSERVICE = "TermsofServices";
    public static final String ACTION_FAQ = "FAQ";

    public String setting;
}
