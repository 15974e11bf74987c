/*
 * Binds SplashActivity's state view, error widgets and retry containers, hooks the retry click to
 * retryClick, and unbind reverses both. The clickable view is also kept in a field of its own, so
 * unbind can remove the listener from that exact view after the target field has been nulled.
 */
package com.welvazo.nonton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kennyc.view.MultiStateView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    protected T target;

    private View containerRetryClickView;

    /**
     * target is final so that the anonymous click listener below can capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);

      // One lookup serves both the field and the click binding, which is why the description names
      // both, and castView then checks the view's class for the field.
      View view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // DebouncingOnClickListener drops a click that arrives while a previous one is still
      // pending, so a rapid double tap calls retryClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;

      // Detaching the listener stops a late click from reaching a target whose views have been
      // cleared.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
