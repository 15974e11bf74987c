package com.welvazo.nonton.merchandise;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvazo.nonton.AppTest;
import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MerchandiseListActivity;
import com.welvazo.nonton.MovieDetailActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SplashActivity;
import com.welvazo.nonton.factory.AdsAction.AdsActionFactory;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.data.MataTransactionNetworkManager;
import com.welvazo.nonton.merchandise.domain.GetListProduct;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.MerchandiseListContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.presenter.MerchandiseListPresenter;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseDetailActivity;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseListFragment;
import com.welvazo.nonton.merchandise.presentation.view.PromoActivity;
import com.welvazo.nonton.merchandise.presentation.view.PromoDetailActivity;
import com.welvazo.nonton.merchandise.presentation.view.PromoItemActivity;
import com.welvazo.nonton.merchandise.presentation.view.RelatedMerchandiseActivity;
import com.welvazo.nonton.merchandise.presentation.view.RelatedProductMovieFragment;
import com.welvazo.nonton.merchandise.presentation.view.ReviewProductActivity;
import com.welvazo.nonton.merchandise.presentation.view.SortMerchandiseActivity;
import com.welvazo.nonton.models.AdsImage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's browsing jobs, from the main screen's shop tab, a film's info, the drawer and ads.
 */
public class ShopBrowseTest extends AppTest {

    private static final String AVENGERS_FILM = "5b2000000000000000000001";
    private static final String HELMET = "5b1000000000000000000009";

    @Test
    public void shopTab_gridLoadsTenAPageAsItScrolls() {
        RecyclerView grid = grid(openShopTab());
        // The first page fills less than the screen, so the second follows by itself.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 27);
        assertEquals(products(p -> true), new HashSet<>(titles(grid)));
    }

    @Test
    public void shopTab_searchByName_clearingShowsAllAgain() {
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        EditText search = (EditText) shop.getView().findViewById(R.id.search_merchandise);
        search.setText("poster");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(products(p -> p.get("name").getAsString().contains("Poster")), new HashSet<>(titles(grid)));
        search.setText("");
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
    }

    @Test
    public void shopTab_filterByChosenCategories_stripRemovesOne() {
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        shop.getView().findViewById(R.id.sort_merchandise).performClick();
        Intent sortIntent = shadowOf(shop.getActivity()).getNextStartedActivityForResult().intent;
        SortMerchandiseActivity sort = open(SortMerchandiseActivity.class, sortIntent);
        RecyclerView categories = (RecyclerView) sort.findViewById(R.id.recyclerView);
        waitFor(() -> categories.getChildCount() == 4);
        categories.getChildAt(1).findViewById(R.id.container_check).performClick();
        categories.getChildAt(2).findViewById(R.id.container_check).performClick();
        sort.findViewById(R.id.apply_filter).performClick();
        shadowOf(shop.getActivity()).receiveResult(sortIntent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        // 7 toys and 5 posters: a page of ten, then two.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals(products(p -> inCategory(p, "2") || inCategory(p, "3")), new HashSet<>(titles(grid)));
        RecyclerView strip = (RecyclerView) shop.getView().findViewById(R.id.recycler_filter);
        waitFor(() -> strip.getChildCount() == 2);
        assertEquals(Arrays.asList("Toys & Figures", "Posters & Prints"), visibleTexts(strip));
        strip.getChildAt(0).findViewById(R.id.filter_remove).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(products(p -> inCategory(p, "3")), new HashSet<>(titles(grid)));
    }

    @Test
    public void filmInfo_fiveProductsOfItsTags_moreOpensThemAll() {
        openSplash();
        Intent film = new Intent().putExtra("movie_id", AVENGERS_FILM).putExtra("city_id", "1")
                .putExtra("slug_title", "avengers-infinity-war");
        MovieDetailActivity detail = open(MovieDetailActivity.class, film);
        Set<String> tagged = products(p -> p.get("tags").toString().contains("\"avengers\"")
                || p.get("tags").toString().contains("\"marvel\""));
        waitFor(() -> related(detail) != null && related(detail).getAdapter().getItemCount() == 6);
        RecyclerView strip = related(detail);
        List<String> shown = titles(strip);
        assertEquals(5, shown.size());
        assertTrue(tagged.containsAll(shown));
        strip.scrollToPosition(5);
        waitFor(() -> strip.findViewHolderForAdapterPosition(5) != null);
        strip.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.footer_more).performClick();
        RelatedMerchandiseActivity all = open(RelatedMerchandiseActivity.class, waitForStarted(detail));
        RecyclerView grid = grid(listIn(all));
        waitFor(() -> grid.getAdapter().getItemCount() == tagged.size());
        assertEquals(tagged, new HashSet<>(titles(grid)));
    }

