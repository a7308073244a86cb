/*
 * Builds the send-red-packet screen: the user enters an amount and a count on a custom on-screen
 * keyboard, picks normal or random mode, and adds an optional greeting. The screen then asks
 * RedPacketSendPresenter to create the packet. The presenter answers through showSendResult, which
 * opens the payment screen with request code 4097. A successful payment comes back through
 * onActivityResult, which sends the paid packet using the id kept in redPacket. The hasInput flag,
 * normalMode and the two amount and count fields are shared by the text watchers, the keyboard
 * grid and refreshMoneyText, which keeps the total label in step with the input.
 */
package messager.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;
import common.app.mall.PaymentOptions;

import app.core.ui.base.BaseFragment;
import app.core.util.SpannableUtils;
import statusbar.StatusBarUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import app.redpacket.send.RedPacketSendPresenter;
import app.redpacket.send.RedPacketSendPresenterImpl;
import app.redpacket.send.RedPacketSendView;
import app.ui.keyboard2.KeyboardAdapter;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import messager.app.im.ui.view.keyboard.VirtualKeyboardView;

/**
 * 类描述：发送红包界面
 */
public class SRedEnvelopesFragment extends BaseFragment<RedPacketSendPresenter> implements RedPacketSendView {
    @BindView(R.id.read_envelop_bar)
    public TopBackBar mReadEnvelopBar;
    @BindView(R.id.read_envelop_tv_total_money)
    public TextView mTvTotalMoney;
    @BindView(R.id.read_envelop_iv_random_icon)
    public ImageView mIvRandomIcon;
    @BindView(R.id.read_envelop_tv_money_unit)
    public TextView mTvMoneyUnit;
    @BindView(R.id.read_envelop_et_money_amount)
    public EditText mEtMoneyAmount;
    @BindView(R.id.money_amount_layout)
    public RelativeLayout mMoneyAmountLayout;
    @BindView(R.id.read_envelop_tv_type_info)
    public TextView mTvTypeInfo;
    @BindView(R.id.read_envelop_tv_change_type)
    public TextView mTvChangeType;
    @BindView(R.id.read_envelop_tv_money_count)
    public TextView mTvMoneyCount;
    @BindView(R.id.read_envelop_tv_count_unit)
    public TextView mTvCountUnit;
    @BindView(R.id.et_money_count)
    public EditText mEtMoneyCount;
    @BindView(R.id.read_envelop_tv_group_count)
    public TextView mTvGroupCount;
    @BindView(R.id.red_envelopes_message)
    public TextView mMessage;
    @BindView(R.id.read_envelop_ed_greeting)
    public EditText mEdGreeting;
    @BindView(R.id.red_envelopes_tv_money)
    public TextView mTvMoney;
    @BindView(R.id.btn_group_put_money)
    public Button mBtnGroupPutMoney;
    @BindView(R.id.red_envelopes_fee)
    public TextView mFee;
    @BindView(R.id.red_envelopes_keyboard)
    public VirtualKeyboardView mRedEnvelopesKeyboard;
    /**
     * Assigned only in setPresenter, so it stays null until the presenter created in initViews has
     * been handed back.
     */
    public RedPacketSendPresenter presenter;
    /**
     * Taken from mParamData in getBundleData; it is passed to every presenter call as the
     * recipient or group.
     */
    public String targetId;//发送红包对象
    public Animation inAnim, outAnim;//键盘出入动画
    //红包信息
    public ImGroup group;
    /**
     * Kept from showSendResult so that onActivityResult can read its mId after payment; it stays
     * null until a send has succeeded.
     */
    public RedPaketSBack redPacket;

    /**
     * Starts true. The label toggle flips it; it chooses which presenter method is called and
     * whether the total is the amount alone or the amount times the count.
     */
    public boolean normalMode = true;//普通和拼手气模式标识
    /**
     * Acts as a gate in notifyInputChanged: the first non-empty input only sets this flag, and
     * later inputs refresh the total and enable the button.
     */
    public boolean hasInput = false;//是否已输入过金额或个数

    public ArrayList<Map<String, String>> valueList;//数字list, 用0-11表示
    public GridView keyboardGrid;
    @Override
    public boolean needAutoHide() {
        return super.needAutoHide();
    }

    @Override
    public void getBundleData(boolean isFirstInit) {
        // Always passes true to the base class, whatever isFirstInit holds.
        super.getBundleData(true);
        // A non-String parameter leaves targetId null.
        if (mParamData instanceof String) {
            this.targetId = (String) mParamData;

        }

    }

