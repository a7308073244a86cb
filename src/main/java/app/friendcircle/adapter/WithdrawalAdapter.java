/*
 * getView binds each History record to a reused ViewHolder and turns its status code into a label.
 * A cancel tap does not reach the listener directly: it opens an AlertDialogHelper whose listener
 * is a WithdrawalCallback built from this adapter, the record and the dialog. Rows are built once
 * per recycled view and only their texts, visibility and click handler change per bind.
 */
package app.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pojo.WithdrawalsInfo;

import app.core.popup.AlertDialogHelper;
import app.core.util.DensityUtil;
import app.core.util.TimeText;

import java.util.List;

/**
 * 提现记录: amount, time and state of each withdrawal. A request still under review (status 0)
 * offers "撤销"; after the user confirms, the record goes to the listener's onCancel. Rows are
 * built in code, so the adapter needs no layout.
 */
public class WithdrawalAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onCancel(WithdrawalsInfo.History history);
    }

    public Context context;
    public List<WithdrawalsInfo.History> records;
    public OnItemActionListener onItemActionListener;

    public WithdrawalAdapter(Context context, List<WithdrawalsInfo.History> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    /** The listener of adapter, or null; used by the confirm dialog's WithdrawalCallback. */
    public static OnItemActionListener getCallback(WithdrawalAdapter adapter) {
        return adapter.onItemActionListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawalsInfo.History history = records.get(position);
        holder.amountView.setText(history.number);
        // w_time is handed to TimeText.ofSeconds for display.
        holder.timeView.setText(TimeText.ofSeconds(history.w_time));
        holder.statusView.setText(statusText(history.status));
        // Visibility is set on every bind, so a recycled row from a record under review does not
        // keep its 撤销 for a record in another state.
        holder.cancelView.setVisibility(history.status == 0 ? View.VISIBLE : View.GONE);
        holder.cancelView.setOnClickListener(v -> {
            // A new dialog is built per tap and bound to the record captured for this row, so
            // confirming acts on the record that was tapped.
            AlertDialogHelper dialog = new AlertDialogHelper(context, "确定撤销该提现申请吗？");
            dialog.setListener(new WithdrawalCallback(this, history, dialog));
            dialog.show();
        });
        // Keeps the clickable text from taking focus, so the ListView can still treat a tap on the
        // rest of the row as an item click.
        holder.cancelView.setFocusable(false);
        return convertView;
    }

    /**
     * Codes 0 to 3 map to under review, credited, refused and withdrawn; any other code shows no
     * label.
     */
    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "已到账";
            case 2:
                return "已拒绝";
            case 3:
                return "已撤销";
            default:
                return "";
        }
    }

    public static class ViewHolder {
        public final LinearLayout root;
        public final TextView amountView;
        public final TextView timeView;
        public final TextView statusView;
        public final TextView cancelView;

        public ViewHolder(Context context) {
            int pad = DensityUtil.dip2px(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            LinearLayout left = new LinearLayout(context);
            left.setOrientation(LinearLayout.VERTICAL);
            amountView = new TextView(context);
            amountView.setTextColor(Color.BLACK);
            left.addView(amountView);
            timeView = new TextView(context);
            timeView.setTextColor(Color.GRAY);
            left.addView(timeView);
            // Zero width with weight 1 lets the amount and time column take all space left by the
            // status and 撤销 on the right.
            root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            statusView = new TextView(context);
            statusView.setPadding(pad, 0, pad, 0);
            root.addView(statusView);
            cancelView = new TextView(context);
            cancelView.setText("撤销");
            root.addView(cancelView);
        }
    }
}
