/*
 * Builds the mall home screen: a pull-to-refresh list whose header holds a banner carousel, a
 * navigation menu, rotating notices, advert images, a horizontal new-products strip and category
 * lists, followed by recommended products shown two per row. onCreateView binds the views and then
 * calls initViews, which finds the header widgets, creates the presenter and calls
 * initPullAndList; that method wires refresh and paging and asks the presenter for the home data.
 * The presenter answers through the show* callbacks, which fill the header and the list. Those
 * callbacks and the listeners share refreshType, canLoadMore and hasMore to close the right
 * indicator and to avoid sending repeated load-more requests.
 */
package com.shop.app.base.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.model.MallBean;
import com.shop.app.base.fragment.mall.model.ProductCountBean;
import com.shop.app.mall.CommodityList;
import com.shop.app.mall.GongGaoListActivity;
import com.shop.app.mall.Search;
import com.shop.app.mall.adapter.MallFragmentAdapter;
import com.shop.app.mall.adapter.ShoppingGridViewAdapter;
import com.shop.app.mall.bean.MallDataListBean;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;
import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.view.bannervew.ImageCycleView;
import common.app.base.view.bannervew.MenuPageView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.mall.mvp.MallPresenter;
import app.mall.mvp.MallView;
import app.mall.mvp.MallPresenterImpl;

import app.core.ui.base.BaseFragment;
import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;
import app.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MallView so the presenter can push data into the show* methods, and acts as the one
 * click listener for every tappable item, with onClick telling them apart by view id.
 */
public class MallFragment extends BaseFragment<MallPresenter> implements View.OnClickListener,MallView{

    public ImageCycleView imageCycleView;
    public MallFragmentAdapter mallFragmentAdapter;
    public NoScrollListView categoryListView;
    public ViewFlipper viewFlipper;
    public LinearLayout newsGoodsLayout;
    public RecyclerView newsGoodsList;
    public NewGoodsAdapter newGoodsAdapter;
    public ImageView gridViewDataImg;
    public ImageView gridViewDataImg1;
    public ImageView productImg;
    public ImageView productImg1;
    /**
     * Created in initViews before initPullAndList runs, because initPullAndList calls loadHomeData
     * on it.
     */
    public MallPresenter presenter;
    public TextView productSumText;//商品总数
    public TextView todayAddText;//今日新增
    /**
     * Set in onCreateView and cleared in onDestroy; most show* callbacks check it and skip view
     * updates when it is null.
     */
    public View rootView;
    public ShoppingGridViewAdapter shoppingGridAdapter;
    public MenuPageView menuPageView;
    public View headerView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout ptrl;
    @BindView(R2.id.content_view)
    public PullableListView listView;
    @BindView(R2.id.shoping_car)
    public ImageView mShopingCarImg;
    @BindView(R2.id.top)
    public LinearLayout topLin;
    @BindView(R2.id.gotop)
    public ImageView gotop;
    @BindView(R2.id.topview)
    public View topview;
    @BindView(R2.id.saoyisao)
    public ImageView saoyisao;
    @BindView(R2.id.logoMobile)
    public ImageView logoMobile;
    public Unbinder unbinder;
    /**
     * Each entry is one list row holding up to two products. The same list instance is given to
     * ShoppingGridViewAdapter, so showRecommendProducts clears and refills it in place rather than
     * replacing it.
     */
    public List<MallDataListBean> dataList = new ArrayList<>();
    public Intent intent = null;
    public List<NoticeBean.DataBean> noticeList = new ArrayList<>();
    /**
     * Never set back to 0 after a result, so a later result is handled according to the last user
     * action; results that arrive while it is still 0 close no indicator.
     */
    public int refreshType = 0;// 0  正常    1  下拉刷新  2 加载更多
    /**
     * Cleared while a load-more request is in flight so repeated scroll events send only one
     * request. It is set again when the result or an error arrives, or by a pull-to-refresh.
     */
    public boolean canLoadMore = true;
    /**
     * Cleared by showNoMoreProducts and set again by pull-to-refresh; while it is false, reaching
     * the bottom loads nothing and a pull-up shows a toast.
     */
    public boolean hasMore = true;

