/*
 * Wires EditProfileFragment's thirteen view fields to the views of a bound layout through
 * ButterKnife, and clears them again later. bind hands the work to an InnerUnbinder. Its
 * constructor looks up each view by ID in the source and stores it in the matching fragment field,
 * and unbind later nulls those same fields. The fragment calls ButterKnife.bind in onCreateView
 * and unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.welvazo.nonton.fragment;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only while the bindings are live; a null target marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends EditProfileFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing ID or a view of another type makes ButterKnife fail
      // with the quoted field name in its message. The layout must therefore contain all thirteen
      // IDs with these view types.
      target.editUsername = finder.findRequiredViewAsType(source, R.id.editUsername, "field 'editUsername'", EditText.class);
      target.editFirstName = finder.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
      target.editLastName = finder.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
      target.editDob = finder.findRequiredViewAsType(source, R.id.editDob, "field 'editDob'", EditText.class);
      target.editPhone = finder.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
      target.editGender = finder.findRequiredViewAsType(source, R.id.editGender, "field 'editGender'", EditText.class);
      target.layoutUsername = finder.findRequiredViewAsType(source, R.id.layoutUsername, "field 'layoutUsername'", TextInputLayout.class);
      target.layoutFirstName = finder.findRequiredViewAsType(source, R.id.layoutFirstName, "field 'layoutFirstName'", TextInputLayout.class);
      target.layoutLastName = finder.findRequiredViewAsType(source, R.id.layoutLastName, "field 'layoutLastName'", TextInputLayout.class);
      target.layoutDob = finder.findRequiredViewAsType(source, R.id.layoutDob, "field 'layoutDob'", TextInputLayout.class);
      target.layoutPhone = finder.findRequiredViewAsType(source, R.id.layoutPhone, "field 'layoutPhone'", TextInputLayout.class);
      target.layoutGender = finder.findRequiredViewAsType(source, R.id.layoutGender, "field 'layoutGender'", TextInputLayout.class);
      target.containerSave = finder.findRequiredViewAsType(source, R.id.container_save, "field 'containerSave'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds the target already cleared and throws, instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editUsername = null;
      target.editFirstName = null;
      target.editLastName = null;
      target.editDob = null;
      target.editPhone = null;
      target.editGender = null;
      target.layoutUsername = null;
      target.layoutFirstName = null;
      target.layoutLastName = null;
      target.layoutDob = null;
      target.layoutPhone = null;
      target.layoutGender = null;
      target.containerSave = null;

      // Dropping the reference lets the fragment be collected, and it makes any later unbind call
      // fail the check above.
      this.target = null;
    }
  }
}
