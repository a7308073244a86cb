/*
 * Shows wallet history entries as list rows and reuses inflated rows through a ViewHolder kept in
 * each row's tag. For each position, getView reads one History entry. It formats the type name
 * with a trailing colon, shows the amount string as is, puts the remark into a string resource
 * template and converts the seconds timestamp to text. It then picks an in or out label and colour
 * from the sign of the parsed amount. The adapter keeps the list it was given rather than building
 * its own, so it reads whatever that list holds when the list asks for rows.
 */
package app.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pojo.WalletHistory;
import com.cytetro.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryAdapter extends BaseAdapter {

    /**
     * Backs getCount and getItem; a null list makes getCount throw, and an empty list shows no
     * rows.
     */
    public List<WalletHistory.History> data;
    public Context context;
    /**
     * Shared by every row and formats in the device's default time zone, since no zone is set on
     * it.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WalletHistoryAdapter(Context context,List<WalletHistory.History> info){
        this.data = info;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its five TextViews looked up; a recycled row reuses
        // the holder stored below.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_history_item,parent,false);
            ViewHolder.setTypeView(viewHolder, (TextView) convertView.findViewById(R.id.type));
            ViewHolder.setDescView(viewHolder, (TextView) convertView.findViewById(R.id.desc));
            ViewHolder.setNumberView(viewHolder, (TextView) convertView.findViewById(R.id.number));
            ViewHolder.setTimeView(viewHolder, (TextView) convertView.findViewById(com.od.R.id.time));
            ViewHolder.setInoutView(viewHolder, (TextView) convertView.findViewById(R.id.inout));
            // Stores the holder on the row so a later call can skip the view lookups when this row
            // comes back as convertView.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Despite its name, typ holds the signed amount text, for example "12.50" or "-3"; it is
        // shown as the description and parsed for the sign.
        String typ =  data.get(position).number;
        String type = data.get(position).typname+":";
        // w_time is in seconds
        Date gmt = new Date(data.get(position).w_time*1000L);
        // For example, a w_time of 60 becomes 60000 ms after the epoch before it is formatted.
        String time = dateFormat.format(gmt);

        String operation = data.get(position).remark;
        String jrf = "";
        // Float.valueOf throws NumberFormatException if the amount text is not numeric. "12.50"
        // parses to 12.5 and picks the in label, while "0" and "-3" pick the out label.
        if (Float.valueOf(typ)>0){
           jrf = context.getString(R.string.wallet_change_in);
        }else {
           jrf = context.getString(R.string.wallet_change_out);
        }
        ViewHolder.getTypeView(viewHolder).setText(type);
        ViewHolder.getDescView(viewHolder).setText(typ);
        // The remark is placed into the record_remark template with String.format, and that text
        // goes into the number view.
        ViewHolder.getNumberView(viewHolder).setText(String.format(context.getString(R.string.record_remark),operation));
        ViewHolder.getTimeView(viewHolder).setText(time);
        // Positive amounts get a "+" prefix and color_80c11a. Zero and negative amounts keep the
        // label unprefixed and use red_FC4343.
        if (Float.valueOf(typ)>0) {
            ViewHolder.getInoutView(viewHolder).setText("+"+jrf);
            ViewHolder.getInoutView(viewHolder).setTextColor(context.getResources().getColor(R.color.color_80c11a));
        }
        else {
            ViewHolder.getInoutView(viewHolder).setText(jrf);
            ViewHolder.getInoutView(viewHolder).setTextColor(context.getResources().getColor(R.color.red_FC4343));
        }
        return convertView;
    }


    /**
     * Holds the five TextViews of one row; the static get/set pairs read and write these fields on
     * a given holder, and each setter returns the view it stored.
     */
    public static class ViewHolder{
        public TextView typeView;//类型
        public TextView descView;//描述
        public TextView numberView;//数量
        public TextView timeView;//时间
        public TextView inoutView;//收入或支出

        public ViewHolder() {
        }

        public  static TextView getTypeView(ViewHolder viewHolder) {
            return viewHolder.typeView;
        }

        public static TextView setTypeView(ViewHolder viewHolder, TextView typeView) {
            viewHolder.typeView = typeView;
            return typeView;
        }

        public static TextView getDescView(ViewHolder viewHolder) {
            return viewHolder.descView;
        }

        public static TextView setDescView(ViewHolder viewHolder, TextView descView) {
            viewHolder.descView = descView;
            return descView;
        }

        public static TextView getNumberView(ViewHolder viewHolder) {
            return viewHolder.numberView;
        }

        public static TextView setNumberView(ViewHolder viewHolder, TextView numberView) {
            viewHolder.numberView = numberView;
            return numberView;
        }

        public static TextView getTimeView(ViewHolder viewHolder) {
            return viewHolder.timeView;
        }

        public static TextView setTimeView(ViewHolder viewHolder, TextView timeView) {
            viewHolder.timeView = timeView;
            return timeView;
        }

        public static TextView getInoutView(ViewHolder viewHolder) {
            return viewHolder.inoutView;
        }

        public static TextView setInoutView(ViewHolder viewHolder, TextView inoutView) {
            viewHolder.inoutView = inoutView;
            return inoutView;
        }
    }
}
