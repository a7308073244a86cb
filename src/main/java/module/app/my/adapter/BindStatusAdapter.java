/*
 * Binds a list of BindStatus entries to rows built from plain views: one horizontal LinearLayout
 * holding the name, account and action texts. getView reuses a recycled row only when it is a
 * LinearLayout. It assumes such a row came from this adapter, with those three children in that
 * order, and sets every child again on each call. The action code comes from the entry's status
 * and type, and is passed with the type to the shared ActionListener when the action text is
 * tapped.
 */
package module.app.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.my.BindAccount;
import com.app.pojo.BindStatus;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * 账号绑定 list: one row per account type with its bound account and an action. The action is
 * reported as onAction(type, index): 1 unbind (a bound WeChat or QQ), 2 change (a bound mobile or
 * email), 3 bind (not bound yet). Rows are built in code, so the adapter needs no layout.
 */
public class BindStatusAdapter extends BaseAdapter {

    public Context context;
    public List<BindStatus> statuses;
    public BindAccount.ActionListener actionListener;

    public BindStatusAdapter(Context context, List<BindStatus> statuses, BindAccount.ActionListener actionListener) {
        this.context = context;
        this.statuses = statuses;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            int pad = DensityUtil.dip2px(context, 14);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            // Width 0 with weight 1 lets the name take all leftover width, which pushes the
            // account and action texts to the right end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView account = new TextView(context);
            account.setTextColor(Color.GRAY);
            account.setPadding(pad, 0, pad, 0);
            row.addView(account);
            row.addView(new TextView(context));
        }
        // Every child is set again below, and the account text is cleared to empty when the entry
        // is unbound, so a recycled row never keeps a previous entry's values.
        BindStatus status = statuses.get(position);
        // Only status 1 counts as bound; any other value leads to the bind action. Example: status
        // 1 with type "qq" gives index 1, status 1 with type "mobile" gives 2, and status 0 gives
        // 3 whatever the type.
        boolean bound = status.status == 1;
        boolean social = "weixin".equals(status.type) || "qq".equals(status.type);
        int index = !bound ? 3 : (social ? 1 : 2);
        ((TextView) row.getChildAt(0)).setText(status.name);
        ((TextView) row.getChildAt(1)).setText(bound && !TextUtils.isEmpty(status.account) ? status.account : "");
        TextView action = (TextView) row.getChildAt(2);
        action.setText(index == 1 ? "解绑" : index == 2 ? "更换" : "绑定");
        action.setTextColor(index == 1 ? Color.GRAY : Color.rgb(0x00, 0x99, 0x44));
        // A new listener is set on every bind, so a recycled row reports its current type and
        // index; taps are dropped when no listener was given.
        action.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction(status.type, index);
            }
        });
        return row;
    }
}
