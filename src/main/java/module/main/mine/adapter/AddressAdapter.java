/*
 * Turns each Address into a row from a ViewHolder built in code and wires three actions per row:
 * the check box calls setDefault, edit starts NewAddress, and delete asks for confirmation and
 * then calls delete. Both setDefault and delete change the address through WalletManager and act
 * in its Result callback. setDefault changes the entry before the request and undoes the change on
 * failure; delete removes the entry from the list only after success. The list passed in is the
 * one modified, so the caller's reference sees removals.
 */
package module.main.mine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.my.NewAddress;

import common.app.base.model.http.bean.Result;
import common.app.pojo.Address;

import app.core.EventBus;
import app.core.util.DensityUtil;
import app.ui.area.IntBox;
import app.wallet.api.WalletManager;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的地址 list. Each row shows contact, phone and address, and lets the user make it the default,
 * edit it (NewAddress with the address under "addr") or delete it. The rows are built in code, so
 * the adapter needs no layout.
 */
public class AddressAdapter extends BaseAdapter {

    /** Told after the adapter itself removed a row, so the screen can swap list and empty view. */
    public interface OnDataChangedListener {
        /**
         * Called only after a successful delete, once the list has been updated and redrawn.
         */
        void onDataChanged();
    }

    public Context context;
    public List<Address> addresses;
    public OnDataChangedListener onDataChangedListener;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so a recycled row gets its child views back
        // without building them again.
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Address address = addresses.get(position);
        // Name and mobile share one line, separated by four spaces.
        holder.nameView.setText(address.getName() + "    " + address.getMobile());
        // A null area or detail is left out; area "A" with detail null shows "A " with its
        // trailing space.
        holder.areaView.setText((address.getArea() == null ? "" : address.getArea() + " ")
                + (address.getDetail() == null ? "" : address.getDetail()));
        // The listener is cleared before setChecked, so restoring the state on a recycled row
        // fires no checked-change callback.
        holder.defaultBox.setOnCheckedChangeListener(null);
        holder.defaultBox.setChecked(address.getIs_default() == 1);
        holder.defaultBox.setText(address.getIs_default() == 1 ? "默认地址" : "设为默认");
        // The click has already toggled the box. Tapping the current default would uncheck it, so
        // the check is put back and no request is sent.
        holder.defaultBox.setOnClickListener(v -> {
            if (address.getIs_default() == 1) {
                holder.defaultBox.setChecked(true);
                return;
            }
            setDefault(address);
        });
        holder.editView.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewAddress.class);
            intent.putExtra("addr", address);
            context.startActivity(intent);
        });
        // Deletion runs only after OK; cancel, with a null listener, just closes the dialog.
        holder.deleteView.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setMessage("确定删除该地址吗？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> delete(address))
                .show());
        return convertView;
    }

    /** Saves the address with is_default 1, then asks the list to reload (IntBox 2). */
    public final void setDefault(Address address) {
        // The old value is kept so a failed update can restore it; updateAddress receives this
        // object already marked with is_default 1.
        int old = address.is_default;
        address.is_default = 1;
        Consumer<Result> callback = result -> {
            if (result != null && result.isSuccess()) {
                EventBus.getInstance().post(new IntBox(2));
            } else {
                address.is_default = old;
                // The redraw matters: the click left the box checked, and redrawing from the
                // restored value shows it unchecked again.
                notifyDataSetChanged();
                // A null result restores the value without any toast.
                if (result != null) {
                    Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        WalletManager.getInstance().updateAddress(address, callback);
    }

    public final void delete(Address address) {
        Consumer<Result> callback = result -> {
            // A null result does nothing: the row stays and no message is shown.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                // remove(Object) drops the first entry equal to this address; then the list
                // redraws and the listener is told.
                addresses.remove(address);
                notifyDataSetChanged();
                if (onDataChangedListener != null) {
                    onDataChangedListener.onDataChanged();
                }
            } else {
                Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
            }
        };
        WalletManager.getInstance().deleteAddress(address.getId(), callback);
    }

    public static class ViewHolder {
        public final LinearLayout root;
        public final TextView nameView;
        public final TextView areaView;
        public final CheckBox defaultBox;
        public final TextView editView;
        public final TextView deleteView;

        public ViewHolder(Context context) {
            // 12 dp of padding goes around the row, and half of it above and below the area line.
            int pad = DensityUtil.dip2px(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            nameView = new TextView(context);
            root.addView(nameView);
            areaView = new TextView(context);
            areaView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(areaView);

            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.setGravity(Gravity.CENTER_VERTICAL);
            defaultBox = new CheckBox(context);
            // Weight 1 on the check box takes the free width, so edit and delete sit at the right
            // end.
            actions.addView(defaultBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            editView = new TextView(context);
            editView.setText("编辑");
            editView.setPadding(pad, 0, pad, 0);
            actions.addView(editView);
            deleteView = new TextView(context);
            deleteView.setText("删除");
            actions.addView(deleteView);
            root.addView(actions);
        }
    }
}
