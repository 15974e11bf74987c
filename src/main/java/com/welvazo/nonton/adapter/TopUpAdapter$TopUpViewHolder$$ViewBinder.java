/*
 * Binds a TopUpAdapter.TopUpViewHolder's four TextViews (date, amount, channel, status) through
 * ButterKnife. The InnerUnbinder from bind finds them in its constructor, and its unbind nulls the
 * same four fields, then its own target.
 */
package com.welvazo.nonton.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds TopUpViewHolder's four TextViews by id from the top-up row.
 */
public class TopUpAdapter$TopUpViewHolder$$ViewBinder<T extends TopUpAdapter.TopUpViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopUpAdapter.TopUpViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.txtDate = finder.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
      // Three of the ids carry a txt_topup_ prefix that the field names drop; the quoted text
      // names the field for the failure message.
      target.txtAmount = finder.findRequiredViewAsType(source, R.id.txt_topup_amount, "field 'txtAmount'", TextView.class);
      target.txtChannel = finder.findRequiredViewAsType(source, R.id.txt_topup_channel, "field 'txtChannel'", TextView.class);
      target.txtStatus = finder.findRequiredViewAsType(source, R.id.txt_topup_status, "field 'txtStatus'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Once target is nulled at the end, a second unbind throws instead of touching the holder
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtDate = null;
      target.txtAmount = null;
      target.txtChannel = null;
      target.txtStatus = null;

      this.target = null;
    }
  }
}
