/*
 * Gives the RecyclerView adapters that extend it three optional click-listener slots of rising
 * detail: the item only, the item with its position, or the item with an Action and position.
 * Subclasses read the protected fields when a row is tapped, and each setter replaces any listener
 * set before.
 */
package com.welvazo.nonton.adapter;

import android.support.v7.widget.RecyclerView;

import com.welvazo.nonton.Util.Action;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnClickListener is called; MovieAdapter's rows call it on every row tap.
     */
    protected AdapterOnClickListener mListener;

    protected AdapterPositionOnClickListener pListener;

    protected AdvancedAdapterOnClickListener mAdvancedListener;

    public interface AdapterOnClickListener{
        void onItemClick(Object o);
    }

    public interface AdapterPositionOnClickListener{
        void onItemClick(Object o, int position);
    }

    public interface AdvancedAdapterOnClickListener{
        void onItemClick(Object o, Action action, int position);
    }

    public void setOnClickListener(AdapterOnClickListener listener){
        this.mListener = listener;
    }

    public void setOnClickPositionListener(AdapterPositionOnClickListener listener){
        this.pListener = listener;
    }

    public void setAdvancedOnClickListener(AdvancedAdapterOnClickListener listener){
        this.mAdvancedListener = listener;
    }

}
