/*
 * Handles taps on a dialog list: item 0 saves an image built from the stored text through
 * Web.saveImage, and every other index does nothing. When the save callback returns a non-empty
 * file name, the success message followed by that name is shown.
 */
package app.ui.area;

import android.content.DialogInterface;
import android.text.TextUtils;

import common.app.R;
import common.app.my.Web;

public class SaveQrClickListener implements DialogInterface.OnClickListener {
    public final Web web;
    public final String text;

    public SaveQrClickListener(Web web, String text) {
        this.web = web;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Web.saveImage(web, text, new Web.SaveCallback() {
                    @Override
                    public void onSaved(String fileName) {
                        // An empty or null name is taken to mean nothing was saved, so no message
                        // is shown.
                        if (!TextUtils.isEmpty(fileName))
                            web.showMessage(web.getString(R.string.person_qr_save_success) + fileName);
                    }
                });

                break;
        }
    }
}
