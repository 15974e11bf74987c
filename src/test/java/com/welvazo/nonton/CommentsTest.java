/*
 * Robolectric tests open a film's detail at its comments tab and check the list's rows and paging,
 * posting, replying, likes, reports and moderator actions against the server's stored records.
 * openComments builds the activity and keeps its controller, the activity and the comments list in
 * fields that row, compose and send read, so it runs first in each test. compose captures the
 * intent the detail screen starts for a result and builds the composer from it, and send hands the
 * composer's result back to the detail screen by hand, since Robolectric does not deliver it. Any
 * login happens before openComments so the list loads with that user's state.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.loginprovider.MonggoLoginProvider;
import com.welvazo.nonton.fragment.CommentsFragment;
import com.welvazo.nonton.widget.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A film's comments tab (MovieDetailActivity -> CommentsFragment) against the server stand-in.
 * Rows: 0 write a comment, 1 the total, then the comments, each top-level one followed by its
 * replies, and a loading row while the server holds more.
 */
public class CommentsTest extends AppTest {

    /**
     * The film whose comments every test opens.
     */
    private static final String FILM = "5b2000000000000000000001";
    /**
     * The comment a push names as its parent; its thread is the one scrolled to.
     */
    private static final String OLDEST = "5b4000000000000000000001";

    /**
     * Kept so a test can recreate the screen while a request is in flight.
     */
    private ActivityController<MovieDetailActivity> screen;
    private MovieDetailActivity detail;
    private RecyclerView list;
    /**
     * Kept so send can return the composer's result for this exact request.
     */
    private Intent composing;

    @Test
    public void list_showsRepliesUnderTheirCommentAndTotal_nextPageOnScroll() {
        openComments();
        // Pages of 10 top-level comments, each with its replies: 10 + 1 reply, then the loader.
        assertEquals(2 + 11 + 1, list.getAdapter().getItemCount());
        assertEquals("16 Comments", text(row(1), R.id.txtTotalComment));
        assertEquals("Going again this weekend with the family.", text(row(2), R.id.txtComment));
        // Row 8 is a top-level comment and row 9 its reply, directly beneath it.
        assertEquals("Is there a post-credits scene? Asking for a friend :)", text(row(8), R.id.txtComment));
        assertEquals("Yes, stay until the very end.", text(row(9), R.id.txtComment));

        // The loader row coming into view asks for the next page (page 1, same size).
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The next page adds five entries and the loader row goes: 2 + 11 + 1 = 14 rows become 2 +
        // 16 = 18.
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 16);
        assertEquals("The ending left the whole cinema silent. Can't wait for the next one!", text(row(14), R.id.txtComment));
        assertEquals("Same, I had to sit through the credits to calm down.", text(row(15), R.id.txtComment));

