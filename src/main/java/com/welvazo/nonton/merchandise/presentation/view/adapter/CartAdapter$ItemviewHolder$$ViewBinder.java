/*
 * Binds a cart row. The inner unbinder fills the holder's title, price, quantity and image fields
 * by id, and sends taps on the edit and delete buttons to editCart and deleteCart. unbind clears
 * those fields and both listeners, and it throws if called a second time.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

// Generated code from Butter Knife. Do not modify!
public class CartAdapter$ItemviewHolder$$ViewBinder<T extends CartAdapter.ItemviewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartAdapter.ItemviewHolder> implements Unbinder {
    protected T target;

    private View editCartView;

    private View deleteCartView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup also checks the view's class, so a layout that changes a TextView or ImageView
      // to another type fails at bind time rather than at first use.
      target.titleItem = finder.findRequiredViewAsType(source, R.id.title_item, "field 'titleItem'", TextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.totalItem = finder.findRequiredViewAsType(source, R.id.total_item, "field 'totalItem'", TextView.class);
      target.imageCart = finder.findRequiredViewAsType(source, R.id.image_cart, "field 'imageCart'", ImageView.class);
      editCartView = finder.findRequiredView(source, R.id.edit_cart, "method 'editCart'");
      // Rapid repeated taps are filtered, so one tap leads to one editCart call.
      editCartView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.editCart();
        }
      });
      deleteCartView = finder.findRequiredView(source, R.id.delete_cart, "method 'deleteCart'");
      deleteCartView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.deleteCart();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleItem = null;
      target.price = null;
      target.totalItem = null;
      target.imageCart = null;

      // Listeners are removed before the references are dropped, so the buttons no longer call
      // into a holder that has been unbound.
      editCartView.setOnClickListener(null);
      editCartView = null;
      deleteCartView.setOnClickListener(null);
      deleteCartView = null;

      this.target = null;
    }
  }
}
