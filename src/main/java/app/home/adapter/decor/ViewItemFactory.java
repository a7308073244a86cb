/*
 * Maps a numeric view type to a new ItemViewHolder. Each code from 1 to 22 selects one holder
 * class and calls its static create with the context, parent and index; any other code falls back
 * to TextItemHolder. HomeRecycleAdapter calls this from onCreateViewHolder, so the code stored in
 * a ViewItem's type decides which holder later binds that item's content.
 */
package app.home.adapter.decor;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.home.adapter.TextItemHolder;
import app.home.adapter.holder.ItemViewHolder;
import app.home.adapter.item.ArticleViewHolder;
import app.home.adapter.item.BannerViewHolder;
import app.home.adapter.item.CategorysViewHolder;
import app.home.adapter.item.CategoryTopAdvViewHolder;
import app.home.adapter.item.CrowdProductsViewHolder;
import app.home.adapter.item.HotProductsViewHolder;
import app.home.adapter.item.LikeProductsViewHolder;
import app.home.adapter.item.MallCategoryHolder;
import app.home.adapter.item.MallCategoryViewHolder;
import app.home.adapter.item.MallInfoViewHolder;
import app.home.adapter.item.MallMenuHolder;
import app.home.adapter.item.MallNewProductsHolder;
import app.home.adapter.item.MallProductNumHolder;
import app.home.adapter.item.MallTopAdvHolder;
import app.home.adapter.item.MallViewPagerHolder;
import app.home.adapter.item.MallYouLikeHolder;
import app.home.adapter.item.NewGoodsViewHolder;
import app.home.adapter.item.NoticeViewHolder;
import app.home.adapter.item.OneLineNoticeViewHolder;
import app.home.adapter.item.RoundBannerViewHolder;
import app.home.adapter.item.TopAdvsViewHolder;
import app.home.adapter.item.VideosViewHolder;

public class ViewItemFactory {

    /**
     * Returns a fresh holder on every call and caches nothing, since RecyclerView recycles holders
     * per view type itself. The index is only logged and forwarded to create.
     */
    public static ItemViewHolder createViewHolder(final int type,
                                                  Context context,
                                                  @NonNull ViewGroup parent, int index) {
        Log.d("ViewItemFactory", "createViewItem()" + type + ", " + index);
        // Each code must stay paired with the content type its holder binds. For example, type 13
        // gets a RoundBannerViewHolder, which binds a list of AdvertEntity, and type 14 gets a
        // OneLineNoticeViewHolder, which binds a list of NoticeBean.DataBean. Renumbering a case
        // without changing the items that use that code sends the wrong content to bind.
        switch (type) {
            case 1:
                return BannerViewHolder.create(context, parent, index);
            case 2:
                return MallMenuHolder.create(context, parent, index);
            case 3:
                return NoticeViewHolder.create(context, parent, index);
            case 4:
                return TopAdvsViewHolder.create(context, parent, index);
            case 5:
                return NewGoodsViewHolder.create(context, parent, index);
            case 6:
                return MallInfoViewHolder.create(context, parent, index);
            case 7:
                return  CategorysViewHolder.create(context, parent, index);
            case 8:
                return  LikeProductsViewHolder.create(context, parent, index);
            case 9:
                return HotProductsViewHolder.create(context, parent, index);
            case 10:
                return CrowdProductsViewHolder.create(context, parent, index);
            case 11:
                return VideosViewHolder.create(context, parent, index);
            case 12:
                return ArticleViewHolder.create(context, parent, index);
            case 13:
                return RoundBannerViewHolder.create(context, parent, index);
            case 14:
                return OneLineNoticeViewHolder.create(context, parent, index);
            case 15:
                return MallTopAdvHolder.create(context, parent, index);
            case 16:
                return MallNewProductsHolder.create(context, parent, index);
            case 17:
                return MallProductNumHolder.create(context, parent, index);
            case 18:
                return MallCategoryViewHolder.create(context, parent, index);
            case 19:
                return MallYouLikeHolder.create(context, parent, index);
            case 20:
                return MallCategoryHolder.create(context, parent, index);
            case 21:
                return MallViewPagerHolder.create(context, parent, index);
            case 22:
                return CategoryTopAdvViewHolder.create(context, parent, index);
            // Unknown codes, including 0 and negative values, get a TextItemHolder, whose bind
            // expects a String.
            default:
                return TextItemHolder.create(context, parent, index);
        }
    }
}
