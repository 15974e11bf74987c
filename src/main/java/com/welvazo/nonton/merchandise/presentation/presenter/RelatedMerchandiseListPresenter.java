/*
 * Requests related products for a tag string and hands each page to the view with a flag saying
 * whether more may follow. Each call builds a GetListProductRelated from the current offset, and
 * onNext updates offset for the call after it. destroyView unsubscribes the latest interactor.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetListProductRelated;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.RelatedMerchandiseListContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

/**
 * Pages through products related to the given tags, five at a time. offset is kept across calls
 * and is not tied to the tags, so different tags continue from the current offset.
 */
public class RelatedMerchandiseListPresenter implements RelatedMerchandiseListContract.Presenter {

    private Repository repository;
    private RelatedMerchandiseListContract.View view;
    private GetListProductRelated getListProductRelated;
    /**
     * Page size; only a page of exactly 5 is treated as possibly followed by more.
     */
    private int limit = 5;
    private int offset = 0;

    public RelatedMerchandiseListPresenter(Repository repository, RelatedMerchandiseListContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getProductList( String tags) {
        getListProductRelated = new GetListProductRelated(repository, tags, limit, offset);
        getListProductRelated.execute(new DefaultSubscriber<List<Merchandise>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<Merchandise> merchandiseList) {
                if (merchandiseList.size() > 0) {
                    // Example with 12 related items: offsets 0 and 5 each return 5 and pass true,
                    // offset 10 returns 2, resets offset to 0 and passes false.
                    if (merchandiseList.size() == limit) {
                        offset = offset + limit;
                        view.showDataView(merchandiseList, true);
                    } else {
                        offset = 0;
                        view.showDataView(merchandiseList, false);
                    }
                } else {
                    if (merchandiseList != null && merchandiseList.isEmpty()) {
                        // With exactly 10 items the call at offset 10 is empty; offset > 0 routes
                        // it to an empty showDataView with false rather than showEmptyView.
                        if (offset > 0) {
                            offset = 0;
                            view.showDataView(merchandiseList, false);
                        } else {
                            view.showEmptyView("Empty list");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void destroyView() {
        if (getListProductRelated != null)
            getListProductRelated.unsubscribe();
    }
}
