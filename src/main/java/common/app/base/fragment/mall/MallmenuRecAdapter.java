package common.app.base.fragment.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import common.app.base.fragment.mall.model.NavBean;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the mall navigation menu: icon and name per entry. A tap opens the entry's link in
 * the in-app web page (relative links under the API host), like a tapped advert; an entry
 * without a link does nothing.
 */
public class MallmenuRecAdapter extends RecyclerView.Adapter<MallmenuRecAdapter.ViewHolder> {

    private final Context context;
    private List<NavBean> navBeans = new ArrayList<>();

    public MallmenuRecAdapter(Context context) {
        this.context = context;
    }

    public void setNavBeans(List<NavBean> navBeans) {
        this.navBeans = navBeans == null ? new ArrayList<>() : navBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mall_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NavBean nav = navBeans.get(position);
        ImageLoader.loadImage(context, nav.getIco(), holder.logo);
        holder.name.setText(nav.getName());
        holder.itemView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(nav.getLink())) {
                return;
            }
            Web.open(context, ImageLoader.prependBaseUrl(nav.getLink()), nav.getName(), null);
        });
    }

    @Override
    public int getItemCount() {
        return navBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.menu_logo);
            name = itemView.findViewById(R.id.menu_name);
        }
    }
}
