/*
 * Shows videos in a horizontal RecyclerView, plus a more button that only shows a short toast.
 * bind copies the bean's list into a list that the adapter already holds, so one
 * VideosRecyleViewAdapter serves every bind of this holder.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.shop.app.base.fragment.mall.adapter.videos.VideosRecyleViewAdapter;

import app.home.adapter.holder.ItemViewHolder;

import app.core.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideosViewHolder extends ItemViewHolder<HotActiveVideoBean.VideosBean> {
    public RecyclerView videosList;
    public TextView    moreButton;
    /**
     * Backing list shared with videosAdapter. It is cleared and refilled rather than replaced, so
     * the adapter sees each new bind's videos.
     */
    public List<HotActiveVideoBean.VideosBean.ListBeanXX> videos = new ArrayList<>();
    public VideosRecyleViewAdapter videosAdapter;

    public VideosViewHolder(@NonNull View itemView) {
        super(itemView);
        videosList = itemView.findViewById(R.id.videos_rv);
        moreButton = itemView.findViewById(R.id.more_videos);
    }

    public static VideosViewHolder create(Context context,
                                            @NonNull ViewGroup parent,
                                            int index) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.videos_view_item, parent, false);
        return new VideosViewHolder(itemView);
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.VideosBean data) {
        // Null data returns before either the list or the more button changes.
        if (data == null) return;

        List<HotActiveVideoBean.VideosBean.ListBeanXX> list = data.getList();
        videos.clear();
        // The copy is made before the adapter exists, so on the first bind the new adapter starts
        // with the data in place and needs no notify call.
        videos.addAll(list);
        if (videosAdapter == null) {
            videosAdapter = new VideosRecyleViewAdapter(context, videos);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videosList.setLayoutManager(layoutManager);
            videosList.setAdapter(videosAdapter);
        } else {
            videosAdapter.notifyDataSetChanged();
        }

        // The listener is reset on each bind, so the toast's string resource comes from the latest
        // context.
        moreButton.setOnClickListener(v -> {
            ToastUtil.showShortToast(context.getString(R.string.shop_string_35));
        });
    }
}
