/*
 * Shows notice titles in a ViewFlipper, one title per page, each optionally colored from the
 * notice's color_type, and opens GongGaoListActivity when the flipper is tapped. A non-empty bind
 * rebuilds all pages and flips only when there is more than one page.
 */
package app.home.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.mall.GongGaoListActivity;

import common.app.base.fragment.mall.model.NoticeBean;

import app.home.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneLineNoticeViewHolder extends ItemViewHolder<List<NoticeBean.DataBean>> {
    public ViewFlipper flipper;
    public List<NoticeBean.DataBean> notices = new ArrayList<>();

    public OneLineNoticeViewHolder(@NonNull View itemView) {
        super(itemView);
        flipper = itemView.findViewById(R.id.marquee_view);
        // The click reads the context field, which is only set by bind.
        flipper.setOnClickListener(v -> {
            Intent intent = new Intent(context, GongGaoListActivity.class);
            context.startActivity(intent);
        });
    }

    public static OneLineNoticeViewHolder create(Context mContext, @NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(mContext).
                inflate(R.layout.one_line_notice_view_item, parent, false);
        return new OneLineNoticeViewHolder(itemView);
    }

    @Override
    public void bind(final Context context, List<NoticeBean.DataBean> data) {
        this.context = context;
        // The context is stored even when the data is null or empty; in that case the existing
        // pages stay.
        if (data == null || data.size() == 0) {
            return;
        }

        notices.clear();
        notices.addAll(data);
        // Removes the pages from the previous bind so they are not duplicated.
        flipper.removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            View view = View.inflate(context, R.layout.item_one_notify, null);
            TextView notify = view.findViewById(R.id.notify);
            notify.setText(notices.get(i).getTitle());
            // A null or empty color keeps the layout's text color. A non-empty value goes to
            // Color.parseColor, which accepts forms such as #RRGGBB or a color name and throws
            // IllegalArgumentException for anything else. Pages are inflated fresh on each bind,
            // so a color set in one bind does not carry over to the next.
            if (!TextUtils.isEmpty(notices.get(i).getColor_type())) {
                notify.setTextColor(Color.parseColor(notices.get(i).getColor_type()));
            }
            flipper.addView(view);
        }

        // For example, one notice gives one page and no flipping, while two notices give two pages
        // that flip.
        if (notices.size() > 1) {
            flipper.setAutoStart(true);
            flipper.startFlipping();
        } else {
            flipper.setAutoStart(false);
            flipper.stopFlipping();
        }
    }
}
