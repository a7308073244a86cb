/*
 * Feeds a ListView with rows built from a list of AddNewFriends, each showing an avatar, the
 * nickname, a fixed subtitle and one action button. getView inflates a row or reuses one, keeping
 * its views in a ViewHolder stored as the view tag. It then styles the button by whether the entry
 * is already a friend. Button taps go to the OperateListener given through setOperateListener:
 * onLookClick for existing friends, onAddClick for the others.
 */
package messager.app.im.ui.fragment.addfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.model.entity.AddNewFriends;

import app.core.util.ImageLoader;

import java.util.ArrayList;

import messager.app.R;
import messager.app.R2;

public class AddFriendsAdapter extends BaseAdapter {

    public Context mContext;
    public OperateListener mOperateListener;
    /**
     * This is the caller's own list, held by reference. getCount and getItem read it directly, so
     * it must not be null, and later changes appear after notifyDataSetChanged.
     */
    public ArrayList<AddNewFriends> mFriends;

    public AddFriendsAdapter(Context context,
                             ArrayList<AddNewFriends> friends) {
        this.mContext = context;
        this.mFriends = friends;
    }

    public void setOperateListener(OperateListener operateListener) {
        this.mOperateListener = operateListener;
    }

    @Override
    public int getCount() {
        return mFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply layout params from
            // the row root's parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_new_friends_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept on the row so that a recycled convertView reuses the bound views
            // instead of looking them up again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AddNewFriends friend = mFriends.get(position);
        // For a null entry nothing is set, so a reused row keeps its previous content and button
        // listener.
        if (friend != null) {

            ImageLoader.loadImage(mContext, friend.getAvatar(), viewHolder.mLogo);
            viewHolder.mTitle.setText(friend.getNickName());
            viewHolder.mSubTitle.setText(R.string.im_add_friends_sub_title);

            // 判断是否已经是自己好友
            if (friend.isMyFriends()) {
                viewHolder.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_gray_btn);
                viewHolder.mOperateBtn.setText(R.string.im_add_friends_look_btn);
                viewHolder.mOperateBtn.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_three_color));

                // A fresh listener is set on each bind and replaces the one from the row's earlier
                // position. With no listener set, taps do nothing.
                viewHolder.mOperateBtn.setOnClickListener(v -> {
                    if (mOperateListener != null) {
                        mOperateListener.onLookClick(friend);
                    }
                });

            } else {
                // Both branches set the background, text and colour, so a recycled row never keeps
                // the other branch's style.
                viewHolder.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_theme_btn);
                viewHolder.mOperateBtn.setText(R.string.im_add_friends_ok);
                viewHolder.mOperateBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                viewHolder.mOperateBtn.setOnClickListener(v -> {
                    if (mOperateListener != null) {
                        mOperateListener.onAddClick(friend);
                    }
                });
            }
        }

        return convertView;
    }

    public static class ViewHolder {

        @BindView(R2.id.logo)
        public ImageView mLogo;

        @BindView(R2.id.title)
        public TextView mTitle;

        @BindView(R2.id.sub_title)
        public TextView mSubTitle;

        @BindView(R2.id.operate_btn)
        public Button mOperateBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the AddNewFriends entry the row was last bound with.
     */
    public interface OperateListener {

        void onLookClick(AddNewFriends contact);

        void onAddClick(AddNewFriends contact);
    }
}
