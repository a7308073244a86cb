/*
 * Fills a list with one card per SkillCenterBean, built in code, and lets at most one card at a
 * time show a comment input. The shared commentingPosition field decides which card shows it.
 * Tapping 留言 sets or clears it, and sending a comment or onKeyboardHidden clears it. Each change
 * calls notifyDataSetChanged, so getView redraws every visible row against the new value.
 * ViewHolder builds a row's views once and is kept as the row's tag, so recycled rows are refilled
 * rather than rebuilt. Sending posts the trimmed text with the exchange's id through SkillApi and
 * toasts any info the reply carries.
 */
package app.main.module.skill.adapter;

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
import android.widget.Toast;

import com.app.my.skill.bean.SkillCenterBean;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.core.util.TimeText;
import feature.main.my.skill.api.SkillApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Skill centre list: poster, time, the skills offered and wanted, the note and the pictures of
 * each exchange, with a 留言 box to comment on it. Rows are built in code, so the adapter needs no
 * layout.
 */
public class SkillAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held as passed in; getCount treats null as zero rows, while getItem and getView read it
     * directly.
     */
    public List<SkillCenterBean> skills;
    /** Exchange whose comment box is open, or -1. */
    public int commentingPosition = -1;

    public SkillAdapter(Context context, List<SkillCenterBean> skills) {
        this.context = context;
        this.skills = skills;
    }

    /** The keyboard went away: close the open comment box. */
    public void onKeyboardHidden() {
        // The check skips a redraw when no box is open, so a keyboard-hidden event with nothing to
        // close does not refresh the whole list.
        if (commentingPosition != -1) {
            commentingPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return skills == null ? 0 : skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id names a slot in the list, not a
        // particular exchange.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its views from a fresh ViewHolder and keeps it as its tag; a recycled
        // convertView hands its holder back. Because rows are reused, every value below must be
        // set on every call, or a row would show the previous exchange's data.
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkillCenterBean skill = skills.get(position);
        ImageLoader.loadImage(context, skill.logo, holder.avatar);
        holder.nameView.setText(skill.nickname);
        holder.timeView.setText(TimeText.ofSeconds(skill.w_time));
        // A null skill string still shows the label, e.g. "擅长：" alone.
        holder.goodAtView.setText("擅长：" + (skill.skill_goodat_str == null ? "" : skill.skill_goodat_str));
        holder.wantView.setText("想学：" + (skill.skill_want_str == null ? "" : skill.skill_want_str));
        holder.remarkView.setText(skill.remark);
        // A null or empty remark is hidden with GONE, so it takes no space in the card.
        holder.remarkView.setVisibility(TextUtils.isEmpty(skill.remark) ? View.GONE : View.VISIBLE);

        // Pictures left from a recycled row are dropped before this exchange's pictures are added.
        holder.images.removeAllViews();
        if (!TextUtils.isEmpty(skill.img_str)) {
            int size = DensityUtil.dip2px(context, 80);
            int gap = DensityUtil.dip2px(context, 4);
            // img_str is a comma-separated list of URLs. Each one becomes an 80dp square, cropped
            // to fill, in the three-column grid, with 4dp above and to its right. For example
            // "a,b,c,d" gives two grid rows: a b c, then d.
            for (String url : skill.img_str.split(",")) {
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

        // The listener is set again on every bind because it captures this call's position.
        // Tapping the open row's 留言 again sets the field back to -1 and closes it; tapping another
        // row moves the box there.
        holder.commentView.setOnClickListener(v -> {
            commentingPosition = commentingPosition == position ? -1 : position;
            notifyDataSetChanged();
        });
        boolean commenting = commentingPosition == position;
        holder.inputRow.setVisibility(commenting ? View.VISIBLE : View.GONE);
        // A closed box loses any half-typed text, which also keeps a recycled row from showing
        // text typed on another exchange.
        if (!commenting) {
            holder.input.setText("");
        }
        // Blank or whitespace-only input sends nothing and leaves the box open.
        holder.sendButton.setOnClickListener(v -> {
            String text = holder.input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("id", skill.id);
            params.put("content", text);
            // The request is not waited on: the keyboard is hidden and the box closed right after,
            // whatever the reply. Only a non-null reply with non-empty info shows a toast.
            SkillApi.getInstance().commentExchange(params, result -> {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            });
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(holder.input.getWindowToken(), 0);
            }
            commentingPosition = -1;
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Holds a row's views so getView can refill them directly; the row's tag points back to this
     * holder.
     */
    public static class ViewHolder {
        public final LinearLayout root;
        public final ImageView avatar;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView goodAtView;
        public final TextView wantView;
        public final TextView remarkView;
        public final GridLayout images;
        public final TextView commentView;
        public final LinearLayout inputRow;
        public final EditText input;
        public final Button sendButton;

        /**
         * Builds one card from 12dp padding: a header with a 40dp avatar beside the name in black
         * over the time in gray, then the 擅长 and 想学 lines, the dark-gray remark, the three-column
         * picture grid, the right-aligned 留言 toggle and the input row. The skills line and the
         * toggle get 6dp above them, and in the input row the EditText's zero width with weight 1
         * takes whatever space the 发送 button leaves.
         */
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
            nameView.setTextColor(Color.BLACK);
            names.addView(nameView);
            timeView = new TextView(context);
            timeView.setTextColor(Color.GRAY);
            names.addView(timeView);
            header.addView(names);
            root.addView(header);

            goodAtView = new TextView(context);
            goodAtView.setPadding(0, pad / 2, 0, 0);
            root.addView(goodAtView);
            wantView = new TextView(context);
            root.addView(wantView);
            remarkView = new TextView(context);
            remarkView.setTextColor(Color.DKGRAY);
            root.addView(remarkView);
            images = new GridLayout(context);
            images.setColumnCount(3);
            root.addView(images);

            commentView = new TextView(context);
            commentView.setText("留言");
            commentView.setGravity(Gravity.END);
            commentView.setPadding(0, pad / 2, 0, 0);
            root.addView(commentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            inputRow = new LinearLayout(context);
            inputRow.setOrientation(LinearLayout.HORIZONTAL);
            input = new EditText(context);
            input.setHint("留言");
            inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            sendButton = new Button(context);
            sendButton.setText("发送");
            inputRow.addView(sendButton);
            root.addView(inputRow);
        }
    }
}
