/*
 * getView rebinds a reused ViewHolder to one FriendCircleBean, rebuilding the picture grid and
 * reply lines on every bind and wiring each tap to closures that capture that post and its
 * position. The one piece of shared state is replyingPosition: reply taps toggle it, send and
 * dismissInput reset it, and each change calls notifyDataSetChanged so every row redraws with the
 * input shown only under that post. The request maps passed to ItemActionListener are built fresh
 * at tap time.
 */
package app.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.my.beans.FriendCircleBean;
import common.app.my.beans.FriendCircleChatBean;
import common.app.my.beans.FriendCircleZanBean;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friend-circle feed: author, time, text, pictures, who liked it and the replies. Each post offers
 * 赞/取消赞 and 评论; in editable mode (the user's own feed) also 删除, and a long press on a reply
 * deletes it. The actions go to the ItemActionListener with the request fields ("id" of the post
 * or reply, "content" of a reply) and the post position. Rows are built in code, so the adapter
 * needs no layout.
 */
public class FriendCircleAdapter extends BaseAdapter {

    /**
     * Each call gets a fresh map and the adapter position of the post; onDeleteReply also gets the
     * index in that post's reply list. The adapter never changes circles itself, so the list only
     * redraws after the listener's side updates it and notifies.
     */
    public interface ItemActionListener {
        void onUnlike(Map map, int position);

        void onDeleteCircle(Map map, int position);

        void onDeleteReply(Map map, int position, int replyPosition);

        void onLike(Map map, int position);

        void onReply(Map map, int position);
    }

    public Context context;
    public List<FriendCircleBean> circles;
    /**
     * May be null; every tap handler checks it and then does nothing.
     */
    public ItemActionListener itemActionListener;
    /**
     * When true, every post shows 删除 and allows long-press reply deletion, whatever its is_owner
     * flag.
     */
    public boolean editable;
    /** Post whose reply box is open, or -1. */
    public int replyingPosition = -1;

    public FriendCircleAdapter(Context context, List<FriendCircleBean> circles) {
        this.context = context;
        this.circles = circles;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinds all rows so the delete controls appear or disappear together.
        notifyDataSetChanged();
    }

    /** Closes the open reply box, e.g. when the keyboard was hidden. */
    public void dismissInput() {
        // Skips the rebind when no box is open.
        if (replyingPosition != -1) {
            replyingPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return circles == null ? 0 : circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder travels as the row's tag, so a recycled row is rebound without rebuilding its
        // views.
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendCircleBean circle = circles.get(position);

        // The logo is preferred and the avatar used only when the logo is null or empty; the name
        // below falls back from nickname to username the same way.
        ImageLoader.loadImage(context, !TextUtils.isEmpty(circle.getLogo()) ? circle.getLogo() : circle.getAvatar(), holder.avatar);
        holder.nameView.setText(!TextUtils.isEmpty(circle.getNickname()) ? circle.getNickname() : circle.getUsername());
        // A ready time string wins; otherwise w_time goes through DensityUtil.formatTimestamp.
        holder.timeView.setText(circle.getTime() != null ? circle.getTime() : DensityUtil.formatTimestamp(circle.getW_time()));
        holder.contentView.setText(circle.getContent());
        holder.contentView.setVisibility(TextUtils.isEmpty(circle.getContent()) ? View.GONE : View.VISIBLE);

        // A recycled row still holds the previous post's pictures, so they are removed before the
        // new ones are added; the replies below are reset the same way.
        holder.images.removeAllViews();
        List<String> imgs = circle.getImgs();
        if (imgs != null) {
            // Each picture is an 80dp square with a 4dp gap above and to the right, laid out three
            // per row by the grid in ViewHolder.
            int size = DensityUtil.dip2px(context, 80);
            int gap = DensityUtil.dip2px(context, 4);
            for (String url : imgs) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                lp.setMargins(0, gap, gap, 0);
                holder.images.addView(image, lp);
                ImageLoader.loadImage(context, url, image);
            }
        }

        // liked is read at bind time: is_thumbs_up "1" makes a tap call onUnlike, any other value
        // onLike. The label flips only after the bean changes and the list rebinds.
        boolean liked = "1".equals(circle.getIs_thumbs_up());
        holder.likeView.setText(liked ? "取消赞" : "赞");
        holder.likeView.setOnClickListener(v -> {
            if (itemActionListener == null) {
                return;
            }
            Map<String, Object> map = idMap(circle.getId());
            if (liked) {
                itemActionListener.onUnlike(map, position);
            } else {
                itemActionListener.onLike(map, position);
            }
        });
        holder.replyView.setOnClickListener(v -> {
            // Tapping 评论 on the open post closes its box and tapping it on another post moves the
            // box there, so at most one is open. With post 2 open, a tap on post 5 sets 5 and a
            // second tap on post 5 sets -1.
            replyingPosition = replyingPosition == position ? -1 : position;
            notifyDataSetChanged();
        });
        // An is_owner of "1" also allows deletion outside editable mode; the same flag gates the
        // long press on replies below.
        boolean canDelete = editable || "1".equals(circle.getIs_owner());
        holder.deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onDeleteCircle(idMap(circle.getId()), position);
            }
        });

        List<FriendCircleZanBean> zans = circle.getThumbs_up_users();
        if (zans != null && zans.size() > 0) {
            StringBuilder names = new StringBuilder("♥ ");
            for (int i = 0; i < zans.size(); i++) {
                if (i > 0) {
                    names.append(", ");
                }
                // Liker names follow the heart, joined by commas; a null or empty list hides the
                // line.
                names.append(zans.get(i).getNikename());
            }
            holder.likesView.setText(names);
            holder.likesView.setVisibility(View.VISIBLE);
        } else {
            holder.likesView.setVisibility(View.GONE);
        }

        holder.replies.removeAllViews();
        List<FriendCircleChatBean> replies = circle.getReply();
        if (replies != null) {
            for (int i = 0; i < replies.size(); i++) {
                FriendCircleChatBean reply = replies.get(i);
                TextView line = new TextView(context);
                // A null nickname or content shows as empty text around the full-width colon.
                line.setText((reply.nickname == null ? "" : reply.nickname) + "：" + (reply.content == null ? "" : reply.content));
                // Copied into a final local so the long-press closure keeps this reply's index.
                final int replyPosition = i;
                if (canDelete) {
                    line.setOnLongClickListener(v -> {
                        if (itemActionListener != null) {
                            Map<String, Object> map = new HashMap<>();
                            // The reply id goes in as stored on the bean, whereas post ids pass
                            // through idMap as strings.
                            map.put("id", reply.id);
                            itemActionListener.onDeleteReply(map, position, replyPosition);
                        }
                        // Returning true consumes the long press even when no listener is set.
                        return true;
                    });
                }
                holder.replies.addView(line);
            }
        }

        boolean replying = replyingPosition == position;
        holder.inputRow.setVisibility(replying ? View.VISIBLE : View.GONE);
        // A recycled row may hold text typed under another post, so closed boxes are emptied.
        if (!replying) {
            holder.input.setText("");
        }
        holder.sendButton.setOnClickListener(v -> {
            // Whitespace is trimmed; blank input or a missing listener sends nothing and leaves
            // the box open.
            String text = holder.input.getText().toString().trim();
            if (TextUtils.isEmpty(text) || itemActionListener == null) {
                return;
            }
            Map<String, Object> map = idMap(circle.getId());
            map.put("content", text);
            itemActionListener.onReply(map, position);
            // After the text is handed on, the box is emptied, the keyboard hidden and
            // replyingPosition reset; the rebind then hides the input row.
            holder.input.setText("");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(holder.input.getWindowToken(), 0);
            }
            replyingPosition = -1;
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Builds a new map per call, so adding "content" for a reply never reaches another request; id
     * 42 becomes {"id": "42"}.
     */
    private static Map<String, Object> idMap(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * Built once per recycled row: a header with a 40dp avatar beside name and time, the text, a
     * three-column picture grid, a right-aligned row of 删除, the like label and 评论, the liker line,
     * the reply list, and an input row whose EditText takes the width left by 发送.
     */
    public static class ViewHolder {
        public final LinearLayout root;
        public final ImageView avatar;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final GridLayout images;
        public final TextView likeView;
        public final TextView replyView;
        public final TextView deleteView;
        public final TextView likesView;
        public final LinearLayout replies;
        public final LinearLayout inputRow;
        public final EditText input;
        public final Button sendButton;

        public ViewHolder(Context context) {
            int pad = DensityUtil.dip2px(context, 12);
            int avatarSize = DensityUtil.dip2px(context, 40);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            avatar = new ImageView(context);
            header.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            LinearLayout names = new LinearLayout(context);
            names.setOrientation(LinearLayout.VERTICAL);
            names.setPadding(pad, 0, 0, 0);
            nameView = new TextView(context);
            nameView.setTextColor(Color.rgb(0x57, 0x6B, 0x95));
            names.addView(nameView);
            timeView = new TextView(context);
            timeView.setTextColor(Color.GRAY);
            names.addView(timeView);
            header.addView(names);
            root.addView(header);

            contentView = new TextView(context);
            contentView.setTextColor(Color.BLACK);
            contentView.setPadding(0, pad / 2, 0, 0);
            root.addView(contentView);

            images = new GridLayout(context);
            images.setColumnCount(3);
            root.addView(images);

            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.setGravity(Gravity.END);
            actions.setPadding(0, pad / 2, 0, 0);
            deleteView = new TextView(context);
            deleteView.setText("删除");
            deleteView.setPadding(0, 0, pad, 0);
            actions.addView(deleteView);
            likeView = new TextView(context);
            likeView.setPadding(0, 0, pad, 0);
            actions.addView(likeView);
            replyView = new TextView(context);
            replyView.setText("评论");
            actions.addView(replyView);
            root.addView(actions);

            likesView = new TextView(context);
            likesView.setTextColor(Color.rgb(0x57, 0x6B, 0x95));
            root.addView(likesView);
            replies = new LinearLayout(context);
            replies.setOrientation(LinearLayout.VERTICAL);
            root.addView(replies);

            inputRow = new LinearLayout(context);
            inputRow.setOrientation(LinearLayout.HORIZONTAL);
            input = new EditText(context);
            input.setHint("评论");
            inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            sendButton = new Button(context);
            sendButton.setText("发送");
            inputRow.addView(sendButton);
            root.addView(inputRow);
        }
    }
}
