/*
 * Supplies a list widget with one row per saved Account, showing its login name and avatar plus a
 * delete icon that asks the LoginPresenter to unbind that account. Rows are recycled through a
 * ViewHolder stored as each row's tag, so child views are looked up only when a new row is
 * inflated. The list given to the constructor is kept as the same reference and is read on every
 * count and bind.
 */
package login.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.base.view.RoundImageView;
import common.app.lg4e.entity.Account;

import app.login.mvp.LoginPresenter;

import app.media.ImageLoadUtils;
import app.core.util.Logger;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {


    public LoginPresenter presenter;
    public List<Account> accounts;
    public Context context;
    public LayoutInflater inflater;

    public AccountListAdapter(List<Account> accountsList, Context context, LoginPresenter presenter) {
        this.accounts = accountsList;
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        // A null list counts as empty, so no rows are shown.
        return accounts == null ? 0 : accounts.size();

    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount; the stored Account is returned as it is.
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id moves with its row when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        // Without a recycled row, a new one is inflated, its three child views are looked up once
        // and cached in a ViewHolder, and the holder is set as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.account, null);
            holder.nameView = itemView.findViewById(R.id.wx_account_list_item_account);
            holder.avatar = itemView.findViewById(R.id.wx_account_list_item_ico);
            holder.deleteView = itemView.findViewById(R.id.wx_account_list_item_account_del);
            itemView.setTag(holder);
        } else {
            itemView = convertView;

            // A recycled row was built by the branch above, so its tag is the ViewHolder.
            holder = (ViewHolder) itemView.getTag();
        }


        Logger.log("AccountAdapter","==============");
        Account item = (Account) getItem(position);

        // The listener is set again on every bind, so on a recycled row the delete icon unbinds
        // the account now shown in it, not the one the row was first built for.
        holder.deleteView.setOnClickListener((v) -> {
            Logger.log("AccountAdapter","==============");
            presenter.unbindAccount(item);

        });

        holder.nameView.setText(item.loginUser);
        ImageLoadUtils.loadHeadImage(context, item.ico, holder.avatar);

        return itemView;
    }

    public static class ViewHolder {
        public TextView nameView;
        public RoundImageView avatar;
        public ImageView deleteView;
    }
}
