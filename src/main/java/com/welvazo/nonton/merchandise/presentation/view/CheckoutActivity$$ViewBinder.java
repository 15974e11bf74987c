/*
 * Connects a CheckoutActivity to its layout. The constructor looks up each view the activity needs
 * by id and stores it in the matching activity field. It also attaches click handlers that call
 * the activity's chooseShip, payCart and showAddVoucherCodeDialog methods. bind creates one
 * InnerUnbinder per binding, and that object keeps the target and the three clickable views so
 * unbind can later clear the fields and detach the listeners. Every listed view must exist in the
 * layout when bind runs, and unbind may run only once per binding.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Generic over T so the same binder also serves subclasses of CheckoutActivity; the binder itself
 * holds no state, since all per-binding state lives in the returned InnerUnbinder.
 */
public class CheckoutActivity$$ViewBinder<T extends CheckoutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder, so every binding holds and later releases its own
    // references.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckoutActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; a null target marks the binding as already released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the activity also receives this view as
     * buttonChooseShip.
     */
    private View buttonChooseShipView;

    private View payView;

    /**
     * The voucher button is never stored on the activity, so this reference is the only handle for
     * removing its listener.
     */
    private View addVoucherCodeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws with the quoted field description when the id is missing or
      // the view has another type, so a layout change fails at bind time instead of leaving a null
      // field.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
      target.shipAddressName = finder.findRequiredViewAsType(source, R.id.shipping_address_name, "field 'shipAddressName'", TextView.class);
      target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
      // Looked up once as a plain View because the same view feeds both a field and a click
      // handler; castView then narrows it to the field's declared type.
      View view = finder.findRequiredView(source, R.id.button_choose_ship, "field 'buttonChooseShip' and method 'chooseShip'");
      target.buttonChooseShip = finder.castView(view, R.id.button_choose_ship, "field 'buttonChooseShip'");
      buttonChooseShipView = view;
      // DebouncingOnClickListener filters rapid repeat taps before it forwards the click to the
      // activity method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chooseShip();
        }
      });
      target.courierTitle = finder.findRequiredViewAsType(source, R.id.courier_text, "field 'courierTitle'", TextView.class);
      target.spinnerCourier = finder.findRequiredViewAsType(source, R.id.spinner_courier, "field 'spinnerCourier'", Spinner.class);
      // No type argument because the field is declared as a plain View, so no cast is needed.
      target.separatorCourier = finder.findRequiredView(source, R.id.separator_courier, "field 'separatorCourier'");
      target.productCourier = finder.findRequiredViewAsType(source, R.id.product_courier, "field 'productCourier'", Spinner.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview_item_list, "field 'recyclerView'", RecyclerView.class);
      target.subtotal = finder.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
      target.shippingCost = finder.findRequiredViewAsType(source, R.id.shipping_cost, "field 'shippingCost'", TextView.class);
      target.ppn = finder.findRequiredViewAsType(source, R.id.ppn, "field 'ppn'", TextView.class);
      target.total = finder.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
      target.errorCourierMsg = finder.findRequiredViewAsType(source, R.id.error_courier_message, "field 'errorCourierMsg'", TextView.class);
      target.layoutCourier = finder.findRequiredViewAsType(source, R.id.layout_courier, "field 'layoutCourier'", LinearLayout.class);
      target.addressEmptyLayout = finder.findRequiredViewAsType(source, R.id.address_empty_layout, "field 'addressEmptyLayout'", RelativeLayout.class);
      target.addressLayout = finder.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
      // Reuses the local variable; the previous button is already saved in buttonChooseShipView.
      view = finder.findRequiredView(source, R.id.pay, "field 'payButton' and method 'payCart'");
      target.payButton = finder.castView(view, R.id.pay, "field 'payButton'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.payCart();
        }
      });
      target.emptyShippingAddress = finder.findRequiredViewAsType(source, R.id.error_message, "field 'emptyShippingAddress'", TextView.class);
      target.discountLabel = finder.findRequiredViewAsType(source, R.id.discount_text, "field 'discountLabel'", TextView.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.discount, "field 'tvDiscount'", TextView.class);
      target.pickupRadioButton = finder.findRequiredViewAsType(source, R.id.pick_up, "field 'pickupRadioButton'", RadioButton.class);
      target.edtVoucherCode = finder.findRequiredViewAsType(source, R.id.edt_voucher_code, "field 'edtVoucherCode'", EditText.class);
      target.imgVoucherValid = finder.findRequiredViewAsType(source, R.id.img_voucher_valid, "field 'imgVoucherValid'", ImageView.class);
      // Found only for its click handler, so the description names just the method and there is no
      // castView step.
      view = finder.findRequiredView(source, R.id.add_voucher_code, "method 'showAddVoucherCodeDialog'");
      addVoucherCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showAddVoucherCodeDialog();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because the first call cleared this.target as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.radioGroup = null;
      target.shipAddressName = null;
      target.address = null;
      target.buttonChooseShip = null;
      target.courierTitle = null;
      target.spinnerCourier = null;
      target.separatorCourier = null;
      target.productCourier = null;
      target.recyclerView = null;
      target.subtotal = null;
      target.shippingCost = null;
      target.ppn = null;
      target.total = null;
      target.errorCourierMsg = null;
      target.layoutCourier = null;
      target.addressEmptyLayout = null;
      target.addressLayout = null;
      target.payButton = null;
      target.emptyShippingAddress = null;
      target.discountLabel = null;
      target.tvDiscount = null;
      target.pickupRadioButton = null;
      target.edtVoucherCode = null;
      target.imgVoucherValid = null;

      // Removing the listeners breaks the link from these views back to target, which the
      // anonymous handlers capture.
      buttonChooseShipView.setOnClickListener(null);
      buttonChooseShipView = null;
      payView.setOnClickListener(null);
      payView = null;
      addVoucherCodeView.setOnClickListener(null);
      addVoucherCodeView = null;

      // Cleared last so that the guard above trips on any later call.
      this.target = null;
    }
  }
}
