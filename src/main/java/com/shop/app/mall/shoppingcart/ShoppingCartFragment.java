/*
 * Shows the shopping cart as a list of groups whose items come from each group's first delivery
 * list, with optional category tabs, select-all, edit mode, delete, favorite and checkout. Cart,
 * category, delete, edit and spec requests are sent through MallApi with the shared event
 * LiveData, and one observer handles each reply by its message tag. The allitem list is shared
 * with the adapter and is refilled in place. Item and group check flags drive setMonryAndTotal,
 * which rebuilds the totals and the comma-terminated id and count strings that delete, favorite
 * and checkout read. initEvents must run before any reply arrives, because it creates the adapter,
 * the number format and the observer.
 */
package com.shop.app.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.ShopCarClassBean;
import com.shop.app.mall.bean.ProductExtBean;
import com.shop.app.mall.bean.ShoppingCartBean_delivery_list;
import com.shop.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.shop.app.my.Collection;
import com.shop.app.my.beans.ShoppingCartBean;
import com.shop.app.my.beans.ShoppingCartBean_prdouct_list;
import com.shop.app.my.beans.ShoppingCartBean_products;
import com.shop.app.my.beans.ShoppingCartNotice;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import app.mall.remote.MallApi;
import app.mall.remote.MallRepository;
import app.mall.remote.StickyLiveData;
import app.shop.adapter.ShoppingCartAdapter2;

