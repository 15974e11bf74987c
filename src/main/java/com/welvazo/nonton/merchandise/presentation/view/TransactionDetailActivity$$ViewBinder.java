/*
 * Binds the transaction detail screen's toolbar, state container, list and invoice button into the
 * activity's fields. It also wires two clicks: one to view the invoice and one to retry loading.
 * bind only creates an InnerUnbinder, whose constructor does all the required lookups. unbind
 * nulls the fields, removes both listeners and clears target, so the same unbinder cannot be used
 * twice.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class TransactionDetailActivity$$ViewBinder<T extends TransactionDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TransactionDetailActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the invoice button's listener.
     */
    private View viewInvoiceView;

    /**
     * The retry container has no field on the activity, so this reference is the only way to clear
     * its listener.
     */
    private View retryView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      // One lookup serves both the field and the click binding, and the description names both for
      // error messages.
      View view = finder.findRequiredView(source, R.id.btn_view_invoice, "field 'btnViewInvoice' and method 'viewInvoiceClick'");
      // castView turns the already-found view into the Button type of the field, so the view is
      // not looked up a second time.
      target.btnViewInvoice = finder.castView(view, R.id.btn_view_invoice, "field 'btnViewInvoice'");
      viewInvoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.viewInvoiceClick();
        }
      });
      // The local variable is reused for the retry container, after the invoice view has been
      // saved above.
      view = finder.findRequiredView(source, R.id.container_retry_click, "method 'retryClick'");
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.retryClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.multiStateView = null;
      target.recyclerView = null;
      target.btnViewInvoice = null;

      viewInvoiceView.setOnClickListener(null);
      viewInvoiceView = null;
      retryView.setOnClickListener(null);
      retryView = null;

      this.target = null;
    }
  }
}
