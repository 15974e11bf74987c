/*
 * Binds the theater info fragment's views by id and releases them again. bind returns an
 * InnerUnbinder, whose constructor finds each required view in the source and stores it into the
 * target's matching field. It also adds a click handler on the retry container that calls
 * retryClick. unbind is valid once per bind: it clears every bound field, detaches the retry
 * listener through a kept reference, and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.welvazo.nonton.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class TheaterInfoFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.TheaterInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.TheaterInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's field so the listener can still be removed after that field is
     * nulled in unbind.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
      target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
      target.txtTicketInfo = finder.findRequiredViewAsType(source, R.id.txtTicketInfo, "field 'txtTicketInfo'", TextView.class);
      target.txtDirection = finder.findRequiredViewAsType(source, R.id.txt_direction, "field 'txtDirection'", TextView.class);
      target.txtCall = finder.findRequiredViewAsType(source, R.id.txt_call, "field 'txtCall'", TextView.class);
      // The field for the prices title is bound to the view with id txt3, so renaming either one
      // means updating this line.
      target.txtPricesTitle = finder.findRequiredViewAsType(source, R.id.txt3, "field 'txtPricesTitle'", TextView.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // The retry view is found once and used for both the field and the handler, so the error
      // text names both.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The debouncing base class calls doClick, which runs retryClick on the fragment captured as
      // final in the constructor.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.retryClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A cleared target means the bindings are already gone, so a repeated unbind fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtAddress = null;
      target.txtPhone = null;
      target.txtTicketInfo = null;
      target.txtDirection = null;
      target.txtCall = null;
      target.txtPricesTitle = null;
      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;

      // Removing the listener stops a tap on the retained view from calling retryClick on a
      // fragment whose views were cleared.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
