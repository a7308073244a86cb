/*
 * Shows one avatar for each selected friend in a RecyclerView and reports taps to an
 * OnAvatarClickListener. The friends list is held by reference, so callers change that list and
 * then notify the adapter to redraw.
 */
package im.group.create.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.Friends;

import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;

public class SelectedAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Friends> friends;
    public OnAvatarClickListener listener;


    public SelectedAvatarAdapter(Context context, List<Friends> selectedFriends) {
        this.friends = selectedFriends;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no avatars.
        if (friends != null) {
            return friends.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AvatarViewHolder mHolder = (AvatarViewHolder) holder;
        final Friends friend = friends.get(position);
        ImageLoadUtils.loadHeadImage(context, friend.avatar, mHolder.avatarView);
        // A click listener is attached only if one is set at bind time, so set it before items are
        // bound.
        if (listener != null) {
            // Captures the bind-time position, which goes stale if items move without being
            // rebound.
            mHolder.avatarView.setOnClickListener(view -> listener.onAvatarClick(view, position, friend));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_member_ico, parent, false));
    }

    public void setOnItemClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView avatarView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (RoundImageView) itemView.findViewById(R.id.select_member_ico_item);
        }
    }

    /**
     * Receives the tapped view, its bind-time position and the friend shown there.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(View view, int position, Friends friends);
    }
}
