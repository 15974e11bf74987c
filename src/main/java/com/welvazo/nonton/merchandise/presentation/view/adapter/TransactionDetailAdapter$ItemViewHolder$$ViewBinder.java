/*
 * Connects the item row's two TextViews and three Buttons to the fields of
 * TransactionDetailAdapter.ItemViewHolder, and routes each button's click to the holder's matching
 * click method. The InnerUnbinder constructor finds each view by id, stores it in the holder,
 * keeps each button view in its own field and attaches a debouncing click listener. unbind later
 * nulls the holder fields, removes those listeners and drops its own references. A second unbind
 * throws.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class TransactionDetailAdapter$ItemViewHolder$$ViewBinder<T extends TransactionDetailAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionDetailAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each button's raw View is kept here so unbind can still detach its click listener after the
     * holder's field has been nulled.
     */
    private View confirmSuccessButtonView;

    private View feedbackButtonView;

    private View complaintButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      View view;
      // Lookup and type check are split so the same View can get both a field and a listener. A
      // missing id, or a view that is not a Button, throws with the field and method names in the
      // message.
      view = finder.findRequiredView(source, R.id.button_confirm_success, "field 'confirmSuccessButton' and method 'clickConfirmSuccess'");
      target.confirmSuccessButton = finder.castView(view, R.id.button_confirm_success, "field 'confirmSuccessButton'");
      confirmSuccessButtonView = view;
      // DebouncingOnClickListener drops further clicks until it is re-enabled after the accepted
      // one, so a quick double tap reaches clickConfirmSuccess only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickConfirmSuccess();
        }
      });
      view = finder.findRequiredView(source, R.id.button_feedback, "field 'feedbackButton' and method 'clickFeedback'");
      target.feedbackButton = finder.castView(view, R.id.button_feedback, "field 'feedbackButton'");
      feedbackButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFeedback();
        }
      });
      view = finder.findRequiredView(source, R.id.button_complaint, "field 'complaintButton' and method 'clickComplaint'");
      target.complaintButton = finder.castView(view, R.id.button_complaint, "field 'complaintButton'");
      complaintButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickComplaint();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target at the end makes this single-use; a repeat call stops here before touching
      // the nulled button views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemName = null;
      target.price = null;
      target.confirmSuccessButton = null;
      target.feedbackButton = null;
      target.complaintButton = null;

      // Removing the listeners stops the views from holding the anonymous classes, which capture
      // target, after the holder is released.
      confirmSuccessButtonView.setOnClickListener(null);
      confirmSuccessButtonView = null;
      feedbackButtonView.setOnClickListener(null);
      feedbackButtonView = null;
      complaintButtonView.setOnClickListener(null);
      complaintButtonView = null;

      this.target = null;
    }
  }
}
