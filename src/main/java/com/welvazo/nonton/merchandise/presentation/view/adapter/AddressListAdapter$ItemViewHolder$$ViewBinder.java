/*
 * Connects one address row's views to its holder. The inner unbinder's constructor looks up four
 * text views and the edit and delete buttons by id, and routes button taps to the holder's
 * editAddress and deleteAddress. unbind reverses this by clearing the holder's fields and both
 * click listeners, and it may run only once per bind.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

// Generated code from Butter Knife. Do not modify!
public class AddressListAdapter$ItemViewHolder$$ViewBinder<T extends AddressListAdapter.ItemViewHolder> implements ViewBinder<T> {
  /**
   * Each bind call returns a new unbinder that owns the bindings of this one target.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddressListAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    private View editAddressView;

    private View deleteAddressView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time if the layout lacks the id or the view is not a
      // TextView, so a layout mismatch shows up as soon as a row is created.
      target.nameAddress = finder.findRequiredViewAsType(source, R.id.name_address, "field 'nameAddress'", TextView.class);
      target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
      target.receiver = finder.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
      target.receiverPhone = finder.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", TextView.class);
      editAddressView = finder.findRequiredView(source, R.id.edit_address, "method 'editAddress'");
      // A debouncing listener drops a second tap that comes in quick succession, so a double tap
      // does not call editAddress twice.
      editAddressView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.editAddress();
        }
      });
      deleteAddressView = finder.findRequiredView(source, R.id.delete_address, "method 'deleteAddress'");
      deleteAddressView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.deleteAddress();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this check, because target is set to null as the last step below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.nameAddress = null;
      target.address = null;
      target.receiver = null;
      target.receiverPhone = null;

      editAddressView.setOnClickListener(null);
      editAddressView = null;
      deleteAddressView.setOnClickListener(null);
      deleteAddressView = null;

      this.target = null;
    }
  }
}
