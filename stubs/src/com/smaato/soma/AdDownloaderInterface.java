// Stand-in for com.smaato.soma.AdDownloaderInterface (Smaato SOMA SDK, not served by any
// registry): only the members this app calls (none: it is only passed to listeners).
package com.smaato.soma;

public interface AdDownloaderInterface {
}
