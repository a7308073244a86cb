/*
 * Shows one address as a QR code image with the same address as text beneath it, on a white,
 * vertical, centred layout that is built in code. The constructor only stores the address, and
 * onCreate builds and sets all views when the dialog is first created.
 */
package com.app.my.wallet.walletdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.DensityUtil;
import app.qrcode.QrCodeHelper;

/**
 * 转入: shows the wallet's receiving address as a QR code with the address text under it. The
 * views are built in code, so the dialog needs no layout.
 */
public class WalletQrDialog extends Dialog {

    /**
     * Set once in the constructor; onCreate reads it both to draw the QR bitmap and to fill the
     * text.
     */
    public final String address;

    public WalletQrDialog(Context context, String address) {
        super(context);
        this.address = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // dip2px turns dp into pixels, so the 16 dp padding and the 220 dp square QR area keep the
        // same size on any screen density.
        int padding = DensityUtil.dip2px(context, 16);
        int qrSize = DensityUtil.dip2px(context, 220);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        ImageView qrView = new ImageView(context);
        Bitmap qr = QrCodeHelper.createQrBitmap(address);
        // When createQrBitmap gives no bitmap, the image stays empty but still takes its fixed
        // square, so the address text keeps its place.
        if (qr != null) {
            qrView.setImageBitmap(qr);
        }
        root.addView(qrView, new LinearLayout.LayoutParams(qrSize, qrSize));

        TextView addressView = new TextView(context);
        addressView.setText(address);
        // Selectable so the user can copy the address.
        addressView.setTextIsSelectable(true);
        addressView.setGravity(Gravity.CENTER);
        addressView.setPadding(0, padding, 0, 0);
        root.addView(addressView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // A tap outside the white panel closes the dialog.
        setCanceledOnTouchOutside(true);
    }
}
