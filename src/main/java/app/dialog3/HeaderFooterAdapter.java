/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Each position's view type is the position itself, so view-holder creation and
 * binding both turn a position back into a header index, an inner item index or a footer index by
 * subtracting counts. Whole-dataset changes in the inner adapter are passed on as a full refresh.
 */
package app.dialog3;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter){
        this.innerAdapter = innerAdapter;
        // Only onChanged is forwarded, and it becomes a full notifyDataSetChanged on this adapter.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    /**
     * Adding the same view twice is ignored, so one view can never fill two header rows.
     */
    public void addHeaderView(View v){
        if(headerViews.contains(v)) return;
        headerViews.add(v);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a pooled holder is only reused at the same
        // position, which lets onCreateViewHolder find its header or footer view from the type
        // alone.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headerViewCount = headerViews.size();
        // Header holders already wrap their fixed views, so there is nothing to bind.
        if(position<headerViewCount) return;
        position -= headerViewCount;

        if(innerAdapter!=null && position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int headerViewCount = headerViews.size();
        // Example with 2 headers and 5 inner items: type 1 is header 1, type 3 becomes inner
        // position 1 using the inner adapter's own view type, and type 7 becomes footer 0.
        if(viewType< headerViewCount){
            return new RecyclerView.ViewHolder(headerViews.get(viewType)) {};

        }
        viewType -= headerViewCount;
        int innerItemCount = 0;
        if(innerAdapter!=null) {
            innerItemCount = innerAdapter.getItemCount();

            if(viewType < innerItemCount) {
                return innerAdapter.onCreateViewHolder(parent, innerAdapter.getItemViewType(viewType));
            }
        }
        return new RecyclerView.ViewHolder(footerViews.get(viewType - innerItemCount)) {};
    }
}
