/*
 * Loads the user's address list from WalletManager into a ListView and swaps in an empty-state
 * view whenever there are no entries. Each load shows the loading dialog, clears the list and
 * refills it in the consumer. The visibility toggle runs both in that consumer and in the
 * adapter's data-changed callback, so edits made through the adapter keep the empty view in step.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.iBookStar.R;

import app.ui.area.IntBox;
import app.dialog3.ProgressDialog2;

import common.app.base.model.http.bean.Result;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import app.wallet.api.WalletManager;
import module.main.mine.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's addresses. The add button opens NewAddress, and an IntBox of value 2
 * reloads the list.
 */
public class Address extends BaseActivity implements View.OnClickListener
{
    public TitleBarView titleBar;
    public Intent intent;
    public ListView listView;
    /**
     * Shared with the adapter by reference, so whatever is cleared or added here is what the
     * ListView shows after a notify.
     */
    public List<common.app.pojo.Address> addressList = new ArrayList<common.app.pojo.Address>();
    public AddressAdapter adapter;
    public View emptyView;
    public ProgressDialog2 loadingDialog;

    @Override
    public void onClick(View v)
    {
        // Returning from the new-address screen does not refresh the list by itself; reloading
        // happens through onEventReceived.
        if (v.getId() == com.cytetro.app.R.id.xinzeng)
        {
            intent = new Intent(Address.this,NewAddress.class);
            startActivity(intent);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(com.cytetro.app.R.layout.activity_address);

    }
    @Override
    public void findViews()
    {
        super.findViews();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(com.cytetro.app.R.id.xinzeng).setOnClickListener(this);
        listView = (ListView) findViewById(com.cytetro.app.R.id.listview);
        emptyView = findViewById(com.cytetro.app.R.id.nodata);
        // Created once here and reused for every load.
        loadingDialog = new ProgressDialog2(this, getResources().getString(com.cytetro.app.R.string.hold_on));
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        loadAddressList();
        adapter = new AddressAdapter(this, addressList);
        adapter.setOnDataChangedListener(() -> {
            if(addressList.size()==0){
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
        listView.setAdapter(adapter);
    }
    @Override
    public void onEventReceived(Object object) {
        if(object instanceof IntBox){
            IntBox event=(IntBox)object;
            // Other values are ignored, including the 1 that AddBankCard posts after a save.
            if(event.value==2){
                loadAddressList();
            }
        }
    }
    public final void loadAddressList()
    {
        WalletManager repository = WalletManager.getInstance();
        Consumer<Result<List<common.app.pojo.Address>>> consumer = result -> {
            loadingDialog.dismissLoading();
            // The list is cleared first, so a failed or empty reply leaves no stale rows. On a
            // null result only this clear runs, and the views are not updated.
            addressList.clear();
            if(result!=null){
                // The adapter is notified only when rows were added. On failure the message is
                // shown as a toast and the now-empty list brings up the empty view.
                if(result.isSuccess()){
                    if(result.getData()!=null&&result.getData().size()>0){
                        addressList.clear();
                        addressList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    showToast(result.getInfo());
                }
                if(addressList.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        };
        // The loading indicator is shown before the request and dismissed first thing in the
        // consumer, whatever the outcome.
        loadingDialog.showLoading();
        repository.getAddressList(consumer);
    }
    public final void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


}
