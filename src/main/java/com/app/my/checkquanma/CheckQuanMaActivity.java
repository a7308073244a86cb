/*
 * Takes a code typed by the user and, when it is non-blank after trimming, opens
 * QuanMaInfoActivity with it under the "ticket_no" extra. The scan icon instead opens an
 * empty-content screen that hosts a fragment named by its fully qualified class name. Both
 * listeners are set in initData, which needs the bound view fields to be filled already.
 */
package com.app.my.checkquanma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.mvvm.base.BaseActivity;

//券码核销
public class CheckQuanMaActivity extends BaseActivity {
    @BindView(R.id.input_edit)
    public EditText mInputEdit;
    @BindView(R.id.saoyiso_btn)
    public ImageView mSaoyisoBtn;
    @BindView(R.id.check_btn)
    public Button mCheckBtn;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_checkquanma;
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData() {
        mCheckBtn.setOnClickListener(view -> {
            String maNo = mInputEdit.getText().toString().trim();
            // Because of the trim above, input made only of spaces counts as empty, so the hint
            // toast shows and no screen opens.
            if(TextUtils.isEmpty(maNo)){
                showToast(R.string.quanma_input_hint);
                return;
            }
            Intent intent = new Intent(CheckQuanMaActivity.this, QuanMaInfoActivity.class);
            // The key must match the one QuanMaInfoActivity reads in initParams, or that screen
            // finds no code and closes.
            intent.putExtra("ticket_no", maNo);
            startActivity(intent);
        });
        mSaoyisoBtn.setOnClickListener(view->{
            ActivityRouter.startEmptyContentActivity(this, "common.app.im.ui.fragment.qrcode.QRCodeFragment");
        });
    }
}
