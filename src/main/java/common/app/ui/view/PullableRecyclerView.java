/*
 * Wraps whatever adapter is set so that views passed to addHeaderView show as the first rows,
 * ahead of the adapter's own items. setAdapter keeps the caller's adapter and installs it directly
 * while there are no headers, or inside a HeaderAdapter otherwise; addHeaderView installs a fresh
 * wrapper whenever an adapter is already set, so headers may be added before or after setAdapter.
 * HeaderAdapter shifts every position by the current header count, gives header rows their own
 * view types, and while attached forwards the inner adapter's change notifications with the same
 * shift.
 */
package common.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView placed inside a PullToRefreshLayout. addHeaderView puts fixed views before the
 * adapter's items: the adapter is wrapped so positions 0..headers-1 are the header views.
 */
public class PullableRecyclerView extends RecyclerView {
    /**
     * Header views in display order, where list index equals adapter position. HeaderAdapter reads
     * this list's size on every call, so the live wrapper sees each added header.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * The caller's adapter, kept unwrapped so addHeaderView can wrap it again; null until
     * setAdapter is called.
     */
    private Adapter<?> inner;

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        inner = adapter;
        // With no headers the adapter is installed as is, so its positions map one to one; null is
        // passed through either way.
        super.setAdapter(adapter == null || headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (inner != null) {
            // Installing a new wrapper makes the RecyclerView reload with the extra row. With no
            // adapter yet, the header just waits in the list for setAdapter.
            super.setAdapter(new HeaderAdapter(inner));
        }
    }

    /** Shows the header views first, then the wrapped adapter's items. */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types are this base plus the header index; for example, the third header has
         * type MIN_VALUE/2 + 2. onCreateViewHolder subtracts the base to get the index back.
         */
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;
        @SuppressWarnings("rawtypes")
        private final Adapter wrapped;
        /**
         * Registered only between attach and detach, so a wrapper replaced by addHeaderView stops
         * relaying the inner adapter's changes.
         */
        private final AdapterDataObserver observer;

        HeaderAdapter(Adapter<?> wrapped) {
            this.wrapped = wrapped;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions are shifted past the headers; with 2 headers, an inner
                    // change at item 5 is reported for row 7.
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + headers.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is not remapped; the whole list is refreshed instead.
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            wrapped.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            wrapped.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the header count are headers, and each gets its own type so it is
            // never recycled into another row.
            if (position < headers.size()) return HEADER_TYPE_BASE + position;
            return wrapped.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int index = viewType - HEADER_TYPE_BASE;
            // A type outside the header range belongs to the wrapped adapter and is passed on
            // unchanged.
            if (index >= 0 && index < headers.size()) {
                View header = headers.get(index);
                // A View can have only one parent, and addView below would throw if the header
                // were still in an earlier holder, so it is detached first.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                holderView.addView(header);
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(holderView) {
                };
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows are not bound: their content is the header view itself.
            if (position >= headers.size()) {
                wrapped.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + wrapped.getItemCount();
        }
    }
}
