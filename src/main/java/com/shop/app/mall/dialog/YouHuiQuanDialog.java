/*
 * Builds its layout in code, binds the public view fields with ButterKnife and shows the quans
 * list through a QuanAdapter. The list lives in a field, so setQuanList works before the view
 * exists, and onViewClicked scans that same list to find what to report.
 */
package com.shop.app.mall.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shop.app.R;
import com.shop.app.mall.adapter.QuanAdapter;
import com.shop.app.mall.bean.QuanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the buyer pick one coupon for the order. The list is single choice (QuanAdapter); the
 * finish button reports the checked coupon, if any, and closes the dialog.
 */
public class YouHuiQuanDialog extends DialogFragment {

    /**
     * Called at most once per click, with the first checked QuanBean.
     */
    public interface OnQuanSelectListener {
        void onQuanSelect(QuanBean quan);
    }

    public TextView tvTitle;
    public ListView listView;
    public Button btWanCheng;

    private Unbinder unbinder;
    private QuanAdapter adapter;
    /**
     * Never null, so onViewClicked can loop even before setQuanList is called.
     */
    private List<QuanBean> quans = new ArrayList<>();
    private OnQuanSelectListener listener;

    public static YouHuiQuanDialog newInstance() {
        return new YouHuiQuanDialog();
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * May be called before or after the view exists; the list is kept and shown when it does.
     */
    public void setQuanList(List<QuanBean> quans) {
        this.quans = quans == null ? new ArrayList<>() : quans;
        // adapter stays null until onCreateView, which then hands it the stored list.
        if (adapter != null) {
            adapter.setQuans(this.quans);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnQuanSelectListener(OnQuanSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code with the ids the binding expects, so no layout file is needed.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setId(R.id.tvTitle);
        title.setGravity(Gravity.CENTER);
        title.setText("优惠券");
        // Converts 12 dp to pixels: density 2.0 gives 24 px, 1.5 gives 18; the int cast drops any
        // fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(getContext());
        list.setId(R.id.listView);
        // Height 0 with weight 1 makes the list take all the space left between the title and the
        // button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(getContext());
        button.setId(R.id.btWanCheng);
        button.setText(android.R.string.ok);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come after the setId calls, since the binding finds views by those ids, and before
        // listView.setAdapter, which reads a field this call fills.
        unbinder = ButterKnife.bind(this, root);
        adapter = new QuanAdapter(getContext());
        adapter.setQuans(quans);
        listView.setAdapter(adapter);
        return root;
    }

    public void onViewClicked() {
        // Only the first checked bean is reported: with A unchecked, B checked and C checked, the
        // listener gets B and C is ignored. With none checked or no listener, the dialog just
        // closes.
        for (QuanBean quan : quans) {
            if (quan.isCheck()) {
                if (listener != null) {
                    listener.onQuanSelect(quan);
                }
                break;
            }
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this check avoids a null call if that
        // never completed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
