/*
 * Wires MerchandiseListActivity's toolbar and title view from a view source and clears them again.
 * bind creates an InnerUnbinder whose constructor does the lookups, and its unbind may then be
 * called only once.
 */
package com.welvazo.nonton;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MerchandiseListActivity$$ViewBinder implements ViewBinder<MerchandiseListActivity> {
  @Override
  public Unbinder bind(Finder finder, MerchandiseListActivity target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  private static final class InnerUnbinder implements Unbinder {
    private MerchandiseListActivity target;

    InnerUnbinder(MerchandiseListActivity target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing or the view is of another class, and
      // the quoted field name goes into that error message. The title field is bound to the
      // toolbar_location id.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_location, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      MerchandiseListActivity target = this.target;
      // A second unbind call ends up here, because the first one nulled target.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.toolbar = null;
      target.toolbarTitle = null;
    }
  }
}
