/*
 * Runs a form screen that creates a new product or edits an existing one, keeping every entered
 * value in fields until the user submits. initData wires the photo grid and the view-model
 * observers, reads an optional "data" extra that switches the screen to edit mode by setting
 * productId, then always requests the release configuration. Choices made on other screens come
 * back through onActivityResult under fixed request codes and fill fields such as categoryId,
 * specPrice, desc and videoPath. Submitting runs validateForm, then uploadImages, then uploadVideo
 * when a video was recorded, then submitProduct, which sends a create or an update depending on
 * productId. The observers for those two requests finish the screen.
 */
package com.shop.app.merchants.merchants.ui.releases;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;
import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;
import com.shop.app.merchants.merchants.beans.ReleasesPeiZhiBean;
import com.shop.app.merchants.merchants.beans.SpecAttributeBean;
import com.shop.app.merchants.merchants.ui.Classification;
import com.shop.app.merchants.merchants.ui.ProductCategory;
import com.shop.app.merchants.merchants.ui.Specifications;
import com.shop.app.merchants.merchants.ui.addlogisticscost.AddLogisticsCost;
import com.zhihu.matisse.MimeType;

import common.app.ActivityRouter;
import common.app.base.model.http.bean.PageData;
import common.app.mall.RichEditorActivity;
import common.app.mvvm.base.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.CompanyAdapter;
import app.merchants.adapter.LocalPhotoAdapter;
import app.merchants.adapter.LogisticsCostAdapter;
import app.merchant.releases.ReleasesViewModel;

import app.core.EventBus;
import app.core.permission.callback.PermissionCallback;
import app.network.manager.HttpManager;
import app.media.MediaPicker;
import base.common.ui.listener.CommodityActionListener;
import app.ui.area.IntBox;
import app.core.popup.SimpleDialog;
import app.core.popup.AlertDialogHelper;
import app.core.util.Logger;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;
import app.core.ui.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * 发布/编辑商品
 */
public class Releases extends BaseActivity<ReleasesViewModel> implements View.OnClickListener {

    private TitleBarView titleBar;
    private NoScrollGridView imageGridView;
    private TextView categoryTextView;//类目
    private TextView specTextView;//规格
    private TextView freightTextView;//物流费用
    private TextView addVideoTextView;//添加视频
    private TextView descTextView;//商品描述
    private TextView classificationTextView;//店内分类
    private TextView sellTypeTextView;

    /**
     * Built the first time confirmExit needs it and reused for later prompts.
     */
    private AlertDialogHelper exitDialog;
    /**
     * Shares the localFiles list, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private LocalPhotoAdapter imageAdapter = null;
    private EditText nameEditText;
    private PopupWindow popupWindow;
    /**
     * Empty means no category is chosen yet; the spec button and validateForm both refuse to go on
     * while it is empty.
     */
    private String categoryId = "";
    private ImageView coverImageView;//商品缩略图
    /**
     * Rebuilt on each upload pass: URLs of images that are already remote are added first, then
     * the URLs returned by the upload, and the whole array is sent as the "image" parameter.
     */
    private JSONArray imageUrls = new JSONArray();
    /**
     * Id of the chosen entry from releasesConfig's sell_type list; changing it discards specPrice
     * because specs depend on it.
     */
    private String sellType = "";
    private String desc = "";
    /**
     * JSON text of the chosen specs, sent as "spec_price"; it is cleared whenever the category or
     * sell type changes.
     */
    private String specPrice = "";
    private String freightId = "";
    /**
     * Set from the "parent_id" returned by the in-shop category screen, or from the edited
     * product.
     */
    private String categorySupplyId = "";
    /**
     * Empty in create mode; when set it selects submitUpdate over submitNew and is sent with the
     * config and detail requests.
     */
    private String productId = "";//商品id

    /**
     * Holds the edited product's value in edit mode; submitNew overwrites it with the first
     * logistics type in the config.
     */
    private String logisticsType;//运费

