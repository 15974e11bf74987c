/*
 * Binds the regular comment row: the base constructor attaches the shared views, and then this one
 * adds the author picture as a CircleImageView. Unbinding nulls that field after the base unbind.
 */
package com.welvazo.nonton.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvazo.nonton.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentViewHolder$$ViewBinder<T extends CommentAdapter.CommentViewHolder> extends CommentAdapter$BaseViewHolder$$ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.CommentViewHolder> extends CommentAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.imgPicture = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", CircleImageView.class);
    }

    public void unbind() {
      // Saved before super.unbind() clears this.target, because the picture field still has to be
      // nulled afterwards.
      T target = this.target;

      super.unbind();

      target.imgPicture = null;
    }
  }
}
