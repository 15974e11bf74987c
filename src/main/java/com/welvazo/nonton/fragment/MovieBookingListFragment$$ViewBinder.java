/*
 * Puts the views of the movie-booking list layout into the fragment's fields and routes the retry
 * container's click to the fragment's retryClick. unbind reverses all of it. bind only builds an
 * InnerUnbinder, whose constructor resolves every view at once through the Finder's required
 * lookups, so a missing id or a wrong view type fails while binding. unbind nulls each field,
 * removes the click listener and clears the target. A second unbind therefore throws
 * IllegalStateException.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class MovieBookingListFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.MovieBookingListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.MovieBookingListFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps a reference to the clicked view so unbind can still detach the listener after
     * target.containerRetryClick has been nulled.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerViewBookingMovie = finder.findRequiredViewAsType(source, R.id.recyclerViewBookingMovie, "field 'recyclerViewBookingMovie'", RecyclerView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // This one view is both a field and a click target, so a single required lookup serves both
      // and its description names both.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // Uses ButterKnife's debouncing listener, so rapid repeated taps do not each trigger a
      // separate reload.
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
      // Guards against a second unbind, since target is null once the bindings are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.recyclerViewBookingMovie = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;

      // Goes through the saved view because the matching field on target was set to null a few
      // lines earlier.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      // Dropping the target marks this binding as spent.
      this.target = null;
    }
  }
}
