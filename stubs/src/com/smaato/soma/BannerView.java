// Stand-in for com.smaato.soma.BannerView (Smaato SOMA SDK, not served by any registry): only the
// members this app calls; the behaviour is in BaseView.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView extends BaseView {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
