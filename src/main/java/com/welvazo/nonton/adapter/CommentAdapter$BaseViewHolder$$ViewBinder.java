/*
 * Attaches the fourteen views shared by every comment row to a BaseViewHolder and later detaches
 * them. bind creates an InnerUnbinder, and its constructor looks up each view by resource id in
 * the source through the Finder and stores it in the holder's matching field. unbind sets the same
 * fields back to null and drops the holder reference. Subclass binders call this constructor first
 * and then add their own views, so the shared fields are always filled before the subtype's
 * fields.
 */
package com.welvazo.nonton.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * The type bound lets one binder serve every BaseViewHolder subtype, because all of them carry
 * these fields.
 */
public class CommentAdapter$BaseViewHolder$$ViewBinder<T extends CommentAdapter.BaseViewHolder> implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the caller's only handle for clearing these fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.BaseViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value marks bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, so a view missing from the layout or of another class fails
      // the bind, and the quoted field name identifies which one.
      target.txtName = finder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
      target.txtDate = finder.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
      target.txtComment = finder.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
      target.containerReport = finder.findRequiredViewAsType(source, R.id.containerReport, "field 'containerReport'", RelativeLayout.class);
      target.containerLike = finder.findRequiredViewAsType(source, R.id.containerLike, "field 'containerLike'", LinearLayout.class);
      target.btnLike = finder.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ToggleButton.class);
      target.txtLike = finder.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", TextView.class);
      target.btnDislike = finder.findRequiredViewAsType(source, R.id.btnDislike, "field 'btnDislike'", ToggleButton.class);
      // The field name and the layout id differ here and on containerMain below; the id is what
      // must exist in the row layout.
      target.containerComment = finder.findRequiredViewAsType(source, R.id.container_comment_click, "field 'containerComment'", RelativeLayout.class);
      target.imgViewEmoticon = finder.findRequiredViewAsType(source, R.id.imgView_emoticon, "field 'imgViewEmoticon'", ImageView.class);
      target.containerReply = finder.findRequiredViewAsType(source, R.id.containerReply, "field 'containerReply'", LinearLayout.class);
      target.containerMain = finder.findRequiredViewAsType(source, R.id.container1, "field 'containerMain'", RelativeLayout.class);
      target.replyText = finder.findRequiredViewAsType(source, R.id.textReply, "field 'replyText'", TextView.class);
      target.verifiedImage = finder.findRequiredViewAsType(source, R.id.verified_checkmark, "field 'verifiedImage'", ImageView.class);
    }

    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws here instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtName = null;
      target.txtDate = null;
      target.txtComment = null;
      target.containerReport = null;
      target.containerLike = null;
      target.btnLike = null;
      target.txtLike = null;
      target.btnDislike = null;
      target.containerComment = null;
      target.imgViewEmoticon = null;
      target.containerReply = null;
      target.containerMain = null;
      target.replyText = null;
      target.verifiedImage = null;

      // Clearing the reference is what makes the check above reject a repeated unbind.
      this.target = null;
    }
  }
}
