/*
 * Binds ForgotPasswordActivity's toolbar, title, email field layout and send bar, and wires a
 * click on the send bar to sendClick. Unbind clears the fields and removes that listener.
 */
package com.welvazo.nonton;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.containerSend so that unbind can still reach the view and take its
     * listener off after the field is nulled.
     */
    private View containerSendView;

    /**
     * target is final because the click listener below captures it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.layoutEmail = finder.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", TextInputLayout.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);

      // One lookup serves both the field and the click method.
      View view = finder.findRequiredView(source, R.id.container_send, "field 'containerSend' and method 'sendClick'");
      // Throws if the view at container_send is not a RelativeLayout, which is the field's type.
      target.containerSend = finder.castView(view, R.id.container_send, "field 'containerSend'");
      containerSendView = view;
      // Debounced, so a double tap does not send two requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // sendClick is package-private, and this binder can call it only because it sits in the
          // same package.
          target.sendClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.layoutEmail = null;
      target.editEmail = null;
      target.containerSend = null;

      // Removing the listener drops the anonymous class's hold on target, so the view no longer
      // keeps the activity alive.
      containerSendView.setOnClickListener(null);
      containerSendView = null;

      this.target = null;
    }
  }
}