    /**
     * Stays null until the config observer fires, and the sell type dialog and validateForm both
     * check for null before using it.
     */
    private ReleasesPeiZhiBean releasesConfig;//配置信息

    /**
     * Reused for every outgoing intent, and also briefly holds the launching intent in initData.
     */
    private Intent intent;
    /**
     * Requested before the photo popup and before video recording.
     */
    private String[] permissions =
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    /**
     * Images in display order; entries flagged with setIshttp(true) are remote URLs that are sent
     * as they are, while the others are local paths that get uploaded.
     */
    private List<LocalFile> localFiles = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Set to true only when specs are rebuilt from the config's edit_spec_price, and passed on to
     * the Specifications screen.
     */
    private boolean isEdit = false;
    /**
     * Either rebuilt from the edit config or replaced by the list the Specifications screen
     * returns.
     */
    private ArrayList<SpecAttributeBean> specAttributes = new ArrayList<>();//规格列表
    /**
     * Local path of a recorded video until uploadVideo succeeds, after which it holds the uploaded
     * file name sent as "video".
     */
    private String videoPath;

    @Override
    public void initView(@Nullable View view) {
        // Every row of the form routes its clicks to onClick on this activity, which dispatches on
        // the view id.
        super.initView(view);
        titleBar = findViewById(R.id.title_bar);
        imageGridView = findViewById(R.id.gridviewimg);
        findViewById(R.id.leimu).setOnClickListener(this);
        findViewById(R.id.dianneifenlei).setOnClickListener(this);
        findViewById(R.id.yunfei).setOnClickListener(this);
        findViewById(R.id.shangpinmiaoshu).setOnClickListener(this);
        findViewById(R.id.guige).setOnClickListener(this);
        findViewById(R.id.imgRelativeLayout).setOnClickListener(this);
        nameEditText = findViewById(R.id.nameEditText);
        findViewById(R.id.okButton).setOnClickListener(this);

        categoryTextView = findViewById(R.id.leimuTextView);
        specTextView = findViewById(R.id.guigeTextView);
        freightTextView = findViewById(R.id.yunfeiTextView);
        classificationTextView = findViewById(R.id.fenleiTextView);
        descTextView = findViewById(R.id.miaoshuTextView);

        coverImageView = findViewById(R.id.topimgImageView);

        addVideoTextView = findViewById(R.id.addvoide);
        addVideoTextView.setOnClickListener(this);

        sellTypeTextView = findViewById(R.id.quyuTextView);
        sellTypeTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The left title button goes through the same confirmation as the system back key.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                confirmExit();
            }
        });

        imageAdapter = new LocalPhotoAdapter(this, localFiles);
        // The 5-image limit is also enforced when the album is opened and when a camera shot comes
        // back.
        imageAdapter.setMaxCount(5);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of images is the cell after the last image, which
                // is handled as the add button.
                if (position == localFiles.size()) {
                    //加号
                    if (imageAdapter.getCount() <= 5) {
                        requestPermission(permissions, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                showPhotoPopup();
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {

                            }
                        });
                    } else {
                        ToastUtil.showShortToast(getString(R.string.pic_countall));

                    }

                } else {
                    //显示大图
                    intent = ActivityRouter.getIntent(Releases.this, "common.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) localFiles);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);

                }
            }
        });

        //获取物流费用列表成功回调
        getViewModel().observeData(getViewModel().costListPage, new Observer<PageData<LogisticsCostListBean>>() {
            @Override
            public void onChanged(@Nullable PageData<LogisticsCostListBean> logisticsCostListBeanPageData) {
                List<LogisticsCostListBean> temList = logisticsCostListBeanPageData.getData();
                showLogisticsDialog(temList);
            }
        });

        //提交成功回调
        getViewModel().observeData(getViewModel().settingResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object LogisticsCostListBean) {
                ToastUtil.showShortToastRes(R.string.caozuo_success);
                EventBus.getInstance().post(new IntBox(14));
                finish();
            }
        });
        // Answers saveReleases, which only submitUpdate calls.
        getViewModel().observeData(getViewModel().saveResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object LogisticsCostListBean) {
                ToastUtil.showShortToastRes(R.string.caozuo_success);
                EventBus.getInstance().post(new IntBox(14));
                setResult(RESULT_OK);   // the goods list that opened the edit reloads
                finish();
            }
        });
        //获取编辑时的配置信息
        getViewModel().observeData(getViewModel().releasesConfig, new Observer<ReleasesPeiZhiBean>() {
            @Override
            public void onChanged(@Nullable ReleasesPeiZhiBean releasesPeiZhiBean) {
                releasesConfig = releasesPeiZhiBean;

                // Restoring the sell type is nested inside this description check, so it only runs
                // for a product whose description is not empty.
                if (!TextUtils.isEmpty(releasesConfig.getProduct().getDesc())) {
                    desc = releasesConfig.getProduct().getDesc();
                    descTextView.setVisibility(View.VISIBLE);

                    sellType = releasesConfig.getProduct().getSell_type();
                    if (releasesConfig.getSell_type() != null) {
                        for (int i = 0; i < releasesConfig.getSell_type().size(); i++) {
                            // Marking the matching entry selected lets the sell type list dialog
                            // show the current choice.
                            if (sellType.equals(releasesConfig.getSell_type().get(i).getId())) {
                                sellTypeTextView.setText(releasesConfig.getSell_type().get(i).getName());
                                releasesConfig.getSell_type().get(i).setSelect(true);
                            }
                        }
                    }

                }
                if (!TextUtils.isEmpty(releasesConfig.getEdit_spec_price())) {
                    specTextView.setText(getString(R.string.app_string_339));
                    specTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    // Only parses the config when the list is still empty, so specs already
                    // returned by the Specifications screen are not replaced.
                    if (specAttributes.size() <= 0) {
                        isEdit = true;
                        // edit_spec_price is a JSON object keyed by strings; only its values are
                        // kept, in whatever order the HashMap iterates them.
                        HashMap<String, SpecAttributeBean> map = gson.fromJson(releasesConfig.getEdit_spec_price(), new TypeToken<HashMap<String, SpecAttributeBean>>() {
                        }.getType());
                        for (Map.Entry<String, SpecAttributeBean> entry : map.entrySet()) {
                            specAttributes.add(entry.getValue());
                        }
                    }
                    // Copies spec_value into spec_group on every entry, so specPrice is serialized
                    // from the list as a JSON array rather than kept as the original object text.
                    for (int j = 0; j < specAttributes.size(); j++) {
                        specAttributes.get(j).setSpec_group(specAttributes.get(j).getSpec_value());
                    }
                    specPrice = gson.toJson(specAttributes);

                }
                if (!TextUtils.isEmpty(releasesConfig.getProduct().getCategory_supply_id())) {
                    classificationTextView.setText(getString(R.string.app_string_339));
                    classificationTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(releasesConfig.getProduct().getVideo())) {
                    addVideoTextView.setText(getString(R.string.app_string_339));
                    addVideoTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(releasesConfig.getProduct().getLogistics_type())) {
                    freightTextView.setText(getString(R.string.app_string_339));
                    freightTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(releasesConfig.getProduct().getDesc())) {
                    descTextView.setText(getString(R.string.app_string_339));
                    descTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
            }
        });
        //获取商品详情成功回调
        getViewModel().observeData(getViewModel().releasesText, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String text) {
                desc = text;
                descTextView.setVisibility(View.VISIBLE);
            }
        });
        intent = getIntent();
        CommodityManagementFragmentDataBean dataBean = (CommodityManagementFragmentDataBean) intent.getSerializableExtra("data");
        // A "data" extra means edit mode; without it the form starts empty and productId stays
        // empty.
        if (dataBean != null) {
            fillFromDataBean(dataBean);

        }


        //获取编辑时的配置信息
        requestEditInfo();
    }


    /**
     * 请求物流费用列表
     */
    private void requestPageData() {
        // Only page 1 is ever requested, so the dialog lists just the first page of freight
        // templates.
        String[] parameterNames = {"page"};
        String[] pageValues = {"1"};
        Map<String, String> param = HttpManager.getInstance().arraysToMap(parameterNames, pageValues);
        getViewModel().loadCostListPage(param);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_releases;
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Closes at once when nothing was entered; otherwise asks first. In edit mode the
        // prefilled fields make the form non-empty, so the prompt always shows.
        if (isFormEmpty()) {
            finish();
        } else {
            if (exitDialog == null) {
                exitDialog = new AlertDialogHelper(this, "返回将清空所有已填数据");
                exitDialog.hideTitle();
                exitDialog.setListener(new AlertDialogHelper.AlertListener() {
                    @Override
                    public void onYes() {
                        exitDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNo() {
                        exitDialog.dismiss();
                    }
                });
            }
            exitDialog.show();
        }
    }

    // 表单信息是否为空
    private boolean isFormEmpty() {
        if (localFiles.size() > 0) return false;
        if (!TextUtils.isEmpty(nameEditText.getText().toString())) return false;
        if (!TextUtils.isEmpty(categoryId)) return false;
        if (!TextUtils.isEmpty(sellType)) return false;
        if (!TextUtils.isEmpty(specPrice)) return false;
        if (!TextUtils.isEmpty(desc)) return false;
        return true;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 展示物流费用列表
     */
    private void showLogisticsDialog(List<LogisticsCostListBean> listBeans) {
        // Kept final so the adapter callback can index the same list it displays.
        final List<LogisticsCostListBean> costs = listBeans;
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.releasefenlei, null);

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getString(R.string.app_string_337));
        ((TextView) view.findViewById(R.id.addTextView)).setText(getString(R.string.app_string_338));
        // Opens the add-freight screen without waiting for a result, so a new template only shows
        // after the freight row is tapped again.
        view.findViewById(R.id.xinjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(Releases.this, AddLogisticsCost.class);
                startActivity(intent);
            }
        });
        ListView listView = view.findViewById(R.id.listview);

        LogisticsCostAdapter costAdapter = new LogisticsCostAdapter(this, listBeans);
        costAdapter.setListener(new CommodityActionListener() {
            // The onEdit callback is used as the selection: it stores the template id and shows
            // its name, and the other two callbacks do nothing.
            @Override
            public void onEdit(int position) {
                freightId = costs.get(position).getId();
                freightTextView.setText(costs.get(position).getFreight_name());
                dialog.dismiss();
            }

            @Override
            public void onItemEdit(int position) {

            }

            @Override
            public void onItemDelete(int position) {

            }
        });
        listView.setAdapter(costAdapter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // Zero padding and a transparent background let the layout span the full width at the
        // bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口背景色透明
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.BOTTOM;//设置靠下
        lp.windowAnimations = R.style.dialogAnim;

        window.setAttributes(lp);

        dialog.show();
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 获取权限后显示图片选择框
     */
    private void showPhotoPopup() {
        View photoView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        photoView.findViewById(R.id.btn1).setOnClickListener(this);
        photoView.findViewById(R.id.btn2).setOnClickListener(this);
        photoView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(photoView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The window is dimmed to 0.5 alpha while the popup is open, and the dismiss listener
        // restores it to 1.
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        //设置位置
        popupWindow.showAtLocation(photoView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1, getWindow());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leimu) {
            intent = new Intent(this, ProductCategory.class);
            startActivityForResult(intent, 3);
        } else if (id == R.id.dianneifenlei) {
            intent = new Intent(this, Classification.class);
            intent.putExtra("pd", true);
            // Request code 7 returns the in-shop category; the "pd" extra is passed as true.
            startActivityForResult(intent, 7);
        } else if (id == R.id.yunfei) {

            requestPageData();

        } else if (id == R.id.btn1) { //拍照

            // No output file is given, so the camera returns only a bitmap in the result extras,
            // which request code 2 saves.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 2);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {//从相册中选择
            popupWindow.dismiss();
            // Picks at most 5 minus the current count, e.g. with 2 images up to 3 more. Request
            // code 1 is passed, matching the album branch of onActivityResult.
            MediaPicker.fromActivity(Releases.this)
                    .openAlbumWithTypes(1, 5 - localFiles.size(), MimeType.ofImage());

        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.shangpinmiaoshu) {
            intent = new Intent(this, RichEditorActivity.class);
            intent.putExtra("desc", desc);
            startActivityForResult(intent, 5);

        } else if (id == R.id.guige) {
            // Both values are passed to the Specifications screen, so the category must be chosen
            // first and then the sell type.
            if (TextUtils.isEmpty(categoryId)) {
                ToastUtil.showShortToast(getString(R.string.choose_leimu));
                return;
            }
            if (TextUtils.isEmpty(sellType)) {
                ToastUtil.showShortToast(getString(R.string.choose_quyu));
                return;
            }
            intent = new Intent(this, Specifications.class);
            intent.putExtra("id", categoryId);
            intent.putExtra("sell_type", sellType);
            intent.putExtra("isEdit", isEdit);
            // The current specs are sent so the Specifications screen can show them for editing.
            intent.putParcelableArrayListExtra("edit_spec_price", specAttributes);
            startActivityForResult(intent, 4);

        } else if (id == R.id.imgRelativeLayout) {
            requestPermission(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showPhotoPopup();
                }

                @Override
                public void onDenied(List<String> deniedList) {

                }
            });
        } else if (id == R.id.okButton) {
            // Nothing is sent unless every check passes; uploading then leads to the submit
            // request.
            if (validateForm()) {
                uploadImages();
            }
        } else if (id == R.id.addvoide) {
            // Recording needs at least 5 * 1024 * 1024 = 5,242,880 units of the space that
            // DensityUtil.getAvailableSpace reports.
            if (DensityUtil.getAvailableSpace() >= 5 * 1024 * 1024) {
                requestPermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 录制视频
                        intent = ActivityRouter.getIntent(Releases.this, "com.app.my.recording.RecordVideo");
                        startActivityForResult(intent, 8);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });
            } else
                ToastUtil.showShortToast(getString(R.string.kongjianbuzu));
        } else if (id == R.id.quyuTextView) {
            // The sell type options come from the config, so taps before it loads are ignored.
            if (releasesConfig == null) return;
            jump_quyu();
        }
    }

    /**
     * 显示销售区域
     */
    private void jump_quyu() {
        View view = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        SimpleDialog dialog = new SimpleDialog(this, view, "");
        dialog.show();
        view.findViewById(R.id.title).setOnClickListener(v -> dialog.dismiss());

        ListView listView = (ListView) view.findViewById(R.id.listview);
        CompanyAdapter adapter = new CompanyAdapter(this, releasesConfig.getSell_type());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry makes it the only selected one, stores its id in sellType and
                // clears specPrice and the spec label; specAttributes itself is left as it is.
                dialog.dismiss();
                //先取消所有项的选中状态，再选中当前项
                for (int i = 0; i < releasesConfig.getSell_type().size(); i++) {
                    releasesConfig.getSell_type().get(i).setSelect(false);
                }

                releasesConfig.getSell_type().get(position).setSelect(true);
                sellType = releasesConfig.getSell_type().get(position).getId();
                sellTypeTextView.setText(releasesConfig.getSell_type().get(position).getName());
                specTextView.setText("");// 重置规格的值
                specTextView.setTextColor(getResources().getColor(R.color.default_text_two_color));
                specPrice = "";
            }
        });
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        if (localFiles.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.choose_product_img));
            return false;
        }
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            ToastUtil.showShortToast(getString(R.string.choose_product_name));
            return false;
        }
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtil.showShortToast(getString(R.string.choose_product_leimu));
            return false;
        }
        if (TextUtils.isEmpty(sellType)) {
            ToastUtil.showShortToast(getString(R.string.choose_quyu));
            return false;
        }
        if (TextUtils.isEmpty(specPrice)) {
            ToastUtil.showShortToast(getString(R.string.edit_product_guige));
            return false;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showShortToast(getString(R.string.edit_product_miaoshu));
            return false;
        }
        if (releasesConfig == null) {
            ToastUtil.showShortToast(getString(R.string.check_emport));
            return false;
        }
        return true;
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Uploads under the "v_product" type; on success the local path is replaced by the
        // returned name and the product is submitted, while on failure only the loading indicator
        // is removed.
        showLoading("");
        FileUtils.uploadFile(this, "v_product", videoPath, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(String fileName) {
                super.onSuccess(fileName);
                videoPath = fileName;
                submitProduct();
                dismissLoading();
            }

            @Override
            public void onFailed() {
                super.onFailed();
                dismissLoading();
            }
        });
    }

    /**
     * 提交产品
     */
    private void submitProduct() {
        // An empty productId means create mode.
        if (TextUtils.isEmpty(productId)) {
            submitNew();
        } else submitUpdate();
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // A fresh array per attempt keeps URLs from a previous attempt from being sent twice.
        imageUrls = new JSONArray();
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < localFiles.size(); i++) {
            // Remote images skip the upload and keep their URL as it is.
            if (!localFiles.get(i).ishttp()) {
                LocalFile localFile = localFiles.get(i);
                if (localFile == null) continue;
                if (!TextUtils.isEmpty(localFile.getSize())) {
                    // The size is in bytes, as the camera branch stores it from File.length().
                    // Files under 2 * 1024 * 1024 = 2,097,152 bytes are uploaded unchanged, e.g.
                    // 1,500,000 bytes; a 3,000,000-byte file with a bitmap is compressed and saved
                    // as a temporary JPEG first.
                    if (Integer.parseInt(localFile.getSize()) < 1024 * 2 * 1024) {
                        fileList.add(localFile.getOriginalUri());
                    } else {
                        if (localFile.getBitmap() == null) {
                            fileList.add(localFile.getOriginalUri());
                        } else {
                            // The loop index is appended so that temporary names stay distinct
                            // within one pass.
                            String filename = DensityUtil.getTempName() + i;
                            FileUtils.saveBitmapAs(BitmapUtil.compressBitmap(localFile.getBitmap()), filename);
                            fileList.add(FileUtils.imageDir + filename + ".jpg");
                        }
                    }
                } else {
                    // Files without a recorded size, such as album picks, skip the size threshold
                    // and are compressed whenever a bitmap is present.
                    if (localFile.getBitmap() == null) {
                        fileList.add(localFile.getOriginalUri());
                    } else {
                        String filename = DensityUtil.getTempName() + i;
                        FileUtils.saveBitmapAs(BitmapUtil.compressBitmap(localFile.getBitmap()), filename);
                        fileList.add(FileUtils.imageDir + filename + ".jpg");
                    }
                }
            } else {
                imageUrls.put(localFiles.get(i).getOriginalUri());
            }
        }
        if (fileList.size() > 0) {
            showLoading("");
            // Uploaded URLs are appended after the remote ones added above, so the final image
            // order can differ from the order in the grid.
            FileUtils.startUpload(this, "product", fileList, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> urls) {
                    super.onUploaded(urls);
                    if (urls != null) {
                        for (int i = 0; i < urls.size(); i++) {
                            imageUrls.put(urls.get(i));
                        }
                    } else {
                        return;
                    }
                    dismissLoading();
                    // The video, when there is one, is uploaded only after the images, and the
                    // product is submitted from the end of that chain.
                    if (TextUtils.isEmpty(videoPath)) {
                        submitProduct();
                    } else uploadVideo();
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    dismissLoading();
                }
            });
        } else {
            if (TextUtils.isEmpty(videoPath)) {
                submitProduct();
            } else uploadVideo();
        }
    }

    /**
     * 提交更新编辑
     */
    private void submitUpdate() {

        // Each value below sits at the same position as its parameter name, so both arrays must
        // keep the same length and order. The "id" parameter is what separates this from the
        // create request.
        String[] pdName = {"id", "product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id", "video"};
        String[] pdGction = {productId, nameEditText.getText().toString().trim(),
                desc,
                imageUrls.toString(), categoryId,
                categorySupplyId,
                sellType,
                logisticsType,
                specPrice,
                freightId,
                videoPath
        };

        Logger.debug("xsy", gson.toJson(pdGction));

        Map<String, String> params = HttpManager.getInstance().arraysToMap(pdName, pdGction);
        getViewModel().saveReleases(params);


    }

    /**
     * 提交新增编辑
     */
    private void submitNew() {
        // Always takes the first logistics type in the config; validateForm has already made sure
        // releasesConfig is not null.
        logisticsType = releasesConfig.getLogistics_type().get(0).getId().toString();

        // Same parameters as the update request without "id", in the same order as the values that
        // follow.
        String[] pdName = {"product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id", "video"};
        String[] pgction = {nameEditText.getText().toString().trim(),
                desc, imageUrls.toString(), categoryId, categorySupplyId,
                sellType,
                logisticsType,
                specPrice,
                freightId,
                videoPath
        };
        Map<String, String> params = HttpManager.getInstance().arraysToMap(pdName, pgction);
        getViewModel().updateSettings(params);

    }

    /**
     * 请求商品详情
     */
    private void requestProductDetail() {
        String[] pdName = {"product_id"};
        String[] pdGction = {productId};

        Map<String, String> params = HttpManager.getInstance().arraysToMap(pdName, pdGction);
        getViewModel().loadReleasesText(params);
    }

    /**
     * 请求编辑的信息
     */
    private void requestEditInfo() {
        // The id is sent even when it is empty, which is the create-mode case.
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("id", productId);
        getViewModel().loadReleasesConfig(parameters);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches the one used when the child screen was started: 1 album, 2
        // camera, 3 category, 4 specs, 5 description, 6 gallery, 7 in-shop category, 8 video.
        switch (requestCode) {
            case 1:// 从相册回调-----------------------------------------------------------
                // The result code is not checked here, so only a null result skips the branch. The
                // selected URIs are converted to file paths and appended.
                if (data != null) {
                    List<Uri> selectedUris = Matisse.obtainResult(data);
                    for (int i = 0; i < selectedUris.size(); i++) {
                        Uri uri = selectedUris.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(MediaPicker.getFilePath(uri));
                        localFile.setThumbnailUri(MediaPicker.getFilePath(uri));
                        localFiles.add(localFile);
                    }
                    // The first image always serves as the cover thumbnail.
                    if (localFiles.size() > 0) {
                        ImageLoader.loadImageDefault(this, localFiles.get(0).getOriginalUri(), coverImageView);
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        coverImageView.setImageDrawable(null);
                    }

                }

                break;
            case 2:// 拍照返回-----------------------------------------------------------------
                // Camera shots are only added while fewer than 5 images exist. "data" is the
                // bitmap that ACTION_IMAGE_CAPTURE returns when no output file is given.
                if (resultCode == Activity.RESULT_OK && localFiles.size() < 5) {
                    // The timestamp gives each saved shot its own file name under
                    // FileUtils.imageDir.
                    String filename = String.valueOf(System.currentTimeMillis());
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmapAs(bitmap, filename);
                    LocalFile localFile = new LocalFile();
                    String uri = FileUtils.imageDir + filename + ".jpg";
                    localFile.setOriginalUri(uri);
                    // Records the size in bytes, which uploadImages compares with its 2 MB limit.
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    localFiles.add(localFile);
                    imageAdapter.notifyDataSetChanged();
                    if (localFiles.size() > 0) {
                        ImageLoader.loadImageDefault(this, localFiles.get(0).getOriginalUri(), coverImageView);
                    } else {
                        coverImageView.setImageDrawable(null);
                    }

                }
                break;
            case 4:// 规格-----------------------------------------------------------------
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    specTextView.setText(getString(R.string.app_string_335));
                    specTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    specPrice = bundle.getString("spec_price");
                    // The old list is emptied before the field is pointed at the list the spec
                    // screen returned.
                    specAttributes.clear();
                    specAttributes = bundle.getParcelableArrayList("spec_price_value");
                    Log.d("fbx==", specAttributes.size() + "==");
                }
                break;
            case 3:// 类目-----------------------------------------------------------------
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Changing the category invalidates the chosen specs, so the spec label and
                    // specPrice are reset.
                    categoryTextView.setText(getString(R.string.app_string_334));
                    categoryTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    categoryId = bundle.getString("id");
                    //重置规格的值
                    specTextView.setText("");
                    specTextView.setTextColor(getResources().getColor(R.color.default_text_two_color));
                    specPrice = "";
                }
                break;
            case 5:// 商品描述-----------------------------------------------------------------
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    desc = bundle.getString("html");
                    // An empty description hides the label, and validateForm will then refuse to
                    // submit.
                    if (TextUtils.isEmpty(desc)){
                        descTextView.setVisibility(View.GONE);
                    }else{
                        descTextView.setVisibility(View.VISIBLE);
                        descTextView.setText(getString(R.string.app_string_335));
                    }
                }
                break;
            case 6:
                // -1 equals Activity.RESULT_OK; the list from the gallery replaces the current
                // images as a whole, and the cover is updated or cleared to match.
                if (-1 == resultCode) {// 删除图片
                    localFiles.clear();
                    localFiles.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    imageAdapter.notifyDataSetChanged();
                    if (localFiles.size() == 0) {
                        coverImageView.setImageDrawable(null);
                    } else {
                        ImageLoader.loadImageDefault(this, localFiles.get(0).getOriginalUri(), coverImageView);
                    }
                }
                break;
            case 7://店铺分类
                {
                    if (-1 == resultCode) {
                        Bundle bundle = data.getExtras();
                        // The id is taken from "parent_id", and the label shows the returned name.
                        categorySupplyId = bundle.getString("parent_id");
                        classificationTextView.setText(bundle.getString("name"));
                    }

                }

                break;
            case 8://录制视频
                if (resultCode == Activity.RESULT_OK) {
                    addVideoTextView.setText(getString(R.string.app_string_336));
                    // Only the local path is kept; the upload waits until submit.
                    videoPath = data.getStringExtra("path");

                }
                break;
            default:
                break;
        }
    }

    /**
     * 填充数据实体类
     */
    private void fillFromDataBean(CommodityManagementFragmentDataBean bean) {
        titleBar.setText(getString(R.string.app_string_1282));
        productId = bean.getProduct_id();
        requestProductDetail();
        if (!TextUtils.isEmpty(bean.getImage_list())) {
            // The images arrive as one comma-separated string and empty pieces are skipped, e.g.
            // "a.jpg,,b.jpg" gives two remote entries.
            String[] list = bean.getImage_list().split(",");
            for (int i = 0, size = list.length; i < size; i++) {
                if (list[i].length() > 0) {
                    LocalFile localFile = new LocalFile();
                    localFile.setIshttp(true);
                    localFile.setOriginalUri(list[i]);
                    localFiles.add(localFile);
                }
            }
            imageAdapter.notifyDataSetChanged();

            ImageLoader.loadImage(this, localFiles.get(0).getOriginalUri(), coverImageView);
        }
        nameEditText.setText(bean.getProduct_name());
        categoryTextView.setText(getString(R.string.app_string_331));
        categoryTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
        categoryId = bean.getCategory_id();//分类id
        logisticsType = bean.getLogistics_type();//运费
        freightId = bean.getFreight_id();

        // A freight id of "0" is treated as no freight template, so the label is left unchanged.
        if (!"0".equals(freightId)) freightTextView.setText(getString(R.string.app_string_332));

        categorySupplyId = bean.getCategory_supply_id();
        // An empty supply category leaves the in-shop category label unchanged.
        if (!TextUtils.isEmpty(categorySupplyId))
            classificationTextView.setText(getString(R.string.app_string_333));


    }

}
