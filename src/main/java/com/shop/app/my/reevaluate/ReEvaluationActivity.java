/*
 * Lets the user add a follow-up review, with optional photos, to each product of an order passed
 * in through the intent. On the title bar's right button, each list row's draft text becomes an
 * item in evaluateItems, keyed by evaluation id, and every draft with images becomes an
 * ImageUploadTask in uploadQueue. A Handler loop uploads those tasks one at a time, and each task
 * writes its returned URLs into the matching item. When the queue is empty, all items go to the
 * presenter. Picking photos requests permissions, then shows a bottom popup for camera or album,
 * and the result comes back through onActivityResult to the callback saved by the latest pick.
 */
package com.shop.app.my.reevaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.my.reevaluate.adapter.ReEvaluationAdapter;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Result;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.LocalAlbum;
import common.app.ui.view.TitleBarView;

import app.evaluation.mvp.EvaluationPresenter;
import app.evaluation.mvp.EvaluationPresenterImpl;
import app.evaluation.mvp.EvaluationView;

import app.core.permission.callback.PermissionCallback;
import app.core.area.album.util.AlbumManager;
import app.core.popup.AlertDialogHelper;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReEvaluationActivity extends BaseActivity implements EvaluationView {


    @BindView(R2.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R2.id.listview)
    public ListView mListview;

    /**
     * Intent extra key under which the caller passes the parcelable list of order products.
     */
    public static String orderProductsExtra = "orderProducts";

    /**
     * Indexed by list position; the adapter's draft keys are used as indexes into this list when
     * building items.
     */
    public List<Order.OrderProduct> orderProducts;
    public ReEvaluationAdapter adapter;

    public EvaluationPresenter presenter;

    @Override
    public void initView() {
        orderProducts = getIntent().getParcelableArrayListExtra(orderProductsExtra);
        // A missing or empty list shows a toast and closes the screen, returning before views are
        // bound or the presenter is created.
        if (orderProducts == null || orderProducts.size() == 0) {
            showToast(getString(R.string.order_info_null));
            finish();
            return;
        }
        // Views bound here are used by initData, which wires the title bar and list.
        ButterKnife.bind(this);

        presenter = new EvaluationPresenterImpl(this);
    }

    @Override
    public void initData() {

        // The right button starts submission; the left button asks for confirmation before
        // leaving.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                submitEvaluations();
            }

            @Override
            public void onLeftClick() {
                showExitDialog();
            }
        });

        adapter = new ReEvaluationAdapter(this, orderProducts);
        // The pick listener lets each row ask this activity for photos and get the paths back
        // through a callback.
        adapter.setPickListener(imagePickListener);
        mListview.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_order_reevaluation);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the left title button instead of
        // closing at once.
        showExitDialog();
    }

    @Override
    public void showSuccess(){
        showToast(getString(R.string.mall_430));
        // RESULT_OK tells the launching screen that the follow-up was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(Result result, String message){
        // The server's info text is preferred over the plain message; if both are empty, no toast
        // is shown.
        if(result != null && !TextUtils.isEmpty(result.getInfo())){
            showToast(result.getInfo());
        }else if(!TextUtils.isEmpty(message)){
            showToast(message);
        }
    }

    /**
     * One dialog is created lazily and reused for every later showLoading call.
     */
    public ProgressDialog2 loadingDialog19;
    @Override
    public void showLoading(String message) {
        if (loadingDialog19 == null) {
            if (TextUtils.isEmpty(message)) {
                loadingDialog19 = new ProgressDialog2(this, getString(R.string.hold_on));
            } else {
                loadingDialog19 = new ProgressDialog2(this, message);
            }
        } else {
            // On reuse, an empty message keeps the text from the previous call rather than
            // resetting to the default.
            if (!TextUtils.isEmpty(message)) {
                loadingDialog19.setMessage(message);
            }
        }
        if (loadingDialog19 != null) {
            loadingDialog19.showProgress();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog19 != null) {
            loadingDialog19.dismissProgress();
        }
    }

    /**
     * Keyed by eval_id, so a later draft with the same id replaces the earlier item.
     */
    public Map<String,ReEvaluationData.ReEvluateItem> evaluateItems = new HashMap<>();
    /**
     * Processed from the head; a task is removed only after its upload callback fires.
     */
    public List<ImageUploadTask> uploadQueue = new ArrayList<>();

    // Uploads the queued image tasks one after another, then submits the evaluations
    public Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // What 100 means "upload the head of the queue, or submit if nothing is left".
            if(msg.what == 100){
                if(uploadQueue != null && uploadQueue.size() > 0){
                    Logger.log("log", "handMSG_UPLOAD_NEXTIMG" + uploadQueue.size());
                    // Example with tasks A and B: message, A uploads, A removed, message, B
                    // uploads, B removed, message, queue empty, submitItems.
                    uploadQueue.get(0).uploadImages(() -> {
                        uploadQueue.remove(0);
                        // Dropping any pending 100 before posting keeps at most one trigger
                        // queued, so a task is not started twice.
                        if(uploadHandler.hasMessages(100)){
                            uploadHandler.removeMessages(100);
                        }
                        uploadHandler.sendEmptyMessage(100);
                    });

                }else{
                    Logger.log("log", "handMSG_UPLOAD_NEXTIMG 0");
                    submitItems();
                }
            }
            // Returning false lets the message fall through to the Handler's own handleMessage.
            return false;
        }
    });

    private void showExitDialog(){
        // Yes dismisses and finishes without saving; No only dismisses.
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.exchange_cancel_alert));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void submitEvaluations(){
        if(adapter != null){
            // Drafts are keyed by list position; an empty or null map means nothing was written.
            Map<Integer,ReEvaluationAdapter.EvaluationDraft> drafts = adapter.getDrafts();
            if(drafts == null || drafts.size() == 0){
                showToast(getString(R.string.mall_428));
                return;
            }
            // Clears items left over from an earlier submit attempt.
            evaluateItems.clear();
            Iterator iter = drafts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                int key = (int) entry.getKey();
                ReEvaluationAdapter.EvaluationDraft value = (ReEvaluationAdapter.EvaluationDraft) entry.getValue();
                if(value != null){
                    // Any draft with empty text aborts the whole submission; the queue is cleared
                    // so tasks already added in this pass are not uploaded later.
                    if(TextUtils.isEmpty(value.content)){
                        uploadQueue.clear();
                        showToast(getString(R.string.mall_429));
                        return;
                    }
                    String evalId = orderProducts.get(key).eval_id;
                    ReEvaluationData.ReEvluateItem item = new ReEvaluationData.ReEvluateItem();
                    item.eval_id = evalId;
                    item.zhui_content = value.content;
                    evaluateItems.put(evalId, item);
                    // Only drafts with at least one image get an upload task.
                    if(value.images != null && value.images.size() > 0){
                        uploadQueue.add(new ImageUploadTask(evalId, value.images));
                    }
                }
            }
            // With images, the Handler loop ends in submitItems; without them, the items are
            // submitted at once.
            if(uploadQueue != null && uploadQueue.size() > 0){
                uploadHandler.sendEmptyMessage(100);
            }else{
                submitItems();
            }
		}
    }

    public PopupWindow popupWindow;
    /**
     * Holds the callback from the most recent onPick; camera and album results are delivered to
     * it.
     */
    public ReEvaluationAdapter.ImagesCallback pendingUploadCallback;
    public String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ReEvaluationAdapter.ImagePickListener imagePickListener = new ReEvaluationAdapter.ImagePickListener() {
        @Override
        public void onPick(int position, int num, ReEvaluationAdapter.ImagesCallback callback) {
            pendingUploadCallback = callback;
            // The popup opens only when both permissions are granted; on denial nothing happens.
            requestPermissions(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // num is passed to the album screen as its "num" extra.
                    showPickPopup(num);
                }
                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }
    };

    private void showPickPopup(int num){
        View view = LayoutInflater.from(ReEvaluationActivity.this).inflate(R.layout.personaldata_pop,null);
        view.findViewById(R.id.btn1).setOnClickListener(v -> {
            // 打开拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 100 is handled in onActivityResult as a camera shot.
            startActivityForResult(intent, 100);
            popupWindow.dismiss();
        });
        view.findViewById(R.id.btn2).setOnClickListener(v -> {
            // 打开相册
            if(AlbumManager.getInstance() != null && AlbumManager.getInstance().getSelectedFiles() != null){
                // Clears the shared selection so the album result holds only the new picks.
                AlbumManager.getInstance().getSelectedFiles().clear();
            }
            Intent intent = new Intent(ReEvaluationActivity.this, LocalAlbum.class);
            intent.putExtra("num", num);
            // Request code 200 is handled in onActivityResult as an album pick.
            startActivityForResult(intent, 200);
            popupWindow.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // Transparent background for the popup; the dimming comes from the window alpha set next.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity window to 0.5 alpha while the popup shows; the dismiss listener
        // restores it to 1.
        DensityUtil.setBackgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setBackgroundAlpha(1f, getWindow());
            }
        });
    }

    private void submitItems(){
        // Nothing is sent when there are no items.
        if(evaluateItems.size() > 0){
            List<ReEvaluationData.ReEvluateItem> list = new ArrayList<>();
            Iterator iter = evaluateItems.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ReEvaluationData.ReEvluateItem value = (ReEvaluationData.ReEvluateItem) entry.getValue();
                list.add(value);
            }
            // A single item uses submitEvaluation; two or more go together through submitExtras.
            if(list.size() == 1){
                presenter.submitEvaluation(list.get(0));
            }else{
                presenter.submitExtras(list);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                if(resultCode == Activity.RESULT_OK){
                    if(data != null){
                        // The current time in milliseconds names the saved photo, and the path is
                        // rebuilt from FileUtils.imageDir, that name and ".jpg".
                        String aname = "" + System.currentTimeMillis();
                        // Without an output URI, the camera intent returns a thumbnail bitmap
                        // under the "data" extra.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmapAs(bitmap, aname);
                        String imgPath = FileUtils.imageDir + aname + ".jpg";
                        List<String> images = new ArrayList<>();
                        images.add(imgPath);
                        if(pendingUploadCallback != null){
                            pendingUploadCallback.onPicked(images);
                        }
                    }
                }
                break;
            case 200:
                // Album picks are read from AlbumManager's shared selection list, not from the
                // returned intent.
                Logger.log("log", "local img:" + AlbumManager.getInstance().getSelectedFiles().size());
                if(AlbumManager.getInstance() != null
                        && AlbumManager.getInstance().getSelectedFiles() != null
                        && AlbumManager.getInstance().getSelectedFiles().size() > 0){
                    List<String> imgs = new ArrayList<>();
                    for(int i=0; i<AlbumManager.getInstance().getSelectedFiles().size(); i++){
                        // Original URIs of the selected files are passed to the row callback as
                        // its image list.
                        imgs.add(AlbumManager.getInstance().getSelectedFiles().get(i).getOriginalUri());
                    }
                    if(pendingUploadCallback != null && imgs.size() > 0){
                        pendingUploadCallback.onPicked(imgs);
                    }
                }
                break;
        }
    }

    /**
     * One product's pending images; uploadImages fills in the matching item's image field before
     * reporting success.
     */
    public class ImageUploadTask {
        public String evalId;
        public List<String> imagePaths;

        public ImageUploadTask(String evalId, List<String> imagePaths){
            this.evalId = evalId;
            this.imagePaths = imagePaths;
        }

        public void uploadImages(UploadCallback callback){
            // Remote URLs are joined with commas, for example ["a","b"] becomes "a,b", and the
            // callback then advances the Handler loop.
            presenter.uploadImages(ReEvaluationActivity.this, imagePaths, remoteUrls -> {
                ReEvaluationData.ReEvluateItem item = evaluateItems.get(evalId);
                item.zhui_img = TextUtils.join(",", remoteUrls);
                callback.onSuccess();
            });
        }
    }

    /**
     * Signals that one task's upload finished, so the queue can move to the next task.
     */
    public interface UploadCallback {
        void onSuccess();
    }
}
