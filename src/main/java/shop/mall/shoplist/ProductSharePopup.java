/*
 * Shows a small drop-down popup with four tappable rows and reports the tapped row to one
 * registered listener as an index from 0 to 3. The constructor inflates the layout, sizes and
 * styles the window, and wires the rows. toggle then shows or hides the popup next to an anchor
 * view. Clicks made before any listener is set are ignored.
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

public class ProductSharePopup extends PopupWindow {

    public Context context;
    public View contentView;
    public LinearLayout goHome;
    public LinearLayout cart;
    public LinearLayout qrCode;
    public LinearLayout share;

    /**
     * Set through setItemListener; each click handler reads it when the click happens, so it may
     * be set after construction.
     */
    public OnPopupItemListener listener;
    public interface OnPopupItemListener {
        void onSelect(int which);
    }

    public ProductSharePopup(Context context) {
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.commditydetails_top_pop, null);
        this.setContentView(contentView);
        // Fixed width of 120dp converted to pixels; the height follows the content.
        this.setWidth(DensityUtil.dp2px(context, 120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // Fully transparent background, so only the inflated layout's own look shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);
        goHome = contentView.findViewById(R.id.product_gohome);
        cart = contentView.findViewById(R.id.gouwuche);
        qrCode = contentView.findViewById(R.id.product_qr_code);
        share = contentView.findViewById(R.id.product_share);


        // Indices: 0 for the home row, 1 for the cart row, 2 for the QR code row, 3 for the share
        // row.
        goHome.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelect(0);
            }
        });


        cart.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelect(1);
            }
        });
        qrCode.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelect(2);
            }
        });

        share.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelect(3);
            }
        });
    }

    public void toggle(View otherAnchor) {
        if (!isShowing()) {
            // Offsets are in pixels: 80dp converted shifts the popup left, and -20 raises it 20
            // raw pixels above the anchor's bottom edge.
            showAsDropDown(otherAnchor, -DensityUtil.dp2px(context, 80), -20);
        } else {
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all four rows.
     */
    public void setItemListener(OnPopupItemListener itemListener) {
        listener = itemListener;
    }
}
