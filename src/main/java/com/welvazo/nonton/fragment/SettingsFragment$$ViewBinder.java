/*
 * Binds the settings fragment's views to its fields and later clears them. bind returns an
 * InnerUnbinder. Its constructor looks up each view by id in the given source and assigns it to
 * the matching fragment field. Its unbind nulls those same fields and drops the fragment
 * reference, so a second unbind fails. Each id used here is the one named by the @BindView
 * annotation on the matching fragment field.
 */
package com.welvazo.nonton.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
    /**
     * Called through ButterKnife.bind in the fragment's onCreateView. Every lookup runs inside the
     * returned unbinder's constructor, so all fields are set before bind returns.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the fragment between bind and unbind; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing from the source or the view is
            // not of the requested class, and the quoted field name is what the error reports. One
            // failing lookup stops the constructor, and fields assigned before it stay set.
            target.profilePicture = finder.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", CircleImageView.class);
            target.txtName = finder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
            target.txtEmail = finder.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
            target.txtEditProfile = finder.findRequiredViewAsType(source, R.id.txtEditProfile, "field 'txtEditProfile'", TextView.class);
            target.txtChangePassword = finder.findRequiredViewAsType(source, R.id.txtChangePassword, "field 'txtChangePassword'", TextView.class);
            target.txtTeam = finder.findRequiredViewAsType(source, R.id.txtTeam, "field 'txtTeam'", TextView.class);
            target.txtRate = finder.findRequiredViewAsType(source, R.id.txtRate, "field 'txtRate'", TextView.class);
            target.txtPrivacyPolicy = finder.findRequiredViewAsType(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
            target.txtTerms = finder.findRequiredViewAsType(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
            target.txtLoginLogout = finder.findRequiredViewAsType(source, R.id.txt_login_logout, "field 'txtLoginLogout'", TextView.class);
            // txtAbout is looked up under the id txt2, not an id named after the field, so the
            // layout has to keep that id for the bind to succeed.
            target.txtAbout = finder.findRequiredViewAsType(source, R.id.txt2, "field 'txtAbout'", TextView.class);
            target.txtTnc = finder.findRequiredViewAsType(source, R.id.txtTnc, "field 'txtTnc'", TextView.class);
            target.txtFaq = finder.findRequiredViewAsType(source, R.id.txtFAQ, "field 'txtFaq'", TextView.class);
            target.txtShippingAddress = finder.findRequiredViewAsType(source, R.id.txtShippingAddress, "field 'txtShippingAddress'", TextView.class);
            // Two separate RelativeLayout ids feed two fields. The fragment uses
            // container_logout_login as the clickable sign-in row and login_logout_container as
            // the block it moves when nobody is signed in.
            target.containerLoginLogoutClick = finder.findRequiredViewAsType(source, R.id.container_logout_login, "field 'containerLoginLogoutClick'", RelativeLayout.class);
            target.containerLoginLogout = finder.findRequiredViewAsType(source, R.id.login_logout_container, "field 'containerLoginLogout'", RelativeLayout.class);
            target.containerAccount = finder.findRequiredViewAsType(source, R.id.container_account, "field 'containerAccount'", RelativeLayout.class);
            target.txtLogout = finder.findRequiredViewAsType(source, R.id.txtLogout, "field 'txtLogout'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // After a first unbind, target is null, so a repeated call ends here with
            // IllegalStateException instead of touching the fragment.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.profilePicture = null;
            target.txtName = null;
            target.txtEmail = null;
            target.txtEditProfile = null;
            target.txtChangePassword = null;
            target.txtTeam = null;
            target.txtRate = null;
            target.txtPrivacyPolicy = null;
            target.txtTerms = null;
            target.txtLoginLogout = null;
            target.txtAbout = null;
            target.txtTnc = null;
            target.txtFaq = null;
            target.txtShippingAddress = null;
            target.containerLoginLogoutClick = null;
            target.containerLoginLogout = null;
            target.containerAccount = null;
            target.txtLogout = null;

            // Clearing the reference lets the fragment go and arms the guard above.
            this.target = null;
        }
    }
}
