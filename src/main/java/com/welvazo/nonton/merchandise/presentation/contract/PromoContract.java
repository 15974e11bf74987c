/*
 * MVP contract for the promo list, written as a class that holds public interfaces. loadAllPromo
 * takes no paging values, though Repository.getPromoList does.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Promo;

import java.util.List;

public class PromoContract {

    public interface View {

        void showAllPromo(List<Promo> promos);

        void showErrorMessage(Throwable throwable);

        void showEmptyList(String message);
    }

    public interface Presenter {

        void destroyView();

        void loadAllPromo();
    }
}
