/*
 * Connects the ten views of the booking confirmation layout to the package-visible fields of a
 * SuccessBookingFragment and clears them again on unbind. bind delegates to InnerUnbinder, whose
 * constructor finds each view by id through the Finder. The QR code view is typed as ImageView and
 * the rest as TextView. unbind nulls the same ten fields and then its own target, so a second call
 * throws IllegalStateException.
 */
package com.welvazo.nonton.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class SuccessBookingFragment$$ViewBinder<T extends SuccessBookingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SuccessBookingFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgQRCode = finder.findRequiredViewAsType(source, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
      // Several ids differ from the field names. The description names the Java field, so an error
      // for a missing confirmation_text view names txtConfirmation.
      target.txtConfirmation = finder.findRequiredViewAsType(source, R.id.confirmation_text, "field 'txtConfirmation'", TextView.class);
      target.txtMovieTitle = finder.findRequiredViewAsType(source, R.id.movietitle, "field 'txtMovieTitle'", TextView.class);
      target.txtTheaterName = finder.findRequiredViewAsType(source, R.id.theatername, "field 'txtTheaterName'", TextView.class);
      target.txtDatePicked = finder.findRequiredViewAsType(source, R.id.datepicked, "field 'txtDatePicked'", TextView.class);
      target.txtTimePicked = finder.findRequiredViewAsType(source, R.id.timepicked, "field 'txtTimePicked'", TextView.class);
      target.txtSeatsPicked = finder.findRequiredViewAsType(source, R.id.seatspicked, "field 'txtSeatsPicked'", TextView.class);
      target.txtBookingId = finder.findRequiredViewAsType(source, R.id.bookingid, "field 'txtBookingId'", TextView.class);
      target.txtBookingNumber = finder.findRequiredViewAsType(source, R.id.bookingnumber, "field 'txtBookingNumber'", TextView.class);
      target.txtTransNumber = finder.findRequiredViewAsType(source, R.id.transnumber, "field 'txtTransNumber'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder whose unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgQRCode = null;
      target.txtConfirmation = null;
      target.txtMovieTitle = null;
      target.txtTheaterName = null;
      target.txtDatePicked = null;
      target.txtTimePicked = null;
      target.txtSeatsPicked = null;
      target.txtBookingId = null;
      target.txtBookingNumber = null;
      target.txtTransNumber = null;

      this.target = null;
    }
  }
}
