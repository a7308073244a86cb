/*
 * Shows a centered promotional image from an ActiveBean in a cancelable dialog. onCreate inflates
 * the layout, loads the bean's image into the view and wires up two taps. The close icon only
 * dismisses the dialog. Tapping the image dismisses it and, when the URL passes a basic check,
 * opens the bean's URL in the Web screen.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.my.beans.ActiveBean;
import com.cytetro.app.R;

import common.app.my.Web;

import app.core.util.ImageLoader;

public class ActiveDialog extends Dialog {

    public Context context;
    /**
     * This must be non-null before the dialog is shown, because onCreate reads its image, URL and
     * title without checks.
     */
    public ActiveBean activeBean;

    public ImageView closeView, activeImageView;

    public ActiveDialog(Context context, ActiveBean activeBean) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.activeBean = activeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active);
        closeView = (ImageView) findViewById(R.id.close_dialog);
        activeImageView = (ImageView) findViewById(R.id.active_img);
        this.setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets full opacity for the window; the change only takes effect when setAttributes
        // applies it below.
        lp.alpha = 1f;
        ImageLoader.loadImage(context, activeBean.getImage(), activeImageView);
        getWindow().setAttributes(lp);
        activeImageView.setOnClickListener(v -> {
            dismiss();
            // A URL shorter than five characters counts as absent, so "abc" is skipped while
            // "a/b/c" opens. The null check comes first so the later calls never run on null.
            if (activeBean.getUrl() != null && !TextUtils.isEmpty(activeBean.getUrl()) && activeBean.getUrl().length() >= 5){
                // The URL is passed through ImageLoader.prependBaseUrl before opening, and the
                // bean's title becomes the page title.
                Web.open(context, ImageLoader.prependBaseUrl(activeBean.getUrl()), activeBean.getTitle(), null);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
