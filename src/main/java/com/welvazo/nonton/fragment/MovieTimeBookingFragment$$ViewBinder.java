/*
 * Binds the booking fragment's view fields and its retry click when the view is created, and
 * clears them again at teardown. bind passes the target and view source to an InnerUnbinder. Its
 * constructor looks up each required view by id, assigns it to the matching fragment field and
 * wires the retry container's click to retryClick. unbind may run once per bind: it nulls the same
 * fields and detaches that click listener.
 */
package com.welvazo.nonton.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.widget.FlowLayout;
import com.kennyc.view.MultiStateView;

public class MovieTimeBookingFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.MovieTimeBookingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the retry view between bind and unbind; a null target afterwards marks
   * the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.MovieTimeBookingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment field so unbind can still reach the view to remove its listener
     * after the field is nulled.
     */
    private View viewContainerRetryClick;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call fails with the quoted description when the id is missing
      // from the layout or the view has another type, so a layout edit that drops or retypes an id
      // breaks binding here.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // Looked up untyped first because the same view is both cast into the field and given the
      // click listener.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      viewContainerRetryClick = view;
      // The debouncing listener collapses rapid repeated taps on the retry container into a single
      // retryClick call.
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
      target.txtMovieDuration = finder.findRequiredViewAsType(source, R.id.movieduration, "field 'txtMovieDuration'", TextView.class);
      target.txtTheaterName = finder.findRequiredViewAsType(source, R.id.theatername, "field 'txtTheaterName'", TextView.class);
      target.flowSchedules = finder.findRequiredViewAsType(source, R.id.flowSchedules, "field 'flowSchedules'", FlowLayout.class);
      target.seatsTypeSpinner = finder.findRequiredViewAsType(source, R.id.seatstype_spinner, "field 'seatsTypeSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind without a fresh bind reaches this throw instead of clearing nothing
      // silently.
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
      target.txtMovieDuration = null;
      target.txtTheaterName = null;
      target.flowSchedules = null;
      target.seatsTypeSpinner = null;

      // Removing the listener stops a view that is being discarded from calling back into the
      // fragment.
      viewContainerRetryClick.setOnClickListener(null);
      viewContainerRetryClick = null;

      this.target = null;
    }
  }
}
