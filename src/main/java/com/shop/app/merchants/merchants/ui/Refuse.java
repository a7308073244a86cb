/*
 * Screen where a merchant rejects an after-sale or refund request with a chosen reason, a required
 * description and up to three photos. It needs a refund id in the launching intent and closes at
 * once without one. On start it fetches the reason list, and the reason picker does nothing until
 * that reply arrives. Photos come from the camera, the album picker or the gallery viewer through
 * onActivityResult, and all of them land in images. Submitting validates the input, uploads any
 * photos, joins the returned paths with commas and posts the rejection to an endpoint chosen by
 * hasGoodsReturn; a non-empty reply returns RESULT_OK and closes.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RefuseBean;

import common.app.ActivityRouter;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.LocalPhotoAdapter;
import app.merchants.adapter.RefuseReasonAdapter;

import app.core.permission.callback.PermissionCallback;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import app.core.popup.SimpleDialog;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;
import app.media.MediaPicker;

import com.google.gson.reflect.TypeToken;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：售后、退款拒绝
 *
 */
public class Refuse extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBar;
    public TextView yuanyin;//退款原因选择
    public NoScrollGridView gridview;//晒图
    public EditText shuoming;//问题描述
    /**
     * Holds the launching intent in initData, but a tap on an existing photo overwrites it with
     * the gallery intent, so the refund extras can be read from it only in initData.
     */
    public Intent intent;
    /**
     * Camera and storage permission are both requested before the add-photo popup can open.
     */
    public String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public LocalPhotoAdapter adapter = null;
    /**
     * Shared with the grid adapter and extended or replaced by each activity result; the camera
     * and album buttons refuse to add once it holds three.
     */
    public List<LocalFile> images = new ArrayList<>();
    public PopupWindow popupWindow;//提交图片照相机或相册选择弹框
    public String refundId;//售后订单编号
    public ApiClient presenter;
    public List<RefuseBean> reasons;//原因列表
    public String reason="";//原因id
    public boolean hasGoodsReturn;//是否需要退货

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_refuse);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        gridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        yuanyin=(TextView) findViewById(R.id.yuanyinTextView);
        shuoming=(EditText) findViewById(R.id.shuomingEditText);
        yuanyin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        intent=getIntent();
        refundId=intent.getStringExtra("refundid");
        // Defaults to false, which sends the submission to the endpoint for rejections without
        // goods return.
        hasGoodsReturn=intent.getBooleanExtra("has_goods_return",false);
        if(TextUtils.isEmpty(refundId)){
            finish();
            return;
        }
        adapter = new LocalPhotoAdapter(this, images);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // A position equal to images.size() is handled as the add cell after the last
                // photo; any other position opens that photo in the gallery.
                if (position == images.size()) {//添加图片
                    requestPermissions(permissions, new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            // The count is checked again once permission is granted, so the popup
                            // only opens while fewer than three photos are held.
                            if (images.size() >= 3) {
                                showMessage(getString(R.string.merchants_string_5));
                            } else {
                                showPhotoPopup();//打开选择照相机或相册弹框
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }

                    });
                } else {
                    // Request code 6: the gallery gets the whole list and the tapped index, and
                    // its result replaces images wholesale.
                    intent = ActivityRouter.getIntent(Refuse.this, "common.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) images);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);
                }
            }
        });

        presenter=new ApiClient(this);
        presenter.setListener(this);
        // Reasons are fetched with step refuse_refund under request code 3; reasons stays null
        // until that reply is parsed.
        loadRefundStep();
    }

    //退货原因
    public final void loadRefundStep(){
        String[] paramNames=new String[]{"step"};
        String[] paramValues=new String[]{"refuse_refund"};
        presenter.request(ApiUrls.REFUND_REASONS,presenter.buildParams(paramNames,paramValues),true,3);
    }

    //拍照或相册选择弹框
    public final void showPhotoPopup() {
        View view = LayoutInflater.from(Refuse.this).inflate(R.layout.personaldata_pop, null);
        View btn1 = view.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        View btn2 = view.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        View btncancel = view.findViewById(R.id.btn_cancel);
        btncancel.setOnClickListener(this);
        // The popup is focusable so it takes touches and the back key; its three buttons all
        // dispatch to onClick.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.shop.app.merchants.R.style.dialogAnim);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        // Dims the window to half opacity while the popup shows; the dismiss listener restores
        // full opacity however the popup closes.
        DensityUtil.setBackgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setBackgroundAlpha(1f, getWindow());
            }
        });
    }

    /**
     * 使用照相机拍照或打开相册选择图片的监听回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4 is the camera request from onClick.
        if (requestCode == 4 && images.size() <= 3) {
            if (resultCode == RESULT_OK) {
                Bitmap photo;
                // With no output URI given, the camera returns a small Bitmap in the data extra.
                // It is saved under a millisecond timestamp name, and its path is rebuilt as
                // imageDir plus name plus .jpg to read the saved size.
                photo = (Bitmap) data.getExtras().get("data");
                String name = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmapAs(photo, name);
                LocalFile localFile = new LocalFile();
                localFile.setOriginalUri(FileUtils.imageDir + name + ".jpg");
                localFile.setIshttp(false);
                File savedFile = new File(localFile.getOriginalUri());
                localFile.setSize(String.valueOf(savedFile.length()));
                images.add(localFile);
                adapter.notifyDataSetChanged();
            }

        } else if (requestCode == 2) {
            // Each chosen Uri is resolved to a file path used as both original and thumbnail; the
            // count was already limited when the album was opened.
            if (data != null) {
                List<Uri> imageUris = Matisse.obtainResult(data);
                for (int i = 0; i < imageUris.size(); i++) {
                    Uri uri = imageUris.get(i);
                    LocalFile pickedFile = new LocalFile();
                    pickedFile.setOriginalUri(MediaPicker.getFilePath(uri));
                    pickedFile.setThumbnailUri(MediaPicker.getFilePath(uri));
                    images.add(pickedFile);
                }
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode == 6) {
            if (RESULT_OK == resultCode) {
                // The gallery hands back a full list, so the current photos are cleared and
                // replaced by it rather than merged.
                images.clear();
                List<LocalFile> pickedFiles = (List<LocalFile>) data.getSerializableExtra("list");
                images.addAll(pickedFiles);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn1) {//拍照
            if (images.size() >= 3) {
                showMessage(getString(R.string.merchants_string_6));
            } else {
                // Request code 4 ties this capture to the camera branch of onActivityResult.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 4);
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.btn2) {//相册
            if (images.size() >= 3) {
                showMessage(getString(R.string.merchants_string_7));
            } else {
                // Album request code 2 with a limit of 3 minus the photos held, e.g. one photo
                // held allows two more.
                popupWindow.dismiss();
                //打开相册多选
                MediaPicker.fromActivity(this).openAlbum(2, 3 - images.size());
            }
        } else if (view.getId() == R.id.btn_cancel) {//取消弹框
            popupWindow.dismiss();
        } else if (view.getId() == R.id.tijiaoButton) {//提交
            // Photos are uploaded only after validation passes, so an invalid form sends nothing.
            if(validateInput()){
                uploadImages();
            }
        } else if(view.getId()==R.id.yuanyinTextView){
            // Reasons is null until the code 3 reply has been parsed, so a tap before then is
            // ignored.
            if(reasons==null)
                return;
            showReasonDialog();
        }
    }

    //选择原因弹框
    public final void showReasonDialog(){
        View view= LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list,null);
        final SimpleDialog dialog=new SimpleDialog(this,view,"");
        dialog.show();
        final ListView listView=view.findViewById(R.id.listview);
        RefuseReasonAdapter refuseReasonAdapter=new RefuseReasonAdapter(this,reasons);
        listView.setAdapter(refuseReasonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every selection flag before marking the tapped row, so exactly one reason
                // is selected; its id goes into reason for submission.
                for(int i=0,len=reasons.size();i<len;i++){
                    reasons.get(i).setSelect(false);
                }
                reasons.get(position).setSelect(true);
                yuanyin.setText(reasons.get(position).getItem());
                reason=reasons.get(position).getId();
                dialog.dismiss();
            }
        });
    }

    //退货输入验证
    public final boolean validateInput(){
        // The description must be non-blank after trimming, and a reason must have been picked
        // because reason starts empty.
        if(TextUtils.isEmpty(shuoming.getText().toString().trim())){
            showMessage("说明不能为空！");
            return false;
        }
        if(TextUtils.isEmpty(reason)){
            showMessage("请选择原因！");
            return false;
        }
        return true;
    }

    public final void uploadImages(){
        List<String> imagesPath=new ArrayList<>();
        // Uses each photo's original path, whether it came from the camera, the album or the
        // gallery.
        for (int i = 0; i < images.size(); i++) {
            imagesPath.add(images.get(i).getOriginalUri());
        }
        if (imagesPath.size() > 0) {
            FileUtils.startUpload(this, "reject", imagesPath, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> list) {
                    // Joins the uploaded paths with commas and drops the trailing one, e.g. [a, b]
                    // gives "a,b," and then "a,b".
                    String joinedImages = "";
                    for (int i = 0; i < list.size(); i++) {
                        joinedImages += list.get(i)+",";
                    }
                    joinedImages=joinedImages.substring(0,joinedImages.length()-1);
                    submitRefund(joinedImages);
                }
            });
        } else {
            // With no photos the rejection is posted at once with an empty pics value.
            submitRefund("");
        }
    }

    //提交拒绝退货
    public final void submitRefund(String image){
        // remark is sent untrimmed even though validation checked the trimmed text; request code 2
        // routes the reply to the success branch of onMessage.
        String[] paramNames=new String[]{"refund_id","reason","remark","pics"};
        String[] paramValues=new String[]{refundId,reason,shuoming.getText().toString(),image};
        if(hasGoodsReturn){//需要退货
            presenter.request(ApiUrls.REFUSE_WITH_RETURN,presenter.buildParams(paramNames,paramValues),true,2);
        }else{//不需要退货
            presenter.request(ApiUrls.REFUSE_WITHOUT_RETURN,presenter.buildParams(paramNames,paramValues),true,2);
        }
    }

    @Override
    public void onMessage(int what, String message) {
        switch (what){
            case 1://上传图片
                if(TextUtils.isEmpty(message))
                    return;
                // Parses a JSON list of image paths and joins it the same way as onUploaded before
                // submitting.
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> upImages = presenter.getGson().fromJson(message, listType);
                String joinedImages="";
                for(int i=0,len=upImages.size();i<len;i++){
                    joinedImages+=upImages.get(i)+",";
                }
                joinedImages=joinedImages.substring(0,joinedImages.length()-1);
                submitRefund(joinedImages);
                break;
            case 2://提交退货
                // Any non-empty reply counts as success; an empty one leaves the screen open.
                if(!TextUtils.isEmpty(message)){
                    showMessage("操作成功！");
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
                break;
            case 3://原因列表
                if(TextUtils.isEmpty(message))
                    return;
                Type reasonType = new TypeToken<List<RefuseBean>>() {
                }.getType();
                // Replaces the reason list; a reason id picked earlier stays in reason.
                reasons = presenter.getGson().fromJson(message, reasonType);
                break;
        }
    }


}
