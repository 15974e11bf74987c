package com.welvazo.nonton.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.models.Bookmark;
import com.welvazo.nonton.widget.Cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu. With b bookmarks the rows are: 0 Home, 1 divider, 2 Theaters, 3..b+2 one row
 * per bookmarked theatre, b+3 divider, b+4 Cart (with the item count), b+5 divider, b+6 Promo,
 * b+7 divider, b+8 Transactions. A tap reports the row's position, with the Bookmark for a
 * bookmark row and null for any other; MainActivity decides what each position opens.
 */
public class NavAdapter extends BaseAdapter {

    private static final int MENU_TYPE = 1001;
    private static final int BOOKMARK_TYPE = 1002;
    private static final int DIVIDER_TYPE = 1003;

    List<Bookmark> bookmarkList;

    int totalMerchandiseCart;

    public NavAdapter() {
    }

    /**
     * A null list counts as no bookmarks.
     */
    private int getBookmarkCount() {
        return bookmarkList == null ? 0 : bookmarkList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == DIVIDER_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_divider, parent, false);
            return new DividerViewHolder(v);
        } else if (viewType == BOOKMARK_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_bookmark, parent, false);
            return new BookmarkViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_menu, parent, false);
            return new MenuViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int bookmarkCount = getBookmarkCount();
        if (holder instanceof BookmarkViewHolder) {
            ((BookmarkViewHolder) holder).bindContent(bookmarkList.get(position - 3));
        } else if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            if (position == 0) {
                menuHolder.bindContent(R.string.nav_home, 0);
            } else if (position == 2) {
                menuHolder.bindContent(R.string.nav_theaters, 0);
            } else if (position == bookmarkCount + 4) {
                menuHolder.bindContent(R.string.nav_cart, totalMerchandiseCart);
            } else if (position == bookmarkCount + 6) {
                menuHolder.bindContent(R.string.nav_promo, 0);
            } else if (position == bookmarkCount + 8) {
                menuHolder.bindContent(R.string.nav_transactions, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three rows before the bookmarks and six after them.
        return getBookmarkCount() + 9;
    }

    @Override
    public int getItemViewType(int position) {
        int bookmarkCount = getBookmarkCount();
        if (position == 1 || position == bookmarkCount + 3 || position == bookmarkCount + 5
                || position == bookmarkCount + 7) {
            return DIVIDER_TYPE;
        } else if (position >= 3 && position < bookmarkCount + 3) {
            return BOOKMARK_TYPE;
        }
        return MENU_TYPE;
    }

    /**
     * Keeps the caller's list reference. The caller notifies the RecyclerView.
     */
    public void setData(List<Bookmark> data) {
        bookmarkList = data;
    }

    public List<Bookmark> getData() {
        return bookmarkList;
    }

    /**
     * Takes the bookmarks the Cache now holds (after a theatre was favourited or removed) and
     * redraws the menu.
     */
    public void sync() {
        if (Cache.getInstance().getBookmarkList() != null) {
            // As when MainActivity shows the cached list: bookmarks without a theatre are left out.
            List<Bookmark> withTheatre = new ArrayList<>();
            for (Bookmark bookmark : Cache.getInstance().getBookmarkList().getBookmarkList()) {
                if (bookmark.getTheatre() != null) {
                    withTheatre.add(bookmark);
                }
            }
            bookmarkList = withTheatre;
        }
        notifyDataSetChanged();
    }

    /**
     * The count shown on the Cart row; syncMenu() shows it.
     */
    public void setTotalMerchandiseCart(int totalMerchandiseCart) {
        this.totalMerchandiseCart = totalMerchandiseCart;
    }

    public void syncMenu() {
        notifyDataSetChanged();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.nav_menu_container)
        RelativeLayout menuContainer;
        @BindView(R.id.txt_nav_title)
        TextView txtTitle;
        @BindView(R.id.txt_nav_badge)
        TextView txtBadge;

        public MenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            menuContainer.setOnClickListener(this);
        }

        /**
         * The badge shows only a count above 0.
         */
        public void bindContent(int titleRes, int badgeCount) {
            txtTitle.setText(titleRes);
            if (badgeCount > 0) {
                txtBadge.setText(String.valueOf(badgeCount));
                txtBadge.setVisibility(View.VISIBLE);
            } else {
                txtBadge.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (pListener != null) {
                pListener.onItemClick(null, getAdapterPosition());
            }
        }
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.nav_bookmark_container)
        RelativeLayout bookmarkContainer;
        @BindView(R.id.txt_nav_bookmark)
        TextView txtTheater;
        Bookmark bookmark;

        public BookmarkViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            bookmarkContainer.setOnClickListener(this);
        }

        public void bindContent(Bookmark bookmark) {
            this.bookmark = bookmark;
            txtTheater.setText(bookmark.getTheatre().getName());
        }

        @Override
        public void onClick(View v) {
            if (pListener != null) {
                pListener.onItemClick(bookmark, getAdapterPosition());
            }
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }
}
