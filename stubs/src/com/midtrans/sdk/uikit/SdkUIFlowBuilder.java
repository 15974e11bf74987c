// Stand-in for com.midtrans.sdk.uikit.SdkUIFlowBuilder (Midtrans UI kit, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.uikit;

import android.content.Context;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.UIKitCustomSetting;

public class SdkUIFlowBuilder {
    private final Context context;
    private final String clientKey;
    private final String merchantBaseUrl;
    private final TransactionFinishedCallback callback;
    private boolean enableLog;
    private boolean useBuiltInTokenStorage;
    private UIKitCustomSetting uiKitCustomSetting;

    private SdkUIFlowBuilder(Context context, String clientKey, String merchantBaseUrl,
                             TransactionFinishedCallback callback) {
        this.context = context;
        this.clientKey = clientKey;
        this.merchantBaseUrl = merchantBaseUrl;
        this.callback = callback;
    }

    public static SdkUIFlowBuilder init(Context context, String clientKey, String merchantBaseUrl,
                                        TransactionFinishedCallback callback) {
        return new SdkUIFlowBuilder(context, clientKey, merchantBaseUrl, callback);
    }

    public SdkUIFlowBuilder enableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public SdkUIFlowBuilder useBuiltInTokenStorage(boolean useBuiltInTokenStorage) {
        this.useBuiltInTokenStorage = useBuiltInTokenStorage;
        return this;
    }

    public SdkUIFlowBuilder setUIkitCustomSetting(UIKitCustomSetting uiKitCustomSetting) {
        this.uiKitCustomSetting = uiKitCustomSetting;
        return this;
    }

    public void buildSDK() {
        // Only the callback is passed on here, so the client key, merchant URL, context and the
        // flags and setting stored above go unused, unlike the real builder, which configures the
        // SDK with them.
        MidtransSDK.init(callback);
    }
}
