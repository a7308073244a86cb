/*
 * Feeds product reviews to a list view, one row per ProductCommandBean, filling stars, avatar,
 * time, text, an optional follow-up block, an optional merchant reply and two image grids. Rows
 * are recycled through a ViewHolder stored in the row's tag, so every optional part is shown or
 * hidden explicitly on each bind. Tapping an image in either grid runs PhotoClickListener, which
 * records the screen bounds of each grid cell in the adapter's shared locations list and opens the
 * Photo activity with the image list, the tapped index and those bounds. Data is swapped with
 * setBeans, which does not redraw the list itself.
 */
package com.shop.app.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ProductCommandBean;

import common.app.my.Photo;
import common.app.my.beans.LocationBean;
import common.app.my.view.CircularImage;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;

import app.mall.detail.EvaluateImageAdapter;

import app.core.util.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with an immutable empty list, so the adapter reports zero rows
     * until setBeans supplies data. The list is held by reference, not copied.
     */
    public List<ProductCommandBean> beans = new ArrayList<>();
    /**
     * Shared by all click listeners. Each tap clears and refills it, so it holds only the bounds
     * of the most recently tapped grid.
     */
    public List<LocationBean> locations = new ArrayList<>();
    public Context context;

    public EvaluateAdapter(Context context) {
        this.context = context;
        beans = Collections.emptyList();
    }

    /**
     * Stores the caller's list as-is. Call notifyDataSetChanged afterwards for a visible list to
     * redraw.
     */
    public void setBeans(List<ProductCommandBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids stay tied to positions rather than to reviews
        // when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // On first use of a row, inflate it and keep its bound holder in the tag. Later binds
        // reuse that holder from the recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductCommandBean bean = beans.get(position);
        viewHolder.bean = bean;

        viewHolder.stars1.setStarMark(beans.get(position).getMs_lev());

        ImageLoader.loadImage(context, bean.getLogo(), viewHolder.userLogo);

        // Treats w_time as seconds and appends three zeros as text to get milliseconds. A w_time
        // of 5 becomes "5000", which formatTime reads as 5000 ms.
        String time = formatTime(bean.getW_time() + "000");
        viewHolder.commandTime.setText(time);
        //显示用户名称
        String userName = bean.getNickname() == null? "" : bean.getNickname();

        //显示追评信息
        String zhui_content = bean.getZhui_content() == null? "": bean.getZhui_content();
        // The follow-up block is shown only for non-empty follow-up text and is hidden otherwise,
        // which also clears leftovers from a recycled row.
        if(!"".equals(zhui_content)){
            viewHolder.businessRespodRel.setVisibility(View.VISIBLE);
            String zhui_time = formatTime(bean.getZhui_time() + "000");
            viewHolder.tv_zhuitime.setText(zhui_time);
            viewHolder.zhuipin.setText(bean.getZhui_content());
        }else{
            viewHolder.businessRespodRel.setVisibility(View.GONE);
        }


        //显示商户回复内容
        if (bean.getReply() != null && bean.getReply().length() > 0) {
            viewHolder.businessRespod.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("\t\t\t" + context.getString(R.string.shang_hui) + bean.getReply());
            // Colours characters 0 to 7, which are the three tab characters plus the first five
            // characters of the shang_hui string. The reply text keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(0xff4c6786), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.businessRespod.setText(spannableString);
        } else {
            viewHolder.businessRespod.setVisibility(View.GONE);
        }
        //显示用户名
        if (beans.get(position).getIs_private() == 1) {
            userName = context.getString(R.string.mall_166);
        }
        viewHolder.commandUsername.setText(userName);

        viewHolder.commandContent.setText(beans.get(position).getComments());
        // Split with limit -1 never yields an empty array (even for ","), so both blocks below
        // always run and a recycled row's grids are always reset.
        String[] arrs = beans.get(position).getPic().split(",", -1);
        String[] zhui_imgs = beans.get(position).getZhui_img().split(",", -1);

        // Only segments longer than four characters are kept as URLs. For "a.jpg,,b.png" the split
        // gives three pieces, and two URLs survive. Each bind gives the grid a new adapter and
        // listener over a fresh list.
        if (arrs.length > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < arrs.length; i++) {
                if (arrs[i].length() > 4) {
                    imageUrls.add(arrs[i]);
                }
            }
            EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context, imageUrls);
            viewHolder.commandImgs.setAdapter(imageAdapter);
            viewHolder.commandImgs.setOnItemClickListener(new PhotoClickListener(viewHolder.commandImgs, imageUrls));
        }

        //追评图片
        if (zhui_imgs.length > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < zhui_imgs.length; i++) {
                if (zhui_imgs[i].length() > 4) {
                    imageUrls.add(zhui_imgs[i]);
                }
            }
            EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context, imageUrls);
            viewHolder.commandZhuiImgs.setAdapter(imageAdapter);
            viewHolder.commandZhuiImgs.setOnItemClickListener(new PhotoClickListener(viewHolder.commandZhuiImgs, imageUrls));
        }


        return convertView;
    }


    /**
     * Click handler for one image grid. It holds that grid and the URL list its adapter shows.
     */
    public class PhotoClickListener implements AdapterView.OnItemClickListener {

        public NoScrollGridView gridView;
        public List<String> imageUrls;


        public PhotoClickListener(NoScrollGridView gridView, List<String> imageUrls) {
            this.gridView = gridView;
            this.imageUrls = imageUrls;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            locations.clear();

            int len = imageUrls.size();
            // Reads the grid child at each URL index, so child i is taken as the cell for URL i.
            // That cell's on-screen corner and size go into one LocationBean.
            for (int i = 0; i < len; i++) {
                LocationBean locationBean = new LocationBean();
                int[] location = new int[2];
                //获取在整个屏幕内的绝对坐标
                View cell = gridView.getChildAt(i);
                cell.getLocationOnScreen(location);
                locationBean.setLocationX(location[0]);
                locationBean.setLocationY(location[1]);
                locationBean.setWidth(cell.getWidth());
                locationBean.setHeight(cell.getHeight());

                locations.add(locationBean);
            }
            Intent intent = new Intent(context, Photo.class);
            // The cast holds because getView always builds this list as an ArrayList.
            intent.putExtra("images", (ArrayList<String>) imageUrls);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            // The extras images, position and locationlist carry the URLs, the tapped index and
            // the cell bounds; the bounds travel as a Serializable.
            bundle.putSerializable("locationlist", (Serializable) locations);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    /**
     * Row view references filled by ButterKnife from the R2 ids. bean is set on each bind to the
     * review the row shows.
     */
    public class ViewHolder {
        public ProductCommandBean bean;

        @BindView(R2.id.user_logo)
        public CircularImage userLogo;
        @BindView(R2.id.command_username)
        public TextView commandUsername;
        @BindView(R2.id.command_time)
        public TextView commandTime;
        @BindView(R2.id.stars1)
        public Stars stars1;
        @BindView(R2.id.command_content)
        public TextView commandContent;
        @BindView(R2.id.business_respond)
        public TextView businessRespod;
        @BindView(R2.id.zhuipin)
        public TextView zhuipin;
        @BindView(R2.id.business_respond_rel)
        public RelativeLayout businessRespodRel;
        @BindView(R2.id.commandzhui_imgs)
        public NoScrollGridView commandZhuiImgs;
        @BindView(R2.id.tv_zhuitime)
        public TextView tv_zhuitime;
        @BindView(R2.id.command_imgs)
        public NoScrollGridView commandImgs;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Runs after binding because stars1 is null until ButterKnife.bind has filled it.
            stars1.setStatus(true);
        }

    }

    /**
     * Static accessors for the shared locations list and the context of a given adapter.
     */
    public static List getLocations(EvaluateAdapter adapter) {
        return adapter.locations;
    }

    public static Context getContext(EvaluateAdapter adapter) {
        return adapter.context;
    }

    /**
     * Parses lt as a decimal long of epoch milliseconds and formats it as yyyy-MM-dd HH:mm:ss in
     * the default time zone. Text that is not a long makes the Long constructor throw
     * NumberFormatException.
     */
    public static String formatTime(String lt) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long times = new Long(lt);
        return sdr.format(new Date(times));

    }

}
