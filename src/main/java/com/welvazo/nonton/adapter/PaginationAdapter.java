/*
 * Adds scroll-driven paging to a RecyclerView adapter. A scroll listener watches for the last row
 * coming into view and, while fewer data items are held than the server reports, raises the
 * load-more callback. The loading flag makes that callback fire once per page, and the host must
 * call setLoaded after appending the new page before the next request can fire. fillMeta must be
 * called with each response's paging metadata, because totalItemInAPI stays 0 until then and no
 * request can fire.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvazo.monggosdk.model.Meta;
import com.welvazo.nonton.Util.OnLoadMoreListener;

public abstract class PaginationAdapter extends BaseAdapter {

    /**
     * Server-side total, compared with getCountDataOnly rather than the layout's item count, so
     * rows the subclass does not count as data are not treated as loaded items.
     */
    protected int totalItemInAPI;
    protected int pageCount;
    protected int perPage;
    protected int currentPage;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int totalItemCount;
    private int totalItemCountDataOnly;
    private int lastVisibleItem;
    protected final Context context;
    private boolean readyToReload=true;

    public abstract int getCountDataOnly();

    public PaginationAdapter(Context context, RecyclerView rv) {
        this.context = context;
        // Only a LinearLayoutManager or one of its subclasses gets the listener; any other layout
        // manager gets no paging.
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    totalItemCountDataOnly = getCountDataOnly();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, 20 rows in the layout with last visible position 19 gives 19 +
                    // 1 == 20, and with 19 data rows against a total of 50 the request fires.
                    if (!loading
                            && totalItemCount == (lastVisibleItem + 1)
                            && totalItemCountDataOnly < totalItemInAPI) {
                        // End has been reached
                        loading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }

                }
            });
        }
    }

    public  void fillMeta(Meta meta){
        totalItemInAPI = meta.getTotalCount();
        pageCount = meta.getPageCount();
        currentPage = meta.getCurrentPage();
        perPage = meta.getPerPage();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    public void setReadyToReload(Boolean isReady){
        readyToReload = isReady;
    }

    public boolean isReadyToReload(){
        return readyToReload;
    }

}
