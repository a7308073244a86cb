/*
 * Edits the per-variant fields of a product, such as prices and stock, and returns them to the
 * caller. It works either as one single-spec entry or as one row per combination of checked
 * specification values. Loading is chained: initData requests the field definitions, and the
 * fields reply (type 2) builds both adapters before it requests the specification groups (type 1),
 * so fields and editAdapter are in place before any rows are built. Checking or unchecking a value
 * in the group list rebuilds the rows, pairing values from two different groups and carrying over
 * saved values passed in through edit_spec_price. On confirm the values are checked and packed
 * into a JSON array. They are sent back both as that string and as a parcelable list whose
 * spec_value holds ids like "1:10;2:20", the format initData parses when the screen is reopened.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.ChooseSpecIdBean;
import com.shop.app.merchants.merchants.beans.SpecAttributeBean;
import com.shop.app.merchants.merchants.beans.SpecificationsBean;
import com.shop.app.merchants.merchants.beans.SpecificationsEditBean;
import com.shop.app.merchants.merchants.beans.SpecificationsFieldBean;
import com.shop.app.merchants.merchants.beans.SpecificationsTiXiBean;
import com.shop.app.merchants.merchants.beans.SpecificationsTopBean;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import common.app.ActivityRouter;
import common.app.base.view.SlideSwitchButton;
import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.SpecificationsAdapter;
import app.merchants.adapter.SpecificationsEditAdapter;
import app.merchants.adapter.SpecificationsEditAdapter2;

import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import base.common.ui.listener.CommodityActionListener;
import app.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the ApiClient's MessageListener; onMessage receives
 * replies tagged 1 for specification groups and 2 for field definitions.
 */
public class Specifications extends BaseActivity implements View.OnClickListener, MessageListener {
	public Intent intent;
	public TitleBarView titleBar;
    public NoScrollListView listView,editListView;
    /**
     * Read from the launching intent's "id" extra and sent as category_id when the groups are
     * requested.
     */
    public String specId;
    /**
     * Specification groups from the server; each child value carries a select flag that the group
     * list toggles and buildCombinations reads.
     */
    public List<SpecificationsBean> specGroups = new ArrayList<>();
    /**
     * One row per variant shown in editListView; product_id holds the id string that is matched
     * against saved spec_value and sent back as spec_group.
     */
    public List<SpecificationsEditBean> specCombinations = new ArrayList<>();
    /**
     * Entry i lines up with row i of specCombinations and item j with item j of fields; filled by
     * the validate methods just before the JSON is built.
     */
    public List<List<String>> valueLists = new ArrayList<>();//所有填写的值
    /**
     * Field definitions from the type 2 reply; they back the top grid and serve as the template
     * copied into every row.
     */
    public List<SpecificationsFieldBean> fields;//字段
    public SpecificationsAdapter groupAdapter;
    public SpecificationsEditAdapter editAdapter;
    public NoScrollGridView specGridView;

    public SpecificationsEditAdapter2 fieldAdapter;
    /**
     * Saved variant values passed in for editing, replaced on confirm by the list sent back; null
     * when the extra is absent.
     */
    public ArrayList<SpecAttributeBean> specAttributes = new ArrayList<>();
    public Gson gson = new Gson();
    public String sellType;
    public ScrollView dataScrollView;
    public NoDataView noDataView;
    public ApiClient presenter;
    /**
     * -1 means a scan result goes into the first top-grid field; otherwise it is the row index
     * whose first edit box receives it.
     */
    public int selectedPosition;
    public SlideSwitchButton haveFormatSwitch;
    /**
     * Group id and value id pairs parsed from the saved spec_value strings, used to pre-check
     * values when the groups arrive.
     */
    public List<ChooseSpecIdBean> selectedSpecIds = new ArrayList<>();
    public boolean isEdit = false;