    @Override
    public void setPresenter(RedPacketSendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSendResult(RedPaketSBack bean) {
        // Stored before the payment screen opens, because the result callback needs the packet id.
        this.redPacket = bean;
        Intent intent = ActivityRouter.getIntent(mActivity, "common.app.mall.PaymentOptions");
        intent.putExtra("id", bean.mId);
        intent.putExtra("orderType", bean.mTname);//Tname
        intent.putExtra("fromPage", PaymentOptions.redPage);
        // Request code 4097 must match the check in onActivityResult, or the paid packet is never
        // sent.
        startActivityForResult(intent, 4097);
    }

    @Override
    public void showGroupInfo(ImGroup group) {
        this.group = group;
        // The member count shown here comes from getMemberCount, while the count checks in
        // initEvents read the mMemberCount field.
        mTvGroupCount.setText(String.format(getString(R.string.red_packet_format), String.valueOf(group.getMemberCount())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), 0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_sred_envelopes, container, false);
        // Views are bound before the base class's onCreateView runs, and mUnbinder holds the
        // binding so it can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initEvents() {
        mEdGreeting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the greeting hides the custom numeric keyboard. The handler returns
                // false so the EditText still takes focus and the normal text input can appear.
                boolean isVisible = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
                if (isVisible) {
                    mRedEnvelopesKeyboard.startAnimation(outAnim);
                    mRedEnvelopesKeyboard.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the amount to two decimals. For example, "1.234" has dotIndex 1, and 5 - 1
                // - 1 = 3 is more than 2, so it becomes "1.23" and is written back through
                // TimeUtils.formatDecimal.
                String inputValue = s.toString();
                if (inputValue.contains(".")) {
                    int dotIndex = inputValue.indexOf(".");
                    if (inputValue.length() - 1 - dotIndex > 2) {
                        inputValue = inputValue.substring(0, dotIndex + 3);
                        float floatConent = Float.valueOf(inputValue);
                        String content = TimeUtils.formatDecimal(floatConent);
                        mEtMoneyAmount.setText(content);
                    }
                    // A lone "." becomes "0.". Calling setText runs this watcher again, but the
                    // new text needs no further change.
                    if (inputValue.trim().length() == 1) {
                        String content = "0" + inputValue;
                        mEtMoneyAmount.setText(content);
                    }
                    Editable etext = mEtMoneyAmount.getText();
                    // Moves the cursor to the end after a rewrite, because setText would otherwise
                    // reset it.
                    mEtMoneyAmount.setSelection(etext.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String money = mEtMoneyAmount.getText().toString().trim();
                // When the amount is cleared, the flag resets and the count text is passed
                // instead, so the total can still update from the other field.
                if (TextUtils.isEmpty(money)) {
                    hasInput = false;
                    String count = mEtMoneyCount.getText().toString().trim();
                    notifyInputChanged(count);
                } else {
                    notifyInputChanged(money);
                }
            }
        });
        mEtMoneyCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = mEtMoneyCount.getText().toString().trim();
                int tempCount = 0;
                if (!TextUtils.isEmpty(count)) {
                    // Integer.parseInt is safe here only because the custom keyboard never adds
                    // "." to the count field.
                    tempCount = Integer.parseInt(count);
                }
                // A count above the group size shows an error and returns early, so the total is
                // not refreshed for that input.
                if (group != null && tempCount > group.mMemberCount) {
                    showMsg(R.string.red_packet_group_count_err);
                    return;
                }
                // An empty field and a count of 0 both reset hasInput and hand the amount text to
                // notifyInputChanged.
                if (tempCount == 0) {
                    hasInput = false;
                    String money = mEtMoneyAmount.getText().toString().trim();
                    notifyInputChanged(money);
                } else {
                    notifyInputChanged(count);
                }

            }
        });
        mRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedEnvelopesKeyboard.startAnimation(outAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });
        mEtMoneyAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Loads the amount key set into the shared keyboard before showing it. Returning
                // false lets the field take focus, and the grid handler uses that focus to choose
                // which field to edit.
                KeyboardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
                keyBoardAdapter.setItems(mRedEnvelopesKeyboard.getAmountValueList());
                keyBoardAdapter.notifyDataSetChanged();
                showKeyboard(v);
                return false;
            }
        });
        mEtMoneyCount.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the amount field, but loads the count key set.
                KeyboardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
                keyBoardAdapter.setItems(mRedEnvelopesKeyboard.getCountValueList());
                keyBoardAdapter.notifyDataSetChanged();
                showKeyboard(v);
                return false;
            }
        });
        mBtnGroupPutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = mEtMoneyAmount.getText().toString().trim();
                String count = mEtMoneyCount.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showMsg(R.string.send_redpacket_sigle_err);
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    showMsg(R.string.send_redpacket_sigle_count_err);
                    return;
                }
                // BigDecimal multiplies the text values exactly before the result is turned into a
                // float; for example, "2.50" times "3" gives 7.5.
                BigDecimal moneyTemp = new BigDecimal(money);
                float totalMoney = moneyTemp.multiply(new BigDecimal(count)).floatValue();
                String greet = mEdGreeting.getText().toString().trim();
                if (TextUtils.isEmpty(greet)) {
                    // An empty greeting falls back to the default tip string.
                    greet = getString(R.string.read_packet_tips);
                }
                if (group != null && Integer.parseInt(count) > group.mMemberCount) {
                    showMsg(R.string.red_packet_group_count_err);
                    return;
                }
                // Normal mode sends the single amount as typed, and random mode sends the total
                // (amount × count); both modes pass the count as text.
                if (normalMode) {
                    presenter.sendRedPacket(targetId, greet, moneyTemp.floatValue(), count);
                } else {
                    presenter.sendGroupRedPacket(targetId, greet, totalMoney, count);
                }
            }
        });

    }

    @Override
    public void initViews() {
        loadAnimations();
        // The new presenter is not stored here; the next line relies on the presenter field having
        // been set through setPresenter.
        new RedPacketSendPresenterImpl(this);
        presenter.loadGroup(targetId);
        // Keeps the keyboard's value list so the grid click handler can look up the "name" of each
        // key by position.
        valueList = mRedEnvelopesKeyboard.getValueList();

        mReadEnvelopBar.setLeftBack(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mReadEnvelopBar.setMiddleTitle(R.string.s_red_envelops, R.color.white);
        mReadEnvelopBar.setRightText(R.string.s_red_envelops_record, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetFragment(YearRedPacketFragment.class.getName());
                    }
                });
        mReadEnvelopBar.setBarBackground(R.color.rp_top_red_color);
        mTvChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, relabels the total, the switch link and the rule text, and shows
                // the random icon only in normal mode. It then recomputes the total, since the
                // formula depends on the mode.
                normalMode = !normalMode;
                if (normalMode) {
                    mTvTotalMoney.setText(R.string.group_money_total);
                    mTvChangeType.setText(R.string.group_change_normal);
                    mTvTypeInfo.setText(R.string.group_rule_tips_random);
                    mIvRandomIcon.setVisibility(View.VISIBLE);
                } else {
                    mIvRandomIcon.setVisibility(View.GONE);
                    mTvTotalMoney.setText(R.string.group_money_total_1);
                    mTvChangeType.setText(R.string.group_change_normal_1);
                    mTvTypeInfo.setText(R.string.group_rule_tips_random_1);
                }
                refreshMoneyText();
            }
        });
        String moneyTemp = getString(R.string.default_money);
        // Shows the default money string as a two-size span until real input arrives.
        mTvMoney.setText(SpannableUtils.createTwoColorSpan(moneyTemp, R.color.redpacket_top_bg, Typeface.NORMAL, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));

        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // On API 10 and below, TYPE_NULL stops the system keyboard from opening for the two
        // numeric fields.
        if (sdkInt <= 10) { // android 2.3.3 以下版本 EditText.setInputType(InputType.TYPE_NULL)
            mEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mEtMoneyCount.setInputType(InputType.TYPE_NULL);
        } else { //android 3.0 以上版本
            // On newer APIs the window hides the soft keyboard, and setShowSoftInputOnFocus(false)
            // is called by reflection on both fields. If that call fails, the stack trace is only
            // printed and the fields keep their default behaviour.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            try {
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEtMoneyAmount, false);
                setSoftInputShownOnFocus.invoke(mEtMoneyCount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        keyboardGrid = mRedEnvelopesKeyboard.getGridView();
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText curEditText = null;
                // Any field other than the focused amount field is treated as the count field, so
                // key presses go to the count field while the greeting has focus.
                if (mEtMoneyAmount.isFocused()) {
                    curEditText = mEtMoneyAmount;
                } else {
                    curEditText = mEtMoneyCount;
                }
                // Positions 0 to 10, except 9, append the key's "name" and move the cursor to the
                // end. Each setText also fires that field's text watcher.
                if (position < 11 && position != 9) {
                    String amount = curEditText.getText().toString().trim();
                    amount = amount + valueList.get(position).get("name");
                    curEditText.setText(amount);
                    curEditText.setSelection(curEditText.getText().length());
                }

                // Position 9 is treated as the decimal-point key. It is ignored for the count
                // field, and for the amount field it is added only when the text has no "." yet,
                // so at most one dot can appear.
                if (position == 9) {
                    if (curEditText == mEtMoneyCount)
                        return;
                    String amount = curEditText.getText().toString().trim();
                    if (!amount.contains(".")) {
                        amount = amount + valueList.get(position).get("name");
                        curEditText.setText(amount);
                        curEditText.setSelection(curEditText.getText().length());
                    }
                }

                if (position == 11) { // 回退
                    String amount = curEditText.getText().toString().trim();

                    // Backspace on an empty field does nothing. Positions above 11 match no branch
                    // and are ignored.
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        curEditText.setText(amount);
                        curEditText.setSelection(curEditText.getText().length());
                    }
                }
            }
        });
    }

    public final void showKeyboard(View view) {
        boolean isVisible = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
        // If the keyboard is already visible, the call does nothing, so repeated touches do not
        // replay the slide-in animation.
        if (isVisible) {
        } else {
            InputMethodManager imm = (InputMethodManager) mActivity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides any system soft keyboard tied to the touched view before the custom keyboard
            // slides in.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mRedEnvelopesKeyboard.setFocusable(true);
            mRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mRedEnvelopesKeyboard.startAnimation(inAnim);
            mRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载键盘动画
     */
    public final void loadAnimations() {
        inAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        outAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
    }

    /**
     * Runs only when both fields are non-empty. For example, amount "0.1" with count 3 shows 0.1
     * in normal mode; in random mode it shows new BigDecimal(0.1f) × 3, parsed back to a float
     * (0.3) and passed through formatDecimal.
     */
    public final void refreshMoneyText() {
        String moneyStr = mEtMoneyAmount.getText().toString().trim();
        String countStr = mEtMoneyCount.getText().toString().trim();
        String moneyTemp;
        if (!TextUtils.isEmpty(moneyStr) && !TextUtils.isEmpty(countStr)) {
            if (normalMode) {
                moneyTemp = mEtMoneyAmount.getText().toString().trim();
            } else {
                float money = Float.valueOf(moneyStr);
                int count = Integer.valueOf(countStr);
                moneyTemp = String.valueOf(new BigDecimal(money).multiply(new BigDecimal(count)));
            }
            moneyTemp = String.format(getString(R.string.count_money), TimeUtils.formatDecimal(Float.parseFloat(moneyTemp)));
            mTvMoney.setText(SpannableUtils.createTwoColorSpan(moneyTemp, R.color.redpacket_top_bg,
                    Typeface.NORMAL, getDimension(R.dimen.red_send_env_prefix),
                    getDimension(R.dimen.red_send_env_money)));
        }


    }

    /**
     * With hasInput false, the first call only records whether the input is non-empty, so the
     * total starts to change from the next edit. After that, non-empty input refreshes the total
     * and empty input restores the default text; both cases enable the send button.
     */
    public final void notifyInputChanged(String input) {
        if (hasInput) {
            if (input.length() > 0) {
                refreshMoneyText();
                mBtnGroupPutMoney.setEnabled(true);
            } else {
                String moneyTemp = getString(R.string.default_money);
                mTvMoney.setText(SpannableUtils.createTwoColorSpan(moneyTemp, R.color.redpacket_top_bg, Typeface.NORMAL, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
                mBtnGroupPutMoney.setEnabled(true);
            }
        } else {
            if (input.length() > 0) {
                hasInput = true;
            } else {
                hasInput = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful return from the payment screen started in showSendResult,
        // which also set redPacket.
        if (Activity.RESULT_OK == resultCode && requestCode == 4097) {
            String greet = mEdGreeting.getText().toString().trim();
            // The greet null check never fires because trim() returns a string. Only an empty
            // greeting is replaced by the default tip.
            if (greet != null && greet.length() == 0) {
                greet = getString(R.string.read_packet_tips);
            }
            if (normalMode) {
                presenter.sendGroupBalanceRedPacket(targetId, greet, redPacket.mId);
            } else {
                presenter.sendBalanceRedPacket(targetId, greet, redPacket.mId);
            }
            // Closes the screen right after sending, without waiting for the presenter's call to
            // finish.
            mActivity.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is showing; only a second press reaches the
        // base handling.
        if (mRedEnvelopesKeyboard != null && mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
            mRedEnvelopesKeyboard.startAnimation(outAnim);
            mRedEnvelopesKeyboard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
