/*
 * Binds the main screen's views into the matching MainActivity fields by layout id, and later
 * clears them. bind hands the work to an InnerUnbinder, whose constructor looks up all sixteen
 * views from the source through the Finder and casts each to its field's type. unbind sets those
 * same fields back to null and drops its target, so each unbinder can be used to clear the fields
 * only once.
 */
package com.welvazo.nonton;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Returns the unbinder that already holds the bound views. The caller keeps it so it can undo the
 * binding later.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound screen until unbind runs. A null target marks the binding as already cleared.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup finds the view by id in the source and casts it to the given class. If the
      // view is missing, the lookup fails and quotes the field description.
      target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
      target.navigationView = finder.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
      target.recyclerViewMenu = finder.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
      target.btnSettings = finder.findRequiredViewAsType(source, R.id.btn_settings, "field 'btnSettings'", ImageView.class);
      target.txtLocation = finder.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
      target.btnArrow = finder.findRequiredViewAsType(source, R.id.btn_arrow, "field 'btnArrow'", ToggleButton.class);
      target.recyclerViewLocation = finder.findRequiredViewAsType(source, R.id.recyclerView_location, "field 'recyclerViewLocation'", RecyclerView.class);
      target.balanceLayout = finder.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", LinearLayout.class);
      target.bookingButton = finder.findRequiredViewAsType(source, R.id.booking_button, "field 'bookingButton'", Button.class);
      target.mata2credit = finder.findRequiredViewAsType(source, R.id.mata2credit, "field 'mata2credit'", TextView.class);
      target.containerTopUp = finder.findRequiredViewAsType(source, R.id.container_topup, "field 'containerTopUp'", RelativeLayout.class);
      target.containerBalance = finder.findRequiredViewAsType(source, R.id.container_balance, "field 'containerBalance'", RelativeLayout.class);
      target.txtHi = finder.findRequiredViewAsType(source, R.id.txt_hi, "field 'txtHi'", TextView.class);
      target.profilePicture = finder.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", CircleImageView.class);
      target.topHeader = finder.findRequiredViewAsType(source, R.id.top_header, "field 'topHeader'", RelativeLayout.class);
      target.bottomHeaderContainer = finder.findRequiredViewAsType(source, R.id.bottom_header, "field 'bottomHeaderContainer'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field lets go of the views even while the screen object itself lives on.
      target.drawerLayout = null;
      target.navigationView = null;
      target.recyclerViewMenu = null;
      target.btnSettings = null;
      target.txtLocation = null;
      target.btnArrow = null;
      target.recyclerViewLocation = null;
      target.balanceLayout = null;
      target.bookingButton = null;
      target.mata2credit = null;
      target.containerTopUp = null;
      target.containerBalance = null;
      target.txtHi = null;
      target.profilePicture = null;
      target.topHeader = null;
      target.bottomHeaderContainer = null;

      // Cleared last, so the check above catches any later call.
      this.target = null;
    }
  }
}
