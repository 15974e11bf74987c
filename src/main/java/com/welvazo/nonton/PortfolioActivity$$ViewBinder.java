/*
 * Binds PortfolioActivity's name, profile, photo and filmography views from a source and later
 * clears them. The generic T lets subclasses of the activity use the same binder, and the
 * protected InnerUnbinder can be extended by a subclass binder.
 */
package com.welvazo.nonton;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortfolioActivity$$ViewBinder<T extends PortfolioActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PortfolioActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the view is missing or is not of the requested class, so a layout
      // that lacks any of these four ids fails at bind time.
      target.textViewName = finder.findRequiredViewAsType(source, R.id.txtName, "field 'textViewName'", TextView.class);
      target.textViewProfile = finder.findRequiredViewAsType(source, R.id.txtProfile, "field 'textViewProfile'", TextView.class);
      target.imageViewPhoto = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imageViewPhoto'", CircleImageView.class);
      target.filmographyList = finder.findRequiredViewAsType(source, R.id.filmography_list, "field 'filmographyList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guards against a second unbind, because the first one leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewName = null;
      target.textViewProfile = null;
      target.imageViewPhoto = null;
      target.filmographyList = null;

      this.target = null;
    }
  }
}
