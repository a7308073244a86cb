/*
 * Draws logistics tracking entries as a timeline of rows. Each row shows an HH:mm clock time taken
 * from the entry's second-based timestamp, plus the entry's text. A baseTime heading appears only
 * on a row that starts a new run of equal baseTime values. Row 0 is drawn with highlight colors
 * and icons and the other rows in grey. Every bind sets both styles explicitly, so recycled rows
 * do not keep another row's look.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.pojo.LogisticsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

	public Context context;
	public List<LogisticsBean.Info> infos;

	public LogisticsAdapter(Context context, List<LogisticsBean.Info> infos) {
		this.infos = infos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int i) {
		return infos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Overwritten on each getView call, so it refers only to the row currently being bound.
	 */
	public LogisticsViewHolder viewHolder = null;
	/**
	 * Formats in the device's default time zone, so the same timestamp can show different clock
	 * times on different devices.
	 */
	public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			viewHolder = new LogisticsViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.logistics_item, viewGroup, false);

			viewHolder.baseTime = (TextView) view.findViewById(R.id.time);

			viewHolder.line = view.findViewById(R.id.xian);

			viewHolder.dot = (ImageView) view.findViewById(R.id.yuan);

			viewHolder.arrow = (ImageView) view.findViewById(R.id.sanjiao);

			viewHolder.textBg = (LinearLayout) view.findViewById(R.id.textbg);

			viewHolder.clockTime = (TextView) view.findViewById(R.id.context_time);

			viewHolder.content = (TextView) view.findViewById(R.id.context);

			view.setTag(viewHolder);
		} else {
			viewHolder = (LogisticsViewHolder) view.getTag();
		}
		final LogisticsBean.Info info = infos.get(i);
		// The heading rule matches a grouped list: with base times X, X, Y, the heading shows on
		// rows 0 and 2 and is hidden on row 1.
		if (i == 0) {
			viewHolder.baseTime.setVisibility(View.VISIBLE);
			viewHolder.baseTime.setText(info.baseTime);
		} else {
			if (i < getCount() && !info.baseTime.equals(infos.get(i - 1).baseTime)) {
				viewHolder.baseTime.setVisibility(View.VISIBLE);
				viewHolder.baseTime.setText(info.baseTime);
			} else {
				viewHolder.baseTime.setVisibility(View.GONE);
			}
		}
		// time is in seconds. Multiplying by the long 1000L yields milliseconds as a long, e.g. 60
		// becomes 60000, and a large int value cannot overflow.
		Date date = new Date(info.time * 1000L);
		String time = timeFormat.format(date);
		viewHolder.clockTime.setText(time);

		viewHolder.content.setText(info.context);
		// Every view the row styles is reset in both branches, since a recycled row 0 may later be
		// bound to another position.
		if (i == 0) {
			viewHolder.baseTime.setTextColor(context.getResources().getColor(R.color.default_theme_color));
			viewHolder.clockTime.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.content.setTextColor(context.getResources().getColor(R.color.white));

			viewHolder.line.setBackgroundResource(R.color.default_stress_color);
			viewHolder.dot.setImageResource(R.mipmap.lanyuan);
			viewHolder.arrow.setImageResource(R.mipmap.lansanjiao);
			viewHolder.textBg.setBackgroundResource(R.drawable.bt_bg);
		} else {
			viewHolder.baseTime.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
			viewHolder.clockTime.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
			viewHolder.content.setTextColor(context.getResources().getColor(R.color.default_text_two_color));

			viewHolder.line.setBackgroundResource(R.color.default_dividing_line);
			viewHolder.dot.setImageResource(R.mipmap.huiyuan);
			viewHolder.arrow.setImageResource(R.mipmap.baisanjiao);
			viewHolder.textBg.setBackgroundResource(R.drawable.white_r_bg);
		}
		return view;
	}
	public class LogisticsViewHolder {
		/**
		 * 基础时间
		 */
		public TextView baseTime;
		/**
		 * 竖线
		 */
		public View line;
		/**
		 * 圆点
		 */
		public ImageView dot;
		/**
		 * 三角
		 */
		public ImageView arrow;
		/**
		 * 文字块
		 */
		public LinearLayout textBg;
		/**
		 * 具体时间
		 */
		public TextView clockTime;
		/**
		 * 内容
		 */
		public TextView content;
	}
}
