/*
 * Shows regions as expandable groups, each with a select icon, an expand arrow and a grid of its
 * child regions. Selection is kept on the beans in two directions. Toggling a group sets every
 * child to the group's new state, and toggling a child marks the group selected only when all its
 * children are selected. Tapping the top area flips the group's expanded flag, and each bind sets
 * the arrow and the grid visibility from it. After any change both the group list and the child
 * grid are redrawn so the icons follow the beans.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RegionBean;

import common.app.ui.view.NoScrollGridView;

import java.util.List;

public class RegionAdapter extends BaseAdapter{

    Context context;
    List<RegionBean> regions;
    
    public RegionAdapter(Context context,List<RegionBean> regions) {
        super();
        this.regions = regions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        RegionHolder holder;
        if(contentView == null){
            holder = new RegionHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.regiongroup_new,parent, false);
            holder.setGroupIcon((ImageView) contentView.findViewById(R.id.groupIcon));
            holder.setTitleView((TextView) contentView.findViewById(R.id.titleTextView));
            holder.setCheckIcon((ImageView) contentView.findViewById(R.id.cb));
            holder.setCityGrid((NoScrollGridView) contentView.findViewById(R.id.yun_city));
            holder.setTopView(contentView.findViewById(R.id.top_view));
            contentView.setTag(holder);
        }else{
            holder = (RegionHolder)contentView.getTag();
        }
        final RegionBean region = regions.get(position);
        holder.getTitleView().setText(region.getName());
        
        // The icon state is derived from the bean on every bind, so selection must be stored on
        // the bean rather than on the view.
        if(region.isSelect()){
        	holder.getCheckIcon().setImageResource(R.mipmap.business_spec_choose);
		}else{
			holder.getCheckIcon().setImageResource(R.mipmap.business_spec_unchoose);
		}
        
        if(region.isShowChild()){
            holder.getGroupIcon().setImageResource(R.mipmap.sort_up);
            holder.getCityGrid().setVisibility(View.VISIBLE);
        
        }else{
            holder.getGroupIcon().setImageResource(R.mipmap.sort_down);
            holder.getCityGrid().setVisibility(View.GONE);
        }
        
        final RegionAdapter2 childAdapter = new RegionAdapter2(context, region.getChild());
        
        holder.getCheckIcon().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: a group with three children, one of them selected, and the group
				// unselected. A tap selects the group, and the loop then selects all three
				// children. With an empty child list, only the group flag changes.
				region.setSelect(!region.isSelect());
				for (int i = 0; i < region.getChild().size(); i++) {
					region.getChild().get(i).setSelect(region.isSelect());
				}
				childAdapter.notifyDataSetChanged();
				notifyDataSetChanged();
			}
		});
        
        holder.getCityGrid().setAdapter(childAdapter);
        holder.getCityGrid().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> gridView, View itemView,
                    final int childPosition, long id) {
                // Example: with two of three children selected, tapping the third selects it. The
                // loop then finds no unselected child, so the group becomes selected; deselecting
                // any child afterwards makes the group unselected again.
                region.getChild().get(childPosition).setSelect(!region.getChild().get(childPosition).isSelect());
                boolean allSelect = true;
                for (int i = 0; i < region.getChild().size(); i++) {
                	if(!region.getChild().get(i).isSelect()){
                		allSelect = false;
                		break;
                	}
				}
                if(allSelect){
                	region.setSelect(true);
                }else{
                	region.setSelect(false);
                }
                // Both adapters are redrawn so the group icon and the child cells reflect the new
                // flags.
                RegionAdapter.this.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }
            
        });
        
        holder.getTopView().setOnClickListener(view -> {
			region.setShowChild(!region.isShowChild());
            childAdapter.notifyDataSetChanged();
            // the grid's visibility is set in this adapter's getView
            notifyDataSetChanged();
		});
        return contentView;
    }

    /**
     * Caches the row's five views found at inflation; topView is the tappable header that expands
     * or collapses the grid.
     */
    class RegionHolder {
        private ImageView groupIcon;
        private TextView titleView;
        private ImageView checkIcon;
        private NoScrollGridView cityGrid;
        private View topView;
        
        public ImageView getGroupIcon() {
            return groupIcon;
        }
        public void setGroupIcon(ImageView groupIcon) {
            this.groupIcon = groupIcon;
        }
        public TextView getTitleView() {
            return titleView;
        }
        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }
        public ImageView getCheckIcon() {
            return checkIcon;
        }
        public void setCheckIcon(ImageView checkIcon) {
            this.checkIcon = checkIcon;
        }
		public NoScrollGridView getCityGrid() {
			return cityGrid;
		}
		public void setCityGrid(NoScrollGridView cityGrid) {
			this.cityGrid = cityGrid;
		}
		public View getTopView() {
			return topView;
		}
		public void setTopView(View topView) {
			this.topView = topView;
		}
        
    }
    
    
}
