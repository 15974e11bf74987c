/*
 * Binds a TopUpResultActivity's toolbar and two text views, and wires btnDone to the activity's
 * done(). The Done view is kept in btnDoneView so that unbind() can remove its listener as well as
 * null the fields.
 */
package com.welvazo.nonton;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TopUpResultActivity$$ViewBinder<T extends TopUpResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopUpResultActivity> implements Unbinder {
    protected T target;

    private View btnDoneView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.txtResultTitle = finder.findRequiredViewAsType(source, R.id.txtResultTitle, "field 'txtResultTitle'", TextView.class);
      target.txtResultMessage = finder.findRequiredViewAsType(source, R.id.txtResultMessage, "field 'txtResultMessage'", TextView.class);
      view = finder.findRequiredView(source, R.id.btnDone, "method 'done'");
      btnDoneView = view;
      // DebouncingOnClickListener drops a tap that comes right after another, so a double tap
      // calls done() once instead of starting MainActivity twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.done();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.txtResultTitle = null;
      target.txtResultMessage = null;

      // The anonymous listener holds target, so leaving it on a view that outlives the unbind
      // would keep the activity reachable.
      btnDoneView.setOnClickListener(null);
      btnDoneView = null;

      this.target = null;
    }
  }
}
