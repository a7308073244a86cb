/*
 * Shows a merchant the detail of one buyer refund request and lets them act on it according to its
 * current state. initData reads the refund id from the launching intent, creates the ApiClient and
 * posts a detail request. onMessage receives each reply keyed by the request type passed to
 * postJson, parses the detail into refundBean and calls refreshStatusViews, which rebuilds the
 * action buttons from the refund, order and customer-service status strings. Each button's type
 * code either opens a confirm dialog that posts an agree, receive-and-refund or evidence request,
 * or starts another screen with request code 3, and returning from that screen reloads the detail.
 * Evidence images are gathered into imageList from the camera, the album picker or the gallery
 * editor and uploaded before the evidence request is posted.
 */
package com.shop.app.merchants.merchants.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.AuditingBean;

import app.merchants.adapter.LocalPhotoAdapter;
import app.merchant.refund.RefundDialog;
import app.merchants.api.ApiUrls;
import com.zhihu.matisse.Matisse;
import app.core.permission.callback.PermissionCallback;
import statusbar.StatusBarUtils;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import app.dialog3.CallPhoneDialog;
import app.core.popup.AlertDialogHelper;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;
import app.core.ui.ToastUtil;
import app.media.MediaPicker;

import common.app.ActivityRouter;
import common.app.im.event.Chat;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//订单退款
public class Auditing extends BaseActivity implements OnClickListener, MessageListener {
    /***
     * 页面信息TextView
     */
    private TextView titleText, remainTimeText;
    /**
     * Product thumbnail, loaded from the refund's image URL by refreshStatusViews.
     */
    private ImageView productImage;
    /**
     * 线性布局
     */
    private LinearLayout timeLayout, returnLayout, refundLayout, actionLayout;
    /**
     * Action sheet shown by button type 1; its confirm listener, set in initView, opens the
     * deliver-goods screen for the order.
     */
    private RefundDialog actionSheet;
    /*********************
     * 订单简单信息TextView
     ***************************************/
    private TextView productNameText, buyerNameText, orderNoText, payTimeText;
    /***************
     * gridview图片*******************************
     **/
    private NoScrollGridView imageGrid;
    /**
     * Adapter over imageList; created in initData and notified after every change to the list so
     * the grid redraws.
     */
    private LocalPhotoAdapter imageAdapter = null;
    /**
     * Evidence images picked so far, in display order. The same list object is handed to the
     * adapter and, serialized, to the gallery screen, and showRejectConfirm uploads the original
     * paths of its entries. The camera and album paths refuse to start once it holds three.
     */
    public List<LocalFile> imageList = new ArrayList<LocalFile>();
    /**
     * Runtime permissions requested before the add-image popup opens: camera for taking photos and
     * external storage for saving them.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /*******************
     * 拍照\相册popupWindow*******
     **/
    private PopupWindow popupWindow;

    /*************
     * 填写拒绝说明*************
     ***********/
    private EditText remarkEdit;
    /**
     * Evidence area (image grid and remark box), made visible only in the states that wait for the
     * seller's evidence.
     */
    private View evidenceLayout;
    /**
     * Container for the dynamic action buttons; refreshStatusViews clears it and addActionButton
     * appends to it.
     */
    private LinearLayout buttonLayout;
    /**
     * Shows the HTML-formatted hints for the current state.
     */
    private TextView tipText;
    /****************
     * 退款详细信息*******************
     * *******************************************/
    private TextView priceText, refundNoText, refundTypeText, goodsStatusText, cashRefundText, applyTimeText,
            quantityText, refundReasonText, refundDescText,
            specText, refundTotalText, logisticsText;
    /**
     * Clock icon beside the remaining time; hidden for closed refunds and replaced by a success
     * image for completed ones.
     */
    ImageView timerIcon;
    /**
     * Network client for every request on this screen; the int passed last to postJson comes back
     * as the type in onMessage (1 detail, 3 evidence, 4 agree, 5 receive and agree).
     */
    private ApiClient refundPresenter;

    /**
     * Scratch holder for whichever intent is being built or read; initData also stores the
     * launching intent here, so its value changes with each action.
     */
    private Intent pendingIntent;
    /**
     * Parsed refund detail; null until the first detail reply arrives, and onClick ignores taps
     * until then.
     */
    private AuditingBean refundBean;
    /**
     * Refund id read from the launching intent under "refundid"; sent as refund_id in every
     * request and passed to the child screens.
     */
    private String refundId;

