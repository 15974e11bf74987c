/*
 * Looks up the actor item's picture and name views by id, stores them on the holder, and hands
 * back an unbinder that nulls them again. bind only builds the InnerUnbinder, whose constructor
 * does every lookup; unbind may run once per binding.
 */
package com.welvazo.nonton.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds ActorViewHolder's picture and name by id from the actor item.
 */
public class ActorAdapter$ActorViewHolder$$ViewBinder<T extends ActorAdapter.ActorViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActorAdapter.ActorViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or one of another class fails here, and the quoted field name labels that
      // failure.
      target.imgActor = finder.findRequiredViewAsType(source, R.id.img_actor, "field 'imgActor'", CircleImageView.class);
      target.txtActorName = finder.findRequiredViewAsType(source, R.id.txt_actor_name, "field 'txtActorName'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgActor = null;
      target.txtActorName = null;

      this.target = null;
    }
  }
}
