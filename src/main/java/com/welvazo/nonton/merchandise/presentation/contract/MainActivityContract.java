/*
 * MVP contract in which the presenter fetches a single int count, which the view shows or reports
 * an error as text.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

public interface MainActivityContract {

    interface View {

        void showErrorMessage(String message);

        void loadCountList(int count);
    }

    interface Presenter {

        void getCountList();

        void destroyView();
    }
}