    /**
     * Only inflates the layout through the base class; widget lookup and data loading are done in
     * initView and initData.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        initLayout(R.layout.activity_auditing);
    }

    /**
     * Asks for confirmation, then submits the evidence. With images, their original file paths are
     * uploaded first under the "reject" tag, and the returned ids are sent as a JSON array string:
     * for example, ids a and b give ["a","b"]. Without images, the request goes out with an empty
     * pics value.
     */
    private void showRejectConfirm() {
        final AlertDialogHelper confirmDialog = new AlertDialogHelper(this, "确定提交？");
        confirmDialog.setListener(new AlertDialogHelper.AlertListener() {

            @Override
            public void onYes() {
                confirmDialog.dismiss();
                List<String> files = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    files.add(imageList.get(i).getOriginalUri());
                }
                if (files.size() > 0) {

                    FileUtils.startUpload(Auditing.this, "reject", files, new UploadCallbackAdapter() {
                        @Override
                        public void onUploaded(List<String> ids) {

                            // A null or empty id list stops here, so no evidence request is posted
                            // and the screen stays open.
                            if (ids != null && ids.size() > 0) {
                                String fids = new GsonBuilder().create().toJson(ids);
                                submitRefund(fids);
                            }
                        }

                    });
                } else {
                    submitRefund("");
                }
            }

            @Override
            public void onNo() {
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show();

    }

    /**
     * Creates one action button, appends it to buttonLayout and binds its click to the type code:
     * 0 agree to refund, 1 action sheet, 2 refuse screen, 3 submit evidence, 4 logistics screen, 5
     * return screen, 6 confirm receipt and refund, 7 leave a message. Type 0 gets the filled style
     * with white text; every other type keeps the outlined style set first. Buttons line up left
     * to right in the order added.
     */
    private TextView addActionButton(String title, final int type) {
        TextView button = new TextView(this);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getResources().getColor(R.color.default_text_color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        button.setBackgroundResource(R.drawable.lin_blue_bg3);
        button.setTextColor(getResources().getColor(R.color.default_stress_color));
        if (type == 0) {
            button.setBackgroundResource(R.drawable.lin_blue_bg2);
            button.setTextColor(getResources().getColor(R.color.white));

        }
        // The view must be added before its layout params are read, because addView gives it
        // LinearLayout.LayoutParams; these are then set to 80 by 32 dp with a 10 dp right margin.
        buttonLayout.addView(button);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) button.getLayoutParams();
        p.setMargins(0, 0, DensityUtil.dp2px(this, 10), 0);
        p.width = DensityUtil.dp2px(this, 80);
        p.height = DensityUtil.dp2px(this, 32);
        button.setLayoutParams(p);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // type is fixed when the button is made, but fields such as canReturnGoods and
                // refundBean are read at tap time.
                switch (type) {
                    case 0:
                        showRefundConfirm();
                        return;

                    case 1:
                        // The sheet was created in initView; confirming it calls openDeliverGoods.
                        actionSheet.show();
                        return;

                    case 5:
                        // Screens started with request code 3 make onActivityResult reload the
                        // detail when they return, whatever their result code.
                        pendingIntent = new Intent(Auditing.this, Return.class);
                        pendingIntent.putExtra("refundid", refundId);
                        startActivityForResult(pendingIntent, 3);
                        return;

                    case 4:
                        // The logistics screen is found by class name through ActivityRouter; it
                        // gets the refund id under orderId plus the product count and image.
                        pendingIntent = ActivityRouter.getIntent(Auditing.this, "com.shop.app.my.Logistics");
                        pendingIntent.putExtra("orderId", refundId);
                        pendingIntent.putExtra("productNum", refundBean.getProduct_num());
                        pendingIntent.putExtra("productImg", refundBean.getImage());
                        startActivityForResult(pendingIntent, 3);
                        return;

                    case 6:
                        showRefundReceiveConfirm();
                        return;

                    case 2:
                        // The refuse screen is told whether goods return applies, using the flag's
                        // value at tap time.
                        pendingIntent = new Intent(Auditing.this, Refuse.class);
                        pendingIntent.putExtra("refundid", refundId);
                        pendingIntent.putExtra("has_goods_return", canReturnGoods);
                        startActivityForResult(pendingIntent, 3);
                        return;

                    case 3:
                        showRejectConfirm();
                        return;

                    case 7:
                        //留言
                        pendingIntent = new Intent(Auditing.this, StayWord.class);
                        pendingIntent.putExtra("refundid", refundId);
                        startActivityForResult(pendingIntent, 3);

                }
            }
        });

