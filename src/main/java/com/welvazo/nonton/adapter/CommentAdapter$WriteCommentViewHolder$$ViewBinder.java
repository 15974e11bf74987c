/*
 * Binds the write-comment row's circular avatar and tap container to the holder by id and returns
 * an unbinder that nulls both. bind only constructs the InnerUnbinder, whose constructor runs both
 * lookups; unbind may be called once.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds WriteCommentViewHolder's avatar and tap area by id from the write-comment row.
 */
public class CommentAdapter$WriteCommentViewHolder$$ViewBinder<T extends CommentAdapter.WriteCommentViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.WriteCommentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The avatar must be a CircleImageView; a missing view or one of another class fails with
      // the quoted field name.
      target.imgPicture = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", CircleImageView.class);
      target.containerComment = finder.findRequiredViewAsType(source, R.id.container_comment_click, "field 'containerComment'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind, since the first one left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgPicture = null;
      target.containerComment = null;

      this.target = null;
    }
  }
}
