/*
 * Connects PromoActivity's toolbar, title, state view and list fields to their views by id, and
 * routes clicks on the retry container to retryClick. bind builds an InnerUnbinder, which does
 * every lookup in its constructor and keeps the retry view. unbind nulls the four fields and
 * removes the listener. Calling it a second time throws IllegalStateException.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

/**
 * Binds the views of activity_merchandise_promo to PromoActivity and wires the retry
 * click.
 */
public class PromoActivity$$ViewBinder<T extends PromoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PromoActivity> implements Unbinder {
    protected T target;

    private View retryView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      // Only the click matters for this view, so it is fetched untyped and kept in retryView for
      // unbind.
      View view = finder.findRequiredView(source, R.id.container_retry_click, "method 'retryClick'");
      retryView = view;
      // The debouncing listener ignores further clicks until the main thread has handled the
      // current one, so a double tap retries once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.retryClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.multiStateView = null;
      target.recyclerView = null;

      // The listener holds the activity through target, and removing it drops that reference.
      retryView.setOnClickListener(null);
      retryView = null;

      this.target = null;
    }
  }
}
