/*
 * Shows a shop's reviews, one row per bean, in a recycled list. getView fills the avatar, stars,
 * times, name, text, the optional follow-up and shop reply, and two image grids. Each grid gets a
 * PhotoClickListener. On a tap, it records the screen position and size of every thumbnail in the
 * shared locations list and opens the Photo screen with the URLs, the tapped index and those
 * rectangles. formatTime turns a millisecond count held in a string into a date-time string.
 */
package com.shop.app.offlineshop.buinessdetail.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.shop.app.offlineshop.bean.OfflineShopCommandBean;

import common.app.my.Photo;
import common.app.my.beans.LocationBean;
import common.app.my.view.CircularImage;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;

import zenmelix.detail.image.ImageAdapter;

import app.core.util.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
	public List<OfflineShopCommandBean> commands = new ArrayList<>();
	public Context context;
	/**
	 * One list is shared by every listener and cleared on each tap, so it only ever holds the
	 * rectangles of the grid that was tapped last.
	 */
	public List<LocationBean> locations = new ArrayList<>();

	public EvaluateAdapter(Context context){
		this.context = context;
		// The adapter starts with an empty list, so getCount returns 0 until setCommands hands it
		// the activity's list.
		this.commands = Collections.emptyList();
	}

	public void setCommands(List<OfflineShopCommandBean> commands){
		this.commands = commands;
	}


	@Override
	public int getCount() {
		return commands.size();
	}

	@Override
	public Object getItem(int position) {
		return commands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OfflineShopCommandBean bean = commands.get(position);
		viewHolder.bean = bean;
		viewHolder.stars1.setStarMark(commands.get(position).getMs_lev());
		ImageLoader.loadImage(context, bean.getLogo(), viewHolder.userLogo);
		// 时间戳格式化
		viewHolder.commandTime.setText(formatTime(bean.getW_time()+"000"));
		// A null nickname or follow-up is treated as an empty string.
		String username = commands.get(position).getNickname() == null ? "" : commands.get(position).getNickname();
		String zhuipin = commands.get(position).getZhui_content() == null ? "" : commands.get(position).getZhui_content();
		// The follow-up block is shown only when there is follow-up text. Otherwise it is hidden,
		// so a recycled row does not keep the follow-up of an earlier review.
		if (!"".equals(zhuipin)) {
			viewHolder.businessRespodRel.setVisibility(View.VISIBLE);
			//获取追评时间
			viewHolder.tv_zhuitime.setText(formatTime(bean.getZhui_time()+"000"));
			viewHolder.zhuipin.setText(bean.getZhui_content());
		}else {
			viewHolder.businessRespodRel.setVisibility(View.GONE);
		}

		if (bean.getReply() != null && bean.getReply().length() > 0) {
			viewHolder.businessRespod.setVisibility(View.VISIBLE);
			// Three tabs, then the reply label, then the reply. The span colours the first 8
			// characters, which are the three tabs and the first five characters of the label.
			SpannableString spannableString = new SpannableString("\t\t\t"+context.getString(R.string.shang_hui)+bean.getReply());
			spannableString.setSpan(new ForegroundColorSpan(
					0xff4c6786), 0, 8, Spanned.SPAN_MARK_MARK);
			viewHolder.businessRespod.setText(spannableString);
		}else {
			viewHolder.businessRespod.setVisibility(View.GONE);
		}
		// A review flagged as private (is_private is 1) shows a fixed string in place of the
		// nickname.
		if (commands.get(position).getIs_private()==1){
			username = context.getString(R.string.mall_166);
		}
		viewHolder.commandUsername.setText(username);
		viewHolder.commandContent.setText(commands.get(position).getComments());
		// The -1 limit keeps empty pieces. For example, "a.jpg,,b.png" splits into "a.jpg", "" and
		// "b.png".
		String[] imgs = commands.get(position).getPic().split(",", -1);
		String[] zhuiimgs = commands.get(position).getZhui_img().split(",", -1);
		// split always returns at least one element, so this branch always runs and gives the grid
		// a fresh adapter, even an empty one. That clears the images left on a recycled row.
		if (imgs.length > 0) {
			List<String> items = new ArrayList<>();
			for(int i=0;i<imgs.length;i++){
				// Only pieces longer than 4 characters count as URLs. In the example, "" is
				// dropped and both 5-character names are kept.
				if(imgs[i].length() > 4){
					items.add(imgs[i]);
				}
			}
			viewHolder.commandImgs.setAdapter(new ImageAdapter(context, items));
			viewHolder.commandImgs.setOnItemClickListener(new PhotoClickListener(viewHolder.commandImgs, items));
		}

		if (zhuiimgs.length > 0) {
			List<String> items = new ArrayList<>();
			for(int i=0;i<zhuiimgs.length;i++){
				if(zhuiimgs[i].length() > 4){
					items.add(zhuiimgs[i]);
				}
			}
			viewHolder.commandZhuiImgs.setAdapter(new ImageAdapter(context, items));
			viewHolder.commandZhuiImgs.setOnItemClickListener(new PhotoClickListener(viewHolder.commandZhuiImgs, items));
		}



		return convertView;
	}

	public class ViewHolder{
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
		/**
		 * Holds the review this row last showed.
		 */
		public OfflineShopCommandBean bean;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
			stars1.setIndicator(true);
		}
	}

	/**
	 * A new formatter is made on each call and uses the device's default time zone. new Long
	 * throws NumberFormatException for text that is not a number.
	 */
	public static String formatTime(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lcc = new Long(time);
		return sdf.format(new Date(lcc));
	}

	/**
	 * One listener per grid. It holds that grid and its URL list so the tapped index can be
	 * matched to both.
	 */
	public class PhotoClickListener implements AdapterView.OnItemClickListener {
		public NoScrollGridView gridView;
		public List<String> imageUrls;
		public PhotoClickListener(NoScrollGridView gridView, List<String> imageUrls){
			this.gridView = gridView;
			this.imageUrls = imageUrls;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			locations.clear();
			int arrLen = imageUrls.size();
			View itemView;
			// Index i of the URL list is paired with the grid's child at the same index.
			for (int i = 0; i < arrLen; i++) {
				LocationBean locationBean = new LocationBean();
				int[] location = new int[2];
				//获取在整个屏幕内的绝对坐标
				itemView = gridView.getChildAt(i);
				itemView.getLocationOnScreen(location);
				locationBean.setLocationX(location[0]);
				locationBean.setLocationY(location[1]);
				locationBean.setWidth(itemView.getWidth());
				locationBean.setHeight(itemView.getHeight());
				locations.add(locationBean);
			}
			Intent intent = new Intent(context, Photo.class);
			// The cast holds because getView always builds the URL list as an ArrayList.
			intent.putExtra("images", (ArrayList<String>) imageUrls);
			intent.putExtra("position", position);
			Bundle bundle = new Bundle();
			//传递坐标信息
			bundle.putSerializable("locationlist", (java.io.Serializable) locations);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

}
