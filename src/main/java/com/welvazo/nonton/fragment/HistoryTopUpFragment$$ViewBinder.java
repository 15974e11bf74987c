/*
 * Binds HistoryTopUpFragment's nine view fields to a layout through ButterKnife, and wires a click
 * on the retry area to the fragment's retryClick. The InnerUnbinder looks up each view by ID in
 * the source and keeps the clickable view so unbind can detach its listener. Later, unbind nulls
 * every field it set. Binding happens in the fragment's onCreateView and unbinding in
 * onDestroyView.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class HistoryTopUpFragment$$ViewBinder<T extends HistoryTopUpFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoryTopUpFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener; the fragment's own field is cleared
     * separately.
     */
    private View containerRetryClickView;

    /**
     * target is final because the click listener below calls back into it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // Looked up as a plain view first, so the same instance fills the field after the cast and
      // also receives the listener.
      View view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The debouncing listener filters out repeated clicks that come in quick succession, so a
      // double tap starts one reload rather than two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.recyclerView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;

      // Removing the listener stops a late click from calling retryClick on a fragment whose
      // fields are already null.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      // Clearing the target makes a second unbind call throw.
      this.target = null;
    }
  }
}
