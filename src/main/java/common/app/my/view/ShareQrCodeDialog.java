package common.app.my.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.qrcode.QrCodeHelper;

/**
 * Shows the QR code of a share link in a centred dialog with a close button. The views are built
 * in code; the fields carry the names the ButterKnife binding uses.
 */
public class ShareQrCodeDialog {

    public ImageView qrcode;
    public LinearLayout qrcodeDialog;
    public ImageView dialogClose;

    private final Activity activity;
    private final Dialog dialog;

    public ShareQrCodeDialog(Activity activity) {
        this.activity = activity;
        int padding = dp(16);
        qrcodeDialog = new LinearLayout(activity);
        qrcodeDialog.setOrientation(LinearLayout.VERTICAL);
        qrcodeDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        qrcodeDialog.setBackgroundColor(Color.WHITE);
        qrcodeDialog.setPadding(padding, padding, padding, padding);
        dialogClose = new ImageView(activity);
        dialogClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        closeParams.gravity = Gravity.END;
        qrcodeDialog.addView(dialogClose, closeParams);
        qrcode = new ImageView(activity);
        qrcodeDialog.addView(qrcode, new LinearLayout.LayoutParams(dp(240), dp(240)));
        dialog = new Dialog(activity);
        dialog.setContentView(qrcodeDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Encodes url as a QR code and shows the dialog. type names the kind of share (1: a share
     * link); every kind is shown the same way. Nothing is shown for a link that cannot be encoded
     * or when the activity is finishing.
     */
    public void showQrCode(int type, String url) {
        Bitmap bitmap = QrCodeHelper.createQrBitmap(url);
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        qrcode.setImageBitmap(bitmap);
        dialog.show();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }
}
