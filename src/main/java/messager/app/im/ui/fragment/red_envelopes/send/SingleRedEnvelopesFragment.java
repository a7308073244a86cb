/*
 * Builds the screen for sending one red packet to a group: the amount is typed on an in-page
 * numeric keyboard, and the greeting is typed with the system keyboard. A watcher on the amount
 * field keeps it to at most two decimals, updates the money banner and enables the send button
 * only for an amount above zero. Sending goes through the presenter, whose reply arrives in
 * showSendResult. That reply opens a payment screen, and a successful payment result in
 * onActivityResult makes the final quick-send call with the stored packet id. That id survives
 * activity recreation through the saved instance state.
 */
package messager.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.mall.PaymentOptions;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.core.util.SpannableUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import app.redpacket.send.RedPacketGroupPresenter;
import app.redpacket.send.RedPacketGroupView;
import app.redpacket.send.RedPacketGroupPresenterImpl;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import messager.app.im.ui.view.keyboard.VirtualKeyboardView;

/**
 * 发单个红包页面
 */

public class SingleRedEnvelopesFragment extends BaseFragment<RedPacketGroupPresenter> implements RedPacketGroupView {

    @BindView(R2.id.single_read_envelop_bar)
    public TopBackBar mSingleReadEnvelopBar;
    @BindView(R2.id.single_read_envelop_ed_greeting)
    public EditText mSingleReadEnvelopEdGreeting;
    @BindView(R2.id.single_red_envelopes_tv_money)
    public TextView mSingleRedEnvelopesTvMoney;
    @BindView(R2.id.single_read_envelop_tv_total_money)
    public TextView mSingleReadEnvelopTvTotalMoney;
    @BindView(R2.id.single_read_envelop_et_money_amount)
    public EditText mSingleReadEnvelopEtMoneyAmount;
    @BindView(R2.id.single_btn_group_put_money)
    public Button mSingleBtnGroupPutMoney;
    @BindView(R2.id.single_read_envelop_tv_money_unit)
    public TextView mSingleReadEnvelopTvMoneyUnit;
    @BindView(R2.id.single_money_amount_layout)
    public RelativeLayout mSingleMoneyAmountLayout;
    @BindView(R2.id.single_red_envelopes_message)
    public TextView mSingleRedEnvelopesMessage;
    @BindView(R2.id.single_red_envelopes_fee)
    public TextView mSingleRedEnvelopesFee;
    @BindView(R2.id.single_red_envelopes_keyboard)
    public VirtualKeyboardView mSingleRedEnvelopesKeyboard;

    /**
     * Comes from the fragment's parameter data in getBundleData; it stays null if that data is not
     * a String.
     */
    public String groupId;

    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Key labels taken from the custom keyboard; each grid position's text is read under the
     * "name" key.
     */
    public ArrayList<Map<String, String>> valueList;
    public GridView gridView;
    /**
     * Assigned only through setPresenter; initViews passes this view to a new presenter
     * implementation.
     */
    public RedPacketGroupPresenter presenter;

    /**
     * The presenter's reply to the first send; its mId is reused for the quick send after payment.
     */
    public RedPaketSBack redPacketResult;

