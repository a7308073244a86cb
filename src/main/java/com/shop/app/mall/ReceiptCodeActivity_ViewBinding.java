/*
 * Looks up each view of a ReceiptCodeActivity layout by id under the given root view and stores it
 * in the activity's matching public field. Three of those views, save_qrcode, receipt_jieshao and
 * receipt_history, also get debounced click listeners that all forward to the activity's
 * onViewClicked with the clicked view. The constructor needs the layout to already exist under
 * source. unbind nulls the activity's fields and detaches the three listeners, and works only once
 * per binding: a second call finds target already null and throws.
 */
package com.shop.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class ReceiptCodeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. It is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    public ReceiptCodeActivity target;

    /**
     * Kept so unbind can remove the listener from this exact view after the activity's saveQrcode
     * field has been nulled.
     */
    public View saveQrcodeView;

    public View receiptJieshaoView;

    public View receiptHistoryView;

    @UiThread
    public ReceiptCodeActivity_ViewBinding(final ReceiptCodeActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view, which needs a field assignment, a saved reference
        // for unbind and a listener all on the same instance.
        View view;
        // If the id is missing from the layout or its view is not of the given class, the lookup
        // fails here with a message naming the field, so a layout mismatch shows up at binding
        // time.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        // Fetched as a plain View first so one instance can be cast for the field, remembered for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.save_qrcode, "field 'saveQrcode' and method 'onViewClicked'");
        target.saveQrcode = Utils.castView(view, R.id.save_qrcode, "field 'saveQrcode'", TextView.class);
        saveQrcodeView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method, so the activity has to tell them apart
                // by the view passed in.
                target.onViewClicked(v);
            }
        });
        target.xiaofeiPrice2 = Utils.findRequiredViewAsType(source, R.id.xiaofei_price2, "field 'xiaofeiPrice2'", TextView.class);
        target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
        target.userSetting = Utils.findRequiredViewAsType(source, R.id.user_setting, "field 'userSetting'", LinearLayout.class);
        target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", TextView.class);
        target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", TextView.class);
        target.businessSetting = Utils.findRequiredViewAsType(source, R.id.business_setting, "field 'businessSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.receipt_jieshao, "field 'receiptJieshao' and method 'onViewClicked'");
        target.receiptJieshao = Utils.castView(view, R.id.receipt_jieshao, "field 'receiptJieshao'", TextView.class);
        receiptJieshaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.receipt_history, "field 'receiptHistory' and method 'onViewClicked'");
        target.receiptHistory = Utils.castView(view, R.id.receipt_history, "field 'receiptHistory'", TextView.class);
        receiptHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // Left as a plain View with no cast, so any view type under down_view is accepted.
        target.downView = Utils.findRequiredView(source, R.id.down_view, "field 'downView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is set
        // to null.
        ReceiptCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so a second unbind throws instead of repeating
        // the work.
        this.target = null;

        target.titleBarView = null;
        target.top = null;
        target.qrcode = null;
        target.saveQrcode = null;
        target.xiaofeiPrice2 = null;
        target.remarks = null;
        target.userSetting = null;
        target.xiaofeiPrice = null;
        target.notJoinMoney = null;
        target.businessSetting = null;
        target.receiptJieshao = null;
        target.receiptHistory = null;
        target.downImg = null;
        target.userName = null;
        target.downView = null;

        // Listeners are removed through the saved views rather than the activity's fields, because
        // those fields were nulled just above.
        saveQrcodeView.setOnClickListener(null);
        saveQrcodeView = null;
        receiptJieshaoView.setOnClickListener(null);
        receiptJieshaoView = null;
        receiptHistoryView.setOnClickListener(null);
        receiptHistoryView = null;
    }
}
