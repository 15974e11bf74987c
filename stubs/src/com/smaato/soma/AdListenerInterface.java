// Stand-in for com.smaato.soma.AdListenerInterface (Smaato SOMA SDK, not served by any registry):
// only the members this app calls.
package com.smaato.soma;

import com.smaato.soma.exception.AdReceiveFailed;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBanner)
            throws AdReceiveFailed;
}
