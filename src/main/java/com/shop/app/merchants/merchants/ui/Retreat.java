/*
 * Shows the merchant's refund summary and routes to refund lists filtered by status. Each time the
 * screen resumes, loadData posts a summary request through the ApiClient built in initData.
 * onMessage parses a reply tagged 1 into a Retreatbean to fill the pending count and, when a
 * refund number is present, the latest-refund row. Every status tile in onClick opens RetreatList
 * with a title and a status string, while the latest-refund time view opens Auditing. loadData
 * depends on presenter, which initData creates.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.Retreatbean;

import common.app.mall.BaseActivity;

import com.google.gson.reflect.TypeToken;

import statusbar.StatusBarUtils;

/**
 * 退货管理界面
 */

public class Retreat extends BaseActivity implements View.OnClickListener,MessageListener{

    /**
     * Reused by every branch of onClick, so it only ever holds the last Intent that was built.
     */
    public Intent intent; // 跳转用的Intent

    /**
     * Created in initData with this activity registered as its listener, which is how replies
     * reach onMessage.
     */
    public ApiClient presenter;

    /**
     * Doubles as a button into the waitDeal list, and falls back to "0" when the summary reply
     * can't be parsed.
     */
    public TextView waitDealTextView;//待处理退货数量

    public TextView lastRefundTimeTextView;//最后一条退款时间
    public TextView lastRefundTypeTextView;//最后一条退款状态
    /**
     * Made visible only after a reply carries a non-empty refund number; nothing in this class
     * hides it again, so it stays shown once revealed.
     */
    public LinearLayout lastRefundLayout;

    @Override
    public void initData() {
        super.initData();

        // Registering the listener is what routes the summary reply back into onMessage below.
        presenter = new ApiClient(this);
        presenter.setMessageListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.fahuo).setOnClickListener(this);//待发货
        findViewById(R.id.btn_titlebar_left).setOnClickListener(this);//返回
        findViewById(R.id.shouhuo).setOnClickListener(this);//拒绝收货
        findViewById(R.id.jujuetuikuan).setOnClickListener(this);//拒绝退款
        findViewById(R.id.daishouhuo).setOnClickListener(this);//待收货
        findViewById(R.id.pingzheng).setOnClickListener(this);//待凭证
        findViewById(R.id.guanbi).setOnClickListener(this);//关闭
        findViewById(R.id.kefu).setOnClickListener(this);//等待客服
        findViewById(R.id.quanbu).setOnClickListener(this);//全部退款
        findViewById(R.id.wancheng).setOnClickListener(this);//完成
        findViewById(R.id.tuikuanchenggong).setOnClickListener(this);//退款成功

        // The pending count is clickable as well as informative, see the numTextView branch in
        // onClick.
        waitDealTextView = (TextView) findViewById(R.id.numTextView);
        waitDealTextView.setOnClickListener(this);//处理

        // Tapping the latest refund's time opens Auditing directly.
        lastRefundTimeTextView = (TextView) findViewById(R.id.timeTextView);
        lastRefundTimeTextView.setOnClickListener(this);//最后一条退货信息

        lastRefundTypeTextView = (TextView) findViewById(R.id.typeTextView);

        lastRefundLayout = (LinearLayout) findViewById(R.id.zuijinLinearLayout);
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the title resource and the status string; RetreatList sends
        // that string as _search_status, so each value must match one the server accepts.
        if (v.getId() == R.id.fahuo) {
            //跳转到退货列表

            intent = new Intent(this,RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_340));
            intent.putExtra("status", "waitSend");
            startActivity(intent);

        } else if (v.getId() == R.id.btn_titlebar_left) {
            // Back button just closes this screen.
            finish();
        } else if (v.getId() == R.id.shouhuo) {
            //拒绝收货

            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_341));
            intent.putExtra("status", "confirmRefused");
            startActivity(intent);
        } else if (v.getId() == R.id.jujuetuikuan) {
            //拒绝退款
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_342));
            intent.putExtra("status", "refundRefused");
            startActivity(intent);

        } else if (v.getId() == R.id.daishouhuo) {
            //待收货
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_343));
            intent.putExtra("status", "waitConfirm");
            startActivity(intent);

        } else if (v.getId() == R.id.pingzheng) {
            //待凭证
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_344));
            intent.putExtra("status", "waitSay");
            startActivity(intent);

        } else if (v.getId() == R.id.guanbi) {
            //关闭
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_345));
            intent.putExtra("status", "closed");
            startActivity(intent);

        } else if (v.getId() == R.id.tuikuanchenggong) {
            //退款成功
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_346));
            intent.putExtra("status", "success");
            startActivity(intent);

        } else if (v.getId() == R.id.kefu) {
            //等待客服
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_347));
            intent.putExtra("status", "waitCs");
            startActivity(intent);

        } else if (v.getId() == R.id.numTextView) {
            //处理
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_348));
            intent.putExtra("status", "waitDeal");
            startActivity(intent);

        } else if (v.getId() == R.id.quanbu) {
            //全部
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.me_corder_all));
            // The "all" tile sends an empty status; RetreatList finishes only when status is null,
            // so the empty string is accepted and sent as the search status.
            intent.putExtra("status", "");
            startActivity(intent);

        } else if (v.getId() == R.id.wancheng) {
            //完成
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_350));
            intent.putExtra("status", "completed");
            startActivity(intent);

        } else if (v.getId() == R.id.timeTextView) {
            // Unlike the list tiles, this opens Auditing with no extras attached.
            intent = new Intent(this, Auditing.class);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithId(R.layout.activity_retreat);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.default_button_color));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the counts after returning from a list or detail
        // screen.
        loadData();
    }

    /**
     * 初始化数据
     */
    public final void loadData(){
        // Sends only the default argument set; the last argument, 1, is the code onMessage checks
        // to recognise this reply.
        presenter.postJson(ApiUrls.REFUND_SUMMARY,presenter.buildDefaultArgs(),false,1);
    }

    @Override
    public void onMessage(int what, String message) {
        // Replies with another code or an empty body are ignored, leaving the views as they were.
        if (1 == what && !TextUtils.isEmpty(message)) {

            Retreatbean backbean = null;
            try {
                // Any exception from parsing or from the setters below, including a null bean,
                // falls through to the catch and shows "0".
                backbean = presenter.getGson().fromJson(message,new TypeToken<Retreatbean>(){}.getType());
                waitDealTextView.setText(backbean.getWait_deal_num());

                // Needs both a non-null last_refund and a non-empty refund number before the row
                // is filled and shown.
                if(backbean.getLast_refund() != null && !TextUtils.isEmpty(backbean.getLast_refund().getRefund_no())){
                    lastRefundLayout.setVisibility(View.VISIBLE);
                    // Prefixes the server's formatted time with a label string resource.
                    lastRefundTimeTextView.setText(getString(R.string.app_string_351)+backbean.getLast_refund().getFormat_time());
                    lastRefundTypeTextView.setText(backbean.getLast_refund().getRefund_type());
                }
            }catch (Exception e){
                // Only the count is reset here; the latest-refund row keeps whatever state it
                // already had.
                waitDealTextView.setText("0");
            }
        }
    }
}
