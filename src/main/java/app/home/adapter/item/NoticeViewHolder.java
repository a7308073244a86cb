/*
 * Shows notice titles in a ViewFlipper, two titles per page, and opens GongGaoListActivity when
 * the flipper is tapped. Each non-empty bind rebuilds every page from scratch and turns on
 * auto-flipping only when there is more than one page.
 */
package app.home.adapter.item;

import android.content.Context;
import android.content.Intent;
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

public class NoticeViewHolder extends ItemViewHolder<List<NoticeBean.DataBean>> {
    public ViewFlipper flipper;
    public List<NoticeBean.DataBean> notices = new ArrayList<>();

    public NoticeViewHolder(@NonNull View itemView) {
        super(itemView);
        flipper = itemView.findViewById(R.id.marquee_view);
        // The click reads the context field, which is only set by bind.
        flipper.setOnClickListener(v -> {
            Intent intent = new Intent(context, GongGaoListActivity.class);
            context.startActivity(intent);
        });
    }

    public static NoticeViewHolder create(Context mContext, @NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(mContext).
                inflate(R.layout.notice_view_item, parent, false);
        return new NoticeViewHolder(itemView);
    }

    @Override
    public void bind(final Context context, List<NoticeBean.DataBean> data) {
        this.context = context;
        // The context is stored before this check, so it is set even for empty data. In that case
        // the pages already in the flipper stay as they were.
        if (data == null || data.size() == 0) {
            return;
        }

        notices.clear();
        notices.addAll(data);
        // Clearing the flipper first stops a rebind from appending a second set of pages.
        flipper.removeAllViews();
        // each page shows two notices
        for (int i = 0; i < notices.size(); i++) {
            View view = View.inflate(context, R.layout.item_notify, null);
            TextView notify = view.findViewById(R.id.notify);
            notify.setText(notices.get(i).getTitle());

            TextView notify2 = view.findViewById(R.id.notify2);
            // The pre-increment moves i onto the second title of the pair, and the loop's own i++
            // then moves past it, so i advances by two per page. For example, 5 notices give pages
            // (0,1), (2,3) and (4), with notify2 hidden on the last page.
            if (++i < notices.size()) {
                notify2.setVisibility(View.VISIBLE);
                notify2.setText(notices.get(i).getTitle());
            } else {
                notify2.setVisibility(View.GONE);
            }
            flipper.addView(view);
        }

        // More than two notices means at least two pages. With two or fewer there is a single
        // page, so flipping is stopped.
        if (notices.size() > 2) {
            flipper.setAutoStart(true);
            flipper.startFlipping();
        } else {
            flipper.setAutoStart(false);
            flipper.stopFlipping();
        }
    }
}
