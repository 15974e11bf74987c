/*
 * Shows the comments for one movie, loaded page by page from the MataSession client, and handles
 * writing, replying, liking, flagging, deleting and opening a commenter's portfolio.
 * onActivityCreated builds the RecyclerView and CommentAdapter, then calls loadInitialData.
 * loadComments subscribes the fragment itself as the Observer, so every page arrives in onNext,
 * which flattens replies into one list and either replaces the adapter data (page 0) or appends to
 * dataPaging. New text comes back from CommentActivity through onActivityResult; commentAdd shows
 * it in the adapter at once and removes it again if the server call fails. parentId is shared
 * state: while set, loads ask for up to 1000 items and onNext scrolls once to that comment.
 */
package com.welvazo.nonton.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.monggosdk.model.Messages;
import com.welvazo.nonton.CommentActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.PortfolioActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Action;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.OnLoadMoreListener;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.CommentAdapter;
import com.welvazo.nonton.models.Comment;
import com.welvazo.nonton.models.CommentList;
import com.welvazo.nonton.models.EEmoticon;
import com.welvazo.nonton.models.ELikeState;
import com.welvazo.nonton.models.ModeratorPortfolio;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle.android.FragmentEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CommentsFragment extends BaseRxFragment implements Observer<CommentList>, BaseAdapter.AdapterOnClickListener, BaseAdapter.AdapterPositionOnClickListener, BaseAdapter.AdvancedAdapterOnClickListener {
    /**
     * Bundle key for the movie id; getCurrentMovieId reads it on every request.
     */
    public static String MOVIE_ID = "movie_id";
    /**
     * Bundle key for an optional parent comment id; absent when newInstance got an empty one.
     */
    public static String PARENT_ID = "parent_id";

    @BindView(R.id.recyclerView_comments)
    RecyclerView recyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;
    @BindView(R.id.retry_container)
    LinearLayout containerRetry;
    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtEmptyDesc)
    TextView txtEmptyDesc;
    @BindView(R.id.container_comment_click)
    RelativeLayout containerCommentClick;
    @BindView(R.id.imgPicture)
    CircleImageView imgPicture;

    /**
     * The page list currently shown. Later pages are appended to its comment list, and the
     * load-more listener advances its meta page counter.
     */
    private CommentList dataPaging;
    private CommentAdapter mAdapter;
    private Unbinder unbinder;
    private MaterialDialog progressDialog;
    /**
     * Comment id to scroll to after the next load; empty means normal paging of 10 comments with
     * no scrolling.
     */
    private String parentId;

    /**
     * Bound by the generated binder to the retry container; restarts loading from page 0.
     */
    @OnClick(R.id.container_retry_click)
    void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadInitialData();
    }

    /**
     * The parent id is stored only when non-empty, so onActivityCreated then falls back to "".
     */
    public static CommentsFragment newInstance(String movieId, String parentId) {
        CommentsFragment f = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString(CommentsFragment.MOVIE_ID, movieId);
        if (!TextUtils.isEmpty(parentId))
            args.putString(CommentsFragment.PARENT_ID, parentId);
        f.setArguments(args);
        return f;
    }

    /**
     * Requires arguments to have been set, as newInstance does; getArguments() would otherwise be
     * null here.
     */
    public String getCurrentMovieId() {
        return getArguments().getString(CommentsFragment.MOVIE_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comments, container, false);

        // Stored so onDestroyView can clear the bindings this call creates.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the view fields are null, so anything touching them must not run until the
        // next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout manager is set now, but the adapter is attached only in onNext, once the
        // first page has arrived.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);

        mAdapter = new CommentAdapter(getActivity(), recyclerView);
        mAdapter.setOnClickPositionListener(this);

        // Defaults to "" so the TextUtils.isEmpty checks treat a missing argument as no parent.
        parentId = getArguments().getString(PARENT_ID, "");

        // The write-comment row. It uses request code 3, which onActivityResult treats as a new
        // top-level comment.
        containerCommentClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MonggoSession.getSession().isLoggined()) {
                    Intent i = new Intent(CommentsFragment.this.getActivity(), CommentActivity.class);
                    startActivityForResult(i, 3);
                } else {
                    ErrorHandler.showDialogLogin(CommentsFragment.this.getActivity(), FabricInfo.LOGIN_COMMENT);
                }
            }
        });

        // Must come after mAdapter and parentId are set, since loadInitialData uses both.
        loadInitialData();
    }

    /**
     * The request runs on the io scheduler and is delivered on the main thread to this fragment's
     * onNext/onError. That path is shared by the first load, reloads and load-more pages; onNext
     * tells them apart by the page number.
     */
    public void loadComments(int currentPage, int perPage) {
        MataSession.getSession().getMataAppClient().getCommentList(getCurrentMovieId(), "movie", currentPage, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommentList>bindToLifecycle())
                .subscribe(this);
    }

    /**
     * Does nothing unless the user is logged in. The new comment is built locally from the current
     * credential and shown before the server answers. The reply branch inserts it at list index
     * position + 1 and scrolls to position + 3, which is that index plus the two header rows.
     * Example: position 4 puts the reply at index 5, which is adapter row 7.
     */
    private void commentAdd(String textComment, String emoticon, final String parentId, int position) {
        if (MonggoSession.getSession().isLoggined()) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            final Comment comment = new Comment(MonggoSession.getSession().getCurrentCredential().getOid(), MonggoSession.getSession().getCurrentCredential().getUsername(), MonggoSession.getSession().getCurrentCredential().getPicture(), textComment);
            comment.setEmoticon(EEmoticon.getSafeValueOf(emoticon));

            if (!TextUtils.isEmpty(parentId)) {
                comment.setParentId(parentId);
                mAdapter.addData(comment, position + 1);
                mAdapter.notifyDataSetChanged();

                recyclerView.scrollToPosition(position + 3);

                MataSession.getSession().getMataAppClient().commentReplyV2(parentId, "movie", textComment, emoticon)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel>bindToLifecycle())
                        .subscribe(new Action1<BaseModel>() {
                            @Override
                            public void call(BaseModel baseModel) {
                                // Setting parentId makes the following reload request 1000 items,
                                // and onNext then scrolls to the replied-to comment and clears
                                // parentId.
                                CommentsFragment.this.parentId = parentId;
                                Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_add_success), Toast.LENGTH_SHORT).show();

                                // Refreshes without the loading state, so the current list stays
                                // visible while the server copy replaces the local one.
                                loadInitialDataWithoutProgressBar();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable.getMessage());
                                Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_add_fail), Toast.LENGTH_SHORT).show();
                                // Undoes the earlier insertion by removing the same Comment
                                // object.
                                mAdapter.removeData(comment);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
            } else {
                // A top-level comment is added without an index, unlike a reply. List index 0 is
                // adapter row 2, after the write-comment row and the total header.
                mAdapter.addData(comment);
                mAdapter.notifyItemInserted(2);

                // onActivityResult passes position 0 here, so the list scrolls to its top, where
                // the new row was inserted.
                recyclerView.scrollToPosition(position);

                // A top-level comment is posted against the movie id, while a reply is posted
                // against the parent comment id.
                MataSession.getSession().getMataAppClient().commentAddV2(getCurrentMovieId(), "movie", textComment, emoticon)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel>bindToLifecycle())
                        .subscribe(new Action1<BaseModel>() {
                            @Override
                            public void call(BaseModel baseModel) {
                                Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_add_success), Toast.LENGTH_SHORT).show();

                                loadInitialDataWithoutProgressBar();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable.getMessage());
                                Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_add_fail), Toast.LENGTH_SHORT).show();
                                mAdapter.removeData(comment);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    }

    /**
     * With a parent id, page 0 is requested with up to 1000 items instead of 10, so onNext
     * searches that single larger page for the parent. Page 0 makes onNext replace the adapter
     * data rather than append.
     */
    private void loadInitialData() {

        mAdapter.setLoaded();

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        if (TextUtils.isEmpty(parentId))
            loadComments(0, 10);
        else
            loadComments(0, 1000);
    }

    /**
     * Same request as loadInitialData but leaves the view state alone; used after a successful add
     * or delete.
     */
    private void loadInitialDataWithoutProgressBar() {

        mAdapter.setLoaded();

        if (TextUtils.isEmpty(parentId))
            loadComments(0, 10);
        else
            loadComments(0, 1000);
    }

    /**
     * Nothing to do here: onNext and onError set the final view state.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The state view is passed in so the error handler can switch it away from loading.
        ErrorHandler.handleRxError(this.getActivity(), multiStateView, e, null);
    }

    @Override
    public void onNext(CommentList commentList) {
        // A null list leaves the current view state untouched, which may still be loading.
        if (commentList != null) {

            // Empty result: shows the empty state and fills the write-row avatar with the user's
            // picture, or with the placeholder when logged out or the picture is null or empty.
            if (commentList.getCommentList().isEmpty()) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                Glide.with(CommentsFragment.this)
                        .load(R.drawable.icon_no_comment)
                        .into(imgEmpty);

                txtEmptyDesc.setText(CommentsFragment.this.getResources().getString(R.string.comment_list_empty));

                if (MonggoSession.getSession().isLoggined()) {
                    if (MonggoSession.getSession().getCurrentCredential().getPicture() != null && !MonggoSession.getSession().getCurrentCredential().getPicture().isEmpty()) {
                        Glide.with(CommentsFragment.this)
                                .load(Util.getImageUrl(CommentsFragment.this.getActivity(), MonggoSession.getSession().getCurrentCredential().getPicture(), false))
                                .placeholder(R.drawable.placeholder_user)
                                .dontAnimate()
                                .into(imgPicture);
                    } else {
                        Glide.with(CommentsFragment.this)
                                .load(R.drawable.placeholder_user)
                                .dontAnimate()
                                .into(imgPicture);
                    }
                } else {
                    Glide.with(CommentsFragment.this)
                            .load(R.drawable.placeholder_user)
                            .dontAnimate()
                            .into(imgPicture);
                }
            } else {
                // i tracks the flattened index of the last row added. Each comment's replies
                // follow it in reverse order of getReplies. position ends at the last row of the
                // parent's block. Example: A with 2 replies, then B with none. With parentId A,
                // position is 2 (A's last reply); with parentId B, position is 3.
                int i = -1;
                int position = -1;
                List<Comment> flattenedComments = new ArrayList<>();
                for (Comment comment : commentList.getCommentList()) {
                    i++;

                    flattenedComments.add(comment);

                    if (comment.getReplies() != null) {
                        for (int x = comment.getReplies().size() - 1; x >= 0; x--) {
                            Comment reply = comment.getReplies().get(x);

                            i++;
                            flattenedComments.add(reply);
                        }
                    }

                    if (!TextUtils.isEmpty(parentId) && comment.getId().equalsIgnoreCase(parentId)) {
                        position = i;
                    }
                }
                // From here on the adapter and dataPaging work with one flat row per comment or
                // reply.
                commentList.setCommentList(flattenedComments);

                // Page 0 always forces a full replace. Other pages replace only if the adapter was
                // already flagged ready to reload, and otherwise they are appended below.
                if (commentList.getMeta().getCurrentPage() == 0) mAdapter.setReadyToReload(true);
                if (mAdapter.isReadyToReload()) {
                    // dataPaging now holds page 0, and later pages are appended into its list.
                    dataPaging = commentList;

                    mAdapter.setData(dataPaging.getCommentList(), dataPaging.getMeta());
                    mAdapter.setOnClickListener(CommentsFragment.this);
                    mAdapter.setAdvancedOnClickListener(CommentsFragment.this);

                    // Cleared so the next non-zero page is appended instead of replacing the list.
                    mAdapter.setReadyToReload(false);

                    recyclerView.setAdapter(mAdapter);
                    // Advances the stored page number before requesting it, so each load-more asks
                    // for the next page with the same page size. The answer comes back through
                    // onNext with a page above 0.
                    mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            dataPaging.getMeta().setCurrentPage(dataPaging.getMeta().getCurrentPage() + 1);
                            loadComments(dataPaging.getMeta().getCurrentPage(), dataPaging.getMeta().getPerPage());
                        }
                    });

                    if (position != -1) {
                        // Adds the two header rows to the flattened index. Example: flattened
                        // index 3 is adapter row 5. parentId is then cleared so later loads page
                        // by 10 and do not scroll again.
                        int scrollPosition = position + 2;
                        recyclerView.scrollToPosition(scrollPosition);

                        parentId = "";
                    }
                } else {
                    // Append path: the adapter's item count is read before the rows are added to
                    // dataPaging's list, and that count is where the inserted range notification
                    // starts.
                    mAdapter.setLoaded();
                    int positionStart = mAdapter.getItemCount();
                    dataPaging.getCommentList().addAll(commentList.getCommentList());
                    mAdapter.notifyItemRangeInserted(positionStart, commentList.getCommentList().size());
                }

                // Reached for both replace and append, so any non-empty page shows the content
                // state.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }

    /**
     * Long-press style menu for one comment; logged-out users get the login dialog instead.
     * Moderators get a different option array. The first entry flags the comment, and a second
     * entry, when the array has one, removes it.
     */
    @Override
    public void onItemClick(final Object selectedItem) {
        if (selectedItem != null) {
            if (MonggoSession.getSession().isLoggined()) {
                boolean isModerator = MonggoSession.getSession().getCurrentCredential().getIsModerateComments();

                final String[] flag = isModerator ? getResources().getStringArray(R.array.comment_flag_moderator) : getResources().getStringArray(R.array.comment_flag);
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.comment_flag_title)
                        .items(flag)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Options are matched by their text against the array, not by the
                                // which index.
                                if (text.equals(flag[0])) {
                                    MataSession.getSession().getMataAppClient().commentFlag(((Comment) selectedItem).getId(), "inappropriate")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(CommentsFragment.this.<BaseModel>bindToLifecycle())
                                            .subscribe(new Action1<BaseModel>() {
                                                @Override
                                                public void call(BaseModel baseModel) {
                                                    Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_flag_success), Toast.LENGTH_SHORT).show();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ErrorHandler.handleError(CommentsFragment.this.getActivity(), throwable);
                                                }
                                            });
                                } else if (flag.length > 1 && text.equals(flag[1])) {
                                    MataSession.getSession().getMataAppClient().removeComment(((Comment) selectedItem).getId(), "inappropriate")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(CommentsFragment.this.<BaseModel>bindToLifecycle())
                                            .subscribe(new Action1<BaseModel>() {
                                                @Override
                                                public void call(BaseModel baseModel) {
                                                    // Only error code 204 counts as a successful delete
                                                    // and triggers a silent reload; any other code shows
                                                    // the server's result text.
                                                    if (baseModel.getErrorCode() == 204) {
                                                        Toast.makeText(CommentsFragment.this.getActivity(), CommentsFragment.this.getResources().getString(R.string.comment_deleted), Toast.LENGTH_SHORT).show();

                                                        loadInitialDataWithoutProgressBar();
                                                    } else {
                                                        Toast.makeText(CommentsFragment.this.getActivity(), baseModel.getResult(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ErrorHandler.handleError(CommentsFragment.this.getActivity(), throwable);
                                                }
                                            });
                                }

                                // Returning true lets the single-choice selection stand.
                                return true;
                            }
                        })
                        .negativeText(android.R.string.cancel)
                        .positiveText(R.string.comment_flag_positive)
                        .show();
            } else {
                ErrorHandler.showDialogLogin(this.getActivity(), FabricInfo.LOGIN_COMMENT);
            }
        }
    }

    @Override
    public void onItemClick(Object selectedItem, int position) {
        // Position 0 is the write-comment row; clicks on other rows are ignored here.
        if (position == 0) {
            if (MonggoSession.getSession().isLoggined()) {
                Intent i = new Intent(getActivity(), CommentActivity.class);
                startActivityForResult(i, 3);
            } else {
                ErrorHandler.showDialogLogin(CommentsFragment.this.getActivity(), FabricInfo.LOGIN_COMMENT);
            }
        }
    }

    @Override
    public void onItemClick(Object selectedItem, Action action, final int position) {
        if (selectedItem != null) {
            if (action == Action.COMMENT_LIKE) {
                MataSession.getSession().getMataAppClient().commentLike(((Comment) selectedItem).getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel>bindToLifecycle())
                        .subscribe(new Action1<BaseModel>() {
                            @Override
                            public void call(BaseModel baseModel) {
                                // The response carries the new like count as the first string of
                                // the first message and the like state as the first string of the
                                // second. Both overwrite the row at the captured position.
                                String count = baseModel.getMessages().get(0).getMessage().get(0);
                                ELikeState state = ELikeState.parse(baseModel.getMessages().get(1).getMessage().get(0));

                                mAdapter.getItem(position).setLikeCount(Integer.parseInt(count));
                                mAdapter.getItem(position).setLikeState(state);

                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ErrorHandler.handleError(CommentsFragment.this.getActivity(), throwable);
                            }
                        });
            } else if (action == Action.COMMENT_DISLIKE) {
                // Same response layout and update as the like branch.
                MataSession.getSession().getMataAppClient().commentDislike(((Comment) selectedItem).getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel>bindToLifecycle())
                        .subscribe(new Action1<BaseModel>() {
                            @Override
                            public void call(BaseModel baseModel) {
                                String count = baseModel.getMessages().get(0).getMessage().get(0);
                                ELikeState state = ELikeState.parse(baseModel.getMessages().get(1).getMessage().get(0));

                                mAdapter.getItem(position).setLikeCount(Integer.parseInt(count));
                                mAdapter.getItem(position).setLikeState(state);

                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ErrorHandler.handleError(CommentsFragment.this.getActivity(), throwable);
                            }
                        });
            } else if (action == Action.COMMENT_REPLY) {
                // The clicked comment's id and position are sent to CommentActivity, which returns
                // them with request code 4 for onActivityResult.
                if (MonggoSession.getSession().isLoggined()) {
                    Intent i = new Intent(getActivity(), CommentActivity.class);
                    i.putExtra("comment_reply", true);
                    i.putExtra("comment_id", mAdapter.getItem(position).getId());
                    i.putExtra("user_name", mAdapter.getItem(position).getAuthorUsername());
                    i.putExtra("position", position);
                    startActivityForResult(i, 4);
                } else {
                    ErrorHandler.showDialogLogin(CommentsFragment.this.getActivity(), FabricInfo.LOGIN_COMMENT);
                }
            } else if (action == Action.COMMENT_PORTFOLIO) {
                // The dialog cannot be cancelled, so every terminal callback (completed, error,
                // next) dismisses it. An answer after the fragment is destroyed (e.g. the screen
                // turned) is dropped.
                progressDialog = new MaterialDialog.Builder(getActivity())
                        .content("Fetching portfolio...")
                        .progress(true, 0).cancelable(false).show();
                // Picture is read before the request so the intent can include it without reading
                // the comment again later.
                final Comment comment = (Comment) selectedItem;
                final String picture = comment.getAuthorPicture();
                MataSession.getSession().getMataAppClient().getModeratorPortfolio(comment.getAuthorId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<ModeratorPortfolio>bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Observer<ModeratorPortfolio>() {
                            @Override
                            public void onCompleted() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressDialog.dismiss();
                                new MaterialDialog.Builder(getActivity()).title("Error")
                                        .content("Can't find portfolio")
                                        .positiveText("Ok").show();
                            }

                            @Override
                            public void onNext(final ModeratorPortfolio moderatorPortfolio) {
                                progressDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(getActivity(), PortfolioActivity.class);
                                        // The portfolio is passed as its serialized string under
                                        // "json".
                                        i.putExtra("json", moderatorPortfolio.serialize());
                                        i.putExtra("customer_picture", picture);
                                        startActivity(i);
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Code 3 is a new top-level comment, posted with an empty parent and position 0. Code 4 is a
     * reply and carries the target id and position chosen in the reply branch above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (resultCode == getActivity().RESULT_OK) {
                String text = data.getStringExtra("add_comment");
                String emot = data.getStringExtra("add_emoticon");

                commentAdd(text, emot, "", 0);
            }
        } else if (requestCode == 4) {
            if (resultCode == getActivity().RESULT_OK) {
                String text = data.getStringExtra("add_comment");
                String emot = data.getStringExtra("add_emoticon");
                String commentId = data.getStringExtra("comment_id");
                // Defaults to 0 when the extra is missing.
                int position = data.getIntExtra("position", 0);

                // A reply to a reply is attached to the top-level comment, after its existing replies
                Comment comment = mAdapter.getItemById(commentId);
                if (!TextUtils.isEmpty(comment.getParentId())) {
                    // commentId is replaced by the id of the top-level comment that the clicked
                    // reply belongs to.
                    commentId = mAdapter.getItemById(comment.getParentId()).getId();

                    List<Comment> comments = mAdapter.getData();
                    if (comments != null) {
                        for (int i = 0; i < comments.size(); i++) {
                            if (commentId.equalsIgnoreCase(comments.get(i).getId())) {
                                int replyCount = 0;
                                if (comments.get(i).getReplies() != null) {
                                    replyCount = comments.get(i).getReplies().size();
                                }
                                // Flattened replies follow their parent, so i + replyCount is the
                                // parent's last reply. Example: parent at index 4 with 2 replies
                                // gives position 6, and commentAdd inserts the new reply at 7.
                                position = i + replyCount;
                                break;
                            }
                        }
                    }
                }

                // For a reply to a top-level comment, position is the clicked row unchanged, so
                // the new reply goes right below it, ahead of its existing replies.
                commentAdd(text, emot, commentId, position);
            }
        }
    }
}
