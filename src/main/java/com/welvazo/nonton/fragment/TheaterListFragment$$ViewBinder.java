/*
 * Wires the fragment's layout views into its fields and later detaches them. bind hands the
 * fragment and the view source to InnerUnbinder. Its constructor looks up each required view by
 * id, casts it to the field's type, stores it on the fragment, and attaches a debounced click
 * listener that calls retryClick. unbind nulls the same fields and removes that listener, and it
 * can succeed only once per binding.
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

/**
 * T may be the fragment or a subclass, and each bind call makes a fresh InnerUnbinder that holds
 * that target.
 */
public class TheaterListFragment$$ViewBinder<T extends TheaterListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheaterListFragment> implements Unbinder {
    protected T target;

    /**
     * The view is kept here as well because unbind clears the fragment's field but still has to
     * remove the listener from this view afterwards.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // The view is fetched as a plain View first because it serves both a field and a click
      // method, and the description names both in the failure raised if the id is missing.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The debouncing listener drops further clicks until the current one has been handled, so a
      // rapid double tap does not start two reloads.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.retryClick();
        }
      });
      target.adsMainContainer = finder.findRequiredViewAsType(source, R.id.ads_main_container, "field 'adsMainContainer'", LinearLayout.class);
      target.smaatoCloseText = finder.findRequiredViewAsType(source, R.id.smaato_banner_close, "field 'smaatoCloseText'", TextView.class);
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails fast here, because the first one nulls the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.multiStateView = null;
      target.recyclerView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.adsMainContainer = null;
      target.smaatoCloseText = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;

      // The listener holds the target, so removing it lets the view drop its reference to the
      // fragment.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
