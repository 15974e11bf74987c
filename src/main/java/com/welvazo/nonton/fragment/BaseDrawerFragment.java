/*
 * Base fragment that, on attach, requires its host context to implement BringToolbarToActivity and
 * keeps it as mListener. Subclasses then hand their toolbar and location label to the host through
 * prepareToolbar.
 */
package com.welvazo.nonton.fragment;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseDrawerFragment extends RxFragment {

    public interface BringToolbarToActivity {
        void bringBackToolbar(Toolbar toolbar, TextView toolbarLocation);
    }

    BringToolbarToActivity mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (BringToolbarToActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BringToolbarToActivity");
        }
    }

    /**
     * Only valid after onAttach has run, because mListener is null before then.
     */
    void prepareToolbar(Toolbar toolbar, TextView toolbarLocation){
        mListener.bringBackToolbar(toolbar, toolbarLocation);
    }
}
