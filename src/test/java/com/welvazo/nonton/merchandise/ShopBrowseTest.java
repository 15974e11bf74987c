/*
 * Robolectric tests of the shop, run against the stub server's store. They cover the shop tab's
 * grid with its paging, search and category filter, the sort screen, promos, product details and
 * reviews, the related strip on a film's page, and lists opened from ads. Expected product names
 * are computed from the store through products and a Match predicate, then compared as sets with
 * the names read from each adapter. The private helpers open screens by following started intents
 * and read every adapter row by binding it to a fresh holder. The last two tests drive
 * MerchandiseListPresenter and the GetListProduct use case directly, to check page counts and the
 * thread each step runs on.
 */
package com.welvazo.nonton.merchandise;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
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
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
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
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.welvazo.nonton.models.AdsImage;
import com.welvazo.stubserver.StubServer;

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

    /**
     * Id of the film whose page shows the strip of related products.
     */
    private static final String AVENGERS_FILM = "5b2000000000000000000001";
    /**
     * Id of the helmet product that the detail and review tests edit and open.
     */
    private static final String HELMET = "5b1000000000000000000009";

    @Test
    public void shopTab_gridLoadsTenAPageAsItScrolls() {
        RecyclerView grid = grid(openShopTab());
        // The first page fills less than the screen, so the second follows by itself.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Scrolling to the last row asks for the next page. 27 is the whole store: two pages of
        // ten and a short page of seven.
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 27);
        // titles reads every adapter row, so the set must equal the name of every stored product.
        assertEquals(products(p -> true), new HashSet<>(titles(grid)));
    }

    @Test
    public void shopTab_searchByName_clearingShowsAllAgain() {
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        EditText search = (EditText) shop.getView().findViewById(R.id.search_merchandise);
        search.setText("poster");
        // onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lower-case query must find the five products whose names contain Poster.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(products(p -> p.get("name").getAsString().contains("Poster")), new HashSet<>(titles(grid)));
        // Clearing the text alone, with no search action, must bring the unfiltered first pages
        // back.
        search.setText("");
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
    }

    @Test
    public void shopTab_filterByChosenCategories_stripRemovesOne() {
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Rows 1 and 2 on the sort screen are toys and posters.
        chooseCategories(shop, 1, 2);
        // 7 toys and 5 posters: a page of ten, then two.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // Category ids are the row plus one here, so toys are "2" and posters "3".
        assertEquals(products(p -> inCategory(p, "2") || inCategory(p, "3")), new HashSet<>(titles(grid)));
        RecyclerView strip = (RecyclerView) shop.getView().findViewById(R.id.recycler_filter);
        // The strip shows one chip per chosen category, in the order they appear on the sort
        // screen.
        waitFor(() -> strip.getChildCount() == 2);
        assertEquals(Arrays.asList("Toys & Figures", "Posters & Prints"), visibleTexts(strip));
        // Removing the first chip drops toys and leaves the five posters.
        strip.getChildAt(0).findViewById(R.id.filter_remove).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(products(p -> inCategory(p, "3")), new HashSet<>(titles(grid)));
    }

    /**
     * Posters, then 22 apparel, toys and accessories and two categories with none yet, more than
     * the strip shows: each page is asked for once, and the strip scrolled after a failed page
     * asks for the next page of those categories.
     */
    @Test
    public void shopTab_filterPagesOnce_stripAsksForItsCategories() throws Exception {
        // Each new category takes the next free id, so with four stored categories they become ids
        // 5 and 6, rows 4 and 5 on the sort screen.
        for (String name : new String[]{"Bags", "Stationery"}) {
            JsonObject category = new JsonObject();
            category.addProperty("id", String.valueOf(server.store().list("categories").size() + 1));
            category.addProperty("name", name);
            server.store().list("categories").add(category);
        }
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Posters alone come first, so the second choice must replace a filter that is already in
        // place.
        chooseCategories(shop, 2);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Apparel, toys, accessories and the two empty categories hold 22 products: two pages of
        // ten, then two.
        chooseCategories(shop, 0, 1, 3, 4, 5);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Stopping the server before the scroll makes the request for the third page fail.
        server.stop();
        grid.scrollToPosition(19);
        pause(); // the third page fails
        server = StubServer.start(StubServer.DEFAULT_PORT);
        ((RecyclerView) shop.getView().findViewById(R.id.recycler_filter)).scrollBy(200, 0);
        // At least all 22 must arrive, and the set check then rules out any poster.
        waitFor(() -> grid.getAdapter().getItemCount() >= 22);
        assertEquals(products(p -> !inCategory(p, "3")), new HashSet<>(titles(grid)));
    }

    @Test
    public void shopTab_searchKeepsChosenCategory() {
        MerchandiseListFragment shop = openShopTab();
        RecyclerView grid = grid(shop);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        chooseCategories(shop, 2);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        EditText search = (EditText) shop.getView().findViewById(R.id.search_merchandise);
        // The search runs inside the chosen poster category, so only the Avengers poster comes
        // back.
        search.setText("avengers");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(new HashSet<>(Arrays.asList("Avengers: Infinity War Poster A2")), new HashSet<>(titles(grid)));
    }

    /**
     * A search answered after the user moved two tabs away reaches no view; back on the tab the
     * list loads again.
     */
    @Test
    public void shopTab_answerAfterLeavingIt_isDropped() throws Exception {
        MerchandiseListFragment shop = openShopTab();
        waitFor(() -> grid(shop).getAdapter().getItemCount() == 20);
        EditText search = (EditText) shop.getView().findViewById(R.id.search_merchandise);
        search.setText("poster");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = (ViewPager) shop.getActivity().findViewById(R.id.viewpager);
        // A ViewPager keeps only pages next to the current one by default, so moving two tabs away
        // destroys the shop's view while the search is still out.
        pager.setCurrentItem(0, false);
        assertEquals(null, shop.getView());
        // On a device an exception that reaches the main thread's handler ends the app.
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // The handler records any exception the late answer throws on the main thread instead of
        // letting it end the run. The previous handler is put back afterwards.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        pause();
        main.setUncaughtExceptionHandler(handler);
        assertEquals(new ArrayList<Throwable>(), crashes);
        pager.setCurrentItem(2, false);
        // Back on the shop, the fragment must build its view again and load the list.
        waitFor(() -> shop.getView() != null && grid(shop).getAdapter().getItemCount() > 0);
    }

    @Test
    public void promoItems_retryAfterNoNetwork_showsThePromosProducts() throws Exception {
        // The second promo is read through the repository while the server is still up.
        Promo promo = new MataRepositoryImpl().getPromoList(0, 10).toBlocking().first().get(1);
        server.stop();
        // The promo travels in the EXTRA_PROMO extra, and with the server stopped its product list
        // fails.
        PromoItemActivity items = open(PromoItemActivity.class, new Intent().putExtra(PromoItemActivity.EXTRA_PROMO, promo));
        MultiStateView state = (MultiStateView) listIn(items).getView().findViewById(R.id.multiStateView);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        server = StubServer.start(StubServer.DEFAULT_PORT);
        listIn(items).getView().findViewById(R.id.container_retry_click).performClick();
        RecyclerView grid = grid(listIn(items));
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The promo's stored productIds decide the expected names. Each product id is matched as
        // text inside that JSON array.
        JsonObject stored = server.store().find("promos", "id", promo.getId());
        assertEquals(products(p -> stored.get("productIds").toString().contains(p.get("id").getAsString())),
                new HashSet<>(titles(grid)));
    }

    /**
     * A row recycled for another category shows and toggles that category's own state.
     */
    @Test
    public void sortScreen_recycledRowTogglesItsOwnCategory() {
        SortMerchandiseActivity sort = Robolectric.buildActivity(SortMerchandiseActivity.class).setup().get();
        RecyclerView categories = (RecyclerView) sort.findViewById(R.id.recyclerView);
        // The sort screen lists the four stored categories.
        waitFor(() -> categories.getChildCount() == 4);
        // A fresh holder bound to row 0 is used instead of a laid-out child, so the same holder
        // can be rebound to another row.
        RecyclerView.ViewHolder row = holder(categories, 0);
        // Ticking row 0 chooses apparel.
        row.itemView.findViewById(R.id.container_check).performClick();
        // Rebinding to row 1 must show toys' own, unticked state, so the name's color is expected
        // to be mata_gold.
        categories.getAdapter().bindViewHolder(row, 1);
        TextView name = (TextView) row.itemView.findViewById(R.id.text_check);
        assertEquals(sort.getResources().getColor(R.color.mata_gold), name.getCurrentTextColor());
        // This click must toggle toys, the row now bound, so apparel and toys both end up chosen.
        row.itemView.findViewById(R.id.container_check).performClick();
        sort.findViewById(R.id.apply_filter).performClick();
        List<String> chosen = new ArrayList<>();
        // The result intent carries the chosen categories under ITEMS_FILTER.
        for (Object c : shadowOf(sort).getResultIntent().getParcelableArrayListExtra(MerchandiseListFragment.ITEMS_FILTER)) {
            chosen.add(((ProductCategory) c).getName());
        }
        assertEquals(Arrays.asList("T-Shirts & Apparel", "Toys & Figures"), chosen);
    }

    /**
     * A promo with no images, a start date that is not ISO 8601 and a URL without a scheme.
     */
    @Test
    public void promo_withoutImagesDateOrScheme_listsOpensAndLinks() {
        // The edits go to the stored promo before the list loads, so the list and the detail read
        // them.
        JsonObject memberDay = server.store().find("promos", "title", "Mata2 Member Day");
        memberDay.add("promoImages", new JsonArray());
        memberDay.addProperty("startDate", "soon");
        memberDay.addProperty("url", "www.example.com/promo/member-day");
        PromoActivity promos = Robolectric.buildActivity(PromoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) promos.findViewById(R.id.recyclerView);
        // Three promos are stored, and the edited one is found by its title among the laid-out
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains("Mata2 Member Day")) row = list.getChildAt(i);
        }
        row.findViewById(R.id.ln_promo).performClick();
        PromoDetailActivity detail = open(PromoDetailActivity.class, waitForStarted(promos));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("Mata2 Member Day"));
        detail.findViewById(R.id.product_detail).performClick();
        // The link must open with the URL exactly as stored, with no scheme added.
        assertEquals("www.example.com/promo/member-day", waitForStarted(detail).getDataString());
        // setDateTime must turn the unparsable start date into an empty string.
        assertEquals("", UtilView.setDateTime("soon"));
    }

    @Test
    public void productDetail_twoLineDescriptionShowsMore() {
        // A line break gives the description two lines, and that must show the more/less control.
        server.store().find("products", "id", HELMET).addProperty("description", "Wearable Stormtrooper helmet.\nWith voice changer.");
        Merchandise helmet = new MataRepositoryImpl().getProductDetail(HELMET).toBlocking().first();
        MerchandiseDetailActivity detail = open(MerchandiseDetailActivity.class,
                new Intent().putExtra(MerchandiseDetailActivity.ID_PRODUCT, helmet));
        waitFor(() -> detail.findViewById(R.id.more_less).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filmInfo_fiveProductsOfItsTags_moreOpensThemAll() {
        openSplash();
        Intent film = new Intent().putExtra("movie_id", AVENGERS_FILM).putExtra("city_id", "1")
                .putExtra("slug_title", "avengers-infinity-war");
        MovieDetailActivity detail = open(MovieDetailActivity.class, film);
        // The quotes keep a tag from matching inside a longer tag in the JSON text.
        Set<String> tagged = products(p -> p.get("tags").toString().contains("\"avengers\"")
                || p.get("tags").toString().contains("\"marvel\""));
        // Six adapter items are expected: five products and a footer. titles skips the footer,
        // which has no title view, leaving five.
        waitFor(() -> related(detail) != null && related(detail).getAdapter().getItemCount() == 6);
        RecyclerView strip = related(detail);
        List<String> shown = titles(strip);
        assertEquals(5, shown.size());
        assertTrue(tagged.containsAll(shown));
        strip.scrollToPosition(5);
        waitFor(() -> strip.findViewHolderForAdapterPosition(5) != null);
        // The footer's more link opens the full list of tagged products.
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
        // Without loginAsUser the promo entry sits at position 6, not at 2 + 6 as in a signed-in
        // user's menu.
        menu.scrollToPosition(6);
        waitFor(() -> menu.findViewHolderForAdapterPosition(6) != null);
        menu.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.nav_menu_container).performClick();
        PromoActivity promos = open(PromoActivity.class, waitForStarted(main));
        RecyclerView list = (RecyclerView) promos.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // Avengers Week must be the first promo row.
        assertTrue(visibleTexts(list.getChildAt(0)).contains("Avengers Week"));
        list.getChildAt(0).findViewById(R.id.ln_promo).performClick();
        PromoDetailActivity detail = open(PromoDetailActivity.class, waitForStarted(promos));
        JsonObject promo = server.store().find("promos", "title", "Avengers Week");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains(promo.get("description").getAsString()));
        detail.findViewById(R.id.product_detail).performClick();
        PromoItemActivity items = open(PromoItemActivity.class, waitForStarted(detail));
        RecyclerView grid = grid(listIn(items));
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Idling the main looper lets any pending work run before the titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(products(p -> promo.get("productIds").toString().contains(p.get("id").getAsString())),
                new HashSet<>(titles(grid)));
    }

    @Test
    public void productDetail_pagerPriceSpecsMerchantStock() {
        PromoItemActivity items = open(PromoItemActivity.class, new Intent().putExtra(PromoItemActivity.EXTRA_PROMO,
                new MataRepositoryImpl().getPromoList(0, 10).toBlocking().first().get(1)));
        RecyclerView grid = grid(listIn(items));
        // The second promo's products fill four rows.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(0).findViewById(R.id.layout_item_merchandise).performClick();
        MerchandiseDetailActivity detail = open(MerchandiseDetailActivity.class, waitForStarted(items));
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // 10% off 900,000 gives 810,000, the price shown next to the original, and the stock of 4
        // also shows as 4 PCS LEFT.
        for (String text : new String[]{"Stormtrooper Helmet", "10% OFF", "Rp. 810,000.00", "Rp. 900,000.00",
                "Wearable Stormtrooper helmet with voice changer.", "Condition", "New", "Stock Product", "4",
                "Weight (Kg)", "1.5", "Material", "PVC", "Mata2 Official Store", "Jakarta Selatan",
                "4 PCS LEFT", "Reviews (1)"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_image_content);
        // The image pager must have two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void productReviews_fromDetail() {
        // deepCopy leaves the stored review unchanged, and the copy gets its own id and text,
        // which makes two reviews for the helmet.
        JsonObject second = server.store().find("product_reviews", "productId", HELMET).deepCopy();
        second.addProperty("id", "5ca0000000000000000000ff");
        second.addProperty("text", "Second one for my brother.");
        // A createdAt that is not a date must still let the review be listed.
        second.addProperty("createdAt", "last week");
        server.store().list("product_reviews").add(second);
        Merchandise helmet = new MataRepositoryImpl().getProductDetail(HELMET).toBlocking().first();
        MerchandiseDetailActivity detail = open(MerchandiseDetailActivity.class,
                new Intent().putExtra(MerchandiseDetailActivity.ID_PRODUCT, helmet));
        // The review count on the detail screen opens the review list.
        detail.findViewById(R.id.count_feedback).performClick();
        ReviewProductActivity reviews = open(ReviewProductActivity.class, waitForStarted(detail));
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(visibleTexts(reviews.getWindow().getDecorView()).containsAll(
                Arrays.asList("Stormtrooper Helmet", "Fits well and the voice changer works.", "Second one for my brother.")));
    }

    @Test
    public void adOpensList_withAndWithoutItsCategories() {
        // fromAd returns the intent the ad starts. A category in its content must open a list of
        // the 7 toys with one chip.
        MerchandiseListActivity toys = open(MerchandiseListActivity.class, fromAd("{\"productCategories\":[{\"id\":\"2\",\"name\":\"Toys & Figures\"}]}"));
        RecyclerView toysGrid = grid(listIn(toys));
        waitFor(() -> toysGrid.getAdapter().getItemCount() == 7);
        assertEquals(products(p -> inCategory(p, "2")), new HashSet<>(titles(toysGrid)));
        assertEquals(Arrays.asList("Toys & Figures"), visibleTexts(toys.findViewById(R.id.recycler_filter)));

        // Empty content must open the unfiltered list, whose first two pages hold 20 products.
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
        // The view records each answer: the list size, with + when more pages follow, or the error
        // text, or "empty".
        MerchandiseListPresenter presenter = new MerchandiseListPresenter(new MataRepositoryImpl(), new MerchandiseListContract.View() {
            @Override public void showDataView(List<Merchandise> list, boolean more, boolean search) {
                pages.add(list.size() + (more ? "+" : ""));
            }
            @Override public void showErrorMessage(Throwable t) { pages.add(t.toString()); }
            @Override public void showEmptyView(String message) { pages.add("empty"); }
        });
        // Each call waits for its answer. The four calls give 10+, 10+ and 7, then 10+ again, as
        // the short page sent the counter back to the first page.
        for (int i = 1; i <= 4; i++) {
            presenter.getProductList();
            final int n = i;
            waitFor(() -> pages.size() == n);
        }
        // After the reset the tag filter starts at the first page, and "starwars,dc" must match
        // seven products.
        presenter.refreshPaginationCounter();
        presenter.getFilterListProduct(null, null, "starwars,dc", null);
        waitFor(() -> pages.size() == 5);
        // Category 9 has no products, so the view must get showEmptyView.
        presenter.getFilterListProduct("9", null, null, null);
        waitFor(() -> pages.size() == 6);
        assertEquals(Arrays.asList("10+", "10+", "7", "10+", "7", "empty"), pages);
    }

    /**
     * The shop wraps objects and lists in "result"; a use case runs off the main thread and delivers on it.
     */
    @Test
    public void shopResultsUnwrapped_useCaseDeliversOnMainThread() {
        // The network manager is called directly to check that objects and lists come out of
        // "result".
        Merchandise helmet = new MataTransactionNetworkManager().getProductDetail(HELMET).toBlocking().first();
        assertEquals("Stormtrooper Helmet", helmet.getName());
        assertEquals("Mata2 Official Store", helmet.getMerchant().getName());
        // 10 items after skipping 20 leaves the last 7 of 27.
        assertEquals(7, new MataTransactionNetworkManager().getListProduct(10, 20).toBlocking().first().size());

        Thread[] threads = new Thread[2];
        List<Merchandise> got = new ArrayList<>();
        // The overridden repository records the thread that emits the list, before the use case
        // hands it to the subscriber.
        GetListProduct useCase = new GetListProduct(new MataRepositoryImpl() {
            @Override public Observable<List<Merchandise>> getListProductMerchandise(int limit, int skip) {
                return super.getListProductMerchandise(limit, skip).doOnNext(list -> threads[0] = Thread.currentThread());
            }
        });
        // Limit 10 and offset 20 ask for the last page, which holds seven products.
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

    /**
     * A predicate over one stored product's JSON, used to build the expected set of names.
     */
    private interface Match {
        boolean test(JsonObject product);
    }

    /**
     * Collects the names of matching stored products. As a set, row order does not matter and
     * repeated names count once.
     */
    private Set<String> products(Match match) {
        Set<String> names = new HashSet<>();
        for (JsonElement product : server.store().list("products")) {
            if (match.test(product.getAsJsonObject())) names.add(product.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * The id is matched with its quotes inside the JSON text of categoryIds, so "2" does not match
     * "12".
     */
    private static boolean inCategory(JsonObject product, String categoryId) {
        return product.get("categoryIds").toString().contains("\"" + categoryId + "\"");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits only until the splash queues its next screen. Peeking leaves the intent in the queue
     * for waitForStarted to take.
     */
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
        // The shop fragment lives in a top fragment's child manager, so every top fragment is
        // searched, and a match counts only once its view exists.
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

    /**
     * Ticks the sort screen's rows (0 apparel, 1 toys, 2 posters, 3 accessories) and hands the
     * choice back to the list.
     */
    private static void chooseCategories(MerchandiseListFragment shop, int... rows) {
        // The sort button starts the sort screen for a result. The queued intent is taken and that
        // screen is built by hand.
        shop.getView().findViewById(R.id.sort_merchandise).performClick();
        Intent sortIntent = shadowOf(shop.getActivity()).getNextStartedActivityForResult().intent;
        SortMerchandiseActivity sort = open(SortMerchandiseActivity.class, sortIntent);
        RecyclerView categories = (RecyclerView) sort.findViewById(R.id.recyclerView);
        // Waits until every category row is laid out, so getChildAt(row) matches the adapter
        // position.
        waitFor(() -> categories.getChildCount() > 0 && categories.getChildCount() == categories.getAdapter().getItemCount());
        for (int row : rows) categories.getChildAt(row).findViewById(R.id.container_check).performClick();
        sort.findViewById(R.id.apply_filter).performClick();
        // receiveResult delivers the sort screen's result to the shop's activity with RESULT_OK,
        // as if the sort screen had finished.
        shadowOf(shop.getActivity()).receiveResult(sortIntent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
    }

    /**
     * Lets a second pass while the looper runs, for answers that change nothing on screen.
     */
    private static void pause() throws InterruptedException {
        // Sleeping lets network threads post their answers, and idle then runs them on the main
        // looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent fromAd(String content) {
        // The content goes in as a JSON string value, so Gson escapes its quotes before AdsImage
        // is parsed.
        AdsImage ad = new Gson().fromJson("{\"action\": \"Merchandise\", \"action_content\": " + new Gson().toJson(content) + "}", AdsImage.class);
        // A plain activity is enough as the host, because only the intent the action starts is
        // needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdsActionFactory.getAction(ad).execute(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static MerchandiseListFragment listIn(FragmentActivity activity) {
        // Returns the first product-list fragment in the activity's manager, and fails the test
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchandiseListFragment) return (MerchandiseListFragment) f;
        }
        throw new AssertionError("no product list");
    }

    private static RecyclerView related(MovieDetailActivity detail) {
        Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.container_fragment_merchandise);
        // Null until the fragment is attached and has its view, so waitFor can poll it.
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
        // The view type comes from the position, so footers and products get their own layouts.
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
            // Rows without a title view, such as footers, add nothing.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
