/*
 * Handles a merchandise ad. When it has a product id, the product detail is fetched through
 * GetProductDetail over a new MataRepositoryImpl, and the detail screen opens with the Merchandise
 * object as an extra. Without an id, the merchandise list opens.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvazo.nonton.MerchandiseListActivity;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MerchandiseActionContent;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.domain.GetProductDetail;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseDetailActivity;
import com.welvazo.nonton.models.AdsImage;

final class ActionMerchandise extends AdsAction {

    protected ActionMerchandise(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(Context context) {
        MerchandiseActionContent content = getContent(MerchandiseActionContent.class);
        // Both null and "" fall through to the merchandise list.
        if (Util.notNullOrEmpty(content.productId)) {
            showLoadingDialog(context);
            GetProductDetail getProductDetail = new GetProductDetail(
                    new MataRepositoryImpl(), content.productId);

            getProductDetail.execute(new DefaultSubscriber<Merchandise>() {
                @Override public void onError(Throwable e) {
                    // DefaultSubscriber's own error handling runs before the toast, and the dialog
                    // is dismissed last.
                    super.onError(e);
                    Toast.makeText(context, "Unable to get product detail", Toast.LENGTH_SHORT).show();

                    dismissLoadingDialog();
                }

                @Override public void onNext(Merchandise merchandise) {
                    // The detail screen opens only when the returned id equals the requested id,
                    // ignoring case; for example, "ab12" matches "AB12". Any other result opens
                    // nothing.
                    if (merchandise.getId().equalsIgnoreCase(content.productId)) {
                        Intent intent = createActivityIntent(context, MerchandiseDetailActivity.class);
                        // The whole Merchandise object is passed under "id_product", not just its
                        // id.
                        intent.putExtra("id_product", merchandise);

                        loadActivity(context, intent);
                    }
                }
            });
        } else {
            // loadActivity also finishes the ad screen.
            loadActivity(context, MerchandiseListActivity.class);
        }
    }
}