import app.core.EventBus;
import app.data.repository.RequestResult;
import app.core.ui.base.BaseFragment;
import app.core.base.net.rx.observer.ApiObserver;
import statusbar.StatusBarUtils;
import app.core.util.DensityUtil;
import app.ui.area.IntBox;
import lib.common.ui.dialog.ConfirmDialog;
import app.core.ui.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cart screen fragment that also acts as its own click listener for select-all, delete, favorite
 * and checkout.
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener {

	public View view;
	public TitleBarView titleBarView;// 标题
	public ListView myListView;// 购物车列表
	public CheckBox allCheck;// 全选
	public ShoppingCartAdapter2 adapter;
	public List<ShoppingCartBean_products> allitem = new ArrayList<ShoppingCartBean_products>();
	/**
	 * True means the screen is in normal mode and the next right title click enters edit mode;
	 * isEdit(boolean) always stores the opposite of the mode it shows.
	 */
	public boolean isEdit = true;// 是否编辑
	public LinearLayout editOne;// 编辑状态1
	public RelativeLayout editTwo;// 编辑状态2
	public TextView allMoney;// 总金额
	public Button setTlement;// 结算按钮
	/**
	 * Recomputed by setMonryAndTotal as the sum of checked item counts; checkout only proceeds
	 * when it is above zero.
	 */
	public int total = 0;// 总数量
	/**
	 * Comma-terminated counts of checked items, in the same order as ext_ids, for example "2,1,".
	 */
	public String nums = ""; // 商品数量
	public String ids;
	public Intent myIntent;
	public TabLayout categoryTab;// 分类
	public Unbinder unbinder;
	public NoDataView noView;
	public View yesView;
	/**
	 * Item count saved by setCart and read when the spec lookup reply arrives.
	 */
	public String shangpinNum;
	public String ext_ids = "";// 规格
	/**
	 * Old spec id saved by setCart; it is passed to editCartItem once the new spec id comes back.
	 */
	public String product_ext_id = "";// 购物车id
	
	public ConfirmDialog myAlertDialog;// 确定取消框
	public View topview;
	public List<ShopCarClassBean> classBeans= new ArrayList<>();
	
	/**
	 * Shared reply channel: every MallApi call here receives it, and the observer in initEvents
	 * tells replies apart by their message.
	 */
	public StickyLiveData<RequestResult> event=new StickyLiveData<>();	
	
	public CompositeDisposable mDisposable=new CompositeDisposable();
	public MallRepository mApi=new MallRepository();
	
	//收藏商品
	private void Colection(String ids)
	{
		Map<String,Object>map=new TreeMap<>();
		map.put("favType","0");
		map.put("favId",""+ids);
		// Moves the reply to the main thread so the toast is shown from the UI thread.
		mApi.setFavorite(map)
		.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new ApiObserver<BaseEntity>(getActivity(), mDisposable) {
			@Override
			public void onSuccess(BaseEntity t) {
				// Only a status of 1 gives feedback; any other status is silent here.
				if (t.getStatus() == 1) {
					ToastUtil.showRes(R.string.caozuo_success);
				}
			}
		});
	}
	
	private void Delete(String id)
	{
		// If the user is not logged in, the delete is dropped without any request or message.
		if(!isLogined())
		{
			return;
		}
		MallApi.getInstance().deleteCartItem(id,event);
	}
	
	
	public static Intent getIntent(Context context) {
		return getEmptyIntent(context, ShoppingCartFragment.class.getName());
	}

	@Override
	public boolean isNeedLogin() {
		// Login is required only when the host activity is not the main activity.
		return !ActivityRouter.isInstanceof(getActivity(), "com.app.base.activity.MainActivity");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_shoppingcart, container, false);
		unbinder=ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void initViews() {
		topview=view.findViewById(R.id.topview);
		titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
		myListView = (ListView) view.findViewById(R.id.listview);
		allCheck = (CheckBox) view.findViewById(R.id.all);
		editOne = (LinearLayout) view.findViewById(R.id.one);
		editTwo = (RelativeLayout) view.findViewById(R.id.two);
		allMoney = (TextView) view.findViewById(R.id.allmoney);
		setTlement = (Button) view.findViewById(R.id.settlement);
		categoryTab=view.findViewById(R.id.category_tab);
		
		yesView=view.findViewById(R.id.yes);
		noView=view.findViewById(R.id.no);
		
		view.findViewById(R.id.delete).setOnClickListener(this);
		view.findViewById(R.id.colection).setOnClickListener(this);
		// Inside the main activity there is nowhere to go back to, so the back button is hidden
		// and a status bar view is added.
		if(ActivityRouter.isInstanceof(getActivity(),"com.app.base.activity.MainActivity"))
		{
			titleBarView.setLeftBtnVisable(false);
			StatusBarUtils.addStatusBarColorView(getActivity(), (ViewGroup) view, -1);
		}
	}
	@Override
	public void initEvents() {
		titleBarView.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
			@Override
			public void onRightClick() {
				// Passes the current flag, so each click toggles between edit and normal mode.
				isEdit(isEdit);
			}
			
			@Override
			public void onLeftClick() {
				getActivity().finish();
			}
		});
		noView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
			
			@Override
			public void onRightClick() {
				myIntent=new Intent(getActivity(),Collection.class);
				startActivity(myIntent);
			}
			
			@Override
			public void onLeftClick() {
				//返回首页
				if(ActivityRouter.isInstanceof(getActivity(), ActivityRouter.getMainActivityName()))
				{
					// 假如就在主页上//切换到主页
					EventBus.getInstance().post(new IntBox(17));
				}
				else
				{
					// From any other host, opens the main activity and closes this one.
					myIntent=ActivityRouter.getMainActivityIntent(mActivity);
					startActivity(myIntent);
					mActivity.finish();
				}
			}
		});
			
		// Two fixed decimals for totals, for example 21 becomes "21.00" and 0.5 becomes "0.50". It
		// must exist before setMonryAndTotal first runs.
		fNum=new DecimalFormat("##0.00");
		// The adapter holds this same list object, so later code only clears and refills allitem
		// rather than replacing it.
		adapter = new ShoppingCartAdapter2(getActivity(), allitem);
		myListView.setAdapter(adapter);
		adapter.setListener(new ShoppingCartAdapter2.CartListener() {

			@Override
			public void onMessage(String ids) {
				Delete(ids);
			}
			
			@Override
			public void onSelectChanged(boolean isshow_dialog) {
				if(isshow_dialog)
				{
					// Dims the window to half opacity while the adapter shows a dialog, and
					// restores full opacity when it closes.
					DensityUtil.setBackgroundAlpha(0.5F, getActivity().getWindow());
				}else{
					DensityUtil.setBackgroundAlpha(1.0F, getActivity().getWindow());
				}
			}
			
			@Override
			public void onRefresh() {
				// Called after the adapter changes a check state or a count, so totals and the
				// select-all box stay in step.
				adapter.notifyDataSetChanged();
				setMonryAndTotal();
			}
		});
		
		allCheck.setOnClickListener(this);
		setTlement.setOnClickListener(this);
		//分类
		categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Maps the tab index to a class type. If there is no matching class, type 0 is
				// used.
				int position=tab.getPosition();
				int type=0;
				if(classBeans!=null&&classBeans.size()>position)
				{
					type=classBeans.get(position).getType();
				}
				//清除选择
				setChecked(false);
				//请求数据
				getList(type);
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
		});
		
		//监听请求结果
		event.observe(this, new Observer<RequestResult>() {
			@Override
			public void onChanged(@Nullable RequestResult result) {
				// A code of 1 means success, and the reply is handled by its message. Any other
				// code only shows the reply's info text.
				if(result.code==1)
				{
					if(result.data==null)
					{
						return;
					}
					if(result.message.equals("shoppingcart_class"))
					{
						if(result.data!=null)
						{
							classBeans=(List<ShopCarClassBean>) result.data;
							initTab();
						}
					}else if(result.message.equals("shoppingcart_list"))
					{
						if(result.data!=null)
						{
							ShoppingCartBean shoppingCartBean=(ShoppingCartBean) result.data;
							if(shoppingCartBean!=null)
							{
								// Refills the list the adapter already holds; replacing the
								// reference would leave the adapter showing stale data.
								allitem.clear();
								if(shoppingCartBean.getProducts()!=null)
								{
									allitem.addAll(shoppingCartBean.getProducts());
								}
								// An empty cart hides the edit button and switches to the no-data
								// view.
								if(allitem.size()>0)
								{
									titleBarView.setRightImgVisable(true);
									setMyVisibilitys(true);
									adapter.notifyDataSetChanged();
								}else{
									titleBarView.setRightImgVisable(false);
									setMyVisibilitys(false);
								}
							}
						}else{
							setMyVisibilitys(false);
						}
					}else if(result.message.equals("del_shoppingcart"))
					{
						// 移除已选中的商品，商品全部移除的店铺也一并移除
						for(int i=0;i<allitem.size();i++)
						{
							ShoppingCartBean_products shoppingCartBean_products=allitem.get(i);
							List<ShoppingCartBean_delivery_list> shoppingCartBean_delivery_lists=shoppingCartBean_products.getDelivery_list();
							List<ShoppingCartBean_prdouct_list> shoppingCartBean_prdouct_lists=shoppingCartBean_delivery_lists.get(0).getProduct_list();
							for(int j=0;j<shoppingCartBean_prdouct_lists.size();j++)
							{
								ShoppingCartBean_prdouct_list child=shoppingCartBean_prdouct_lists.get(j);
								if(child.isChildIsChecked())
								{
									shoppingCartBean_prdouct_lists.remove(child);
									j--;
								}
							}
							// A group left with no items is removed too, and i is stepped back for
							// the same reason as j above.
							if(shoppingCartBean_prdouct_lists.size()==0)
							{
								allitem.remove(i);
								i--;
							}
						}
						isEdit(false);
						ToastUtil.showText(getString(R.string.caozuo_success));
						// Once the cart is empty, a fresh cart count request is sent.
						if(allitem==null||allitem.size()<1)
						{
							MallApi.getInstance().getCartNums(event);
						}
					}else if(result.message.equals("edit_shoppingcart"))
					{
						if(result.data!=null)
						{
							isEdit(false);
							// The selected position is -1 when no tab is selected, for example
							// when tabs were hidden for fewer than two classes. In that case the
							// first class's type is used, or 0 when there are no classes.
							int currentIndex=categoryTab.getSelectedTabPosition();
							int type=0;
							if(classBeans!=null&&classBeans.size()>currentIndex&&currentIndex!=-1)
							{
								type=classBeans.get(currentIndex).getType();
							}
							else if(classBeans!=null&&classBeans.size()>0)
							{
								type=classBeans.get(0).getType();
							}
							getList(type);
						}
					}else if(result.message.equals("getproduct_guige"))
					{
						if(result.data!=null)
						{
							ProductExtBean productExtBean=(ProductExtBean) result.data;
							// Completes the spec change that setCart started: old id and count
							// from the saved fields, new id from this reply.
							setPeid(product_ext_id,shangpinNum,productExtBean.getProduct_ext_id());
						}
					}
				}else{
					ToastUtil.showText(result.info);
				}
			}
		});
		
	}
	
	/**
	 * 初始化分类标签
	 */
	private void initTab()
	{
		// Tabs are rebuilt from scratch and shown only for two or more classes. Adding the first
		// tab to an empty TabLayout selects it, which fires onTabSelected and loads that class's
		// list. With one class or none, the list is requested directly instead.
		categoryTab.removeAllTabs();
		categoryTab.setVisibility(View.GONE);
		if(classBeans!=null&&classBeans.size()>=2)
		{
			categoryTab.setVisibility(View.VISIBLE);
			for (int i = 0; i < classBeans.size(); i++) {
				View view=LayoutInflater.from(mActivity).inflate(R.layout.shopingcar_class_item, null, false);
				View leftView=view.findViewById(R.id.left_view);
				final ImageView categotyIcon=(ImageView) view.findViewById(R.id.product_choose);
				final TextView categotyTxt=(TextView) view.findViewById(R.id.category_name);
				categotyTxt.setTextColor(getResources().getColorStateList(R.color.main_tab_category_color));
				categotyIcon.setImageResource(R.drawable.main_tabcategory_selector);
				categotyTxt.setText(classBeans.get(i).getName());
				
				// Only the last tab shows its left_view.
				if(i==classBeans.size()-1)
				{
					leftView.setVisibility(View.VISIBLE);
				}else{
					leftView.setVisibility(View.GONE);
				}
				TabLayout.Tab tab=categoryTab.newTab();
				tab.setCustomView(view);
				categoryTab.addTab(tab);
			}
			// Up to four tabs share the width; more than four scroll.
			if(classBeans.size()<=4)
			{
				categoryTab.setTabMode(TabLayout.MODE_FIXED);
			}else{
				categoryTab.setTabMode(TabLayout.MODE_SCROLLABLE);
			}
			
		}else if(classBeans!=null&&classBeans.size()>=1)
		{
			getList(classBeans.get(0).getType());
		}else{
			//直接请求购物车列表数据
			getList(0);
		}
	}
	/**
	 * 获取列表
	 * @param type
	 */
	private void getList(int type)
	{
		// Without login no list is requested, so the view keeps its current content.
		if(isLogined())
		{
			MallApi.getInstance().getCartList(type+"",event);
		}
	}
	
	public DecimalFormat fNum;

	/**
	 * 设置是否显示编辑
	 * 
	 * @param isedite
	 */
	private void isEdit(boolean isedite) {
		// Applies the mode to every group's edit flag and clears every selection. In edit mode the
		// total text is emptied.
		int allitemSize = allitem.size();
		for (int i = 0; i < allitemSize; i++) {
			allitem.get(i).setGroupIsEdit(isedite);
		}
		setChecked(false);
		if (isedite) {
			editOne.setVisibility(View.GONE);
			editTwo.setVisibility(View.VISIBLE);
			isEdit = false;
			titleBarView.setRightText(this.getString(R.string.mall_209));
			titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
			allMoney.setText("");
			setTlement.setText(getString(R.string.mall_jiesuan));
		} else {
			editTwo.setVisibility(View.GONE);
			editOne.setVisibility(View.VISIBLE);
			isEdit = true;
			titleBarView.setRightText(getString(R.string.addr_edit));
			titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
		}
		adapter.notifyDataSetChanged();
	}

	/***
	 * 全选或取消全选
	 * 
	 * @param ischecked
	 */
	private void setChecked(boolean ischecked) {
		// Assumes each group has at least one delivery list. It sets group and item flags
		// together, updates the select-all box, and recomputes totals.
		int allitemSize = allitem.size();
		for (int i = 0; i < allitemSize; i++) {
			ShoppingCartBean_products bean_products = allitem.get(i);
			bean_products.setGroupIsChecked(ischecked);
			List<ShoppingCartBean_prdouct_list> childValues = bean_products.getDelivery_list().get(0).getProduct_list();

			int childValuesSize = childValues.size();
			for (int j = 0; j < childValuesSize; j++) {
				childValues.get(j).setChildIsChecked(ischecked);
			}
		}
		allCheck.setChecked(ischecked);
		setMonryAndTotal();
	}

	/**
	 * 是否有数据
	 * @param isdata
	 */
	private void setMyVisibilitys(boolean isdata)
	{
		// Exactly one of the cart view and the no-data view is visible, and the right title text
		// follows the cart view.
		if(isdata)
		{
			yesView.setVisibility(View.VISIBLE);
			noView.setVisibility(View.GONE);
			titleBarView.setRightTextVisable(true);
		}else{
			yesView.setVisibility(View.GONE);
			noView.setVisibility(View.VISIBLE);
			titleBarView.setRightTextVisable(false);
		}
	}
	/**
	 * 修改购物车商品的规格
	 *
	 * @param productId
	 *            原规格id
	 * @param num
	 *            商品数量
	 * @param proExtId
	 *            新规格id
	 */
	private void setPeid(String productId,String num, String proExtId)
	{
		if(!isLogined())
		{
			return;
		}
		MallApi.getInstance().editCartItem(productId, num, proExtId, event);
	}
	
	/***
	 * 显示取消框 isClear=0 删除 isClear=1 收藏
	 */
	private void showYesNo(final int isClear, final String ids) {
		String msg = "";
		if (isClear == 1) {
			msg = "";
		} else {
			msg = "";
		}
		// The dialog is created once and reused. The listener is set again on every call so that
		// it captures the current isClear and ids.
		if (myAlertDialog == null) {
			myAlertDialog = new ConfirmDialog(getActivity(), msg);
			myAlertDialog.init();
		} else {
			myAlertDialog.setMessage(msg);
		}
		myAlertDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {

			@Override
			public void onConfirm() {
				// 确定
				myAlertDialog.dismiss();
				if (isClear == 0) {
					// Strips the trailing comma from getIds, for example "12,34," becomes "12,34".
					Delete(ids.substring(0, ids.length() - 1));
				} else {
					Colection(ids.substring(0, ids.length() - 1));
				}
			}

			@Override
			public void onCancel() {
				// 取消
				myAlertDialog.dismiss();
			}
		});
		myAlertDialog.show();
	}
	/**
	 * 获取被选中的商品的id
	 * 
	 * @return
	 */
	private String getIds() {
		// 记录选中的商品的id
		String ids = "";
		// Joins the spec ids of the checked items from each group's first delivery list, each
		// followed by a comma, for example "12,34,". It returns an empty string when nothing is
		// checked.
		int allitemSize = allitem.size();
		
		for (int i = 0; i < allitemSize; i++) {
			List<ShoppingCartBean_prdouct_list> childValues = allitem.get(i).getDelivery_list().get(0).getProduct_list();
			int childValuesSize = childValues.size();
			for (int j = 0; j < childValuesSize; j++) {
				ShoppingCartBean_prdouct_list bean = childValues.get(j);
				if (bean.isChildIsChecked()) {
					ids = ids + bean.getProduct_ext_id() + ",";
				}
			}
		}
		return ids;
	}

	/**
	 *
	 * @param id
	 *            产品id
	 * @param productNum
	 *            所选规格
	 */
	private void getInfo(String id, String productNum) {
		if(!isLogined())
		{
			return;
		}
		// The reply comes back on event tagged getproduct_guige and carries the new spec id.
		MallApi.getInstance().getProductExtInfo(id, productNum, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all:
			// The box has already toggled when the click arrives, so its new state decides whether
			// everything is selected or cleared.
			if (allCheck.isChecked()) {
				setChecked(true);
			} else {
				setChecked(false);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.delete:
			ids = getIds();
			
			// A length above 1 means at least one id plus its comma.
			if (ids.length() > 1) {
				// 删除
				showYesNo(0, ids);
			}
			break;
		case R.id.colection:
			ids = getIds();
			if (ids.length() > 1) {
				// 收藏
				showYesNo(1, ids);
			}
			
			break;
		case R.id.settlement:
			// 结算
			if (total > 0) {
				myIntent = new Intent(getActivity(), ConfirmOrderNewActivity.class);
				myIntent.putExtra("nums",nums.substring(0, nums.length() - 1));
				myIntent.putExtra("ext_ids", ext_ids.substring(0, ext_ids.length() - 1));
				myIntent.putExtra("buy_type", 2);
				myIntent.putExtra("use_wallet_type", "1");
				startActivity(myIntent);
				// 清除选择
				setChecked(false);
			} else {
				ToastUtil.showText(getString(R.string.cart_tick_goods_to_settle));
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 设置总金额 和 总产品数量
	 */
	public void setMonryAndTotal() {
		// Sums over checked items only. For example, price "10.5", score "0" and count "2" give a
		// money total of 21, a score of 0, total 2, nums "2," and the text "21.00". Price and
		// score must parse as floats and the count as an int, or a NumberFormatException is
		// thrown.
		int count = 0;
		total = 0;
		nums = "";
		ext_ids = "";
		float allProce = 0;
		float allScore = 0;
		int allitemSize = allitem.size();
		for (int i = 0; i < allitemSize; i++) {
			ShoppingCartBean_products bean_products = allitem.get(i);
			if (bean_products.isGroupIsChecked()) {
				count++;
			}
			List<ShoppingCartBean_prdouct_list> childValues = bean_products.getDelivery_list().get(0).getProduct_list();

			int childValuesSize = childValues.size();
			for (int j = 0; j < childValuesSize; j++) {
				ShoppingCartBean_prdouct_list bean = childValues.get(j);
				if (bean.isChildIsChecked()) {
					allProce += Float.parseFloat(bean.getSell_price()) * Float.parseFloat(bean.getTotal_num());
					allScore += Float.parseFloat(bean.getScore()) * Float.parseFloat(bean.getTotal_num());
					total += Integer.parseInt(bean.getTotal_num());
					nums = nums + bean.getTotal_num() + ",";
					ext_ids = ext_ids + bean.getProduct_ext_id() + ",";
				}
			}
		}
		// A positive score is shown with its label, and the money amount is appended when it is
		// positive too.
		if (allScore > 0) {
			allMoney.setText(getString(R.string.mall_sorce) + fNum.format(allScore));
			if (allProce > 0) {
				allMoney.setText(getString(R.string.mall_sorce) + fNum.format(allScore) + "" + fNum.format(allProce));
			}
		} else {
			allMoney.setText("" + fNum.format(allProce));
		}
		setTlement.setText(getString(R.string.shop_string_48));
		// Select-all is checked only when every group is checked and there is at least one group.
		if (count == allitem.size() && count != 0) {
			allCheck.setChecked(true);
		} else {
			allCheck.setChecked(false);
		}

	}

	@Override
	public void succeed(Object data) {
		// Only a ShoppingCartNotice is handled; any other data is ignored.
		if(data instanceof ShoppingCartNotice )
		{
			ShoppingCartNotice shoppingCartNotice=(ShoppingCartNotice) data;
			setCart(shoppingCartNotice.product_ext_id,shoppingCartNotice.chooseid,shoppingCartNotice.num,shoppingCartNotice.product_id);
		}
	}
	public void setCart(String product_ext_id,String chooseId,String shangpinNum,String producdId)
	{
		// The fields are stored before the asynchronous lookup, because the getproduct_guige
		// handler reads them when the reply arrives.
		this.product_ext_id = product_ext_id;
		this.shangpinNum = shangpinNum;
		getInfo(producdId,chooseId);
	}
	@Override
	public void onResume() {
		super.onResume();
		//刷新购物车列表，可能商品已继续增加/删除
		if(isLogined())
		{
			//刷新列表前，必须设置成“完成”状态
			isEdit(false);
			// Runs after isEdit(false), so the screen is in normal mode with no selection when the
			// refreshed data comes in.
			MallApi.getInstance().getCartNums(event);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mDisposable!=null)
		{
			// Clears pending Rx subscriptions, such as the favorite request, so their callbacks do
			// not reach a destroyed view.
			mDisposable.clear();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
