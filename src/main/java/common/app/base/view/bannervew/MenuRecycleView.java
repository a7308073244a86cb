/*
 * Inflates view_menu_recycler into this layout and keeps references to its RecyclerView and
 * LinearLayout container, plus a prepared 15dp by 3dp LayoutParams object. Only the two-argument
 * constructor inflates, so with the one-argument constructor every field stays null.
 */
package common.app.base.view.bannervew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DensityUtil;
import common.app.R;

public class MenuRecycleView extends LinearLayout {
    public Context context;
    public RecyclerView recyclerView;
    public LinearLayout.LayoutParams itemParams;
    public LinearLayout menuContainer;

    public MenuRecycleView(Context context) {
        super(context);
    }

    public MenuRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_menu_recycler, this);
        recyclerView = (RecyclerView) findViewById(R.id.menu_view);
        menuContainer = (LinearLayout) findViewById(R.id.viewGroup);



        // Sizes are converted from dp to pixels for the current screen, and margins are zeroed;
        // nothing in this class applies these params to a view.
        itemParams = new LayoutParams(DensityUtil.dpToPxInt(MenuRecycleView.this.context, 15), DensityUtil.dpToPxInt(MenuRecycleView.this.context, 3));
        itemParams.setMargins(0, 0, 0, 0);
    }


}
