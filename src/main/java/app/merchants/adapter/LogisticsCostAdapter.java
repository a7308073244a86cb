/*
 * Lists freight templates by name and hint, with an edit mode that reveals delete and edit buttons
 * on each row. Actions are forwarded by row position to a CommodityActionListener set by the
 * caller, and a delete first asks for confirmation in a dialog. setEditMode redraws all rows, and
 * getView reattaches the click handlers on every bind because recycled rows would otherwise keep
 * handlers that capture another row's position.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.popup.AlertDialogHelper;
import base.common.ui.listener.CommodityActionListener;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;

import java.util.List;

public class LogisticsCostAdapter extends BaseAdapter
{
	List<LogisticsCostListBean> costs;
	private Context context;
	public LogisticsCostAdapter(Context context,List<LogisticsCostListBean> costs)
	{
		super();
		this.costs = costs;
		this.context = context;
	}
	/**
	 * May stay null; every callback checks it, so taps then do nothing.
	 */
	private CommodityActionListener listener;
	private boolean editMode = false;
	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
		// A redraw is needed because the edit buttons' visibility is applied only inside getView.
		notifyDataSetChanged();
	}
	
	public void setListener(CommodityActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return costs.size();
	}

	@Override
	public Object getItem(int position) {
		return costs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's child views, found once when the row is inflated.
	 */
	class LogisticsCostViewHolder
	{
		public LinearLayout getEditLayout()
		{
			return editLayout;
		}
		public void setEditLayout(LinearLayout editLayout)
		{
			this.editLayout = editLayout;
		}
		public TextView getTitleView()
		{
			return titleView;
		}
		public void setTitleView(TextView titleView)
		{
			this.titleView = titleView;
		}
		public TextView getDetailView()
		{
			return detailView;
		}
		public void setDetailView(TextView detailView)
		{
			this.detailView = detailView;
		}
		public ImageView getDeleteImageView()
		{
			return deleteImageView;
		}
		public void setDeleteImageView(ImageView deleteImageView)
		{
			this.deleteImageView = deleteImageView;
		}
		public ImageView getEditImageView()
		{
			return editImageView;
		}
		public void setEditImageView(ImageView editImageView)
		{
			this.editImageView = editImageView;
		}
		private LinearLayout editLayout;
		private TextView titleView;
		private TextView detailView;
		private ImageView deleteImageView;
		private ImageView editImageView;
		public LinearLayout getEditLinearLayout()
		{
			return editLinearLayout;
		}
		public void setEditLinearLayout(LinearLayout editLinearLayout)
		{
			this.editLinearLayout = editLinearLayout;
		}
		private LinearLayout editLinearLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogisticsCostViewHolder holder;
		if(convertView == null)
		{
			holder = new LogisticsCostViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.logisticscost_item, parent,false);
			
			holder.setEditLayout((LinearLayout) convertView.findViewById(R.id.edit));
			
			holder.setTitleView((TextView) convertView.findViewById(R.id.titleTextView));
			
			holder.setDetailView((TextView) convertView.findViewById(R.id.detailTextView));
			
			holder.setDeleteImageView((ImageView) convertView.findViewById(R.id.deleteImageView));
			
			holder.setEditImageView((ImageView) convertView.findViewById(R.id.editImageView));
			
			holder.setEditLinearLayout((LinearLayout) convertView.findViewById(R.id.editLinearLayout));
			convertView.setTag(holder);
		}
		else
		{
			holder = (LogisticsCostViewHolder)convertView.getTag();
		}
		// position and cost are final so the click handlers below capture the values of this bind.
		final LogisticsCostListBean cost = costs.get(position);
		if(editMode)
		{
			holder.getEditLayout().setVisibility(View.VISIBLE);
			holder.getDeleteImageView().setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v)
				{
					// The id goes to the dialog method, but the listener itself receives only the
					// position.
					showDeleteDialog(position, cost.getId());
				}
			});
			
			holder.getEditImageView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					if(listener != null)
					{
						listener.onEdit(position);
					}
					
				}
			});
		}
		else
		{
			// GONE removes the buttons' space; handlers attached in an earlier edit-mode bind stay
			// on them but can't be tapped while hidden.
			holder.getEditLayout().setVisibility(View.GONE);
		}
		
		// Unlike the buttons above, this handler is set in both modes, so a tap on this area
		// requests an edit even outside edit mode.
		holder.getEditLinearLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null)
				{
					listener.onEdit(position);
				}
			}
		});
		
		holder.getTitleView().setText(cost.getFreight_name());
		
		holder.getDetailView().setText(cost.getFreight_type_hint());
		return convertView;
	}
	
	private void showDeleteDialog(final int position,final String id)
	{
		// Only onYes reaches the listener, with the position given here, and both answers dismiss
		// the dialog.
		final AlertDialogHelper dialog = new AlertDialogHelper(context, context.getString(R.string.sure_deletedia));
		dialog.show();
		dialog.setListener(new AlertDialogHelper.AlertListener() {
			
			@Override
			public void onYes() 
			{
				if(listener != null)
				{
					listener.onDelete(position);
				}
				dialog.dismiss();
			}
			
			@Override
			public void onNo()
			{
				dialog.dismiss();
			}
		});
	}

}
