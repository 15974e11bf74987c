// Stand-in for com.smaato.soma.bannerutilities.constant.BannerStatus (Smaato SOMA SDK, not served
// by any registry): only the members this app calls.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS,
    ERROR
}