        return button;
    }

    /**
     * Posts the evidence request under request type 3; a non-empty reply makes onMessage show
     * success and finish. pics is either empty, the JSON id array from showRejectConfirm, or the
     * message of a type 2 reply.
     */
    public void submitRefund(String pics) {
        final String body[] = {refundId, pics, remarkEdit.getText().toString().trim()};
        // Names line up with the values above by index: refund_id, pics, remark.
        String[] names = new String[]{"refund_id", "pics", "remark"};

        refundPresenter.postJson(ApiUrls.REFUND_SUBMIT_EVIDENCE, refundPresenter.buildArgs(names, body), true, 3);


    }


    /**
     * Sent as has_goods_return to the refuse screen. refreshStatusViews sets it false only in the
     * waitConfirm state and true in the waitAgree branches for confirmed or successful orders.
     */
    private boolean canReturnGoods = true;

    /**
     * Opens the deliver-goods screen for the refund's order id, with request code 3 so the detail
     * reloads on return; needs refundBean loaded.
     */
    private void openDeliverGoods() {
        Intent intent = new Intent(this, DeliverGoods.class);
        intent.putExtra("id", refundBean.getOrder_id());
        startActivityForResult(intent, 3);
    }

    /**
     * Posts the detail request as type 1; reply parsing and the view rebuild happen in onMessage.
     * Called from initData and after every screen started with request code 3.
     */
    private void loadRefundDetail() {
        String[] names = new String[]{"refund_id"};
        String[] values = new String[]{refundId};
        refundPresenter.postJson(ApiUrls.REFUND_DETAIL, refundPresenter.buildArgs(names, values), true, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: 相册, 3: 操作后刷新, 4: 拍照, 6: 图片浏览
        switch (requestCode) {
            // Reloads regardless of resultCode, so a cancelled child screen still refreshes the
            // page.
            case 3:
                loadRefundDetail();
                break;
            case 2:

                // Nothing is added when the picker returns no data.
                if (data != null) {

                    // Each picked URI becomes a file path used for both the upload and the
                    // thumbnail; the picker was opened with a limit of 3 minus the current count.
                    List<Uri> list = Matisse.obtainResult(data);
                    for (int i = 0; i < list.size(); i++) {
                        Uri path = list.get(i);
                        LocalFile item = new LocalFile();
                        item.setOriginalUri(MediaPicker.getFilePath(path));
                        item.setThumbnailUri(MediaPicker.getFilePath(path));
                        imageList.add(item);
                    }
                    imageAdapter.notifyDataSetChanged();

                }
                break;
            case 4:

                // -1 is Activity.RESULT_OK. The photo is the small bitmap returned in the "data"
                // extra, since the camera intent was given no output file.
                if (imageList.size() > 3 || resultCode != -1) {
                    break;
                }

                // The current time in milliseconds names the file, so a name of 1234 gives
                // imageDir + "1234.jpg"; the path below has to match where saveBitmapAs stores it.
                String name = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmapAs((Bitmap) data.getExtras().get("data"), name);
                LocalFile item = new LocalFile();
                item.setOriginalUri(FileUtils.imageDir + name + ".jpg");
                item.setIshttp(false);
                // The size is read from the saved file and stored as a string; a missing file
                // reads as 0.
                item.setSize(String.valueOf(new File(item.getOriginalUri()).length()));
                imageList.add(item);
                imageAdapter.notifyDataSetChanged();

                break;
            case 6:
                if (-1 == resultCode) {

                    // The gallery can remove images, so its returned list replaces the current one
                    // rather than being merged into it.
                    imageList.clear();
                    imageList.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    imageAdapter.notifyDataSetChanged();

                }
                break;
        }

    }

    /**
     * Bottom popup with camera, album and cancel buttons, all routed to onClick. The window behind
     * is dimmed to half alpha while it shows and restored in the dismiss listener, however the
     * popup closes.
     */
    private void showPopupWindow() {
        View parent = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        View cameraButton = parent.findViewById(R.id.btn1);
        cameraButton.setOnClickListener(this);
        View albumButton = parent.findViewById(R.id.btn2);
        albumButton.setOnClickListener(this);
        parent.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A background drawable, here fully transparent, lets the focusable popup close on an
        // outside touch on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtil.setBackgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DensityUtil.setBackgroundAlpha(1.0f, getWindow());

            }
        });


    }

    /**
     * Handles the popup buttons and the fixed links on the page. Everything is ignored until the
     * detail has loaded, because several branches read refundBean.
     */
    @Override
    public void onClick(View v) {
        if (refundBean == null) return;
        int id = v.getId();
        if (id == R.id.btn1) {


            // With three images already held, the camera is not started.
            if (imageList.size() > 2) {
                ToastUtil.showShortToast(getString(R.string.bussiness_morethree));
                return;
            }
            // The camera result returns as request code 4 in onActivityResult.
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 4);
            popupWindow.dismiss();

        } else if (id == R.id.btn2) {
            if (imageList.size() < 3) {
                popupWindow.dismiss();

                if (imageList.size() > 2) {
                    ToastUtil.showShortToast(getString(R.string.bussiness_morethree));
                    return;
                }

                // Only the remaining slots may be picked: with one image held, two more are
                // allowed. Results return as request code 2.
                MediaPicker.fromActivity(this).openAlbum(2, 3 - imageList.size());

            } else {
                showMessage(getString(R.string.merchants_string_1));

            }

        } else if (id == R.id.btn_cancel) {

            popupWindow.dismiss();
        } else if (id == R.id.lishiLinearLayout) {
            // Opens the refund history for this refund id; no result is expected.
            pendingIntent = new Intent(this, RetreatHistory.class);
            pendingIntent.putExtra("id", refundId);
            startActivity(pendingIntent);

        } else if (id == R.id.lianximaijiaLinearLayout) {
            // Opens the chat page by fragment class name with the buyer's id and name.
            ActivityRouter.startPContentActivity(this, "messager.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, refundBean.getBuyer_id(), refundBean.getBuyer_name(), true));

        } else if (id == R.id.dianhuaLinearLayout) {
            new CallPhoneDialog(this, refundBean.getBuyer_tel()).show();
        } else if (id == R.id.fuzhiTextView1) {
            // Copies the text currently shown, which is filled only once refreshStatusViews has
            // run.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(orderNoText.getText().toString());
            this.showMessage(getString(R.string.app_string_255));
        } else if (id == R.id.fuzhiTextView2) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(refundNoText.getText().toString());
            this.showMessage(getString(R.string.app_string_256));

        }


    }

    /**
     * Confirm dialog for button type 0; on yes it posts the agree request as type 4, and a
     * non-empty reply closes the screen.
     */
    private void showRefundConfirm() {
        final AlertDialogHelper dialog = new AlertDialogHelper(this, "确定退款？");
        dialog.setListener(new AlertDialogHelper.AlertListener() {

            @Override
            public void onYes() {
                dialog.dismiss();
                final String body[] = {refundId};
                String[] names = new String[]{"refund_id"};

                refundPresenter.postJson(ApiUrls.REFUND_AGREE, refundPresenter.buildArgs(names, body), true, 4);

            }

            @Override
            public void onNo() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Confirm dialog for button type 6 (receive returned goods and refund); on yes it posts as
     * type 5.
     */
    private void showRefundReceiveConfirm() {
        final AlertDialogHelper dialog = new AlertDialogHelper(this, "确定收货并退款？");
        dialog.setListener(new AlertDialogHelper.AlertListener() {

            @Override
            public void onYes() {
                dialog.dismiss();
                String[] names = new String[]{"refund_id"};
                String[] values = new String[]{refundId};
                refundPresenter.postJson(ApiUrls.REFUND_RECEIVE_AGREE, refundPresenter.buildArgs(names, values), true, 5);

            }

            @Override
            public void onNo() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the state-specific part of the page from refundBean, then fills the product, order
     * and refund fields shown in every state. The buttons are cleared first because each reload
     * after an action calls this again; rows are only made visible or hidden as each state needs.
     */
    private void refreshStatusViews() {
        buttonLayout.removeAllViews();

        // can_guestbook equal to "1" puts the leave-a-message button (type 7) ahead of all state
        // buttons.
        if ("1".equals(refundBean.getCan_guestbook())) {
            this.addActionButton(getString(R.string.app_string_257), 7);
        }
        // refund_status_en picks the title, countdown, hints and buttons. An unlisted status
        // leaves them as they were, and only the common fields below are set.
        switch (refundBean.getRefund_status_en()) {
            case "waitAgree":
                actionLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);

                remainTimeText.setText(getString(R.string.app_string_258) + refundBean.getFormat_remain_time());
                titleText.setText(getString(R.string.app_string_259));
                // In waitAgree the buttons depend on the order status. waitSend offers the action
                // sheet and agree. waitConfirm or success offers agree-return (type 5) or
                // agree-refund (type 0), then refuse (type 2). Other order statuses get no state
                // buttons.
                if ("waitSend".equals(refundBean.getOrder_status_en())) {
                    //待发货
                    tipText.setText(Html.fromHtml("*如果未发货，请点击同意退款给买家<br/>*如果实际已发货，请主动与买家联系<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));

                    addActionButton(getString(R.string.app_string_261), 1);
                    addActionButton(getString(R.string.app_string_260), 0);


                } else if ("waitConfirm".equals(refundBean.getOrder_status_en()) || "success".equals(refundBean.getOrder_status_en())) {
                    //待收货,交易成功
                    if (refundBean.getHas_goods_return()) {
                        tipText.setText(Html.fromHtml("*如果您同意，请点击'同意退货'，将正确退货地址给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动将当期交易的退货地址发给买家"));


                        addActionButton(getString(R.string.app_string_262), 5);
                        canReturnGoods = true;
                    } else {
                        tipText.setText(Html.fromHtml("*如果您同意，将直接退款给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
                        addActionButton(getString(R.string.app_string_263), 0);
                        canReturnGoods = true;
                    }
                    addActionButton(getString(R.string.app_string_264), 2);
                }
                break;
            case "refuseApply":
                timeLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                remainTimeText.setText(getString(R.string.app_string_265) + refundBean.getFormat_remain_time());

                // After a refusal the customer-service status decides the view. cs_wait_seller_say
                // opens the evidence area with a submit button; cs_wait_judge hides the countdown;
                // any other value shows the wait-for-buyer text. In each case the goods-return
                // flag chooses between the return screen and a direct agree.
                if ("cs_wait_seller_say".equals(refundBean.getCs_status_en())) {
                    evidenceLayout.setVisibility(View.VISIBLE);

                    titleText.setText("买家已申请客服介入，请提供凭证");


                    tipText.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));

                    if (refundBean.getHas_goods_return()) {
                        addActionButton(getString(R.string.app_string_266), 5);

                    } else {
                        addActionButton(getString(R.string.app_string_267), 0);
                    }

                    addActionButton(getString(R.string.app_string_268), 3);


                } else if ("cs_wait_judge".equals(refundBean.getCs_status_en())) {
                    timeLayout.setVisibility(View.GONE);

                    titleText.setText("买家已申请客服介入，请等待客服处理！");
                    tipText.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));


                    if (refundBean.getHas_goods_return()) {
                        addActionButton(getString(R.string.app_string_269), 5);

                    } else {
                        addActionButton(getString(R.string.app_string_270), 0);
                    }


                } else {

                    titleText.setText("已拒绝退款申请，请等待买家响应！");

                    tipText.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));


                    if (refundBean.getHas_goods_return()) {
                        addActionButton(getString(R.string.app_string_271), 5);
                    } else {
                        addActionButton(getString(R.string.app_string_272), 0);
                    }
                }


                break;
            case "refuseConfirm":
                actionLayout.setVisibility(View.VISIBLE);
                // Here returned goods use type 6 (confirm receipt and refund) instead of 5. An
                // unlisted cs status leaves only the message button, if any.
                switch (refundBean.getCs_status_en()) {
                    case "cs_wait_seller_say":
                        titleText.setText("买家已申请客服介入，请提供凭证");
                        timeLayout.setVisibility(View.VISIBLE);
                        remainTimeText.setText(getString(R.string.app_string_281) + refundBean.getFormat_remain_time());
                        evidenceLayout.setVisibility(View.VISIBLE);
                        titleText.setText("买家已申请客服介入，请提供凭证");


                        tipText.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));


                        if (refundBean.getHas_goods_return()) {
                            addActionButton(getString(R.string.app_string_282), 6);

                        }
                        addActionButton(getString(R.string.app_string_283), 3);

                        break;
                    case "cs_wait_judge":
                        timeLayout.setVisibility(View.GONE);

                        titleText.setText("买家已申请客服介入，请等待客服处理！");
                        tipText.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));

                        if (refundBean.getHas_goods_return()) {
                            addActionButton(getString(R.string.app_string_284), 6);

                        }
                        break;
                    case "cs_not_need":

                        titleText.setText(getString(R.string.app_string_285));
                        timeLayout.setVisibility(View.VISIBLE);
                        remainTimeText.setText(getString(R.string.app_string_286) + refundBean.getFormat_remain_time());
                        returnLayout.setVisibility(View.VISIBLE);
                        // Shown as company(number): ExpressCo and 12345 give "ExpressCo(12345)".
                        // getLogistics must not be null in this state.
                        logisticsText.setText(refundBean.getLogistics().getLogistics_com() + "(" + refundBean.getLogistics().getLogistics_no() + ")");


                        tipText.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));


                        addActionButton(getString(R.string.app_string_287), 4);
                        addActionButton(getString(R.string.app_string_288), 0);

                        break;
                }

                break;
            case "waitBack":
                actionLayout.setVisibility(View.VISIBLE);

                titleText.setText(getString(R.string.app_string_273));
                timeLayout.setVisibility(View.VISIBLE);
                remainTimeText.setText(getString(R.string.app_string_274) + refundBean.getFormat_remain_time());


                tipText.setText(Html.fromHtml("*收到买家退货时，请验货后同意退款<br/>*如果买家在超时结束前未退货，退货申请将自动关闭"));

                addActionButton(getString(R.string.app_string_275), 6);


                break;
            case "waitConfirm":
                actionLayout.setVisibility(View.VISIBLE);

                titleText.setText(getString(R.string.app_string_276));
                tipText.setText(Html.fromHtml("*买家已退货，收到买家退货时，请验收后同意退款<br/>*如果拒绝退款，买家可以申请客服介入处理<br/>*如果您逾期未处理，将自动退款给买家<br/>*同意退款后退款将立即返还买家账户"));
                timeLayout.setVisibility(View.VISIBLE);
                remainTimeText.setText(getString(R.string.app_string_277) + refundBean.getFormat_remain_time());
                returnLayout.setVisibility(View.VISIBLE);
                logisticsText.setText(refundBean.getLogistics().getLogistics_com() + "(" + refundBean.getLogistics().getLogistics_no() + ")");


                addActionButton(getString(R.string.app_string_278), 4);
                addActionButton(getString(R.string.app_string_279), 6);

                // Set before the refuse button is added and read when it is tapped, so the refuse
                // screen is told no goods return applies in this state.
                canReturnGoods = false;
                addActionButton(getString(R.string.app_string_280), 2);


                break;
            case "closed":
                titleText.setText(getString(R.string.app_string_289));
                timeLayout.setVisibility(View.VISIBLE);
                // For closed refunds the time row shows the close time instead of a countdown, so
                // the clock icon is hidden.
                timerIcon.setVisibility(View.GONE);
                remainTimeText.setText(refundBean.getClose_time());
                // Without a close reason the whole action area is hidden. With a reason only the
                // buttons are hidden and the reason shows as the hint; an unlisted reason keeps
                // the previous hint text.
                if (TextUtils.isEmpty(refundBean.getClose_reason_en())) {
                    actionLayout.setVisibility(View.GONE);
                    break;
                } else {
                    buttonLayout.setVisibility(View.GONE);
                    switch (refundBean.getClose_reason_en()) {
                        case "closed_by_cancel":
                            tipText.setText(Html.fromHtml("*买家撤销了退款申请"));
                            break;
                        case "closed_by_confirm":
                            tipText.setText(Html.fromHtml("*买家确认收货，退款申请关闭"));
                            break;
                        case "closed_by_pay":
                            tipText.setText(Html.fromHtml("*买家支付预售商品订单的尾款，退款申请关闭"));
                            break;
                        case "closed_by_timeout":
                            tipText.setText(Html.fromHtml("*因为买家超时未处理，退款申请关闭"));
                            break;
                        case "closed_by_cs":
                            tipText.setText(Html.fromHtml("*客服审核关闭了买家的退款申请"));
                            break;
                        case "closed_by_send":
                            tipText.setText(Html.fromHtml("*因为卖家发货，退款申请关闭"));
                            break;
                    }

                }


                break;
            case "success":
                titleText.setText(getString(R.string.app_string_290));
                timerIcon.setImageResource(R.mipmap.tuikuan_success);
                refundLayout.setVisibility(View.VISIBLE);
                // Uses the first refund_fee entry; the list must hold at least one, as it must
                // again below for the cash refund field.
                refundTotalText.setText(refundBean.getRefund_fee().get(0).getAmount());
                break;
        }

        // Common fields filled in every state: a sell price of 9.90 and a count of 2 show as
        // "¥9.90" and "x2".
        ImageLoader.loadImage(this, refundBean.getImage(), productImage);
        productNameText.setText(refundBean.getProduct_name());
        priceText.setText("¥" + refundBean.getSell_price());
        quantityText.setText("x" + refundBean.getProduct_num());
        specText.setText(refundBean.getSpec_name());

        buyerNameText.setText(refundBean.getBuyer_name());
        orderNoText.setText(refundBean.getOrder_no());
        payTimeText.setText(refundBean.getPay_time());

        refundNoText.setText(refundBean.getRefund_no());
        refundTypeText.setText(refundBean.getRefund_type());
        goodsStatusText.setText(refundBean.getGoods_status_cn());
        cashRefundText.setText(refundBean.getRefund_fee().get(0).getAmount());
        applyTimeText.setText(refundBean.getW_time());
        refundReasonText.setText(refundBean.getRefund_reason_cn());
        refundDescText.setText(refundBean.getRefund_reason_desc());


    }


    /**
     * Finds every widget and wires the fixed click targets; the dynamic buttons come later from
     * refreshStatusViews. Must run before initData, which uses imageGrid.
     */
    @Override
    public void initView() {
        super.initView();
        // Except on API level 22, the status bar is made transparent and the top view is padded by
        // its height so the header sits below it.
        if (Build.VERSION.SDK_INT != 22) {
            StatusBarUtils.setTransparent(this);
            View topView = findViewById(R.id.top_view);
            topView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        this.imageGrid = (NoScrollGridView) this.findViewById(R.id.gridviewimg);


        this.findViewById(R.id.lishiLinearLayout).setOnClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleText = (TextView) this.findViewById(R.id.biaotiTextView);
        remainTimeText = (TextView) this.findViewById(R.id.alltimeTextView);

        productImage = (ImageView) this.findViewById(R.id.imgImageView);
        productNameText = (TextView) this.findViewById(R.id.titleTextView);
        priceText = (TextView) this.findViewById(R.id.moneyTextView);
        quantityText = (TextView) this.findViewById(R.id.numTextView);

        buyerNameText = (TextView) this.findViewById(R.id.maijiaTextView);
        orderNoText = (TextView) this.findViewById(R.id.dingdanbianhaoTextView);
        payTimeText = (TextView) this.findViewById(R.id.chengjiaoshijianTextView);
        timeLayout = (LinearLayout) this.findViewById(R.id.timeLinearLayout);

        this.findViewById(R.id.lianximaijiaLinearLayout).setOnClickListener(this);
        this.findViewById(R.id.dianhuaLinearLayout).setOnClickListener(this);

        evidenceLayout = this.findViewById(R.id.imgview);
        buttonLayout = (LinearLayout) this.findViewById(R.id.btLinearLayout);
        tipText = (TextView) this.findViewById(R.id.tishiTextView);

        refundNoText = (TextView) this.findViewById(R.id.tuikuanbianhaoTextView);
        refundTypeText = (TextView) this.findViewById(R.id.tuikuanleixingTextView);

        goodsStatusText = (TextView) this.findViewById(R.id.huowuzhuangtaiTextView);
        cashRefundText = (TextView) this.findViewById(R.id.tuikuanxianjinTextView);
        applyTimeText = (TextView) this.findViewById(R.id.shenqingshijianTextView);
        refundReasonText = (TextView) this.findViewById(R.id.tuikuanyuanyinTextView);
        refundDescText = (TextView) this.findViewById(R.id.tuikuanshuomingTextView);
        specText = (TextView) this.findViewById(R.id.descTextView);
        this.findViewById(R.id.fuzhiTextView1).setOnClickListener(this);
        this.findViewById(R.id.fuzhiTextView2).setOnClickListener(this);
        remarkEdit = (EditText) this.findViewById(R.id.miaoshuEditText);
        returnLayout = (LinearLayout) this.findViewById(R.id.tuihuoLinearLayout);

        refundLayout = (LinearLayout) this.findViewById(R.id.tuikuanLinearLayout);
        actionLayout = (LinearLayout) this.findViewById(R.id.caozuoLinearLayout);

        timerIcon = (ImageView) this.findViewById(R.id.shizhongImageView);
        refundTotalText = (TextView) this.findViewById(R.id.tuikuanjineTextView);
        logisticsText = (TextView) this.findViewById(R.id.kuaidiTextView);


        // The action sheet is created once here and reused for every type 1 tap.
        actionSheet = new RefundDialog(this);
        actionSheet.setConfirmListener(new RefundDialog.RefundConfirmListener() {

            @Override
            public void onClick() {
                openDeliverGoods();

            }
        });

    }


    /**
     * Reads the refund id, wires the image grid and starts the first detail request. An empty or
     * missing id closes the screen before any request is made.
     */
    @Override
    public void initData() {
        super.initData();
        pendingIntent = getIntent();
        refundId = pendingIntent.getStringExtra("refundid");
        if (TextUtils.isEmpty(refundId)) {
            this.finish();
            return;
        }
        imageAdapter = new LocalPhotoAdapter(this, imageList);

        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // 最后一格为添加图片
                if (index == imageList.size()) {

                    // Permission is asked on each tap, and a denial does nothing; the three-image
                    // limit is checked again once permission is granted.
                    Auditing.this.requestPermissions(permissions, new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            if (imageList.size() > 2) {
                                ToastUtil.showShortToast(getString(R.string.bussiness_morethree));
                                return;
                            }

                            showPopupWindow();
                        }

                        @Override
                        public void onDenied(List<String> denied) {

                        }
                    });

                } else {
                    // Tapping an existing image opens the gallery at that index with the whole
                    // list; the gallery returns the edited list as request code 6.
                    Auditing.this.pendingIntent = ActivityRouter.getIntent(Auditing.this, "common.app.my.GalleryActivity");
                    pendingIntent.putExtra("position", "1");
                    pendingIntent.putExtra("ID", index);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) imageList);
                    pendingIntent.putExtras(bundle);
                    startActivityForResult(pendingIntent, 6);

                }

            }
        });
        refundPresenter = new ApiClient(this);
        // The listener is set before the first request so that the detail reply reaches onMessage.
        refundPresenter.setListener(this);
        loadRefundDetail();


    }

    /**
     * Dispatches replies by the request type given to postJson, and ignores empty messages in
     * every branch. Type 1 replaces refundBean and redraws. Type 2 forwards the message as the
     * pics value of an evidence request. Types 3, 4 and 5 are the evidence, agree and
     * receive-and-agree replies; each shows the success text and closes the screen.
     */
    @Override
    public void onMessage(int type, String msg) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(msg)) {

                    refundBean = refundPresenter.getGson().fromJson(msg, new TypeToken<AuditingBean>() {
                    }.getType());
                    refreshStatusViews();

                }
                break;
            case 2:
                if (!TextUtils.isEmpty(msg)) {
                    submitRefund(msg);

                }
                break;
            case 3:
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(getString(R.string.caozuo_success));
                    finish();
                }
                break;
            case 4:

                if (!TextUtils.isEmpty(msg)) {
                    showMessage(getString(R.string.caozuo_success));
                    finish();
                }
                break;
            case 5:

                if (!TextUtils.isEmpty(msg)) {
                    showMessage(getString(R.string.caozuo_success));
                    finish();
                }
                break;


        }
    }


}
