/*
 * Binds the fragment's view fields to views in an inflated layout, looked up by resource id, and
 * routes clicks on the retry container to the fragment's retryClick. bind only creates an
 * InnerUnbinder, and its constructor does all the lookups in one pass. unbind reverses this by
 * nulling every bound field and detaching the click listener. It then clears its own target, so
 * each unbinder can be released exactly once.
 */
package com.welvazo.nonton.fragment;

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

public class ConfirmationBookingFragment$$ViewBinder<T extends ConfirmationBookingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call returns a fresh unbinder holding the target; the fragment stores it and releases
    // it in onDestroyView.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ConfirmationBookingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still reach the clickable view after
     * target.containerRetryClick has been nulled.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required: if a view is missing from the layout the binding fails at once,
      // and the description string names the field in the resulting error.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // The view is fetched untyped once because it both fills a field and receives the click
      // listener, which is why the description names the field and the method.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.<RelativeLayout>castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The debouncing listener drops a click that arrives while an earlier one is still being
      // handled, so a quick double tap calls retryClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
      target.imgMovieBooking = finder.findRequiredViewAsType(source, R.id.imgMovieBooking, "field 'imgMovieBooking'", ImageView.class);
      target.txtMovieTitle = finder.findRequiredViewAsType(source, R.id.movietitle, "field 'txtMovieTitle'", TextView.class);
      target.txtTheaterName = finder.findRequiredViewAsType(source, R.id.theatername, "field 'txtTheaterName'", TextView.class);
      target.txtDatePicked = finder.findRequiredViewAsType(source, R.id.datepicked, "field 'txtDatePicked'", TextView.class);
      target.txtTimePicked = finder.findRequiredViewAsType(source, R.id.timepicked, "field 'txtTimePicked'", TextView.class);
      target.txtSeatsPicked = finder.findRequiredViewAsType(source, R.id.seatspicked, "field 'txtSeatsPicked'", TextView.class);
      target.txtSumSeats = finder.findRequiredViewAsType(source, R.id.txtsumseats, "field 'txtSumSeats'", TextView.class);
      target.txtSumSeatsPrices = finder.findRequiredViewAsType(source, R.id.txtsumseatsprices, "field 'txtSumSeatsPrices'", TextView.class);
      target.txtServiceFee = finder.findRequiredViewAsType(source, R.id.service_fee, "field 'txtServiceFee'", TextView.class);
      target.txtSumFee = finder.findRequiredViewAsType(source, R.id.sum_fee, "field 'txtSumFee'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, so a second call fails loudly rather than
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;
      target.imgMovieBooking = null;
      target.txtMovieTitle = null;
      target.txtTheaterName = null;
      target.txtDatePicked = null;
      target.txtTimePicked = null;
      target.txtSeatsPicked = null;
      target.txtSumSeats = null;
      target.txtSumSeatsPrices = null;
      target.txtServiceFee = null;
      target.txtSumFee = null;

      // The anonymous listener captures target, so it is removed to stop the view from keeping the
      // fragment reachable.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
