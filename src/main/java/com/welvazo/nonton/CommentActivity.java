/*
 * Collects a comment, optionally as a reply, plus at most one emoticon, and returns them to the
 * calling activity as a result Intent. onCreate binds the views, reads the reply extras, loads the
 * current user's picture and wires the click listeners. The close area cancels. The image
 * container validates the text and finishes with RESULT_OK. Each of the twelve emoticon images
 * calls switchIcon. Each icon's selected state is stored in its view tag, while selectedEmoticon
 * holds the one chosen value. resetAllIcons restores every icon before a new one is activated,
 * which keeps at most one icon active.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.EEmoticon;
import com.bumptech.glide.Glide;

public class CommentActivity
        extends BaseAppCompatActivity {

    String movieId;

    @BindView(R.id.edit_write_comment)
    EditText editWriteComment;

    @BindView(R.id.closeContainer)
    RelativeLayout closeContainer;

    @BindView(R.id.imgPicture)
    ImageView imgPicture;

    @BindView(R.id.imgContainer)
    FrameLayout imgContainer;

    @BindView(R.id.imgThumbUp)
    ImageView imgThumbUp;

    @BindView(R.id.imgHeart)
    ImageView imgHeart;

    @BindView(R.id.imgAmaze)
    ImageView imgAmaze;

    @BindView(R.id.imgHappy)
    ImageView imgHappy;

    @BindView(R.id.imgHumor)
    ImageView imgHumor;

    @BindView(R.id.imgHardLaugh)
    ImageView imgHardLaugh;

    @BindView(R.id.imgLaugh)
    ImageView imgLaugh;

    @BindView(R.id.imgSad)
    ImageView imgSad;

    @BindView(R.id.imgCry)
    ImageView imgCry;

    @BindView(R.id.imgWorried)
    ImageView imgWorried;

    @BindView(R.id.imgBorring)
    ImageView imgBorring;

    @BindView(R.id.imgThumbDown)
    ImageView imgThumbDown;

    @BindView(R.id.tvReplyTo)
    TextView tvReplyTo;

    private boolean isReplyMode;
    private String commentId;
    private String userName;
    /**
     * Defaults to 0 when the "position" extra is absent; it is passed back unchanged in the result
     * Intent.
     */
    private int position;

    /**
     * EEmoticon.None when nothing is chosen; submit calls name() on it, so it is assigned during
     * onCreate, before any click can be delivered.
     */
    private EEmoticon selectedEmoticon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to come before any use of the view fields below, otherwise they are still
        // null.
        ButterKnife.bind(this);

        isReplyMode = getIntent().getBooleanExtra("comment_reply", false);
        // Hidden by default; INVISIBLE still reserves the label's space in the layout, so the
        // reply and normal modes keep the same positions.
        tvReplyTo.setVisibility(View.INVISIBLE);
        if (isReplyMode) {
            commentId = getIntent().getStringExtra("comment_id");
            userName = getIntent().getStringExtra("user_name");
            position = getIntent().getIntExtra("position", 0);

            tvReplyTo.setVisibility(View.VISIBLE);
            // For a userName of "user1" the label reads "@user1".
            tvReplyTo.setText("@" + userName);
            editWriteComment.setHint("");
        }

        // The placeholder drawable stays in imgPicture until Glide delivers the loaded image, and
        // it remains there if the load fails.
        Glide.with(this)
                .load(Util.getImageUrl(this, MonggoSession
                        .getSession()
                        .getCurrentCredential().getPicture(), false))
                .placeholder(R.drawable.placeholder_user)
                .into(imgPicture);

        editWriteComment.requestFocus();

        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        imgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, the dialog is shown and the activity stays open with the
                // text untouched.
                if (commentValidation()) {
                    // Validation has already guaranteed at least five characters after trimming,
                    // so this is never empty.
                    String textComment = editWriteComment.getText().toString().trim();
                    Intent returnIntent = new Intent();

                    if (isReplyMode) {
                        returnIntent.putExtra("comment_id", commentId);
                        returnIntent.putExtra("position", position);
                        // The prefix is added after validation, so it does not count toward the
                        // minimum length; a reply "nice one" to "user1" is returned as "@user1
                        // nice one".
                        textComment = "@"
                                + userName
                                + " "
                                + textComment;
                    }

                    returnIntent.putExtra("add_comment", textComment);

                    // The enum constant's name is returned, for example "None" when no icon was
                    // picked or "Heart" when the heart icon is active.
                    returnIntent.putExtra("add_emoticon",
                            selectedEmoticon.name());
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
            }
        });

        // Starting from None with every tag Inactive means the first tap on any icon activates it,
        // because switchIcon tests the tag against Inactive.
        selectedEmoticon = EEmoticon.None;

        imgThumbUp.setTag(EmoticonState.Inactive);
        imgHeart.setTag(EmoticonState.Inactive);
        imgAmaze.setTag(EmoticonState.Inactive);
        imgHappy.setTag(EmoticonState.Inactive);
        imgHumor.setTag(EmoticonState.Inactive);
        imgHardLaugh.setTag(EmoticonState.Inactive);
        imgLaugh.setTag(EmoticonState.Inactive);
        imgSad.setTag(EmoticonState.Inactive);
        imgCry.setTag(EmoticonState.Inactive);
        imgWorried.setTag(EmoticonState.Inactive);
        imgBorring.setTag(EmoticonState.Inactive);
        imgThumbDown.setTag(EmoticonState.Inactive);

        imgThumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener casts the clicked view back to its ImageView and passes the
                // constant that matches that image.
                switchIcon((ImageView) view, EEmoticon.ThumbUp);
            }
        });

        imgHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Heart);
            }
        });
        imgAmaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Amaze);
            }
        });
        imgHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Happy);
            }
        });
        imgHumor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Humor);
            }
        });
        imgHardLaugh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.HardLaugh);
            }
        });
        imgLaugh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Laugh);
            }
        });
        imgSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Sad);
            }
        });
        imgCry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Cry);
            }
        });
        imgWorried.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Worried);
            }
        });
        imgBorring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.Borring);
            }
        });
        imgThumbDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchIcon((ImageView) view,
                        EEmoticon.ThumbDown);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment;
    }

    /**
     * Both checks trim first. An empty result shows the comment_empty dialog, and one to four
     * characters shows comment_length. For example, "  hey " trims to "hey", which is three
     * characters and is rejected, while "hello" passes. It returns true only when no dialog was
     * shown.
     */
    private boolean commentValidation() {
        if (editWriteComment.getText().toString().trim().isEmpty()) {
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.error))
                    .content(R.string.comment_empty)
                    .positiveText(getResources().getString(R.string.ok))
                    .show();
            return false;
        } else if (editWriteComment.getText().toString().trim().length() < 5) {
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.error))
                    .content(R.string.comment_length)
                    .positiveText(getResources().getString(R.string.ok))
                    .show();
            return false;
        } else {
            return true;
        }
    }

    private void switchIcon(ImageView imageView, EEmoticon emoticon) {
        // Identity comparison works because the tags are enum constants. For example, with ThumbUp
        // active a tap on Heart resets ThumbUp to its plain image and Inactive tag, then marks
        // Heart Active and selects it; a second tap on Heart takes the else branch and leaves
        // nothing selected.
        if (imageView.getTag() == (EmoticonState.Inactive)) {
            resetAllIcons();
            imageView.setTag(EmoticonState.Active);
            selectedEmoticon = emoticon;
            imageView.setImageResource(emoticon.getResourceId(true));
        } else {
            // Tapping the already active icon deselects it: the reset sets every tag to Inactive
            // and selectedEmoticon to None.
            resetAllIcons();
        }
    }

    private void resetAllIcons() {
        // Resetting the selection here lets a deselecting tap return None without extra code in
        // switchIcon.
        selectedEmoticon = EEmoticon.None;

        // The drawables set in this method are the inactive images for each icon, and every tag
        // goes back to Inactive so the next tap on that icon selects it.
        imgThumbUp.setImageResource(R.drawable.ic_thumbup);
        imgThumbUp.setTag(EmoticonState.Inactive);

        imgHeart.setImageResource(R.drawable.ic_heart);
        imgHeart.setTag(EmoticonState.Inactive);

        imgAmaze.setImageResource(R.drawable.ic_amaze);
        imgAmaze.setTag(EmoticonState.Inactive);

        imgHappy.setImageResource(R.drawable.ic_happy);
        imgHappy.setTag(EmoticonState.Inactive);

        imgHumor.setImageResource(R.drawable.ic_humor);
        imgHumor.setTag(EmoticonState.Inactive);

        imgHardLaugh.setImageResource(R.drawable.ic_hard_laugh);
        imgHardLaugh.setTag(EmoticonState.Inactive);

        imgLaugh.setImageResource(R.drawable.ic_laugh);
        imgLaugh.setTag(EmoticonState.Inactive);

        imgSad.setImageResource(R.drawable.ic_sad);
        imgSad.setTag(EmoticonState.Inactive);

        imgCry.setImageResource(R.drawable.ic_cry);
        imgCry.setTag(EmoticonState.Inactive);

        imgWorried.setImageResource(R.drawable.ic_worried);
        imgWorried.setTag(EmoticonState.Inactive);

        imgBorring.setImageResource(R.drawable.ic_boring);
        imgBorring.setTag(EmoticonState.Inactive);

        imgThumbDown.setImageResource(R.drawable.ic_thumbdown);
        imgThumbDown.setTag(EmoticonState.Inactive);
    }

    /**
     * Stored only as a view tag on the emoticon images and compared by identity in switchIcon.
     */
    public enum EmoticonState {
        Active,
        Inactive
    }
}
