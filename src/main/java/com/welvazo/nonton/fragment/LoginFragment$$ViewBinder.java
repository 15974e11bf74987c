/*
 * Fills and clears the view fields of a LoginFragment from a layout. bind creates an InnerUnbinder
 * whose constructor looks up each required view by id and type and assigns it to the matching
 * field on the target. unbind later sets those same fields to null and drops the target reference,
 * so each unbinder can be cleared only once.
 */
package com.welvazo.nonton.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.facebook.login.widget.LoginButton;

public class LoginFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.LoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplifies the work of implementing {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.LoginFragment>
      implements Unbinder {
    /**
     * Holds the fragment until unbind runs; once it is null, the bindings count as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails rather than returning null when the id is absent from source
      // or the view is not of the given class; the quoted field name is used in that failure
      // message.
      target.imgHeader = finder.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
      target.txtSkip = finder.findRequiredViewAsType(source, R.id.txtSkip, "field 'txtSkip'", TextView.class);
      target.txtForgot = finder.findRequiredViewAsType(source, R.id.txtForgot, "field 'txtForgot'", TextView.class);
      target.txtSignup = finder.findRequiredViewAsType(source, R.id.txtSignup, "field 'txtSignup'", TextView.class);
      target.loginContainer = finder.findRequiredViewAsType(source, R.id.container_login, "field 'loginContainer'", RelativeLayout.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
      target.layoutEmail = finder.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", TextInputLayout.class);
      target.layoutPassword = finder.findRequiredViewAsType(source, R.id.layoutPassword, "field 'layoutPassword'", TextInputLayout.class);
      target.txtShowPass = finder.findRequiredViewAsType(source, R.id.txtShowPass, "field 'txtShowPass'", TextView.class);
      target.buttonGoogleSignIn = finder.findRequiredViewAsType(source, R.id.btn_google_sign_in, "field 'buttonGoogleSignIn'", RelativeLayout.class);
      target.buttonFacebookSignIn = finder.findRequiredViewAsType(source, R.id.btn_facebook_sign_in, "field 'buttonFacebookSignIn'", LoginButton.class);
      target.txtLoginGoogle = finder.findRequiredViewAsType(source, R.id.txt_login_google, "field 'txtLoginGoogle'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call lands here and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgHeader = null;
      target.txtSkip = null;
      target.txtForgot = null;
      target.txtSignup = null;
      target.loginContainer = null;
      target.editEmail = null;
      target.editPassword = null;
      target.layoutEmail = null;
      target.layoutPassword = null;
      target.txtShowPass = null;
      target.buttonGoogleSignIn = null;
      target.buttonFacebookSignIn = null;
      target.txtLoginGoogle = null;
      target.toolbar = null;

      // Clearing the reference last is what lets the null check above detect repeat calls.
      this.target = null;
    }
  }
}
