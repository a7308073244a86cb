/*
 * Base class for the home row holders. bind receives the context and the row's content, typed as
 * T.
 */
package app.home.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;
    /**
     * Subclasses set this in bind when listeners created in their constructor need a context.
     */
    public Context context;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(Context context, T data);
}
