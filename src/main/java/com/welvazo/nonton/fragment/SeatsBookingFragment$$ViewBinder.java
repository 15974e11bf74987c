/*
 * Binds the views of a SeatsBookingFragment from a layout source and wires its retry container to
 * retryClick. All lookups happen in the InnerUnbinder constructor, which writes each view into the
 * target's fields and remembers the clickable view. unbind reverses this by nulling every field
 * and detaching the listener, and it must run at most once.
 */
package com.welvazo.nonton.fragment;

import android.view.View;
import android.widget.GridLayout;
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

public class SeatsBookingFragment$$ViewBinder<T extends SeatsBookingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Unbinder returned here is the only handle for undoing these bindings, so the caller must
    // keep it until teardown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SeatsBookingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view that received it.
     */
    private View retryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when the id is absent or the view has
      // another type.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      View view;
      // One lookup serves both the containerRetryClick field and the retryClick handler, which is
      // why the description names both.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.<RelativeLayout>castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      retryClickView = view;
      // The debouncing listener filters rapid repeat taps before they reach retryClick, which
      // recreates the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
      target.seatsGrid = finder.findRequiredViewAsType(source, R.id.seats_grid, "field 'seatsGrid'", GridLayout.class);
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is refused rather than silently nulling fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.seatsGrid = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;

      // Detaching the listener drops the anonymous class's hold on target, so the fragment is not
      // reachable through the old view.
      retryClickView.setOnClickListener(null);
      retryClickView = null;

      this.target = null;
    }
  }
}
