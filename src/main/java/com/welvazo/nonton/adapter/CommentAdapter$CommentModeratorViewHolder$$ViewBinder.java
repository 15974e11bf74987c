/*
 * Binds the moderator row: the base constructor attaches the shared views first, then this one
 * adds the picture and the portfolio text. On unbind the target is read before the base unbind
 * clears it, and then the two extra fields are nulled.
 */
package com.welvazo.nonton.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvazo.nonton.R;

public class CommentAdapter$CommentModeratorViewHolder$$ViewBinder<T extends CommentAdapter.CommentModeratorViewHolder> extends CommentAdapter$BaseViewHolder$$ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.CommentModeratorViewHolder> extends CommentAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // The moderator picture is bound as a plain ImageView, unlike the regular row's circular
      // one.
      target.imgPicture = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
      target.portfolioText = finder.findRequiredViewAsType(source, R.id.textPortfolio, "field 'portfolioText'", TextView.class);
    }

    public void unbind() {
      // Captured first because super.unbind() sets this.target to null; a repeated unbind throws
      // inside super before these fields are touched.
      T target = this.target;

      super.unbind();

      target.imgPicture = null;
      target.portfolioText = null;
    }
  }
}