        // Logged out, writing asks to log in.
        row(0).findViewById(R.id.container_comment_click).performClick();
        // The dialog's text is compared with the app's own string resource.
        assertEquals(detail.getString(R.string.not_login_warning), dialogContent());
    }

    @Test
    public void pushWithParentId_loadsAllAndScrollsToThatThread() {
        // The push's notification opens the main screen, which opens the film at its comments.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> Cache.getInstance().getCurrentCity() != null);
        // The push names the film and a parent comment; the main screen turns it into a film
        // detail intent.
        Intent push = new Intent("VIEW_COMMENT").putExtra("movie_meta_id", FILM).putExtra("parent_id", OLDEST);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent film;
        // Intents the main screen started for other screens are skipped until the film detail.
        do film = waitForStarted(main); while (!MovieDetailActivity.class.getName().equals(film.getComponent().getClassName()));
        openComments(film);
        // With a parent id, every comment loads at once and no loader row is left.
        assertEquals(2 + 16, list.getAdapter().getItemCount());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The oldest comment (row 14) and its three replies: the view is moved down to the thread.
        assertEquals(17, layout.findLastVisibleItemPosition());
        assertTrue(layout.findFirstVisibleItemPosition() > 2);
    }

    @Test
    public void post_showsAtTopAndStaysAfterReload_emptyIsStopped() {
        loginAsUser();
        openComments();
        // Logged in, tapping the write row starts the composer.
        CommentActivity screen = compose(row(0).findViewById(R.id.container_comment_click));
        // Sending with no text shows a warning and the composer stays open.
        screen.findViewById(R.id.imgContainer).performClick();
        assertEquals(screen.getString(R.string.comment_empty), dialogContent());
        assertFalse(screen.isFinishing());

        // A one-element array lets the observer record the position of the latest insert.
        final int[] inserted = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        // The heart emoticon is chosen before sending, so the posted comment carries it.
        screen.findViewById(R.id.imgHeart).performClick();
        send(screen, "Loved every minute of it.");
        // Shown at once, before the server answers: the first comment row, after the two fixed rows.
        assertEquals(2, inserted[0]);
        assertEquals("Loved every minute of it.", text(row(2), R.id.txtComment));

        // The total rises only after the server answers; the new comment is still first after that
        // reload.
        waitFor(() -> "17 Comments".equals(text(row(1), R.id.txtTotalComment)));
        assertEquals("Loved every minute of it.", text(row(2), R.id.txtComment));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imgView_emoticon).getVisibility());
        // The server stores the chosen emoticon by name.
        assertEquals("Heart", last("comments").get("emoticon").getAsString());
    }

    @Test
    public void reply_showsUnderItsComment() {
        loginAsUser();
        openComments();
        // The row's container is tapped first, then its reply view opens the composer addressed to
        // the row's author.
        row(8).findViewById(R.id.container1).performClick();
        CommentActivity screen = compose(row(8).findViewById(R.id.textReply));
        assertEquals("@kevin88", ((TextView) screen.findViewById(R.id.tvReplyTo)).getText().toString());
        send(screen, "It is worth the wait.");

        waitFor(() -> "17 Comments".equals(text(row(1), R.id.txtTotalComment)));
        // The new reply goes after the existing one, as row 10, and its text starts with the
        // author's handle.
        assertEquals("Yes, stay until the very end.", text(row(9), R.id.txtComment));
        assertEquals("@kevin88 It is worth the wait.", text(row(10), R.id.txtComment));
        // The stored reply points at the comment in row 8.
        assertEquals("5b4000000000000000000006", last("comments").get("parent_id").getAsString());
    }

    @Test
    public void likeAndDislike_toggleWithCountAndStateFromServer() {
        loginAsUser();
        openComments();
        // The seed user already likes the second newest comment (its one like).
        assertLike(3, "1", true, false);
        // Disliking a liked comment removes the like: the count goes from 1 to 0 and the two
        // toggles swap.
        row(3).findViewById(R.id.btnDislike).performClick();
        waitFor(() -> "0".equals(text(row(3), R.id.txtLike)));
        assertLike(3, "0", false, true);
        row(3).findViewById(R.id.btnLike).performClick();
        waitFor(() -> "1".equals(text(row(3), R.id.txtLike)));
        assertLike(3, "1", true, false);
        // The same again takes it back.
        row(3).findViewById(R.id.btnLike).performClick();
        waitFor(() -> "0".equals(text(row(3), R.id.txtLike)));
        assertLike(3, "0", false, false);
    }

    @Test
    public void report_recordsTheReason() {
        loginAsUser();
        openComments();
        row(2).findViewById(R.id.containerReport).performClick();
        // A normal user gets a single option, the report.
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, options.getItems().size());
        // The positive button with the default selection sends the report.
        options.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> detail.getString(R.string.comment_flag_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().list("comment_flags").size());
        assertEquals("inappropriate", last("comment_flags").get("reason").getAsString());
    }

    @Test
    public void moderatorDelete_removesTheComment() {
        // The moderator account is logged in before the comments load, so the list offers its
        // actions.
        MonggoSession.getSession().login(new MonggoLoginProvider("moderator@example.com", "modpass123"));
        waitFor(() -> MonggoSession.getSession().isLoggined());
        openComments();
        row(2).findViewById(R.id.containerReport).performClick();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete comment", options.getItems().get(1).toString());
        // Index 1 selects the delete option before confirming.
        options.setSelectedIndex(1);
        options.getActionButton(DialogAction.POSITIVE).performClick();
        // The total drops from 16 to 15 and the next newest comment moves up to row 2.
        waitFor(() -> "15 Comments".equals(text(row(1), R.id.txtTotalComment)));
        assertEquals("Best opening scene of the whole series.", text(row(2), R.id.txtComment));
    }

    @Test
    public void moderatorPortfolio_opensWithFilmography() {
        openComments();
        // The moderator's gold note is the tenth newest comment.
        row(12).findViewById(R.id.container1).performClick();
        row(12).findViewById(R.id.textPortfolio).performClick();
        // The portfolio screen is built from the intent the detail screen started.
        PortfolioActivity portfolio = Robolectric.buildActivity(PortfolioActivity.class, waitForStarted(detail)).setup().get();
        assertTrue(visibleTexts(portfolio.getWindow().getDecorView()).contains("Sari Wulandari"));
        RecyclerView films = portfolio.findViewById(R.id.filmography_list);
        assertTrue(films.getAdapter().getItemCount() > 0);
    }

    @Test
    public void moderatorPortfolio_answerAfterTheScreenTurned_isDropped() {
        openComments();
        row(12).findViewById(R.id.container1).performClick();
        // Waiting until the server is idle means the request held below is the portfolio one.
        waitFor(() -> !server.busy());
        // A crash in a callback on the main thread ends the app; here it is only kept.
        Throwable[] crash = {null};
        // The main thread's handler is swapped to record a crash instead of ending the run, and
        // restored in finally.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The server holds the answer until the screen has turned.
            synchronized (server.store()) {
                row(12).findViewById(R.id.textPortfolio).performClick();
                waitFor(server::busy);
                // The activity is recreated while the lock keeps the answer pending, so the answer
                // arrives for a screen that has gone.
                screen.recreate();
            }
            waitFor(() -> !server.busy());
            // Up to two seconds are allowed for the late answer to crash.
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> crash[0] != null || System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertEquals(null, crash[0]);
    }

    // ---- helpers

    /** The film's detail, as the film list opens it, on its comments tab. */
    private void openComments() {
        // Type 0 and city 1 are the extras sent along with the film id.
        openComments(new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("movie_id", FILM).putExtra("city_id", "1").putExtra("type", 0));
    }

    private void openComments(Intent intent) {
        screen = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup();
        detail = screen.get();
        // A push opens the comments tab itself.
        if (!intent.hasExtra("parent_id")) ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(2).select();
        // Idling lets the selected tab create its fragment and view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CommentsFragment comments = null;
        // The last CommentsFragment in the manager's list is the one used.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment) comments = (CommentsFragment) f;
        }
        list = comments.getView().findViewById(R.id.recyclerView_comments);
        // More than two rows means comments arrived beyond the two fixed rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
    }

    /** Taps what opens the composer, and opens it. */
    private CommentActivity compose(View open) {
        open.performClick();
        // The composer is started for a result; its intent is kept for send.
        composing = shadowOf(detail).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommentActivity.class, composing).setup().get();
    }

    /** Writes and sends; the composer's result goes back to the comments tab. */
    private void send(CommentActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_write_comment)).setText(text);
        screen.findViewById(R.id.imgContainer).performClick();
        // The composer's own result intent is passed back as RESULT_OK.
        shadowOf(detail).receiveResult(composing, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out is scrolled to and the looper idled before it is looked up
        // again.
        if (holder == null) {
            list.scrollToPosition(position);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void assertLike(int position, String count, boolean liked, boolean disliked) {
        assertEquals(count, text(row(position), R.id.txtLike));
        assertEquals(liked, ((ToggleButton) row(position).findViewById(R.id.btnLike)).isChecked());
        assertEquals(disliked, ((ToggleButton) row(position).findViewById(R.id.btnDislike)).isChecked());
    }

    private static String dialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only MaterialDialog is handled; the cast fails on any other dialog.
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    private JsonObject last(String kind) {
        // The newest stored record of that kind, which is the one the last action added.
        return server.store().list(kind).get(server.store().list(kind).size() - 1).getAsJsonObject();
    }
}
