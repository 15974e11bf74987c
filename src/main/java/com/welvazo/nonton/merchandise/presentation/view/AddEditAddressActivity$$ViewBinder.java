/*
 * Wires the address form's views into the activity's fields by resource id. It also attaches
 * debounced click listeners that call addAddress and retryClick. bind returns an unbinder that
 * holds the target. Its unbind clears every bound field, detaches both listeners and releases the
 * target. A second unbind throws.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class AddEditAddressActivity$$ViewBinder<T extends AddEditAddressActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // All view lookups and listener setup happen in the InnerUnbinder constructor, so binding
        // and the returned unbinder are created together.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AddEditAddressActivity> implements Unbinder {
        protected T target;

        /**
         * The two clickable views are kept so unbind can remove their listeners. The views are not
         * otherwise stored on the target.
         */
        private View retryView;

        private View addAddressView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The required lookups fail with an exception if the id is missing from the layout or
            // the view is not the given type. The quoted text names the field in that message.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
            target.spinnerCity = finder.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinnerCity'", Spinner.class);
            target.spinnerDistrict = finder.findRequiredViewAsType(source, R.id.spinner_district, "field 'spinnerDistrict'", Spinner.class);
            target.spinnerProvince = finder.findRequiredViewAsType(source, R.id.spinner_province, "field 'spinnerProvince'", Spinner.class);
            target.addressName = finder.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
            target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
            target.postCode = finder.findRequiredViewAsType(source, R.id.post_code, "field 'postCode'", TextView.class);
            target.recipientName = finder.findRequiredViewAsType(source, R.id.recipient_name, "field 'recipientName'", TextView.class);
            target.recipientPhone = finder.findRequiredViewAsType(source, R.id.recipient_phone, "field 'recipientPhone'", TextView.class);
            // The add button is looked up once and serves two uses: it is cast into buttonAddress
            // and it receives the click listener, which is why the description names both the
            // field and the method.
            addAddressView = finder.findRequiredView(source, R.id.add_address, "field 'buttonAddress' and method 'addAddress'");
            target.buttonAddress = finder.castView(addAddressView, R.id.add_address, "field 'buttonAddress'");
            // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
            // double tap calls addAddress only once.
            addAddressView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.addAddress();
                }
            });
            target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
            // The retry container is bound only for its click. No field on the target receives it.
            retryView = finder.findRequiredView(source, R.id.container_retry_click, "method 'retryClick'");
            retryView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.retryClick();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so this guard turns a second unbind into an
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.toolbar = null;
            target.titleToolbar = null;
            target.spinnerCity = null;
            target.spinnerDistrict = null;
            target.spinnerProvince = null;
            target.addressName = null;
            target.address = null;
            target.postCode = null;
            target.recipientName = null;
            target.recipientPhone = null;
            target.buttonAddress = null;
            target.multiStateView = null;

            // Listeners are removed before the references are dropped, so the views no longer hold
            // anonymous listeners that point back to the target.
            addAddressView.setOnClickListener(null);
            addAddressView = null;
            retryView.setOnClickListener(null);
            retryView = null;


            // Releasing the target lets the activity be collected while this unbinder is still
            // referenced.
            this.target = null;
        }
    }
}
