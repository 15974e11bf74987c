/*
 * Loads the promo list once per call and shows it, an empty-list message, or the error.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetPromoList;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.PromoContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;

import java.util.List;

public class PromoPresenter implements PromoContract.Presenter {
    private Repository repository;
    private PromoContract.View view;
    /**
     * skip and limit are never changed in this class, so every load asks for the first ten promos
     * only.
     */
    private int skip = 0;
    private int limit = 10;
    private GetPromoList getPromoList;

    public PromoPresenter(Repository repository, PromoContract.View view) {
        this.repository = repository;
        this.view = view;
    }
    @Override
    public void loadAllPromo() {
        // A fresh interactor on each call; destroyView unsubscribes only the latest.
        getPromoList = new GetPromoList(repository, skip, limit);
        getPromoList.execute(new DefaultSubscriber<List<Promo>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<Promo> promos) {
                // Unlike the paged presenters, any non-empty result is shown as is, with no check
                // for a full page.
                if (promos.size() > 0)
                    view.showAllPromo(promos);
                else
                    view.showEmptyList("Empty List");
            }
        });
    }


    @Override
    public void destroyView() {
        if (getPromoList != null)
        getPromoList.unsubscribe();
    }
}
