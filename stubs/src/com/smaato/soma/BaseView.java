// Stand-in for com.smaato.soma.BaseView (Smaato SOMA SDK, not served by any registry): only the
// members this app calls (TheaterListFragment reads the private field mBannerStateMachine).
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.internal.statemachine.BannerState;

import java.util.ArrayList;
import java.util.List;

/**
 * No ad server is asked: loading shows a plain grey 50dp placeholder banner and tells the
 * listeners a banner was received (status SUCCESS), on the main thread.
 */
public class BaseView extends FrameLayout {
    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> adListeners = new ArrayList<>();
    private final BannerState mBannerStateMachine = new BannerState();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scalingEnabled;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        adListeners.add(listener);
    }

    public void asyncLoadNewBanner() {
        handler.post(showPlaceholder);
    }

    public void setScalingEnabled(boolean scalingEnabled) {
        this.scalingEnabled = scalingEnabled;
    }

    public void destroy() {
        handler.removeCallbacks(showPlaceholder);
        adListeners.clear();
    }

    private final Runnable showPlaceholder = new Runnable() {
        @Override
        public void run() {
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
            mBannerStateMachine.setCurrentState(BannerState.State.STATE_BANNERDISPLAYED);
            ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                @Override
                public BannerStatus getStatus() {
                    return BannerStatus.SUCCESS;
                }
            };
            for (AdListenerInterface listener : new ArrayList<>(adListeners)) {
                try {
                    listener.onReceiveAd(null, banner);
                } catch (AdReceiveFailed e) {
                    Log.w("BaseView", e);
                }
            }
        }
    };
}
