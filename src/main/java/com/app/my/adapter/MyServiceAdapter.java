/*
 * List adapter that shows customer service contacts, each row with a logo, nickname, an in-app
 * chat button and a phone dial button. getView reuses recycled rows through a ViewHolder kept as
 * the row's tag, rebinds text and image for the row's position and replaces both click handlers so
 * they act on the current contact. getCount and getItem read the list passed to the constructor
 * directly.
 */
package com.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.my.beans.CoustomerServiceBean;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.im.event.Chat;

import app.core.util.ImageLoader;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {

    public List<CoustomerServiceBean> services;
    public Context context;

    public MyServiceAdapter(Context context, List<CoustomerServiceBean> services) {
        this.services = services;
        this.context = context;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a contact when the list
        // changes.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row to recycle, so a new one is inflated and its holder stored as
        // the tag; otherwise the holder is read back from the tag instead of searching the views
        // again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_server, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CoustomerServiceBean bean = services.get(position);
        // Set visible on each bind, whatever state the recycled row had before.
        viewHolder.customerCallPhone.setVisibility(View.VISIBLE);
        viewHolder.customerName.setText(bean.getNickname());
        ImageLoader.loadImage(context, bean.getLogo(), viewHolder.customerLogo);

        // Each bind installs new listeners that capture this position's bean, so a recycled row
        // never acts on the contact it showed before.
        viewHolder.customerCallPhone.setOnClickListener((v)->{
            ActivityRouter.startPContentActivity(context, "messager.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, bean.getId(),bean.getNickname(),true));
        });
        viewHolder.customerCallPhoneSys.setOnClickListener((v)->{
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getMobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.customer_logo)
        public ImageView customerLogo;
        @BindView(R.id.customer_name)
        public TextView customerName;
        @BindView(R.id.customer_content)
        public TextView customerContent;
        @BindView(R.id.customer_call_phone_sys)
        public TextView customerCallPhoneSys;
        @BindView(R.id.customer_call_phone)
        public TextView customerCallPhone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