    @Override
	public void initData() {
		super.initData();
        specId = (intent = getIntent()).getStringExtra("id");
        isEdit = intent.getBooleanExtra("isEdit",false);
        sellType = intent.getStringExtra("sell_type");
        specAttributes = intent.getParcelableArrayListExtra("edit_spec_price");
        Logger.log("logN", specId + "        " + gson.toJson(specAttributes));
        //获取已选择的spec_group_id的匹配id
        if (specAttributes != null && specAttributes.size() >0) {
            for (int i = 0; i < specAttributes.size(); i++) {
                String specValue = specAttributes.get(i).getSpec_value();
                if(!TextUtils.isEmpty(specValue)) {

                    String[] idStrings = specValue.split(";");//根据;分割
                    for (int j = 0; j < idStrings.length; j++) {
                        ChooseSpecIdBean chooseSpecIdBean = new ChooseSpecIdBean();
                        String[] chooseStrings = idStrings[j].split(":");// 根据:分割
                        // A piece without ':' leaves the bean's ids unset, but the bean is still
                        // added.
                        if (chooseStrings.length >= 2){
                            chooseSpecIdBean.setpId(chooseStrings[0]);
                            chooseSpecIdBean.setCid(chooseStrings[1]);
                        }
                        selectedSpecIds.add(chooseSpecIdBean);
                    }
                }
            }
        }

        // The right button opens the add-specification screen with request code 2; a successful
        // return reloads the field definitions and, through them, the groups.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {//添加商品规格
                Intent intent = new Intent(Specifications.this,AddCommoditySpecification.class);
                intent.putExtra("id", specId);
                startActivityForResult(intent,2);
            }

