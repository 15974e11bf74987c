/*
 * Connects the views of the sign-up layout to the package-visible fields of a SignupFragment and
 * clears them again later. bind hands the work to InnerUnbinder, whose constructor looks up each
 * of the sixteen views by resource id through the Finder and types it as EditText, TextView or
 * TextInputLayout. The returned Unbinder is what the fragment keeps and calls when its view is
 * destroyed. unbind nulls every field it set and then drops its own target, so a second call
 * throws IllegalStateException.
 */
package com.welvazo.nonton.fragment;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class SignupFragment$$ViewBinder<T extends SignupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignupFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description goes into the error butterknife raises when the id is not
      // found in the source view, so a layout change that drops one of these views fails here, at
      // bind time, naming the field.
      target.editFirstName = finder.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
      target.editLastName = finder.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
      target.editDob = finder.findRequiredViewAsType(source, R.id.editDob, "field 'editDob'", EditText.class);
      target.editUsername = finder.findRequiredViewAsType(source, R.id.editUsername, "field 'editUsername'", EditText.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
      target.layoutFirstName = finder.findRequiredViewAsType(source, R.id.layoutFirstName, "field 'layoutFirstName'", TextInputLayout.class);
      target.layoutLastName = finder.findRequiredViewAsType(source, R.id.layoutLastName, "field 'layoutLastName'", TextInputLayout.class);
      target.layoutDob = finder.findRequiredViewAsType(source, R.id.layoutDob, "field 'layoutDob'", TextInputLayout.class);
      target.layoutUsername = finder.findRequiredViewAsType(source, R.id.layoutUsername, "field 'layoutUsername'", TextInputLayout.class);
      target.layoutEmail = finder.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", TextInputLayout.class);
      target.layoutPassword = finder.findRequiredViewAsType(source, R.id.layoutPassword, "field 'layoutPassword'", TextInputLayout.class);
      target.layoutGender = finder.findRequiredViewAsType(source, R.id.layoutGender, "field 'layoutGender'", TextInputLayout.class);
      target.editGender = finder.findRequiredViewAsType(source, R.id.editGender, "field 'editGender'", EditText.class);
      target.txtAgreement = finder.findRequiredViewAsType(source, R.id.txtAgreement, "field 'txtAgreement'", TextView.class);
      target.txtShowPass = finder.findRequiredViewAsType(source, R.id.txtShowPass, "field 'txtShowPass'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and a repeated call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editFirstName = null;
      target.editLastName = null;
      target.editDob = null;
      target.editUsername = null;
      target.editEmail = null;
      target.editPassword = null;
      target.layoutFirstName = null;
      target.layoutLastName = null;
      target.layoutDob = null;
      target.layoutUsername = null;
      target.layoutEmail = null;
      target.layoutPassword = null;
      target.layoutGender = null;
      target.editGender = null;
      target.txtAgreement = null;
      target.txtShowPass = null;

      // Clearing the target last marks this unbinder as used, which the check above relies on.
      this.target = null;
    }
  }
}
