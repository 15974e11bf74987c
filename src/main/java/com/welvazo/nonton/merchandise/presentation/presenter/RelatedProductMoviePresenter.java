/*
 * Shows up to five products related to a tag string, always from the start of the list, with no
 * paging between calls.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetListProductRelated;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.RelatedProductMovieContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

public class RelatedProductMoviePresenter implements RelatedProductMovieContract.Presenter {

    private Repository repository;
    private RelatedProductMovieContract.View view;
    private GetListProductRelated getListProductRelated;

    public RelatedProductMoviePresenter(Repository repository, RelatedProductMovieContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getProductList(String tags) {
        // Local values, so every call asks for the first five and nothing is carried to the next
        // call.
        int limit = 5;
        int offset = 0;
        getListProductRelated = new GetListProductRelated(repository, tags, limit, offset);
        getListProductRelated.execute(new DefaultSubscriber<List<Merchandise>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors are shown as the empty state, not as an error message, after the stack
                // trace is printed.
                view.showEmptyView();
            }

            @Override
            public void onNext(List<Merchandise> merchandiseList) {
                // Any non-empty result is shown whatever its size, and the view gets no more-data
                // flag.
                if (!merchandiseList.isEmpty())
                    view.showDataView(merchandiseList);
                else
                    view.showEmptyView();
            }
        });
    }

    @Override
    public void destroyView() {
        if (getListProductRelated != null)
            getListProductRelated.unsubscribe();
    }
}
