package common.app.base.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.data.repository.StatusInfo;

import java.util.List;

/**
 * One radio row per StatusInfo: the row shows value as its label and is checked when enabled is
 * true. A tap on a row goes to the listener with the row position; the checks only change when
 * the caller updates the items. The rows are built in code.
 */
public class SimpleRadioListAdapter extends BaseAdapter {

    private final Context context;
    private final List<StatusInfo> items;
    private OnItemClickListener listener;

    public SimpleRadioListAdapter(Context context, List<StatusInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RadioButton row;
        if (convertView instanceof RadioButton) {
            row = (RadioButton) convertView;
        } else {
            row = new RadioButton(context);
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics()));
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        StatusInfo item = items.get(position);
        row.setText(item.value);
        row.setChecked(item.enabled);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap must not leave the button checked on its own; the items decide.
                ((RadioButton) v).setChecked(items.get(position).enabled);
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return row;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
