/*
 * Shows a narrow drop-down popup with two rows and reports the tapped row to a registered listener
 * as index 0 or 1. The constructor builds and styles the window the same way for every instance.
 * toggle shows the popup below an anchor, or dismisses it if it is already showing.
 */
package shop.mall.shoplist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.shop.app.R;

import app.core.util.DensityUtil;

public class SearchTypePopup extends PopupWindow {

    public Context context;

    public interface OnTypeSelectListener {
        void onSelect(int which);
    }

    public LinearLayout goHome;
    public LinearLayout cart;
    public View contentView;

    /**
     * Must be set before either row is clicked, because the click handlers call it without a null
     * check.
     */
    public OnTypeSelectListener listener;

    public SearchTypePopup(Context context) {
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.seach_type_pop, null);
        this.setContentView(contentView);
        // 60dp converted to pixels; the height wraps the content.
        this.setWidth(DensityUtil.dp2px(context, 60));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);
        goHome = contentView.findViewById(R.id.product_gohome);
        cart = contentView.findViewById(R.id.gouwuche);

        // The row bound to product_gohome reports 0; the row bound to gouwuche reports 1.
        goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(0);
            }
        });


        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(1);
            }
        });
    }

    public void toggle(View otherAnchor) {
        if (!isShowing()) {
            // Shifted 10dp left of the anchor, with no vertical offset.
            showAsDropDown(otherAnchor, -DensityUtil.dp2px(context, 10), 0);
        } else {
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setItemListener(OnTypeSelectListener itemListener) {
        listener = itemListener;
    }


}