    @Override
    public void setPresenter(MallPresenter presenter) {

    }

    /**
     * 定义轮播图中冒泡的出来公告信息
     */
    @Override
    public void showNotices(List<NoticeBean.DataBean> noticeList) {
        //赋值给成员遍历
        this.noticeList=noticeList;
        // When the view is gone, the notices are dropped and the flipper is left as it was.
        if(null==noticeList||noticeList.size()<1||rootView==null){
            //为空时置为空列表，避免空指针
            this.noticeList=new ArrayList<NoticeBean.DataBean>();
        }else {
            Logger.log("log",""+ this.noticeList.size());
            // Clearing first makes each call replace the pages instead of appending to the old
            // ones.
            viewFlipper.removeAllViews();
            // The loop advances i a second time inside the body, so each page takes two notices;
            // with 5 notices the pages are (0,1), (2,3) and (4), and the last page hides its
            // second line.
            for (int i = 0; i < this.noticeList.size(); i++) {
                //得到每一个公告列表
                View view = View.inflate(getActivity(), R.layout.item_notify, null);
                TextView notify1 = (TextView) view.findViewById(R.id.notify);
                //取出数据显示
                notify1.setText(this.noticeList.get(i).getTitle());
                TextView notify2 = (TextView) view.findViewById(R.id.notify2);
                //每个视图显示两条公告
                i++;
                //如果有下一条继续显示第二条提示
                if (i < this.noticeList.size()) {
                     notify2.setVisibility(View.VISIBLE);
                    notify2.setText(this.noticeList.get(i).getTitle());
                } else {
                    notify2.setVisibility(View.GONE);
                }
                viewFlipper.addView(view);
            }
            //只有2条以上才实现冒泡上升的公告
            if(this.noticeList.size()>2){
                // More than two notices means at least two pages to rotate; with one or two there
                // is a single page, so flipping is stopped.
                viewFlipper.setAutoStart(true);
                viewFlipper.startFlipping();
            }else{
                viewFlipper.setAutoStart(false);
                viewFlipper.stopFlipping();
            }
        }
    }

    /**
     * 定义最新商品图标处
     * @param newProducts
     */
    @Override
    public void showNewProducts(List<ProductEntity> newProducts) {
        // An empty or null list hides both the strip and its surrounding layout.
        if ((null == newProducts || newProducts.size()<1)) {
            newsGoodsList.setVisibility(View.GONE);
            newsGoodsLayout.setVisibility(View.GONE);
        } else {
            newsGoodsList.setVisibility(View.VISIBLE);
            newsGoodsLayout.setVisibility(View.VISIBLE);
            // Visibility is changed even without a root view; only the adapter update is skipped.
            if (rootView != null) {
                newGoodsAdapter.setProducts(newProducts);//将数据给适配器
                // The RecyclerView's adapter is the newGoodsAdapter set in initViews, so this
                // redraws the products just given to it.
                newsGoodsList.getAdapter().notifyDataSetChanged();//刷新适配器
            }
        }
    }

