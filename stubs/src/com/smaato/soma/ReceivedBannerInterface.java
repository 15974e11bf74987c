// Stand-in for com.smaato.soma.ReceivedBannerInterface (Smaato SOMA SDK, not served by any
// registry): only the members this app calls.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
    BannerStatus getStatus();
}
