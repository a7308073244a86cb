/*
 * Fetches the customer service list and shows it in a list view. initView binds the title bar and
 * the list through ButterKnife. initData then sends the request with an empty parameter map and
 * handles the reply on the main thread. onDestroy releases the bindings and clears the
 * subscriptions held in disposables. The list adapter is set only when the reply succeeds with at
 * least one entry.
 */
package com.app.my;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.my.adapter.MyServiceAdapter;
import com.app.my.beans.CoustomerServiceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytetro.app.R;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.ui.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.TreeMap;

public class CustomerService extends BaseActivity {

    public Unbinder unbinder;
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.server_list)
    public ListView server_list;

    public List<CoustomerServiceBean> list;
    public AccountApi apiService = new AccountApi();
    public Gson gson = new Gson();
    public CompositeDisposable disposables  = new CompositeDisposable();
    public MyServiceAdapter adapter;


    @Override
    public void initData() {

        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        TreeMap<String,Object> paramMap=new TreeMap();
        apiService.getServiceList(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this,disposables){
                    @Override
                    public void onResult(BaseEntity t) {
                        // Status 1 marks success. Any other status shows the server message as a
                        // toast and sets no adapter.
                        if(t.getStatus() == 1){
                            // The untyped data payload is written back to JSON and parsed again
                            // with a TypeToken, which turns it into a list of CoustomerServiceBean
                            // objects.
                            String coustomerServiceBeans = gson.toJson(t.getData());
                            list = gson.fromJson(coustomerServiceBeans, new TypeToken<List<CoustomerServiceBean>>() {}.getType());
                            // A null or empty list leaves the list view without an adapter.
                            if(list != null && list.size()>0){
                                adapter = new MyServiceAdapter(CustomerService.this,list);
                                server_list.setAdapter(adapter);
                            }
                        }else {
                            ToastUtil.showShortToast(t.getInfo());
                        }
                    }
                });

    }

    @Override
    public void initView() {
        super.initView();
        // Fills titleBar and server_list. initData calls methods on both, so it depends on this
        // binding having run first.
        unbinder = ButterKnife.bind(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_customer_service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields back to null, and clear() disposes the
        // subscriptions the container holds.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(disposables != null){
            disposables.clear();
        }
    }
}