    @Test
    public void drawerPromos_detail_thenOnlyThePromosProducts() {
        MainActivity main = openMain();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recyclerView_menu);
        menu.scrollToPosition(6);
        waitFor(() -> menu.findViewHolderForAdapterPosition(6) != null);
        menu.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.nav_menu_container).performClick();
        PromoActivity promos = open(PromoActivity.class, waitForStarted(main));
        RecyclerView list = (RecyclerView) promos.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertTrue(visibleTexts(list.getChildAt(0)).contains("Avengers Week"));
        list.getChildAt(0).findViewById(R.id.ln_promo).performClick();
        PromoDetailActivity detail = open(PromoDetailActivity.class, waitForStarted(promos));
        JsonObject promo = server.store().find("promos", "title", "Avengers Week");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains(promo.get("description").getAsString()));
        detail.findViewById(R.id.product_detail).performClick();
        PromoItemActivity items = open(PromoItemActivity.class, waitForStarted(detail));
        RecyclerView grid = grid(listIn(items));
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(products(p -> promo.get("productIds").toString().contains(p.get("id").getAsString())),
                new HashSet<>(titles(grid)));
    }

    @Test
    public void productDetail_pagerPriceSpecsMerchantStock() {
        PromoItemActivity items = open(PromoItemActivity.class, new Intent().putExtra(PromoItemActivity.EXTRA_PROMO,
                new MataRepositoryImpl().getPromoList(0, 10).toBlocking().first().get(1)));
        RecyclerView grid = grid(listIn(items));
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(0).findViewById(R.id.layout_item_merchandise).performClick();
        MerchandiseDetailActivity detail = open(MerchandiseDetailActivity.class, waitForStarted(items));
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        for (String text : new String[]{"Stormtrooper Helmet", "10% OFF", "Rp. 810,000.00", "Rp. 900,000.00",
                "Wearable Stormtrooper helmet with voice changer.", "Condition", "New", "Stock Product", "4",
                "Weight (Kg)", "1.5", "Material", "PVC", "Mata2 Official Store", "Jakarta Selatan",
                "4 PCS LEFT", "Reviews (1)"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_image_content);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void productReviews_fromDetail() {
        Merchandise helmet = new MataRepositoryImpl().getProductDetail(HELMET).toBlocking().first();
        MerchandiseDetailActivity detail = open(MerchandiseDetailActivity.class,
                new Intent().putExtra(MerchandiseDetailActivity.ID_PRODUCT, helmet));
        detail.findViewById(R.id.count_feedback).performClick();
        ReviewProductActivity reviews = open(ReviewProductActivity.class, waitForStarted(detail));
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(visibleTexts(reviews.getWindow().getDecorView()).containsAll(
                Arrays.asList("Stormtrooper Helmet", "Fits well and the voice changer works.")));
    }

    @Test
    public void adOpensList_withAndWithoutItsCategories() {
        MerchandiseListActivity toys = open(MerchandiseListActivity.class, fromAd("{\"productCategories\":[{\"id\":\"2\",\"name\":\"Toys & Figures\"}]}"));
        RecyclerView toysGrid = grid(listIn(toys));
        waitFor(() -> toysGrid.getAdapter().getItemCount() == 7);
        assertEquals(products(p -> inCategory(p, "2")), new HashSet<>(titles(toysGrid)));
        assertEquals(Arrays.asList("Toys & Figures"), visibleTexts(toys.findViewById(R.id.recycler_filter)));

        MerchandiseListActivity all = open(MerchandiseListActivity.class, fromAd("{}"));
        RecyclerView grid = grid(listIn(all));
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
    }

    /**
     * Paging: a full page asks for the next, a short one ends the list and the next call starts over;
     * a film's comma-joined tags are sent joined by |.
     */
    @Test
    public void pagingAndFilterRules() {
        List<String> pages = new ArrayList<>();
        MerchandiseListPresenter presenter = new MerchandiseListPresenter(new MataRepositoryImpl(), new MerchandiseListContract.View() {
            @Override public void showDataView(List<Merchandise> list, boolean more, boolean search) {
                pages.add(list.size() + (more ? "+" : ""));
            }
            @Override public void showErrorMessage(Throwable t) { pages.add(t.toString()); }
            @Override public void showEmptyView(String message) { pages.add("empty"); }
        });
        for (int i = 1; i <= 4; i++) {
            presenter.getProductList();
            final int n = i;
            waitFor(() -> pages.size() == n);
        }
        presenter.refreshPaginationCounter();
        presenter.getFilterListProduct(null, null, "starwars,dc", null);
        waitFor(() -> pages.size() == 5);
        presenter.getFilterListProduct("9", null, null, null);
        waitFor(() -> pages.size() == 6);
        assertEquals(Arrays.asList("10+", "10+", "7", "10+", "7", "empty"), pages);
    }

    /**
     * The shop wraps objects and lists in "result"; a use case runs off the main thread and delivers on it.
     */
    @Test
    public void shopResultsUnwrapped_useCaseDeliversOnMainThread() {
        Merchandise helmet = new MataTransactionNetworkManager().getProductDetail(HELMET).toBlocking().first();
        assertEquals("Stormtrooper Helmet", helmet.getName());
        assertEquals("Mata2 Official Store", helmet.getMerchant().getName());
        assertEquals(7, new MataTransactionNetworkManager().getListProduct(10, 20).toBlocking().first().size());

        Thread[] threads = new Thread[2];
        List<Merchandise> got = new ArrayList<>();
        GetListProduct useCase = new GetListProduct(new MataRepositoryImpl() {
            @Override public Observable<List<Merchandise>> getListProductlMerchandise(int limit, int skip) {
                return super.getListProductlMerchandise(limit, skip).doOnNext(list -> threads[0] = Thread.currentThread());
            }
        });
        useCase.setLimit(10);
        useCase.setOffset(20);
        useCase.execute(new DefaultSubscriber<List<Merchandise>>() {
            @Override public void onNext(List<Merchandise> list) {
                threads[1] = Thread.currentThread();
                got.addAll(list);
            }
        });
        waitFor(() -> threads[1] != null);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        assertEquals(7, got.size());
    }

    private interface Match {
        boolean test(JsonObject product);
    }

    private Set<String> products(Match match) {
        Set<String> names = new HashSet<>();
        for (JsonElement product : server.store().list("products")) {
            if (match.test(product.getAsJsonObject())) names.add(product.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static boolean inCategory(JsonObject product, String categoryId) {
        return product.get("categoryIds").toString().contains("\"" + categoryId + "\"");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SplashActivity openSplash() {
        MataSession.getSession().setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    private static MainActivity openMain() {
        return open(MainActivity.class, waitForStarted(openSplash()));
    }

    private static MerchandiseListFragment openShopTab() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        final MerchandiseListFragment[] shop = new MerchandiseListFragment[1];
        waitFor(() -> {
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof MerchandiseListFragment && f.getView() != null) shop[0] = (MerchandiseListFragment) f;
                }
            }
            return shop[0] != null;
        });
        return shop[0];
    }

    private static Intent fromAd(String content) {
        AdsImage ad = new Gson().fromJson("{\"action\": \"Merchandise\", \"action_content\": " + new Gson().toJson(content) + "}", AdsImage.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdsActionFactory.getAction(ad).execute(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static MerchandiseListFragment listIn(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchandiseListFragment) return (MerchandiseListFragment) f;
        }
        throw new AssertionError("no product list");
    }

    private static RecyclerView related(MovieDetailActivity detail) {
        Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.container_fragment_merchandise);
        return f instanceof RelatedProductMovieFragment && f.getView() != null
                ? (RecyclerView) f.getView().findViewById(R.id.recyclerView) : null;
    }

    private static RecyclerView grid(Fragment list) {
        return (RecyclerView) list.getView().findViewById(R.id.recyclerView);
    }

    /**
     * A fresh row bound to the position, for reading only: a ButterKnife click on a detached row
     * never re-enables clicks, so taps go to laid-out children.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The product names in the list's adapter, each bound to a fresh row.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) holder(list, i).itemView.findViewById(R.id.title_merchandise);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
