/*
 * Feeds a RecyclerView the comments in a fixed layout: a write-comment row at position 0, a
 * total-count header at 1, the comments from 2 onward, and a trailing progress row while more
 * comments remain on the server. getItemViewType and onBindViewHolder use the same position
 * arithmetic, and a moderator comment with theme "gold" gets the moderator layout. Clicks leave
 * through listeners inherited from PaginationAdapter, and actions carry the adapter position minus
 * 2, which is the list index. All comment holders share the last-opened reply bar, so opening one
 * bar closes the one opened before it. meta is assigned only in setData, and the header reads it
 * on every bind.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.Meta;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Action;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.Comment;
import com.welvazo.nonton.models.EEmoticon;
import com.welvazo.nonton.models.ELikeState;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends PaginationAdapter {

    // view type
    private final static int PROGRESSBAR = 0;
    /**
     * onCreateViewHolder has no branch for PROGRESSBAR; it and any unknown type fall through to
     * the progress row.
     */
    private final static int HEADER_TYPE = 1000;
    private final static int CONTENT_TYPE = 1001;
    private final static int WRITE_COMMENT_TYPE = 1002;
    private final static int CONTENT_TYPE_MODERATOR = 9999;

    private Context context;
    /**
     * Assigned only in setData; the header reads its total count, so setData must run before the
     * header row binds.
     */
    Meta meta;
    /**
     * List index i is shown at adapter position i + 2. setData replaces this reference with the
     * caller's own list.
     */
    List<Comment> commentList;
    // for show dynamic reply button
    private View _lastReplyButton = null;
    /**
     * Pairs with _lastReplyButton, so a click can reset the showReply flag of the comment whose
     * bar it hides.
     */
    private Comment _lastReplyComment = null;

    public CommentAdapter(Context context, RecyclerView recyclerView) {
        // Starting with an empty list gives two rows, plus the progress row when the inherited
        // total is above zero.
        super(context, recyclerView);
        this.context = context;
        commentList = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Each view type gets its own layout and holder, and onBindViewHolder casts by position on
        // the assumption that this mapping matches getItemViewType.
        if (viewType == WRITE_COMMENT_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_write_comments, parent, false);
            vh = new WriteCommentViewHolder(v);
        }else if (viewType == HEADER_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_comments, parent, false);
            vh = new HeaderViewHolder(v);
        } else if (viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            vh = new CommentViewHolder(v);
        } else if (viewType == CONTENT_TYPE_MODERATOR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_moderator, parent, false);
            vh = new CommentModeratorViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder || holder instanceof HeaderViewHolder || holder instanceof ProgressViewHolder || holder instanceof WriteCommentViewHolder || holder instanceof CommentModeratorViewHolder) {
            int size = commentList.size();
            // This matches the progress position in getItemViewType. With 3 comments, positions 0
            // to 4 are content and position 5 is the progress row, which exists only when
            // getItemCount added it.
            if (position == size + 2) {
                ProgressViewHolder loadingHolder = (ProgressViewHolder) holder;
                loadingHolder.progressBar.setIndeterminate(true);
            } else {
                if (position == 0)
                    ((WriteCommentViewHolder) holder).bindContent();
                else if (position == 1)
                    ((HeaderViewHolder) holder).bindContent(size > 0 ? commentList.get(position - 1) : null);
                else if (position - 2 < size) {

                    // Position 2 maps to commentList.get(0).
                    Comment c = commentList.get(position - 2);
                    // The same test as getItemViewType, so the cast matches the holder that was
                    // created for this position.
                    if (c.getIsModerator() && "gold".equalsIgnoreCase(c.getTheme())) {
                        ((CommentModeratorViewHolder) holder).bindContent(c);

                    } else {

                        ((CommentViewHolder) holder).bindContent(c);
                    }
                }
            }
        }
        return;
    }

    @Override
    public int getItemCount() {
        // The 2 accounts for the write-comment row and the header.
        int total = commentList.size() + 2;
        // totalItemInAPI is inherited. For example, with 20 comments loaded and a total of 45, the
        // count is 23, and the last row is the progress row.
        if (getCountDataOnly() < totalItemInAPI)
            total++;
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = CONTENT_TYPE;
        // The progress position is tested before 0 and 1. With an empty list it is position 2, and
        // the fixed rows still win at 0 and 1.
        if (position == commentList.size() + 2)
            type = PROGRESSBAR;
        else if (position == 0)
            type = WRITE_COMMENT_TYPE;
        else if (position == 1)
            type = HEADER_TYPE;
        else if (position - 2 < commentList.size()) {

            Comment c = commentList.get(position - 2);
            // Both conditions are required: a moderator with any theme other than "gold", compared
            // without regard to case, keeps the regular layout.
            if (c.getIsModerator() && "gold".equalsIgnoreCase(c.getTheme())) {
                type = CONTENT_TYPE_MODERATOR;

            }
        }
        return type;

    }

    @Override
    public int getCountDataOnly() {
        // Counts only comments, leaving out the two fixed rows and the progress row; getItemCount
        // compares this count with the API total.
        return commentList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar1)
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTotalComment)
        TextView txtTotalComments;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(Comment comment) {
            // The count comes from meta rather than from the list size, so it shows the server
            // total while only part of the list is loaded.
            txtTotalComments.setText(String.format(context.getString(R.string.total_comments), String.valueOf(meta.getTotalCount())));
        }
    }

    public class WriteCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgPicture)
        CircleImageView imgPicture;
        @BindView(R.id.container_comment_click)
        RelativeLayout containerComment;

        public WriteCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            containerComment.setOnClickListener(this);
        }

        public void bindContent() {
            // A logged-in user sees their own picture, with the placeholder shown while loading;
            // everyone else sees only the placeholder.
            if (MonggoSession.getSession().isLoggined())
                Glide.with(context)
                        .load(Util.getImageUrl(context, MonggoSession.getSession().getCustomerInfo().getPicture(), false))
                        .placeholder(R.drawable.placeholder_user)
                        .dontAnimate()
                        .into(imgPicture);
            else
                Glide.with(context)
                        .load(R.drawable.placeholder_user)
                        .into(imgPicture);

        }

        @Override
        public void onClick(View view) {
            // No comment is attached; the listener gets null and this row's adapter position.
            if (pListener != null)
                pListener.onItemClick(null, getAdapterPosition());
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtComment)
        TextView txtComment;
        @BindView(R.id.containerReport)
        RelativeLayout containerReport;
        @BindView(R.id.containerLike)
        LinearLayout containerLike;
        @BindView(R.id.btnLike)
        ToggleButton btnLike;
        @BindView(R.id.txtLike)
        TextView txtLike;
        @BindView(R.id.btnDislike)
        ToggleButton btnDislike;
        @BindView(R.id.container_comment_click)
        RelativeLayout containerComment;
        @BindView(R.id.imgView_emoticon)
        ImageView imgViewEmoticon;
        @BindView(R.id.containerReply)
        LinearLayout containerReply;
        @BindView(R.id.container1)
        RelativeLayout containerMain;
        @BindView(R.id.textReply)
        TextView replyText;
        @BindView(R.id.verified_checkmark)
        ImageView verifiedImage;

        Comment comment;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once here; bindContent removes it for the user's own comments and puts it back
            // for others, because holders are recycled.
            containerComment.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {

            // Reports through mListener, the same path as tapping the report container.
            if (mListener != null)
                mListener.onItemClick(comment);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }

        protected abstract View getPhotoDisplay();

        public void bindContent(final Comment comment) {
            // Stored so that the long-click handler, which has no other access to the bound
            // comment, reports the right one.
            this.comment = comment;

            txtName.setText(comment.getAuthorUsername());
            // A createdAt that is null or prints as empty shows "Just Now" instead of a relative
            // date.
            if (comment.getCreatedAt() == null || comment.getCreatedAt().toString().isEmpty()) {
                txtDate.setText("Just Now");
            } else {
                txtDate.setText(Util.formatDateToRelative(comment.getCreatedAt()));
            }
            //add link for clickable
            String content = TextUtils.htmlEncode(comment.getComment()).replaceAll("(http[s]?:[^\\s]+)", "<a href='$1'>$1</a>");
            // The text is HTML-escaped first, so user markup shows as text, and then each run
            // starting with http: or https: up to the next whitespace is wrapped in an anchor
            // before it is parsed back.
            txtComment.setText(Util.fromHtml(content));

            txtLike.setText(String.valueOf(comment.getLikeCount()));

            // Both toggles are reset because a recycled holder may still be checked from an
            // earlier comment; only Love or Hate below checks one of them again.
            btnLike.setChecked(false);
            btnDislike.setChecked(false);

            EEmoticon emoticon = comment.getEmoticon();
            // A missing emoticon is treated as None, which hides the image.
            if (emoticon == null)
                emoticon = EEmoticon.None;

            if (emoticon == EEmoticon.None)
                imgViewEmoticon.setVisibility(View.GONE);
            else {
                imgViewEmoticon.setVisibility(View.VISIBLE);
                imgViewEmoticon.setImageResource(emoticon.getResourceId(false));
            }

            // A like state other than Love or Hate, or none at all, leaves both toggles unchecked.
            if (comment.getLikeState() != null) {
                if (comment.getLikeState() == ELikeState.Love)
                    btnLike.setChecked(true);
                else if (comment.getLikeState() == ELikeState.Hate)
                    btnDislike.setChecked(true);
            }

            int paddingDp = 10;
            final float scale = context.getResources().getDisplayMetrics().density;
            // dp is turned into px with +0.5 rounding, and replies (non-empty parentId) are
            // indented five times as far. At density 2.0, a top-level comment gets 20 px and a
            // reply gets 100 px.
            int left_padding = TextUtils.isEmpty(comment.getParentId()) ? (int) (paddingDp * scale + 0.5f) : (int) (paddingDp * 5 * scale + 0.5f);
            int right_padding = (int) (paddingDp * scale + 0.5f);
            containerMain.setPadding(left_padding, 0, right_padding, 0);

            // getPhotoDisplay picks the subtype's picture view; both subtypes return an ImageView,
            // so the cast holds.
            Glide.with(context)
                    .load(Util.getImageUrl(context, comment.getAuthorPicture(), false))
                    .placeholder(R.drawable.placeholder_user)
                    .dontAnimate()
                    .into((ImageView) getPhotoDisplay());

            // reply function visibility
            if (comment.getShowReply()) {
                // A comment bound with its reply bar open hides the bar remembered from before and
                // becomes the remembered one.
                if (_lastReplyButton != null) {
                    _lastReplyButton.setVisibility(View.GONE);
                }
                containerReply.setVisibility(View.VISIBLE);
                _lastReplyButton = containerReply;
            } else {
                containerReply.setVisibility(View.GONE);
                // Binding a comment whose bar is closed forgets the remembered bar without hiding
                // it.
                _lastReplyButton = null;
            }
            if (comment.getIsVerifiedViewer()) {
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }


            // For the user's own comment, the report control is made INVISIBLE, keeping its layout
            // space, and the long press is removed; for others' comments both are enabled.
            if (MonggoSession.getSession().isLoggined()) {
                if (comment.getAuthorId().equals(MonggoSession.getSession().getCurrentCredential().getOid())) {
                    containerReport.setVisibility(View.INVISIBLE);
                    containerComment.setOnLongClickListener(null);
                } else {
                    containerReport.setVisibility(View.VISIBLE);
                    containerComment.setOnLongClickListener(BaseViewHolder.this);
                }

                // The report tap and the long press send the same comment to mListener.
                containerReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onItemClick(comment);
                    }
                });

                btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdvancedListener != null)
                            mAdvancedListener.onItemClick(comment, Action.COMMENT_LIKE, getAdapterPosition() - 2);
                    }
                });
                btnDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdvancedListener != null)
                            mAdvancedListener.onItemClick(comment, Action.COMMENT_DISLIKE, getAdapterPosition() - 2);
                    }
                });
                // Opening this bar closes the one opened before it and clears that comment's flag;
                // closing this bar clears the shared state.
                containerMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // toggle reply container
                        if (!comment.getShowReply()) {
                            comment.setShowReply(true);
                            if (_lastReplyButton != null) {
                                _lastReplyButton.setVisibility(View.GONE);
                                _lastReplyComment.setShowReply(false);
                            }
                            containerReply.setVisibility(View.VISIBLE);
                            _lastReplyButton = containerReply;
                            _lastReplyComment = comment;

                        } else {
                            comment.setShowReply(false);
                            containerReply.setVisibility(View.GONE);
                            _lastReplyButton = null;
                            _lastReplyComment = null;
                        }

                    }

                });
                replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdvancedListener != null)
                            mAdvancedListener.onItemClick(comment, Action.COMMENT_REPLY, getAdapterPosition() - 2);
                    }
                });

            } else {
                // Without a session, report, like and dislike each open the login dialog instead
                // of acting.
                containerReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ErrorHandler.showDialogLogin(context, FabricInfo.LOGIN_COMMENT);
                    }
                });
                btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ErrorHandler.showDialogLogin(context, FabricInfo.LOGIN_COMMENT);
                    }
                });
                btnDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ErrorHandler.showDialogLogin(context, FabricInfo.LOGIN_COMMENT);
                    }
                });
            }
        }
    }

    public class CommentViewHolder extends BaseViewHolder {
        /**
         * The regular row's picture is circular, while the moderator row uses a plain ImageView.
         */
        @BindView(R.id.imgPicture)
        CircleImageView imgPicture;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected View getPhotoDisplay() {
            // bindContent loads the author picture into this view.
            return imgPicture;
        }
    }

    public class CommentModeratorViewHolder extends BaseViewHolder {
        @BindView(R.id.imgPicture)
        ImageView imgPicture;

        @BindView(R.id.textPortfolio)
        TextView portfolioText;

        public CommentModeratorViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected View getPhotoDisplay() {
            return imgPicture;
        }

        /**
         * This runs the base binding and then replaces its containerMain listener, so moderator
         * rows also reveal the portfolio text on tap.
         */
        public void bindContent(final Comment comment) {

            super.bindContent(comment);
            containerMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shown on every tap, whether the reply bar is opening or closing.
                    portfolioText.setVisibility(View.VISIBLE);
                    if (!comment.getShowReply()) {
                        comment.setShowReply(true);
                        // The same shared reply-bar bookkeeping as the base listener, which this
                        // one replaces.
                        if (_lastReplyButton != null) {
                            _lastReplyButton.setVisibility(View.GONE);
                            _lastReplyComment.setShowReply(false);
                        }
                        containerReply.setVisibility(View.VISIBLE);
                        _lastReplyButton = containerReply;
                        _lastReplyComment = comment;

                    } else {
                        comment.setShowReply(false);
                        containerReply.setVisibility(View.GONE);
                        _lastReplyButton = null;
                        _lastReplyComment = null;
                    }

                }
            });
            portfolioText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mAdvancedListener != null)
                        mAdvancedListener.onItemClick(comment, Action.COMMENT_PORTFOLIO, getAdapterPosition() - 2);
                }
            });


        }

    }

    /**
     * Takes a list index, not an adapter position; subtract 2 from adapter positions first.
     */
    public Comment getItem(int position) {
        return commentList.get(position);
    }

    /**
     * A linear, case-insensitive search that returns the first match, or null when nothing matches
     * or the list is null; a null commentId matches nothing.
     */
    public Comment getItemById(String commentId) {
        Comment comment = null;
        if (commentList != null) {
            for (Comment _comment : commentList) {
                if (_comment.getId().equalsIgnoreCase(commentId)) {
                    comment = _comment;
                    break;
                }
            }
        }
        return comment;
    }

    public List<Comment> getData() {
        return commentList;
    }

    public void addData(Comment comment) {
        // Prepends the comment, which then appears at adapter position 2. None of these mutators
        // notify the RecyclerView, so callers must do so.
        commentList.add(0, comment);
    }

    public void addData(Comment comment, int index) {
        // index is a list index; the row appears at adapter position index + 2.
        commentList.add(index, comment);
    }

    public void removeData(Comment comment) {
        // Removes the first element equal to the argument, if there is one.
        commentList.remove(comment);
    }

    public void setData(List<Comment> commentList, Meta meta) {
        // The caller's list is kept, not copied, so later changes on either side affect the other;
        // fillMeta is inherited.
        this.commentList = commentList;
        this.meta = meta;
        fillMeta(meta);
    }

    public void clearData() {
        // Clears in place, which empties the caller's list when it came from setData.
        if (commentList != null)
            commentList.clear();
    }

    public boolean hasData() {
        // A null list counts as empty.
        return commentList != null && !commentList.isEmpty();
    }
}