    public final void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
    }

    @Override
    public void setPresenter(RedPacketGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean b) {
        // Always passes true, whatever the caller asked, before reading mParamData.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            groupId = (String) mParamData;
        }
    }

    @Override
    public void showSendResult(RedPaketSBack result) {
        redPacketResult = result;
        // Request code 4097 must match the check in onActivityResult, or the paid packet is never
        // sent.
        Intent intent = ActivityRouter.getIntent(mActivity, "common.app.mall.PaymentOptions");
        intent.putExtra("id", result.mId);
        intent.putExtra("orderType", result.mTname);
        intent.putExtra("fromPage", PaymentOptions.redPage);
        startActivityForResult(intent, 4097);
    }

    /**
     * Does nothing when the custom keyboard is already visible, so repeated touches do not restart
     * the slide-in animation; otherwise it hides the system keyboard first, so only one keyboard
     * shows.
     */
    public final void showKeyboard(View v) {
        boolean flag = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
        if (!flag) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mSingleRedEnvelopesKeyboard.setFocusable(true);
            mSingleRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mSingleRedEnvelopesKeyboard.startAnimation(showAnimation);
            mSingleRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvents() {
        gridView = mSingleRedEnvelopesKeyboard.getGridView();
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            //点击数字键
            if (position < 11 && position != 9) {
                String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim() + valueList.get
                        (position).get("name");
                mSingleReadEnvelopEtMoneyAmount.setText(amount);
                Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
            } else {
                if (position == 9) {      // 点击“.”
                    String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    // A second point is ignored, so "12." stays "12.".
                    boolean flag = !amount.contains(".");
                    if (flag) {
                        amount = amount + valueList.get(position).get("name");
                        // A lone point becomes "0.", so an empty field plus "." gives "0." rather
                        // than ".".
                        if (amount.trim().length() == 1) {
                            mSingleReadEnvelopEtMoneyAmount.setText("0" + amount);
                        } else {
                            mSingleReadEnvelopEtMoneyAmount.setText(amount);
                        }
                        Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                        mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                    }
                }
                if (position == 11) {      // 点击退格键
                    String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    // Backspace on an empty field does nothing; otherwise it drops the last
                    // character, e.g. "1.2" becomes "1.".
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mSingleReadEnvelopEtMoneyAmount.setText(amount);
                        Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                        mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                    }
                }
            }
        });

        //返回箭头
        mSingleRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSingleRedEnvelopesKeyboard.startAnimation(hideAnimation);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });

        //点击编辑框
        mSingleReadEnvelopEtMoneyAmount.setOnTouchListener((v, event) -> {
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            showKeyboard(v);
            return false;
        });

        // Touching the greeting hides the custom keyboard so it does not sit over the system
        // keyboard used for text.
        mSingleReadEnvelopEdGreeting.setOnTouchListener((v, event) -> {
            boolean flag = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
            if (flag) {
                mSingleRedEnvelopesKeyboard.startAnimation(hideAnimation);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
            return false;
        });

        //监听输入数字
        mSingleReadEnvelopEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                int pos = temp.indexOf(".");
                // Truncates rather than rounds when more than two digits follow the point: "1.234"
                // gives pos 1, 5 - 1 - 1 = 3 > 2, so it becomes "1.23" before formatting. The
                // setText call runs this watcher again on the shorter text.
                if (temp.contains(".") && temp.length() - 1 - pos > 2) {
                    temp = temp.substring(0, temp.indexOf(".") + 3);
                    mSingleReadEnvelopEtMoneyAmount.setText(TimeUtils.formatDecimal(Float.valueOf(temp)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {//更新红包标题上面的显示
                String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                // An empty field shows a formatted zero and disables sending.
                if (money.length() > 0) {
                    String hint = SingleRedEnvelopesFragment.this.getString(R.string.count_money);
                    // Parsed with BigDecimal, so "0." and "0.00" both compare as zero and keep the
                    // button disabled.
                    BigDecimal decimal = new BigDecimal(money);
                    float cout = decimal.subtract(new BigDecimal("0.0")).floatValue();
                    // Only a positive amount enables the send button, and the banner then shows
                    // the text exactly as typed.
                    if (cout > 0) {
                        hint = String.format(hint, money);
                        mSingleRedEnvelopesTvMoney.setText(SpannableUtils.createTwoColorSpan(hint, R.color
                                .redpacket_top_bg, 0, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen
                                .red_send_env_money)));
                        mSingleBtnGroupPutMoney.setEnabled(true);
                    } else {
                        hint = String.format(getString(R.string.count_money), TimeUtils.formatDecimal(0f));
                        mSingleRedEnvelopesTvMoney.setText(SpannableUtils.createTwoColorSpan(hint, R.color
                                .redpacket_top_bg, 0, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen
                                .red_send_env_money)));
                        mSingleBtnGroupPutMoney.setEnabled(false);
                    }
                } else {
                    String hint = String.format(getString(R.string.count_money), TimeUtils.formatDecimal(0f));
                    mSingleRedEnvelopesTvMoney.setText(SpannableUtils.createTwoColorSpan(hint, R.color
                            .redpacket_top_bg, 0, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen
                            .red_send_env_money)));
                    mSingleBtnGroupPutMoney.setEnabled(false);
                }

            }
        });

        mSingleBtnGroupPutMoney.setOnClickListener(view -> {
            String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
            String message = mSingleReadEnvelopEdGreeting.getText().toString().trim();
            // An empty greeting is replaced by the default tips string before sending.
            boolean flag = message != null && message.length() == 0;
            if (flag) {
                message = getString(R.string.read_packet_tips);
            }
            // The amount is sent as a Float parsed from the field; the button is enabled only
            // after the watcher has accepted a positive number.
            presenter.sendGroupRedPacketWithAmount(groupId, message, Float.valueOf(amount));
        });
    }

    @Override
    public void initViews() {
        // The presenter field is filled through setPresenter, not from this expression's value.
        new RedPacketGroupPresenterImpl(this);
        valueList = mSingleRedEnvelopesKeyboard.getValueList();
        initAnimations();
        mSingleReadEnvelopBar.setLeftButton(R.string.close, R.color.white, R.drawable.redpacket_left_normal,
                R.drawable.redpacket_left_press, v -> mActivity.finish());
        mSingleReadEnvelopBar.setTitle(R.string.s_red_envelops, R.color.white);
        mSingleReadEnvelopBar.setRightButton(R.string.s_red_envelops_record, R.color.white, v -> targetFragment
                (YearRedPacketFragment.class.getName()));
        mSingleReadEnvelopBar.setBarBackgroundColor(R.color.rp_top_red_color);
        String hint = getString(R.string.default_money);
        mSingleRedEnvelopesTvMoney.setText(SpannableUtils.createTwoColorSpan(hint, R.color.redpacket_top_bg, 0,
                getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
        // The numeric field must not bring up the system keyboard. Versions 10 and below use
        // TYPE_NULL input; newer ones hide the soft input for the window and call
        // setShowSoftInputOnFocus(false) through reflection.
        int version = Build.VERSION.SDK_INT; //获取版本
        if (version <= 10) {
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
        } else {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
                setSoftInputShownOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the payment request started in showSendResult triggers the
        // quick send, and the page then closes; a cancelled payment leaves the page open.
        if (Activity.RESULT_OK == resultCode && requestCode == 4097) {
            String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
            String message = mSingleReadEnvelopEdGreeting.getText().toString().trim();
            boolean flag = message != null && message.length() == 0;
            if (flag) {
                message = getString(R.string.read_packet_tips);
            }
            // Uses the id stored by showSendResult or restored in onCreate.
            presenter.sendGroupRedPacketQuick(groupId, message, redPacketResult.mId);
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page recreated while the payment screen is open gets back the id it pays for.
        if (savedInstanceState != null && savedInstanceState.getString("redPacketId") != null) {
            redPacketResult = new RedPaketSBack();
            redPacketResult.mId = savedInstanceState.getString("redPacketId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the packet id is saved, so a page restored from this bundle has a RedPaketSBack
        // holding just mId.
        if (redPacketResult != null) {
            outState.putString("redPacketId", redPacketResult.mId);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible custom keyboard; the next one goes to the
        // default back handling.
        if (mSingleRedEnvelopesKeyboard != null && mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
            mSingleRedEnvelopesKeyboard.startAnimation(hideAnimation);
            mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the status bar colour before the layout is inflated.
        StatusBarUtils.setStatusBarColor(getActivity(), 0xffd24f44);
        View rootView = inflater.inflate(R.layout.fragment_single_red_envelopes, container, false);
        // Views are bound before the base class's onCreateView runs, and mUnbinder is kept so the
        // bindings can be released later.
        mUnbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