    /**
     * 定义广告图片
     * @param imageView
     * @param advert
     */
    public final void showAdvert(ImageView imageView, final AdvertEntity advert) {
        // The image is loaded through ImageLoader, and a tap passes the captured advert to
        // AdvertClickHandler, the same handler the carousel uses.
        ImageLoader.loadImage(getActivity(), advert.getImage(), imageView);//将网络图片显示在界面上
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleAdvertClick(getActivity(), advert);
            }
        });
    }

    /**
     * 没有更多商品可加载
     */
    @Override
    public void showNoMoreProducts() {
        // Only the flag changes here; the next pull-up then closes the indicator itself and shows
        // the toast.
        hasMore = false;
    }

    /**
     * 初始化下拉刷新、加载更多以及商品列表
     */

    public final void  initPullAndList(){
        // Both callbacks come from the PullToRefreshLayout gestures; results are reported back
        // through the show* and error callbacks, which read refreshType.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {//实现刷新动作
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                hasMore = true;//重新允许加载更多
                canLoadMore = true;//丢弃未完成的加载更多
                refreshType = 1;//实现刷新状态
                // With refreshType at 1, the answer in showRecommendProducts or showRecommendError
                // calls finishRefresh.
                presenter.loadHomeData();//根据刷新状态刷新当前数据
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (hasMore)
                    loadMoreData();//调用加载
                else {
                    // Code 1 is the same value used when a request fails; a successful result
                    // closes with 0.
                    ptrl.finishLoadMore(1);
                    //没有刷新之后的数据状态
                    Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(headerView);
        // The adapter reads the shared dataList, so later changes only need notifyDataSetChanged.
        shoppingGridAdapter = new ShoppingGridViewAdapter(getActivity(), dataList);
        listView.setAdapter(shoppingGridAdapter);
        //加载数据并且实现滑动到顶端
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               // 滑到底部时加载更多
                if (listView.getLastVisiblePosition() > listView.getCount() - 2&&hasMore) {
                    // Reached when the last visible position is past count minus 2, which means
                    // the final row is on screen; the count includes the header, so with a header
                    // and 10 rows the count is 11 and position 10 triggers. This is checked only
                    // when the scroll state changes.
                    loadMoreData();
                }
                if (scrollState == SCROLL_STATE_IDLE) {// 停止滚动
                    // Any last visible position beyond the first item shows the back-to-top button
                    // once scrolling stops.
                    if (listView.getLastVisiblePosition() > 0) {
                        gotop.setVisibility(View.VISIBLE);
                    } else {
                        gotop.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        gotop.setOnClickListener(this);//点击事件
        // The first load runs with refreshType 0, so its result closes no indicator.
        presenter.loadHomeData();
    }
    @Override
    public void showRecommendError() {
        // ptrl is null after onDestroyView unbinds the views.
        if (ptrl == null) {
            return;
        }
        if (refreshType == 1) {
            ptrl.finishRefresh(1);
        } else if (refreshType == 2) {
            // Re-enabled so that the next time the bottom is reached, the request can be sent
            // again.
            canLoadMore = true;
            ptrl.finishLoadMore(1);
        }
    }

    /**
     * refreshType is set to 2 before the call so the answer closes the load-more indicator, and
     * canLoadMore is cleared right after sending.
     */
    public final void loadMoreData() {
        if (canLoadMore) {//是否可以加载更多数据
            refreshType = 2;
            presenter.loadMoreProducts();
            canLoadMore = false;
        }
    }
    /**
     * Needs the bound fields from onCreateView, because initPullAndList at the end uses ptrl,
     * listView and gotop.
     */
    public final void  initViews (View view, LayoutInflater inflater){
        view.findViewById(R.id.search).setOnClickListener(this);//点击搜索框打开搜索页面
        view.findViewById(R.id.saoyisao).setOnClickListener(this);//扫一扫
        //初始化view
        headerView = inflater.inflate(R.layout.haned_lstv, null);//listview的头部布局
        mShopingCarImg = (ImageView) view.findViewById(R.id.shoping_car);//购物车
        mShopingCarImg.setOnClickListener(this);
        menuPageView = (MenuPageView) headerView.findViewById(R.id.mall_menu_viewpage);//定义自定view
        imageCycleView = (ImageCycleView) headerView.findViewById(R.id.view_pager);//轮播广告
        categoryListView = (NoScrollListView) headerView.findViewById(R.id.fenleiListview);//分类视图listview
        viewFlipper = (ViewFlipper) headerView.findViewById(R.id.marquee_view);//滚动的文字公告

        newsGoodsLayout = (LinearLayout) headerView.findViewById(R.id.news_goodslin);//新品布局
        newsGoodsList = (RecyclerView) headerView.findViewById(R.id.news_goodslist);//新品列表
        productSumText = (TextView) headerView.findViewById(R.id.product_sum);//商品总数
        todayAddText = (TextView) headerView.findViewById(R.id.today_add);
        // A horizontal LinearLayoutManager makes the new-products RecyclerView scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向排列
        newsGoodsList.setLayoutManager(layoutManager);//配置新品位置
        newGoodsAdapter = new NewGoodsAdapter(getActivity());//配置新品适配器
        newsGoodsList.setAdapter(newGoodsAdapter);
        gotop = (ImageView) view.findViewById(R.id.gotop);
        gridViewDataImg = (ImageView) headerView.findViewById(R.id.gridviewdata);//广告图
        gridViewDataImg1 = (ImageView) headerView.findViewById(R.id.gridviewdata1);//同上
        productImg = (ImageView) headerView.findViewById(R.id.chanpin);//商品图标
        productImg1 = (ImageView) headerView.findViewById(R.id.chanpin1);//同上


        //点击滚动公告跳转公告列表页面
        viewFlipper.setOnClickListener(this);

        // Must come before initPullAndList, which calls loadHomeData on this presenter straight
        // away.
        presenter = new MallPresenterImpl(getActivity(), this);
        headerView.findViewById(R.id.news_goods_more).setOnClickListener(this);//新品更多
        initPullAndList();//初始化刷新与列表
    }

    /**
     * 显示指定位置的广告图
     * @param advertList
     * @param position
     */
    @Override
    public void showAdverts(List<AdvertEntity> advertList, int position) {
        // An empty or null list leaves the current images unchanged.
        if (null == advertList || advertList.size() == 0)
            return;
        if (rootView == null) {
            return;
        }
        // Positions 6 to 9 map to the four header image views, and only the first advert of the
        // list is shown; other positions are ignored.
        if (position == 6) {
            showAdvert(gridViewDataImg, advertList.get(0));//把获取好的第六条位置上的广告图片显示
        } else if (position == 7) {
            showAdvert(gridViewDataImg1, advertList.get(0));
        } else if (position == 8) {
            showAdvert(productImg, advertList.get(0));
        } else if (position == 9) {
            showAdvert(productImg1, advertList.get(0));
        }
    }

    /**
     * 广告封装
     * @param slideAdvertList
     */
    @Override
    public void showSlideAdverts(List<AdvertEntity> slideAdvertList) {
        // An empty list keeps whatever the carousel showed before.
        if ((null == slideAdvertList || slideAdvertList.size() < 1)) {
            return;
        }
        // Carousel taps go to the same AdvertClickHandler as the single adverts, and image loading
        // is left to ImageLoader.
        imageCycleView.setAdverts(slideAdvertList, new ImageCycleView.AdvertClickListener() {
            @Override
            public void onAdvertClick(AdvertEntity advert, int position, View v) {
                AdvertClickHandler.handleAdvertClick(getActivity(), advert);
            }

            @Override
            public void onImageLoad(String imgUrl, ImageView imgView) {
                ImageLoader.loadImage(getActivity(), imgUrl, imgView);//将信息显示在界面上
            }

        });

    }

    @Override
    public void showNavs(List<NavBean> navs) {
        // A null list is ignored, but an empty list is passed through to the menu.
        if ((null == navs|| rootView == null)) {
           return;
        }
        this.menuPageView.setImageResources(navs);
    }

    /**
     * 推荐商品展示，每行两个
     * @param gridProductList
     */
    @Override
    public void showRecommendProducts(List<ProductEntity> gridProductList) {
        // Each call replaces every row with the given list; a null list or a missing view leaves
        // the rows unchanged, but the indicator below is still closed.
        if (null != gridProductList && rootView != null) {
            dataList.clear();
            if (gridProductList != null && gridProductList.size() > 0) {//规定显示数据的条件
                if (gridProductList.size() == 1) {//只有一条数据
                    MallDataListBean dataListBean = new MallDataListBean();
                    dataListBean.setYouLikeList(gridProductList.get(0));
                    dataListBean.setYouLikeList1(null);//值为空
                    dataList.add(dataListBean);
                } else {
                    //规定页面布局显示商品数
                    boolean isEventData = gridProductList.size() % 2 == 0 ? true : false;//数量是否为偶数
                    // Rows are built in pairs and an odd item gets a row of its own: with 5
                    // products, sumCount is 2, the rows are (0,1) and (2,3), and then product 4
                    // gets a row with an empty second slot.
                    int sumCount = gridProductList.size() / 2;//总数除二取到行数
                    for (int i = 0; i < sumCount; i++) {//每行放两个商品
                        int count = i * 2;
                        MallDataListBean dataListBean = new MallDataListBean();
                        dataListBean.setYouLikeList(gridProductList.get(count));
                        dataListBean.setYouLikeList1(gridProductList.get(count + 1));
                        dataList.add(dataListBean);
                    }
                    if (!isEventData) {//数量为奇数时最后一个单独一行
                        MallDataListBean dataListBean = new MallDataListBean();
                        dataListBean.setYouLikeList(gridProductList.get(gridProductList.size() - 1));
                        dataListBean.setYouLikeList1(null);
                        dataList.add(dataListBean);
                    }
                }
            }
            shoppingGridAdapter.notifyDataSetChanged();
        }
        // Closes the indicator that matches the last user action with code 0; a load-more result
        // also allows the next load-more.
        if (ptrl != null) {//刷新状态：
            if (refreshType == 1) {
                ptrl.finishRefresh(0);
            } else if (refreshType == 2) {
                canLoadMore = true;
                ptrl.finishLoadMore(0);
            }
        }
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.shoping_car) {//如果是购物车
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        } else if (i == R.id.gotop) {//如果是置顶
            // setSelection jumps to the top at once, smoothScrollToPosition animates toward it,
            // and the button is hidden without waiting for the scroll to stop.
            listView.setSelection(0);
            listView.smoothScrollToPosition(0);
            gotop.setVisibility(View.GONE);

        } else if (i == R.id.saoyisao) {
            // The screen to open is named by a class-name string, which ActivityRouter resolves.
            ActivityRouter.startEmptyContentActivity(mActivity, "common.app.im.ui.fragment.qrcode.QRCodeFragment");

        } else if (i == R.id.news_goods_more) {//如果是最新商品显示界面
            // The intent field is reused for each navigation here; CommodityList receives the
            // source tag and a JSON params string as extras.
            intent = new Intent(getActivity(), CommodityList.class);//实现页面跳转
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("params", "{\"recommend\":\"4\"}");
            getActivity().startActivity(intent);
        } else if (i == R.id.marquee_view) {
            intent = new Intent(getActivity(), GongGaoListActivity.class);//跳转公告列表页
            getActivity().startActivity(intent);
        } else if (i == R.id.search) {//跳转搜索页
            intent = new Intent(getActivity(), Search.class);//跳转搜索页
            getActivity().startActivity(intent);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= null;
        // Inflated and bound before initViews because that method and initPullAndList use the
        // bound ptrl, listView and gotop; rootView also has to be set for the show* checks.
        rootView=inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder= ButterKnife.bind(this,rootView);
        // topview is made visible on SDK 19 and above except SDK 22; on other versions it keeps
        // the visibility set by the layout.
        int version = Build.VERSION.SDK_INT;
        if(version != 22) {
            if (version >= 19) {
                view = topview;
                view.setVisibility(View.VISIBLE);
            }
        }
        initViews(rootView, inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView, so between the two calls the show* checks
        // still see a root view.
        rootView=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is what the null check on ptrl in
        // showRecommendError detects.
        unbinder.unbind();
    }

    @Override
    public void showCategoryProducts(List<MallBean> categoryProductList, ProductCountBean productCount) {
        // A new adapter is built on every call, while the two count labels are set whether or not
        // the list was given.
        if ((null != categoryProductList && rootView != null)) {
            mallFragmentAdapter = new MallFragmentAdapter(getActivity(), categoryProductList);//分类商品适配器
           categoryListView.setAdapter(mallFragmentAdapter);//向页面填数据
        }
        productSumText.setText(productCount.getProduct_total() + "");//商品总数
        todayAddText.setText(productCount.getProduct_new_total() + "");//今日新增
    }
}
