/*
 * Shows a title-less Dialog with a single-choice list of StatusInfo items. show() inflates the
 * layout once and sets the title when one is given. For a non-empty list it builds a
 * SimpleRadioListAdapter whose row callback is passed to the stored OnItemClickListener, with a
 * null parent and the position also used as the id. Because the listener is kept in a field, it
 * can be set before show(), and clicks read it when they happen.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import common.app.R;
import common.app.base.view.adapter.SimpleRadioListAdapter;

import app.data.repository.StatusInfo;

import java.util.List;

public class SimpleRadioDialog {
    public Context context;
    public Dialog dialog;
    public ListView listView;
    public View contentView;
    public TextView titleView;
    public String title;
    public LayoutInflater inflater;
    public List<StatusInfo> items;

    /**
     * Read by the adapter callback at click time, so replacing it after show() takes effect for
     * later clicks.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public SimpleRadioDialog(Context context, String title, List<StatusInfo> items) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.inflater = LayoutInflater.from(context);
    }
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Registers the listener on the ListView as well as through the adapter callback; does nothing
     * before show().
     */
    public final void bindListeners() {
        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        bindListeners();
    }

    public void show() {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.simple_radio_list_dialog, null);
        }
        listView = (ListView)contentView.findViewById(R.id.listview);
        titleView = (TextView)contentView.findViewById(R.id.title);

        // An empty title leaves the title view as it was inflated rather than hiding it.
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }
        if (this.items != null && this.items.size() > 0) {
            // A new adapter is built on every show(), so each showing reflects the current items
            // list.
            SimpleRadioListAdapter adapter = new SimpleRadioListAdapter(context, items);
            adapter.setListener((view, position) -> {
                if (itemClickListener != null) {
                    // parent is null and position doubles as the id, so listeners should rely only
                    // on view and position.
                    itemClickListener.onItemClick(null, view, position, position);
                }
            });
            listView.setAdapter(adapter);
        }
        bindListeners();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
