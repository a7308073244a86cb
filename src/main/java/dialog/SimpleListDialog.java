/*
 * Wraps a title-less Dialog that lists strings through an AddressAdapter. Listeners can be set
 * before or after show(). Each setter stores its listener and rebinds through bindListeners, which
 * only reaches the ListView once show() has inflated the content and looked it up. show() inflates
 * the layout once, hides the title when it is empty, attaches the adapter only for a non-empty
 * list, and lets a touch outside close the dialog.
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

import java.util.List;

public class SimpleListDialog {
    public AddressAdapter adapter;
    public Dialog dialog;
    public ListView listView;
    public View contentView;
    public TextView titleView;
    public String title;
    public LayoutInflater inflater;
    public List<String> items;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    public AdapterView.OnItemClickListener itemClickListener;

    public SimpleListDialog(Context context, String title, List<String> items) {
        this.title = title;
        this.items = items;
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.inflater = LayoutInflater.from(context);
        // The adapter holds the same list object as items, not a separate copy.
        this.adapter = new AddressAdapter(context, items);
    }

    public void dismiss() {
        dialog.dismiss();
    }
    /**
     * Before show() listView is null and this does nothing; the stored listeners are applied when
     * show() runs.
     */
    public final void bindListeners() {
        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnItemLongClickListener(itemLongClickListener);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        bindListeners();
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        bindListeners();
    }

    public void show() {
        // The content view is inflated on the first show() and reused on later calls.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.simple_list_dialog, null);
        }

        listView = contentView.findViewById(R.id.listview);
        titleView = contentView.findViewById(R.id.title);

        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With a null or empty list no adapter is set and the list stays blank, but the listeners
        // are still bound below.
        if (this.items != null && this.items.size() > 0) {
            listView.setAdapter(adapter);
        }
        bindListeners();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
