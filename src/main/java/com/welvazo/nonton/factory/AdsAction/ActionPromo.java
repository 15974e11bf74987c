/*
 * Handles a promo ad. When the content has a promo id, the promo detail is fetched through
 * GetPromoDetail and the promo detail screen opens with the Promo object as an extra. With a null
 * or empty promo id nothing happens, and the ad screen stays.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;
import android.content.Intent;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.factory.AdsAction.ActionContent.PromoActionContent;
import com.welvazo.nonton.merchandise.domain.GetPromoDetail;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.view.PromoDetailActivity;
import com.welvazo.nonton.models.AdsImage;

final class ActionPromo extends AdsAction {

    protected ActionPromo(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(Context context) {
        PromoActionContent content = getContent(PromoActionContent.class);
        if (Util.notNullOrEmpty(content.promoId)) {
            showLoadingDialog(context);
            GetPromoDetail detail = new GetPromoDetail(content.promoId);
            detail.execute(new DefaultSubscriber<Promo>() {
                @Override public void onCompleted() {
                    // Only delegates to DefaultSubscriber.
                    super.onCompleted();
                }

                @Override public void onError(Throwable e) {
                    // The dialog is dismissed after the base handling, and no toast is shown for
                    // this action.
                    super.onError(e);

                    dismissLoadingDialog();
                }

                @Override public void onNext(Promo promo) {
                    super.onNext(promo);
                    // A null promo opens no screen.
                    if (promo != null) {
                        Intent intent = createActivityIntent(context, PromoDetailActivity.class);
                        // The Promo object itself goes under "extra_promo", together with the ad
                        // extras from createActivityIntent.
                        intent.putExtra("extra_promo", promo);

                        loadActivity(context, intent);
                    }
                }
            });
        }
    }
}
