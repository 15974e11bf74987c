package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.TraceOrder;

public interface TrackOrderContract {

    interface View {

        void loadTraceOrder(TraceOrder traceOrder);

        void showErrorMessage(Throwable throwable);

        void showEmptyPage(String message);
    }

    interface Presenter {

        void destroyView();

        /**
         * Looks up by order id, as Repository.getTraceOrder does, not by tracking number.
         */
        void getTraceOrder(String orderId);
    }
}
