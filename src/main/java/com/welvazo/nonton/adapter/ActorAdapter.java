/*
 * Feeds a RecyclerView one row per cast member, each with a round picture loaded by Glide and the
 * person's name. setData stores the list, getItemCount reads its size, and onBindViewHolder hands
 * the person at each position to an ActorViewHolder, whose views ButterKnife binds when the holder
 * is created.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.MovieInfo;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The cast of a film as a strip: one picture and name per actor.
 */
public class ActorAdapter extends BaseAdapter {

    List<MovieInfo.Person> actorList;

    Context context;

    public ActorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_actor, container, false);
        return new ActorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ActorViewHolder rows are filled; any other holder is left unchanged.
        if (holder instanceof ActorViewHolder) {
            ((ActorViewHolder) holder).bindContent(actorList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A film without a cast shows an empty strip.
        return actorList == null ? 0 : actorList.size();
    }

    public class ActorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_actor)
        CircleImageView imgActor;
        @BindView(R.id.txt_actor_name)
        TextView txtActorName;

        public ActorViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, and later bindContent calls reuse them.
            ButterKnife.bind(this, view);
        }

        public void bindContent(MovieInfo.Person actor) {
            txtActorName.setText(actor.getName());
            // Util.getImageUrl builds the address from the picture field, and placeholder_user
            // shows until the image arrives.
            Glide.with(context)
                    .load(Util.getImageUrl(context, actor.getPicture(), false))
                    .placeholder(R.drawable.placeholder_user)
                    .dontAnimate()
                    .into(imgActor);
        }
    }

    /**
     * Keeps the caller's list reference. The caller sets or notifies the RecyclerView.
     */
    public void setData(List<MovieInfo.Person> actors) {
        actorList = actors;
    }
}
