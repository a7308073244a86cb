/*
 * Fallback holder that shows a string in a plain TextView built in code, and shows the same string
 * in a short toast when the row is tapped.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.home.adapter.holder.ItemViewHolder;

public class TextItemHolder extends ItemViewHolder<String> {

    public TextView textView;

    public TextItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static TextItemHolder create(Context context,
                                        @NonNull ViewGroup parent, int index) {
        // No layout is inflated. The TextView itself becomes the item view and gets no layout
        // params here, so the RecyclerView's layout manager supplies its defaults.
        TextView view = new TextView(context);
        TextItemHolder holder = new TextItemHolder(view);
        holder.textView = view;
        return holder;
    }

    @Override
    public void bind(Context context, String data) {
        textView.setText(data);
        // Setting the listener on every bind replaces the previous one, so a recycled row toasts
        // its current text.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
