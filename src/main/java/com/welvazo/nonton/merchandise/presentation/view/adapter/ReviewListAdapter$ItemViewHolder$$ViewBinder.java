/*
 * Binds the five views of a review row into the holder's fields: user image, user name, time,
 * rating bar and review text. It attaches no click handling. The constructor looks each id up as a
 * required view of the stated type. unbind nulls the same fields and then the target, so a second
 * unbind throws.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class ReviewListAdapter$ItemViewHolder$$ViewBinder<T extends ReviewListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewListAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws with the description when the view is missing or is not of
      // the given class.
      target.userImage = finder.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
      target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
      target.timeReview = finder.findRequiredViewAsType(source, R.id.time_review, "field 'timeReview'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      target.reviewProduct = finder.findRequiredViewAsType(source, R.id.review_product, "field 'reviewProduct'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userImage = null;
      target.username = null;
      target.timeReview = null;
      target.ratingBar = null;
      target.reviewProduct = null;

      this.target = null;
    }
  }
}
