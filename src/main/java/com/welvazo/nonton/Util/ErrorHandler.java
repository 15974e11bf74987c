package com.welvazo.nonton.Util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.R;

import retrofit.RetrofitError;

/**
 * Shared ways of showing a failed request or a feature that needs a login.
 */
public class ErrorHandler {

    /**
     * For a failed load behind a MultiStateView. When cached data for the screen exists it stays
     * shown and only a toast tells about the failure. Otherwise the error view shows the warning
     * icon and a title, without description: a network failure the no-network text with retry,
     * any other failure the error title without retry.
     */
    public static void handleRxError(Context context, MultiStateView multiStateView, Throwable e, Object cachedData) {
        boolean isNetworkError = e instanceof RetrofitError
                && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK;

        if (cachedData != null) {
            Toast.makeText(context, context.getResources().getString(
                    isNetworkError ? R.string.no_network : R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

        showErrorView(context, multiStateView, context.getResources().getString(
                isNetworkError ? R.string.no_network : R.string.error), isNetworkError);
    }

    /**
     * Shows the error view with the given message as its title, e.g. for an empty result.
     */
    public static void handleRxError(Context context, MultiStateView multiStateView, String message) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        showErrorView(context, multiStateView, message, true);
    }

    // The error views are looked up inside the MultiStateView; a layout may lack some of them.
    private static void showErrorView(Context context, MultiStateView multiStateView, String title, boolean showRetry) {
        ImageView imgError = (ImageView) multiStateView.findViewById(R.id.imgError);
        TextView txtImgDesc = (TextView) multiStateView.findViewById(R.id.txtImgDesc);
        TextView txtDesc = (TextView) multiStateView.findViewById(R.id.txtDesc);
        View retryContainer = multiStateView.findViewById(R.id.retry_container);

        if (imgError != null) {
            Glide.with(context).load(R.drawable.icon_warning).into(imgError);
        }
        if (txtImgDesc != null) {
            txtImgDesc.setText(title);
        }
        if (txtDesc != null) {
            txtDesc.setVisibility(View.INVISIBLE);
        }
        if (retryContainer != null) {
            retryContainer.setVisibility(showRetry ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Tells the user that a feature needs a login, and opens LoginActivity, tagged with source,
     * when they agree.
     */
    public static void showDialogLogin(final Context context, final String source) {
        new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.not_login_warning)
                .positiveText(R.string.login)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent i = new Intent(context, LoginActivity.class);
                        i.putExtra(FabricInfo.SOURCE, source);
                        context.startActivity(i);
                    }
                })
                .show();
    }

    /**
     * Shows why a request failed in a dialog. A network failure gets the no-network text. An HTTP
     * error shows the server's message: the body's "message", or when it has a "messages" list the
     * first text of its first entry. Anything else, an empty or non-JSON body included, shows the
     * exception's message.
     */
    public static void handleError(Context context, Throwable e) {
        String message = e.getMessage();

        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                message = context.getResources().getString(R.string.no_network);
            } else if (error.getKind() == RetrofitError.Kind.HTTP) {
                BaseModel errorBody = null;
                try {
                    errorBody = (BaseModel) error.getBodyAs(BaseModel.class);
                } catch (RuntimeException ignored) {
                    // a body that is not the error JSON
                }
                if (errorBody != null) {
                    if (errorBody.getMessages() == null || errorBody.getMessages().isEmpty()) {
                        message = errorBody.getMessage();
                    } else {
                        message = errorBody.getMessages().get(0).getMessage().get(0);
                    }
                }
            }
        }

        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.error))
                .content(message != null ? message : "")
                .positiveText(context.getResources().getString(R.string.ok))
                .show();
    }
}
