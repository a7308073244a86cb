/*
 * Feeds a list of NoticeBean.DataBean items to an AdapterView, one inflated gonggao_list_item row
 * per item showing a title and a time. getView reuses recycled rows through a ViewHolder kept as
 * the view's tag, and ButterKnife fills that holder's fields only when a row is first inflated.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import common.app.base.fragment.mall.model.NoticeBean;

import app.core.util.DateUtils;

import java.util.List;

public class GongGaoListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, and getCount and getItem read it on each call, so it
     * must not be null and changes to it show after the next redraw.
     */
    public List<NoticeBean.DataBean> notices;
    public LayoutInflater inflater;
    public Context mContext;
    public GongGaoListAdapter(Context context,List<NoticeBean.DataBean> notices) {
        mContext=context;
        this.notices = notices;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.gonggao_list_item, parent, false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row already carries the holder that was set as its tag when it was
            // inflated.
            viewHolder=(ViewHolder) convertView.getTag();
        }
        NoticeBean.DataBean dataBean=notices.get(position);
        // A null entry skips binding, so a reused row keeps whatever text it showed before.
        if(dataBean!=null){
            viewHolder.mTitle.setText(dataBean.getTitle());
            // w_time is multiplied by 1000 as a long before formatting, so a value of 60 reaches
            // DateUtils as 60000.
            viewHolder.mTime.setText(DateUtils.formatDate(dataBean.getW_time()*1000L));
        }
        return convertView;
    }
    public static class ViewHolder {
        @BindView(R2.id.title)
        public TextView mTitle;
        @BindView(R2.id.time)
        public TextView mTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
