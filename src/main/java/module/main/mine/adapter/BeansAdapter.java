package module.main.mine.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the 豆 list (Beans): each entry is shown as one line of text with the platform's
 * simple list row, so the adapter needs no layout of its own.
 */
public class BeansAdapter extends ArrayAdapter<String> {

    public BeansAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
