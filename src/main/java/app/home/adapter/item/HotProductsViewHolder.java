/*
 * Shows the hot products row: an advert image above a swipeable pager of product pages, four
 * products per page, with one dot per page marking the current one. bind loads the advert and
 * buildPages splits the products with partition. Each group becomes a page bean with its own
 * inflated view, plus a dot in the dot row. The pager adapter wraps the pages list, so bind
 * refills it in place. The page listener is replaced on each bind and recolours the dots.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.shop.app.base.fragment.mall.adapter.bean.NewProductsGridBean;

import common.app.base.fragment.mall.model.AdvertEntity;

import app.home.adapter.holder.ItemViewHolder;

import app.home.adapter.pager.NewProductsPagerAdapter;

import app.core.util.AdvertClickHandler;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//热门，新品，中部4个商品
public class HotProductsViewHolder extends ItemViewHolder<HotActiveVideoBean.HotsBean> {

    public ViewPager pager;
    public LinearLayout dotLayout;
    public ImageView advertImage;

    public NewProductsPagerAdapter pagerAdapter;

    /**
     * Parallel to pages: dot i belongs to page i, and onPageSelected indexes it by page position.
     */
    public ArrayList<ImageView> dots = new ArrayList<>();
    public List<NewProductsGridBean> pages = new ArrayList<>();

    public HotProductsViewHolder(@NonNull View itemView) {
        super(itemView);

        advertImage = itemView.findViewById(R.id.advt);
        pager = itemView.findViewById(R.id.products_pager);
        dotLayout = itemView.findViewById(R.id.pager_dian);
    }

    public static HotProductsViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.hotproducts_view_item, parent, false);
        return new HotProductsViewHolder(v);
    }

    public final void bindAdvert(Context context, ImageView advert, AdvertEntity entity) {
        if (entity == null) return;
        ImageLoader.loadImage(context, entity.getImage(), advert);
        advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleClick(context, entity);
            }
        });
    }

    /**
     * Splits list into consecutive chunks of size items, the last chunk holding the remainder; the
     * chunks are subList views backed by list, not copies. Returns null for a null or empty list.
     * Example: 10 items with size 4 give PAGE 3 and mod 2, so chunks [0,4), [4,8) and [8,10).
     */
    public <T> List<List<T>> partition(List<T> list, final int size) {
        if (list == null || list.size() == 0) return null;
        List<List<T>> parts = new ArrayList<>();
        final int N = list.size();
        int PAGE = 1;
        // With N at most size a single page holds everything; for N below size, mod equals N, so
        // the one page is [0,N).
        if (N > size) {
            if ((list.size() % size) == 0) {
                PAGE = list.size() / size;
            } else {
                PAGE = (list.size() / size) + 1;
            }
        }
        int mod = list.size() % size;
        // every page but a shorter last one holds exactly size items
        int num = size;
        for (int i = 0; i < PAGE; i++) {
            List<T> subLists;
            if (i == PAGE - 1 && mod > 0) {
                subLists = list.subList(i * num, i * num + mod);
            } else {
                subLists = list.subList(i * num, num * (i + 1));
            }
            parts.add(subLists);
        }
        return parts;
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.HotsBean bean) {
        if (bean == null) return;
        // Cleared before rebuilding because the pager adapter wraps this same list.
        pages.clear();
        List<AdvertEntity> advert = bean.getAdvert();
        bindAdvert(context,advertImage,advert.get(0));
        List<HotActiveVideoBean.HotsBean.ListBean> items = bean.getList();
        // When the list is null or empty, pages stay empty and buildPages is not called, so the
        // dots from earlier binds are not touched.
        if (items != null && items.size() > 0) {//每行四个
            List<NewProductsGridBean> newPages = buildPages(context, items);
            if (newPages != null && newPages.size() > 0)
                this.pages.addAll(newPages);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new NewProductsPagerAdapter(context, pages);
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // Drops the listener added by an earlier bind, so the pager keeps only one.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Asks the pager's parent not to intercept touches while a swipe is in progress,
                // so a scrolling parent does not take over the horizontal gesture.
                getPager(HotProductsViewHolder.this).getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // (切换)每页之间的点
                dots.get(position).setBackgroundResource(R.mipmap.banner_check);
                // Every other dot goes back to the unselected background, so exactly one dot is
                // highlighted.
                for (int i = 0; i < dots.size(); i++) {

                    if (position == i) {
                        continue;
                    }
                    dots.get(i).setBackgroundResource(R.drawable.button_bg_red);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static ViewPager getPager(HotProductsViewHolder holder) {
        return holder.pager;
    }

    public ImageView createDot(Context context, int i) {
        ImageView iv = new ImageView(context);
        // The dot is 6dp square; setMargins takes pixels, so the 10 left and right gap is in raw
        // pixels.
        LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 6.0F), DensityUtil.dp2px(context, 6.0F));
        dotlp.setMargins(10, 0, 10, 0);
        iv.setLayoutParams(dotlp);
        // Page 0 starts highlighted to match the pager's first page.
        if (i == 0) {
            iv.setBackgroundResource(R.mipmap.banner_check);
        } else {
            iv.setBackgroundResource(R.drawable.button_bg_red);
        }

        return iv;
    }

    public final List<NewProductsGridBean> buildPages(Context context, List<HotActiveVideoBean.HotsBean.ListBean> items) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Dots and the dot row are rebuilt from scratch on each call, so their count matches the
        // new page count.
        dots.clear();
        dotLayout.removeAllViews();
        List<NewProductsGridBean> entityList = new ArrayList<>();
        if (items != null && items.size() > 0) {//每行四个
            List<List<HotActiveVideoBean.HotsBean.ListBean>> groups = partition(items, 4);
            for (int page = 0; page < groups.size(); page++) {
                NewProductsGridBean entity = new NewProductsGridBean();
                entity.setMban(groups.get(page));
                // Inflated with no parent, so each page gets its own fresh view instance.
                View view = inflater.inflate(R.layout.new_product_recly_item, null);
                entity.setPageView(view);

                entityList.add(entity);


                ImageView iv = createDot(context, page);
                dots.add(iv);

                dotLayout.addView(iv);
            }

        }
        return entityList;
    }

}
