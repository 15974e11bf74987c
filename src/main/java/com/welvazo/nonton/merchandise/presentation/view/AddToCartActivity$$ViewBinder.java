/*
 * Connects AddToCartActivity to its layout. The constructor looks up each required view in the
 * source, stores eight of them in the activity's fields and attaches debounced click listeners
 * that call addToCart, removeQuantity and addQuantity. The three clickable views are also kept
 * here, because only this object can detach their listeners later. bind must come before unbind,
 * unbind works only once, and after it the activity's view fields are null.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class AddToCartActivity$$ViewBinder<T extends AddToCartActivity> implements ViewBinder<T> {
  /**
   * Returns a new unbinder on each call. All lookups and listener wiring happen inside its
   * constructor, so a missing required view fails here rather than on the first click.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddToCartActivity> implements Unbinder {
    protected T target;

    private View addCartView;

    private View minButtonView;

    private View plusButtonView;

    /**
     * The quoted strings only name the field or method in the exception that a required lookup
     * throws when the id is absent from the source.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.titleItem = finder.findRequiredViewAsType(source, R.id.title, "field 'titleItem'", TextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.final_price, "field 'price'", TextView.class);
      target.quantityValue = finder.findRequiredViewAsType(source, R.id.quantity_value, "field 'quantityValue'", TextView.class);
      target.messageSeller = finder.findRequiredViewAsType(source, R.id.message_seller, "field 'messageSeller'", EditText.class);
      // One lookup serves both the field and the click binding, and castView then converts that
      // same view to the field's type.
      View view = finder.findRequiredView(source, R.id.add_cart, "field 'addCartButton' and method 'addToCart'");
      target.addCartButton = finder.castView(view, R.id.add_cart, "field 'addCartButton'");
      addCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addToCart();
        }
      });
      target.errorQuantity = finder.findRequiredViewAsType(source, R.id.error_quantity, "field 'errorQuantity'", TextView.class);
      // The minus and plus views have no field on the activity, so these private references are
      // the only handle for clearing their listeners.
      view = finder.findRequiredView(source, R.id.min_button, "method 'removeQuantity'");
      minButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.removeQuantity();
        }
      });
      view = finder.findRequiredView(source, R.id.plus_button, "method 'addQuantity'");
      plusButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addQuantity();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks a completed unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.titleItem = null;
      target.price = null;
      target.quantityValue = null;
      target.messageSeller = null;
      target.addCartButton = null;
      target.errorQuantity = null;

      // Each listener holds the final target, so removing them stops the views from keeping the
      // activity reachable.
      addCartView.setOnClickListener(null);
      addCartView = null;
      minButtonView.setOnClickListener(null);
      minButtonView = null;
      plusButtonView.setOnClickListener(null);
      plusButtonView = null;

      this.target = null;
    }
  }
}
