/*
 * Shows and sends the messages of one complaint through a ComplaintPresenter built over a
 * MataRepositoryImpl. onCreate reads the ids from the intent, sets up the toolbar and the list,
 * and then asks the presenter to load. The presenter answers through the ComplaintContract.View
 * callbacks. Those callbacks set isComplaintNew, which decides on each send whether the text opens
 * a complaint or replies to one. MultiStateView switches between the empty view, the chat and the
 * error view.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.ComplaintContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Conversation;
import com.welvazo.nonton.merchandise.presentation.presenter.ComplaintPresenter;
import com.kennyc.view.MultiStateView;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The complaint chat about one product of one order. The first message opens a new complaint;
 * once one exists, messages are replies to it. Needs the extras "productId" and "orderId"
 * (Strings) and "merchantId" (int).
 */
public class ComplaintChatActivity extends BaseAppCompatActivity implements ComplaintContract.View {

    /**
     * Fixed subject sent with every new complaint. Only the message text varies.
     */
    private static final String SUBJECT = "complaint product";

    /**
     * Package-private so the binder can assign these fields. They are null again after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_chat)
    EditText editChat;

    private ComplaintPresenter presenter;
    private ConversationAdapter adapter;
    private String productId;
    private String orderId;
    private int merchantId;
    /**
     * True until a complaint about this product and order is known; chooses between opening a
     * complaint and replying to it.
     */
    private boolean isComplaintNew = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because initPresenter passes these ids to the presenter.
        getIntentData();
        setToolbar();
        // Creates the adapter before the presenter starts. showAllComplaints and showErrorMessage
        // both use the adapter.
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_complaint_chat;
    }

    private void getIntentData() {
        productId = getIntent().getStringExtra("productId");
        orderId = getIntent().getStringExtra("orderId");
        // Defaults to 0 when the extra is missing, and that 0 is passed to the presenter as is.
        merchantId = getIntent().getIntExtra("merchantId", 0);
    }

    private void setToolbar() {
        // The null check lets a layout without a toolbar skip this block. titleToolbar is only set
        // inside it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_complaint_title));
        }
    }

    private void setRecyclerView() {
        // Vertical and not reversed, so the oldest message is at the top and the newest is reached
        // by scrolling to the last index.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The presenter reports nothing when the user has no complaints at all, so the screen starts
     * on the empty (new complaint) view, and the chat replaces it once a complaint is found.
     */
    private void initPresenter() {
        presenter = new ComplaintPresenter(new MataRepositoryImpl(), this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        presenter.initComplaint(productId, orderId, merchantId);
    }

    @OnClick(R.id.send_chat)
    public void sendChat() {
        // Trimming means a message of only spaces counts as empty and nothing is sent. The field
        // is not cleared here; eraseFieldChat does that when the presenter calls it.
        String message = editChat.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            // The flag is read at tap time, so a send made before loading finishes opens a new
            // complaint.
            if (isComplaintNew) {
                presenter.makeNewComplaint(SUBJECT, message);
            } else {
                presenter.replyComplaint(message);
            }
        }
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // With a chat on screen it stays, and a toast tells about the failure.
        if (adapter.getItemCount() == 0) {
            // With no messages loaded, the error takes over the state view instead of a toast.
            ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
        } else {
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A chat is only ever shown for an existing complaint, so later messages are replies.
     */
    @Override
    public void showAllComplaints(List<Conversation> conversations) {
        isComplaintNew = false;
        adapter.setConversations(conversations);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The guard avoids scrolling to -1 on an empty list. With 5 messages, it scrolls to index
        // 4.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void eraseFieldChat() {
        editChat.setText("");
    }

    @Override
    public void setComplaintNew(boolean isComplaintNew) {
        // Lets the presenter change the send mode without showing a chat.
        this.isComplaintNew = isComplaintNew;
    }

    @Override
    public void showEmptyComplaint() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Returns to the empty view before reloading, so the error view leaves at once. isComplaintNew
     * keeps its last value.
     */
    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        presenter.getAllComplaintsProduct();
    }

    @Override
    protected void onDestroy() {
        // The presenter was given this activity as its view in initPresenter. This call tells it
        // the screen is ending, before super.onDestroy runs.
        presenter.destroyView();
        super.onDestroy();
    }

    /**
     * ISO 8601 to day-month-year hours.minutes in the device's zone; text that does not parse is
     * shown as it came.
     */
    private static String formatDate(String date) {
        // For example, a message time of 09:05 UTC shows as 16.05 on a device set to UTC+7.
        Date parsed = null;
        try {
            parsed = new ISO8601DateFormat().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uses the device's default locale and time zone, and makes a new formatter on each call.
        return parsed != null ? new SimpleDateFormat("dd-MM-yyyy HH.mm").format(parsed) : date;
    }

    /**
     * The chat messages, oldest first: the customer's on the right, the merchant's on the left.
     */
    static class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ChatViewHolder> {
        /**
         * Compared with equals on the constant, so a null sender, like any other value, is drawn
         * as the merchant.
         */
        private static final String SENDER_CUSTOMER = "customer";

        private List<Conversation> conversations = new ArrayList<>();

        void setConversations(List<Conversation> conversations) {
            // A null list becomes empty so getItemCount never fails. A non-null list is kept by
            // reference, so later changes to the caller's list appear on the next bind.
            this.conversations = conversations != null ? conversations : new ArrayList<Conversation>();
            notifyDataSetChanged();
        }

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView adds the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_complaint_chat, parent, false);
            return new ChatViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChatViewHolder holder, int position) {
            Conversation conversation = conversations.get(position);
            boolean fromCustomer = SENDER_CUSTOMER.equals(conversation.getSender());
            // Only the row's gravity moves the bubble, so the bubble has to sit inside chat_row
            // for the alignment to show.
            holder.row.setGravity(fromCustomer ? Gravity.END : Gravity.START);
            holder.bubble.setBackgroundResource(fromCustomer ? R.drawable.ph_shop_chat_customer : R.drawable.ph_shop_chat_merchant);
            holder.sender.setText(fromCustomer ? R.string.shop_complaint_sender_customer : R.string.shop_complaint_sender_merchant);
            holder.message.setText(conversation.getMessage());
            holder.time.setText(formatDate(conversation.getCreatedAt()));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        /**
         * Looks up the row's views once per holder, so binding does no view searches.
         */
        static class ChatViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout row;
            final LinearLayout bubble;
            final TextView sender;
            final TextView message;
            final TextView time;

            ChatViewHolder(View itemView) {
                super(itemView);
                // The casts need chat_row and chat_bubble to be LinearLayouts in
                // item_shop_complaint_chat, otherwise creating a holder throws.
                row = (LinearLayout) itemView.findViewById(R.id.chat_row);
                bubble = (LinearLayout) itemView.findViewById(R.id.chat_bubble);
                sender = (TextView) itemView.findViewById(R.id.chat_sender);
                message = (TextView) itemView.findViewById(R.id.chat_message);
                time = (TextView) itemView.findViewById(R.id.chat_time);
            }
        }
    }
}
