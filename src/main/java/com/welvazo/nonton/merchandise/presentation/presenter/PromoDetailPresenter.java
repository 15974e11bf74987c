/*
 * Implements the promo detail presenter contract with an empty class body.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.presentation.contract.PromoDetailContract;

public class PromoDetailPresenter implements PromoDetailContract.Presenter {
}
