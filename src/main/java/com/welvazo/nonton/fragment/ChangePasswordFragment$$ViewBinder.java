/*
 * ButterKnife view binder for ChangePasswordFragment. bind creates an InnerUnbinder, and its
 * constructor looks up each required view by id in the source and assigns it to the matching
 * fragment field. unbind nulls those same eight fields and then drops the target, so the fragment
 * keeps no view references once its view is gone. Each unbinder can clear its bindings only once.
 */
package com.welvazo.nonton.fragment;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder tied to this target; the fragment keeps it so it can clear
    // the fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view has a different type, and
      // the quoted string names the field in that error.
      target.editOldPassword = finder.findRequiredViewAsType(source, R.id.editOldPassword, "field 'editOldPassword'", EditText.class);
      target.editNewPassword = finder.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editNewPassword'", EditText.class);
      target.containerSave = finder.findRequiredViewAsType(source, R.id.container_save, "field 'containerSave'", RelativeLayout.class);
      target.txtForgot = finder.findRequiredViewAsType(source, R.id.txtForgot, "field 'txtForgot'", TextView.class);
      target.layoutOldPassword = finder.findRequiredViewAsType(source, R.id.layoutOldPassword, "field 'layoutOldPassword'", TextInputLayout.class);
      target.layoutNewPassword = finder.findRequiredViewAsType(source, R.id.layoutNewPassword, "field 'layoutNewPassword'", TextInputLayout.class);
      target.txtShowOldPass = finder.findRequiredViewAsType(source, R.id.txtShowOldPass, "field 'txtShowOldPass'", TextView.class);
      target.txtShowNewPass = finder.findRequiredViewAsType(source, R.id.txtShowNewPass, "field 'txtShowNewPass'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editOldPassword = null;
      target.editNewPassword = null;
      target.containerSave = null;
      target.txtForgot = null;
      target.layoutOldPassword = null;
      target.layoutNewPassword = null;
      target.txtShowOldPass = null;
      target.txtShowNewPass = null;

      // Dropping the target marks this unbinder as used, which the check above relies on.
      this.target = null;
    }
  }
}
