/*
 * Binds the views of a CommentActivity to its fields and later releases them. bind passes the
 * target, finder and source to InnerUnbinder, whose constructor looks up each view by resource ID
 * and assigns it to the matching field. Every lookup uses the required form, so a view that is
 * missing or of the wrong type makes binding fail instead of leaving the field null. unbind nulls
 * the same seventeen fields and then its own target reference, so it can succeed only once per
 * bind.
 */
package com.welvazo.nonton;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can clear these bindings, so the caller has to
    // keep it if it wants to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already
     * released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string argument only names the field in the error raised when the lookup fails; it
      // does not affect which view is found.
      target.editWriteComment = finder.findRequiredViewAsType(source, R.id.edit_write_comment, "field 'editWriteComment'", EditText.class);
      target.closeContainer = finder.findRequiredViewAsType(source, R.id.closeContainer, "field 'closeContainer'", RelativeLayout.class);
      target.imgPicture = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
      target.imgContainer = finder.findRequiredViewAsType(source, R.id.imgContainer, "field 'imgContainer'", FrameLayout.class);
      target.imgThumbUp = finder.findRequiredViewAsType(source, R.id.imgThumbUp, "field 'imgThumbUp'", ImageView.class);
      target.imgHeart = finder.findRequiredViewAsType(source, R.id.imgHeart, "field 'imgHeart'", ImageView.class);
      target.imgAmaze = finder.findRequiredViewAsType(source, R.id.imgAmaze, "field 'imgAmaze'", ImageView.class);
      target.imgHappy = finder.findRequiredViewAsType(source, R.id.imgHappy, "field 'imgHappy'", ImageView.class);
      target.imgHumor = finder.findRequiredViewAsType(source, R.id.imgHumor, "field 'imgHumor'", ImageView.class);
      target.imgHardLaugh = finder.findRequiredViewAsType(source, R.id.imgHardLaugh, "field 'imgHardLaugh'", ImageView.class);
      target.imgLaugh = finder.findRequiredViewAsType(source, R.id.imgLaugh, "field 'imgLaugh'", ImageView.class);
      target.imgSad = finder.findRequiredViewAsType(source, R.id.imgSad, "field 'imgSad'", ImageView.class);
      target.imgCry = finder.findRequiredViewAsType(source, R.id.imgCry, "field 'imgCry'", ImageView.class);
      target.imgWorried = finder.findRequiredViewAsType(source, R.id.imgWorried, "field 'imgWorried'", ImageView.class);
      target.imgBorring = finder.findRequiredViewAsType(source, R.id.imgBorring, "field 'imgBorring'", ImageView.class);
      target.imgThumbDown = finder.findRequiredViewAsType(source, R.id.imgThumbDown, "field 'imgThumbDown'", ImageView.class);
      target.tvReplyTo = finder.findRequiredViewAsType(source, R.id.tvReplyTo, "field 'tvReplyTo'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this check with a null target and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editWriteComment = null;
      target.closeContainer = null;
      target.imgPicture = null;
      target.imgContainer = null;
      target.imgThumbUp = null;
      target.imgHeart = null;
      target.imgAmaze = null;
      target.imgHappy = null;
      target.imgHumor = null;
      target.imgHardLaugh = null;
      target.imgLaugh = null;
      target.imgSad = null;
      target.imgCry = null;
      target.imgWorried = null;
      target.imgBorring = null;
      target.imgThumbDown = null;
      target.tvReplyTo = null;

      // Clearing the reference last both drops the activity and arms the check above against a
      // repeated call.
      this.target = null;
    }
  }
}
