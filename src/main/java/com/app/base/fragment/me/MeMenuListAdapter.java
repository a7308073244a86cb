/*
 * Shows MeMenuBean items as list rows, each with an icon and a title taken from resource ids in
 * the bean. Rows are inflated from the list item layout and bound through the ViewHolder, and a
 * tap anywhere on a row's body is passed to the registered OnItemClickListener with that row's
 * bean.
 */
package com.app.base.fragment.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.my.beans.MeMenuBean;
import com.cytetro.app.R;

import java.util.ArrayList;
import java.util.List;

public class MeMenuListAdapter extends RecyclerView.Adapter<MeMenuListAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setMenuList; it must not be replaced with
     * null, since getItemCount calls size on it.
     */
    public List<MeMenuBean> menuList = new ArrayList<>();
    public Context context;

    public MeMenuListAdapter(Context context) {
        this.context = context;
    }

    public void setMenuList(List<MeMenuBean> menuList) {
        // Keeps the caller's list by reference and does not notify the RecyclerView, so the caller
        // has to trigger a refresh afterwards.
        this.menuList = menuList;
    }

    public OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeMenuBean menu = menuList.get(position);
        holder.menuLogo.setImageResource(menu.getLogo());
        holder.menuName.setText(context.getString(menu.getTitle()));
        // The listener field is read at click time, so a listener set after binding still applies;
        // each rebind replaces the handler with one for the new position's bean.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(menu);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_menu_list_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_logo)
        public ImageView menuLogo;
        @BindView(R.id.menu_name)
        public TextView menuName;
        @BindView(R.id.menu_body)
        public LinearLayout menuBody;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MeMenuBean menuBean);
    }
}
