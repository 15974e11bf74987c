/*
 * Contract class whose view has one no-argument callback and whose presenter declares no methods.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

public class PromoDetailContract {

    public interface View{

        void showDetailPromo();
    }

    public interface Presenter {


    }
}
