/*
 * Lists the categories under one parent id and lets the merchant add, rename and batch-delete
 * them, or pick one in select mode. initData reads the extras, wires the adapter callbacks and
 * requests the list. Each server call carries a request id (1 list, 2 add, 3 delete, 4 rename)
 * that onMessage switches on, and ids 2 to 4 reload the list when the reply is "true". Opening an
 * item starts this same activity for the child id with request code 7. onActivityResult forwards a
 * successful child result and finishes, so a pick made deep in the tree unwinds every level back
 * to the first caller.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.ClassificationBean1;

import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.ClassificationAdapter;

import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import base.common.ui.listener.CommodityActionListener;
import app.core.popup.AlertDialogHelper;
import app.core.popup.SettingDialog;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Classification extends BaseActivity implements View.OnClickListener,MessageListener{
    public TitleBarView titleBar;
    public ApiClient presenter;
    public ListView listView;
    public ClassificationAdapter adapter;
    public List<ClassificationBean1.ClassificationDataBean> items = new ArrayList<>();
    public NoDataView noDataView;
    public Button okButton;
    public LinearLayout editLayout;
    /**
     * toggleEditMode passes the current value to the adapter before flipping it, so true means the
     * next toggle turns check mode on; starting at true, the first toggle enters check mode.
     */
    public boolean editMode = true;
    /**
     * "0" is the parent sent when no parent_id extra is given.
     */
    public String parentId = "0";
    /**
     * Taken from the first loaded item's getCeng; onOpenClick only opens children when it is 0 or
     * 1.
     */
    public int level = 0;
    public boolean selectMode = false;
    /**
     * Holds the launch intent at first, then is overwritten by each result or child intent built
     * in the callbacks.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_classification);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        selectMode = intent.getBooleanExtra("pd", false);

        // Only a screen launched with a parent_id replaces its title, using the "title" extra.
        if (!TextUtils.isEmpty(intent.getStringExtra("parent_id"))){
            parentId = intent.getStringExtra("parent_id");
            titleBar.setText(intent.getStringExtra("title"));
        }

        okButton.setOnClickListener(this);

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        adapter = new ClassificationAdapter(this,items);

        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onItemClick(int position) {
                // In select mode a tap returns the category instead of editing it, and each parent
                // screen passes that result on in onActivityResult.
                if (selectMode){
                    intent = new Intent();
                    intent.putExtra("parent_id",items.get(position).getCategory_id());
                    intent.putExtra("name",items.get(position).getCategory_name());
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    showEditDialog(position);
                }
            }

            @Override
            public void onOpenClick(int position) {
                // Items whose level is above 1 open nothing.
                if (level == 0){
                    intent = new Intent(Classification.this,Classification.class);
                    intent.putExtra("parent_id",items.get(position).getCategory_id());
                    intent.putExtra("title",items.get(position).getCategory_name());
                    intent.putExtra("pd",selectMode);
                    startActivityForResult(intent,7);
                } else if (level == 1){
                    intent = new Intent(Classification.this,Classification.class);
                    intent.putExtra("parent_id",items.get(position).getCategory_id());
                    intent.putExtra("title",items.get(position).getCategory_name());
                    intent.putExtra("pd",selectMode);
                    startActivityForResult(intent,7);
                }
            }

            @Override
            public void onCheckChanged(int position) {

            }
        });

        listView.setAdapter(adapter);

        presenter = new ApiClient(this);
        presenter.setMessageListener(this);

        // The list stays hidden behind the empty view until a reply with items arrives.
        setListVisible(false);

        loadCategories();

    }

    @Override
    public void initView() {
        super.initView();
        titleBar= (TitleBarView) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.list_view);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        editLayout = (LinearLayout) findViewById(R.id.edit);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        noDataView= (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child launched with code 7 that returned OK with data is passed up; a cancelled
        // child leaves this screen open.
        if (requestCode == 7 && RESULT_OK == resultCode && data != null){
            setResult(resultCode,data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.add){
            showAddDialog();
        } else if (viewId == R.id.fenlei){
            toggleEditMode();
        } else if (viewId == R.id.ok){
            // Checked ids are joined with trailing commas and the last comma is cut, so checking 3
            // and 5 gives "3,5"; with none checked the button just leaves check mode.
            String ids = "";
            for (int i = 0;i<items.size();i++){
                if (items.get(i).isCheck()){
                    ids += items.get(i).getCategory_id() + ",";
                }
            }
            if (ids.length() > 0){
                confirmDelete(ids.substring(0,ids.length()-1));
            } else {
                toggleEditMode();
            }
        }
    }

    /**
     * The id may hold several comma-joined ids, and the request is sent only after the user
     * confirms.
     */
    public final void confirmDelete(final String id) {
        final AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, "确认删除?");
        alertDialogHelper.show();
        alertDialogHelper.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                alertDialogHelper.dismiss();
                // Leaves check mode before the delete request; the list reloads only if the reply
                // is "true".
                toggleEditMode();

                String[] keys = new String[]{"id"};
                String[] values = new String[]{id};
                presenter.postJson(ApiUrls.DELETE_CATEGORY, presenter.buildArgs(keys, values), true, 3);

            }

            @Override
            public void onNo() {
                alertDialogHelper.dismiss();
            }
        });
    }

    public final void toggleEditMode(){
        adapter.setCheckMode(editMode);
        if (editMode){
            okButton.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editMode = false;
        } else {
            editLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            editMode = true;
        }
    }

    public final void loadCategories() {
        String[] keys = new String[]{"parent_id","tree"};
        String[] values = new String[]{parentId,"no"};
        // The reply arrives in onMessage as id 1 and replaces the whole list.
        presenter.postJson(ApiUrls.CATEGORY_LIST, presenter.buildArgs(keys, values), true, 1);
    }

    public final void addCategory(String name) {
        String[] keys = new String[]{"category_name","parent_id"};
        String[] values = new String[]{name,parentId};
        presenter.postJson(ApiUrls.ADD_CATEGORY, presenter.buildArgs(keys, values), true, 2);
    }

    @Override
    public void onMessage(int id, String message) {
        // Empty or null replies are dropped for every request id.
        if (TextUtils.isEmpty(message)){
            return;
        }
        switch (id){
            case 1: // 加载分类列表
                ClassificationBean1 classificationBean1 = presenter.getGson().fromJson(message,new TypeToken<ClassificationBean1>(){}.getType());
                // Cleared before adding, so each reload shows only the current parent's children.
                items.clear();
                items.addAll(classificationBean1.getData());
                if (items.size() == 0){
                    setListVisible(false);
                } else {
                    // Only the first item's level is read, and it is applied to the whole list.
                    level = items.get(0).getCeng();
                    setListVisible(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case 2: // 添加分类
                if("true".equals(message)){
                    loadCategories();
                }
                break;
            case 3: // 删除分类
                if("true".equals(message)){
                    loadCategories();
                }
                break;
            case 4: // 修改分类
                if ("true".equals(message)){
                    loadCategories();
                }
                break;
        }
    }

    // 设置列表可见/设置没有数据的提示可见
    public final void setListVisible(boolean visible){
        if (visible){
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    // 显示添加对话框
    public final void showAddDialog() {
        final SettingDialog dialog = new SettingDialog(this, getString(R.string.app_string_301));
        dialog.show();
        dialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The entered text is posted as a new category under the current parentId.
                addCategory(dialog.getInputText());
            }
        });
    }

    // 显示编辑对话框
    public final void showEditDialog(final int position) {
        final SettingDialog dialog = new SettingDialog(this, getString(R.string.app_string_302));
        dialog.show();
        dialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String[] keys = new String[]{"id","category_name"};
                // The id comes from the row tapped when the dialog opened, read from items when OK
                // is pressed.
                String[] values = new String[]{items.get(position).getCategory_id(),dialog.getInputText()};
                presenter.postJson(ApiUrls.EDIT_CATEGORY, presenter.buildArgs(keys, values), true, 4);
            }
        });
    }
}
