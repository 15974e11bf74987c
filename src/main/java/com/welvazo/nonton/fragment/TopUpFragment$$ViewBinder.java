/*
 * Wires the fragment's eleven view fields to views found by resource ID inside the given source,
 * and clears them again later. bind creates an InnerUnbinder whose constructor does every lookup
 * at once. The fragment keeps that unbinder and calls unbind when its view is destroyed, which
 * nulls every field so the views are no longer referenced.
 */
package com.welvazo.nonton.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class TopUpFragment$$ViewBinder<T extends TopUpFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so the returned unbinder is only handed out after
    // every field has been set.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopUpFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the view is missing from source or is not of the given class,
      // binding fails, and the quoted field description is used in the error message.
      target.editTopupAmount = finder.findRequiredViewAsType(source, R.id.editTopupAmount, "field 'editTopupAmount'", EditText.class);
      target.paymentTypeSpinner = finder.findRequiredViewAsType(source, R.id.paymenttype_spinner, "field 'paymentTypeSpinner'", Spinner.class);
      target.containerBillingAddress = finder.findRequiredViewAsType(source, R.id.containerBillingAddress, "field 'containerBillingAddress'", RelativeLayout.class);
      target.editAddress = finder.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
      target.editCity = finder.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", EditText.class);
      target.editZipcode = finder.findRequiredViewAsType(source, R.id.editZipcode, "field 'editZipcode'", EditText.class);
      target.cityCodeSpinner = finder.findRequiredViewAsType(source, R.id.citycode_spinner, "field 'cityCodeSpinner'", Spinner.class);
      target.listInstruction = finder.findRequiredViewAsType(source, R.id.listinstruction, "field 'listInstruction'", LinearLayout.class);
      target.listNotes = finder.findRequiredViewAsType(source, R.id.listnotes, "field 'listNotes'", LinearLayout.class);
      target.checkBoxAgree = finder.findRequiredViewAsType(source, R.id.checkboxagree, "field 'checkBoxAgree'", CheckBox.class);
      target.txtTermAndService = finder.findRequiredViewAsType(source, R.id.texttermandservice, "field 'txtTermAndService'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbind must run exactly once per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editTopupAmount = null;
      target.paymentTypeSpinner = null;
      target.containerBillingAddress = null;
      target.editAddress = null;
      target.editCity = null;
      target.editZipcode = null;
      target.cityCodeSpinner = null;
      target.listInstruction = null;
      target.listNotes = null;
      target.checkBoxAgree = null;
      target.txtTermAndService = null;

      // The reference is dropped last so that the check above catches any repeat call.
      this.target = null;
    }
  }
}