            @Override
            public void onLeftClick() {//返回
                finish();
            }
        });
        // The group adapter shares specGroups; any change to a value's selection rebuilds every
        // variant row.
        groupAdapter = new SpecificationsAdapter(Specifications.this,specGroups);
        listView.setAdapter(groupAdapter);
        groupAdapter.setListener(new CommodityActionListener() {
            @Override
            public void onScan(int p) {

            }

            @Override
            public void onSelectChanged(int p) {
               buildCombinations();
            }

            @Override
            public void onItemClick(int p) {

            }
        });
        presenter = new ApiClient(this);
        presenter.attach(this);
        intent = getIntent();
        // Starts the load chain; the groups are requested only from the fields reply in onMessage.
        loadSpecFields();
    }

    /**
     * Shows either the scroll view with the form or the empty-state view, hiding the other.
     */
    public final void setDataVisible(boolean visible){
        if (visible){
            dataScrollView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else {
            dataScrollView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
        listView = (NoScrollListView) findViewById(R.id.listview);
        editListView = (NoScrollListView) findViewById(R.id.listviews);
        haveFormatSwitch=(SlideSwitchButton)findViewById(R.id.have_format);
        findViewById(R.id.okButton).setOnClickListener(this);
        dataScrollView = (ScrollView) findViewById(R.id.dataScrollView);
        noDataView = (NoDataView) findViewById(R.id.no);
        specGridView = (NoScrollGridView) findViewById(R.id.piliangNoScrollGridView);
        findViewById(R.id.piliangButton).setOnClickListener(this);
        findViewById(R.id.saomaTextView).setOnClickListener(this);
        // Opening the switch shows the multi-spec controls and closing it hides them; the same
        // switch later decides in onClick which check runs.
        haveFormatSwitch.setSlideListener((open, view) -> {
                if (open){//开
                    listView.setVisibility(View.VISIBLE);
                    editListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.piliangButton).setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.GONE);
                    editListView.setVisibility(View.GONE);
                    findViewById(R.id.piliangButton).setVisibility(View.GONE);
                }
        });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_specifications);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Request 1 is the scanner; its text comes in the "content" extra.
                        String content = data.getExtras().getString("content");
                        // -1 was set by the top scan button, so the first field definition gets
                        // the text; a row scan writes straight into the first edit box of that
                        // row's grid, found by the row's position among editListView's children.
                        if(-1 ==selectedPosition){
                            fields.get(0).setValue(content);
                            fieldAdapter.notifyDataSetChanged();
                        }else {
                            ((EditText) ((GridView) editListView.getChildAt(selectedPosition)
                                    .findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.editEditText)).setText(content);
                        }
                        break;
                    case 2://添加成功
                        // New specifications can change the field set, so the whole chain is
                        // reloaded, which also clears the rows.
                        loadSpecFields();
                        break;
                }
        }
    }

    @Override
	public void onClick(View v) {
		int id = v.getId();
		// The switch state picks the check: open reads each row's edit boxes, closed reads the
		// top-grid fields and collapses the rows into one.
		if (id == R.id.okButton) {
            if (haveFormatSwitch.isOpen()){
                if (!validateMultiSpec()){
                    return;
                }
            }else {
                if (!validateSingleSpec()){
                    return;
                }
            }

			// Each row becomes one object keyed by field name. Example: fields sell_price and
			// stock on row "Red,S" give
			// {"sell_price":"9","stock":"5","spec_group_name":"Red,S","spec_group":"1:10;2:20"}.
			JSONArray array = new JSONArray();
			JSONObject obj;
			try {
				int rowCount=specCombinations.size();
				for (int i=0;i<rowCount;i++) {
					obj = new JSONObject();
					int fieldCount=fields.size();
					for (int j=0;j<fieldCount;j++) {
						// Relies on both validate methods having filled one list per row, holding
						// one value per field.
						obj.put(fields.get(j).getField(), valueLists.get(i).get(j));
					}
					//传回父名和id
					obj.put("spec_group_name",specCombinations.get(i).getProduct_name());
					obj.put("spec_group",specCombinations.get(i).getProduct_id());
					array.put(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result intent carries the rows twice: as a JSON string here and, below, as a
			// parcelable list.
			intent=new Intent(Specifications.this, Releases.class);
			intent.putExtra("spec_price", array.toString());
			Log.i("logN",array.toString());
            specAttributes.clear();
            // Gson maps each object's keys onto SpecAttributeBean properties by name, replacing
            // the list that came in.
            specAttributes = gson.fromJson(array.toString(), new TypeToken<ArrayList<SpecAttributeBean>>(){}.getType());

            // An empty spec_value takes spec_group, so a row is stored with an id string like
            // "1:10;2:20" that initData splits on reopening; a single-spec row keeps an empty
            // value, which the group reply treats as single-spec.
            for (int i = 0; i < specAttributes.size(); i++) {
                String value = specAttributes.get(i).getSpec_value();
                if (TextUtils.isEmpty(value)) {
                    specAttributes.get(i).setSpec_value(specAttributes.get(i).getSpec_group());
                }
            }
            Log.i("logN", gson.toJson(specAttributes));
            intent.putParcelableArrayListExtra("spec_price_value",specAttributes);
			setResult(RESULT_OK, intent);
			finish();
		} else if (id == R.id.piliangButton) {
                if (specCombinations.size() >0){
                    int rowCount = specCombinations.size();//外循环次数
                    for (int i = 0; i < rowCount; i++) {
                        int fieldCount = fields.size();//内循环次数
                        for (int j = 0; j < fieldCount; j++) {
                            specCombinations.get(i).getField().get(j).setValue(fields.get(j).getValue());
                        }
                    }
                    editAdapter.notifyDataSetChanged();
                }else if(haveFormatSwitch.isOpen()){
                    showMessage("请选择规格！");
                }
		} else if (id == R.id.saomaTextView) {
                // Marks the top grid as the target for the scan result handled in
                // onActivityResult.
                selectedPosition = -1;
                startActivityForResult(ActivityRouter.getStrContentActivity(this
                        , "common.app.im.ui.fragment.qrcode.QRCodeFragment", "content"), 1);
		}
	}

	/**
	 * Restores a single-spec product: closes the switch, hides the multi-spec controls and copies
	 * the first saved entry into the top-grid fields by field name. Fields whose name matches none
	 * of the listed keys keep their value. With no saved list nothing is copied, though the switch
	 * is still closed.
	 */
	public final void fillFieldsFromAttributes() {
        // 填写传入的商品属性
        haveFormatSwitch.setDefaultState(false);
        listView.setVisibility(View.GONE);
        editListView.setVisibility(View.GONE);
        findViewById(R.id.piliangButton).setVisibility(View.GONE);
        if (specAttributes != null && specAttributes.size() > 0) {
            SpecAttributeBean bean = specAttributes.get(0);
            for (SpecificationsFieldBean field : fields) {
                String name = field.getField();
                if ("product_no".equals(name)) {
                    field.setValue(bean.getProduct_no());
                }
                if ("supply_price".equals(name)) {
                    field.setValue(bean.getSupply_price());
                }
                if ("sell_price".equals(name)) {
                    field.setValue(bean.getSell_price());
                }
                if ("market_price".equals(name)) {
                    field.setValue(bean.getMarket_price());
                }
                if ("pv".equals(name)) {
                    field.setValue(bean.getPv());
                }
                if ("coupon".equals(name)) {
                    field.setValue(bean.getCoupon());
                }
                if ("product_weight".equals(name)) {
                    field.setValue(bean.getProduct_weight());
                }
                if ("asset_price".equals(name)) {
                    field.setValue(bean.getAsset_price());
                }
                if ("stock".equals(name)) {
                    field.setValue(bean.getStock());
                }
                if ("delivery_price".equals(name)) {
                    field.setValue(bean.getDelivery_price());
                }
                field.setValue(field.getValue());
            }
            fieldAdapter.notifyDataSetChanged();
        }
    }

	// 创建组合集
	public void buildCombinations() {
		// Rebuilds specCombinations in three steps: collect one row per checked value, pair rows
		// from different groups, then copy saved values onto rows whose id matches a saved
		// spec_value. Each row gets its own field beans, so editing one row leaves the top grid
		// and the other rows untouched.
		List<SpecificationsEditBean> temp = new ArrayList<>();//存放过程变量
		List<SpecificationsTopBean> data;
        SpecificationsEditBean gBean;
		int len = specGroups.size();//父位置数量
        int childCount ;//子位置数量
        // Walks groups in specGroups order, which fixes the order of ids in every combined id.
        for (int i = 0; i < len; i++) {//取得父位置数量
            data = specGroups.get(i).getChild();
            childCount = data.size();//取得子位置数量
            for (int j = 0; j < childCount; j++) {//取得子位置数量
                if (data.get(j).isSelect()) {//有选中
                    gBean = new SpecificationsEditBean();
                    gBean.setSpec_group_name(specGroups.get(i).getName());
                    gBean.setSpec_group_id(specGroups.get(i).getId());

                    gBean.setProduct_name(data.get(j).getName());
                    gBean.setProduct_id(data.get(j).getId());

                    // One new bean per field, starting from the top grid's current value.
                    List<SpecificationsFieldBean> rowFields = new ArrayList<>();
                    SpecificationsFieldBean fieldBean;
                    int fieldCount= fields.size();//内循环次数
                    for (int m = 0; m < fieldCount; m++){
                        fieldBean = new SpecificationsFieldBean();
                        fieldBean.setEdit(fields.get(m).getEdit());
                        fieldBean.setField(fields.get(m).getField());
                        fieldBean.setName(fields.get(m).getName());
                        fieldBean.setRequire(fields.get(m).getRequire());
                        fieldBean.setValue(fields.get(m).getValue());
                        rowFields.add(fieldBean);
                    }
                    gBean.setField(rowFields);
                    temp.add(gBean);
                }else if (specAttributes.size()>0){
                    /** 删除取消选中且在 specAttributes 中的属性 */
                    for (int k = 0; k < specAttributes.size(); k++) {
                        if((specGroups.get(i).getId()+":"+data.get(j).getId()).equals(specAttributes.get(k).getSpec_value())){
                            specAttributes.remove(k);
                        }
                    }
                }
            }

        }
		// New rows take their values only from the top grid and the saved list, not from the rows
		// discarded here.
		specCombinations.clear();
		// 拼组合集中每项和后面的项，跳过同父的项
		int l=temp.size();
		for (int i = 0; i < l; i++) {
            gBean= temp.get(i);
			// j starts at i, but that pair shares a group and is skipped; rows pair values from
			// exactly two groups, never three. Example: Color 1 with Red 10 and Blue 11, and Size
			// 2 with S 20, gives temp [1:10, 1:11, 2:20] and rows "Red,S" 1:10;2:20 and "Blue,S"
			// 1:11;2:20.
			for (int j = i; j < l; j++) {
				/**
				 * 把同父ID过滤掉
				 */
                if(!gBean.getSpec_group_id().equals(temp.get(j).getSpec_group_id())) {
                    Log.d("xccv", "(" + i + "," + j + ")" + gBean.hashCode() + "," + gBean.getField().hashCode());
                    SpecificationsEditBean bean = new SpecificationsEditBean();
                    bean.setProduct_name(gBean.getProduct_name() + "," + temp.get(j).getProduct_name());
                    // Joins both halves in temp order, so a saved value matches only when its
                    // groups appear in the same order.
                    bean.setProduct_id(gBean.getSpec_group_id()+":"+gBean.getProduct_id() + ";" + temp.get(j).getSpec_group_id()+":"+temp.get(j).getProduct_id());
                    List<SpecificationsFieldBean> rowFields = new ArrayList<>();
                    SpecificationsFieldBean fieldBean;
                    int fieldCount = fields.size();//内循环次数
                    for (int m = 0; m < fieldCount; m++) {
                        fieldBean = new SpecificationsFieldBean();
                        fieldBean.setEdit(fields.get(m).getEdit());
                        fieldBean.setField(fields.get(m).getField());
                        fieldBean.setName(fields.get(m).getName());
                        fieldBean.setRequire(fields.get(m).getRequire());
                        fieldBean.setValue(fields.get(m).getValue());
                        rowFields.add(fieldBean);
                    }
                    bean.setField(rowFields);
                    specCombinations.add(bean);
                }

			}
		}

        /**从 specAttributes 获取数据 填充到 specCombinations*/
        int attributeCount;//内循环次数
        // A row takes a saved entry's values when spec_value equals its id exactly; only the
        // listed field names are copied, and the others keep the top-grid value.
        if (specAttributes.size()>0){
            l=specCombinations.size();
            for (int i = 0; i < l; i++) {
                attributeCount= specAttributes.size();
                for (int k = 0; k < attributeCount; k++) {
                    if ((specAttributes.get(k).getSpec_value()).equals(specCombinations.get(i).getProduct_id())){

                        int fieldCount= specCombinations.get(i).getField().size();
                        for (int m = 0; m < fieldCount; m++) {
                            String name = specCombinations.get(i).getField().get(m).getField();
                            if ("product_no".equals(name)) {
                                Log.d("xccc",specCombinations.get(i).getField().hashCode()+"data("+i+")("+m+")=("+k+")"+specAttributes.get(k).getProduct_no());
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getProduct_no());
                            }
                            if ("supply_price".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getSupply_price());
                            }
                            if ("sell_price".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getSell_price());
                            }
                            if ("market_price".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getMarket_price());
                            }
                            if ("pv".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getPv());
                            }
                            if ("coupon".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getCoupon());
                            }
                            if ("product_weight".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getProduct_weight());
                            }
                            if ("asset_price".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getAsset_price());
                            }
                            if ("stock".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getStock());
                            }
                            if ("delivery_price".equals(name)) {
                                specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getDelivery_price());
                            }
                        }

                    }
                }
            }
        }

        // No pairs means every checked value sits in one group, or nothing is checked; each value
        // then becomes its own row with id "groupId:valueId", e.g. "1:10", reusing the beans from
        // step one.
        if (specCombinations.size()==0){
            // 查询得到的数据填充
            l=temp.size();
            for (int i = 0; i < l; i++) {
                SpecificationsEditBean bean = temp.get(i);
                bean.setProduct_name(bean.getProduct_name());
                // Rewrites product_id in place from the bare value id to the prefixed form used by
                // saved spec_value.
                bean.setProduct_id(bean.getSpec_group_id()+":"+bean.getProduct_id());
                specCombinations.add(bean);
            }
            /**从 specAttributes 获取数据 填充到 specCombinations*/
            if (specAttributes.size()>0){
                l=specCombinations.size();
                for (int i = 0; i < l; i++) {
                    attributeCount= specAttributes.size();
                    for (int k = 0; k < attributeCount; k++) {
                        if ((specAttributes.get(k).getSpec_value()).equals(specCombinations.get(i).getProduct_id())){

                            int fieldCount= specCombinations.get(i).getField().size();
                            for (int m = 0; m < fieldCount; m++) {
                                String name = specCombinations.get(i).getField().get(m).getField();
                                if ("product_no".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getProduct_no());
                                }
                                if ("supply_price".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getSupply_price());
                                }
                                if ("sell_price".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getSell_price());
                                }
                                if ("market_price".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getMarket_price());
                                }
                                if ("pv".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getPv());
                                }
                                if ("coupon".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getCoupon());
                                }
                                if ("product_weight".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getProduct_weight());
                                }
                                if ("asset_price".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getAsset_price());
                                }
                                if ("stock".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getStock());
                                }
                                if ("delivery_price".equals(name)) {
                                    specCombinations.get(i).getField().get(m).setValue(specAttributes.get(k).getDelivery_price());
                                }
                            }
                        }
                    }
                }
            }

        }

        // editAdapter is created in the fields reply, and the groups are requested only from
        // there.
        editAdapter.notifyDataSetChanged();
	}

    /**
     * Requests the groups for the given category; the reply comes back to onMessage as type 1.
     */
    public final void loadSpecGroups(String category_id) {
        String[] argsNames = {"category_id"};
        String[] argsValues = {category_id};
        presenter.postJson(ApiUrls.SPECIFICATIONS,presenter.buildArgs(argsNames, argsValues), true, 1);
    }

    /**
     * Requests the field definitions for the sell type, asking for the edit or add set; the reply
     * comes back as type 2.
     */
    public final void loadSpecFields() {
        String operateType;
        if (isEdit) {
           operateType = "edit";
        }else {
            operateType = "add";
        }
        String[] argsNames = {"sell_type", "operate_type"};
        String[] argsValues = {sellType, operateType};
        presenter.postJson(ApiUrls.SPECIFICATION_FIELDS
                , presenter.buildArgs(argsNames, argsValues), true, 2);
    }

    /**
     * An empty reply is ignored, so neither the data nor the view state changes.
     */
    @Override
    public void onMessage(int type, String message) {
        if (!TextUtils.isEmpty(message)) {
            switch (type) {
                case 1://加载规格
                    List<SpecificationsBean> data = presenter.getGson().fromJson(message,
                            new TypeToken<List<SpecificationsBean>>(){}.getType());
                    specGroups.clear();
                    if (data != null) {
                        setDataVisible(true);
                        specGroups.addAll(data);
                        // Pre-checks each child whose group id and value id match a pair parsed in
                        // initData.
                        for (int i = 0; i < specGroups.size(); i++) {
                            for (int j = 0; j < selectedSpecIds.size(); j++) {
                                //匹配父ID
                                if (specGroups.get(i).getId().equals(selectedSpecIds.get(j).getpId())){
                                    for (int k = 0; k < specGroups.get(i).getChild().size(); k++) {
                                        SpecificationsTopBean childBean = specGroups.get(i).getChild().get(k);
                                        if(selectedSpecIds.get(j).getCid().equals(childBean.getId())) {
                                            childBean.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }

                        // A saved list whose first entry has an empty spec_value is treated as a
                        // single-spec product: the switch is closed and the top grid is filled.
                        // Otherwise rows are built only when both fields and groups exist; rows built open the switch.
                        if (specAttributes != null && specAttributes.size() > 0 && TextUtils.isEmpty(specAttributes.get(0).getSpec_value())) {
                            fillFieldsFromAttributes();
                        }else {
                            if(fields.size()>0&&specGroups.size()>0){
                                buildCombinations();
                                if (specCombinations.size() > 0) haveFormatSwitch.setDefaultState(true);
                            }
                        }
                        groupAdapter.notifyDataSetChanged();
                    }else {
                        setDataVisible(false);
                    }
                    break;
                case 2://加载属性
                    // Fields arrive first; new adapters replace the old ones and the rows are
                    // cleared, so a reload after adding a specification starts from an empty row
                    // list before the groups are fetched again.
                    SpecificationsTiXiBean bean = presenter.getGson().fromJson(message,
                            new TypeToken<SpecificationsTiXiBean>(){}.getType());
                    fields = bean.getField();
                    fieldAdapter = new SpecificationsEditAdapter2(Specifications.this,fields,false);
                    specGridView.setAdapter(fieldAdapter);
                    specCombinations.clear();
                    // The row adapter shows the shared specCombinations list; its scan action
                    // records the row position for onActivityResult.
                    editAdapter = new SpecificationsEditAdapter(Specifications.this,specCombinations,isEdit);
                    editAdapter.setListener(new CommodityActionListener() {
                        @Override
                        public void onScan(int p) {//扫码
                            selectedPosition = p;
                            startActivityForResult(ActivityRouter.getStrContentActivity(Specifications.this
                                    , "common.app.im.ui.fragment.qrcode.QRCodeFragment", "content"), 1);
                        }

                        @Override
                        public void onSelectChanged(int p) {

                        }

                        @Override
                        public void onItemClick(int p) {

                        }
                    });
                    editListView.setAdapter(editAdapter);

                    // Groups are requested only now, once fields and editAdapter exist for
                    // buildCombinations.
                    loadSpecGroups(specId);
                    break;
            }
        }
    }

    /**
     * Once every field passes, replaces all rows with one blank row so onClick emits exactly one
     * object. A failed validation keeps the rows from buildCombinations. Values come from the field
     * beans, and a field whose require is "1" must not be empty.
     */
    public final boolean validateSingleSpec() {
        SpecificationsEditBean bean = null;
        valueLists.clear();
        List<String> values = new ArrayList<>();
        String value;
        int fieldCount=fields.size();
        // Stops at the first required field left empty, in fields order, naming it in the message.
        for (int j = 0; j < fieldCount; j++) {
            if (TextUtils.isEmpty(fields.get(j).getValue())&&"1".equals(fields.get(j).getRequire())){
                showMessage(fields.get(j).getName()+"未填写！");
                return false;
            }
            value = fields.get(j).getValue();
            values.add(value);
        }
        specCombinations.clear();
        bean = new SpecificationsEditBean();
        bean.setProduct_name("");
        bean.setProduct_id("");
        specCombinations.add(bean);
        // One value list for the one blank row, which onClick turns into an object with empty
        // spec_group_name and spec_group.
        valueLists.add(values);
        return true;
    }

    /**
     * Reads values from the row views, not the beans: row i's grid is child i of editListView, and
     * edit box j belongs to field j, so it expects a laid-out child for every row. Values are
     * trimmed, and it stops at the first required one left blank. With no rows it fails with a
     * message, so multi-spec mode never returns an empty list.
     */
    public final boolean validateMultiSpec() {
        valueLists.clear();
        List<String> values;

        int rowCount=specCombinations.size();
        String value;
        for (int i = 0; i < rowCount; i++) {
            GridView gridView = (GridView) editListView.getChildAt(i).findViewById(R.id.gridview);
            values = new ArrayList<>();
            int fieldCount=fields.size();
            for (int j = 0; j < fieldCount; j++) {
                EditText editText = (EditText) gridView.getChildAt(j).findViewById((R.id.editEditText));
                if (TextUtils.isEmpty(editText.getText().toString().trim())&&"1".equals(fields.get(j).getRequire())){
                    showMessage(fields.get(j).getName()+"未填写！");
                    return false;
                }
                value = editText.getText().toString().trim();
                values.add(value);
            }
            valueLists.add(values);
        }
        if (valueLists.size() == 0) {
            showMessage("信息不能为空！");
            return false;
        }
        return true;
    }
}
