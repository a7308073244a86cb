/*
 * Edits a list of freight cost rules, one AddLogisticsCostBean per row. The row labels come from a
 * separate list of freight types, and nothing is filled in until setFreightTypes supplies at least
 * one. Row 0 is the fixed default area, so its area cannot be picked and it cannot be deleted. Any
 * other row can be deleted: rows whose isEdit() is true are deleted on the server after a
 * confirmation dialog, and the rest are dropped locally. Taps on the area go to the
 * CommodityActionListener with the row position, and taps on the logistics label open the
 * LogisticsCompany screen.
 */
package app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.AddLogisticsCostBean;
import com.shop.app.merchants.merchants.beans.FreightTypeClassBean;
import com.shop.app.merchants.merchants.ui.LogisticsCompany;

import app.merchants.api.ApiUrls;

import app.core.popup.AlertDialogHelper;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

public class AddLogisticsCostAdapter extends BaseAdapter {
    private List<AddLogisticsCostBean> items;
    private Context context;
    /**
     * setListener must be called before an area is tapped, because the area click calls it with no
     * null check.
     */
    private CommodityActionListener listener;
    private List<FreightTypeClassBean> freightTypes;
    /**
     * A new client is created on each confirmed delete and kept here, so only the most recent
     * request's client is referenced.
     */
    private ApiClient requestHelper;

    public AddLogisticsCostAdapter(Context context, List<AddLogisticsCostBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    //设置要显示的运费方式并刷新
    public void setFreightTypes(List<FreightTypeClassBean> types) {
        // The list position of each type decides where its title goes in getView (indexes 0 to 3).
        // A list with fewer than one entry leaves rows unfilled.
        this.freightTypes = types;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when rows before it are removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        AddLogisticsCostHolder holder;
        if (convertView == null) {
            holder = new AddLogisticsCostHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.addlogisticscost_item, viewGroup, false);
            holder.checkText = (TextView) convertView.findViewById(R.id.checkTextView);
            holder.checkTexts = (TextView) convertView.findViewById(R.id.checkTextViews);
            holder.redCheckText = (TextView) convertView.findViewById(R.id.redcheckTextView);
            holder.logisticsText = (TextView) convertView.findViewById(R.id.wuliuTextView);
            holder.areaText = (TextView) convertView.findViewById(R.id.diquTextView);
            holder.firstEdit = (EditText) convertView.findViewById(R.id.firstEditText);
            holder.lastEdit = (EditText) convertView.findViewById(R.id.lastEditText);
            holder.deleteText = (TextView) convertView.findViewById(R.id.deleteTextView);
            holder.weightEdit = (EditText) convertView.findViewById(R.id.shouzhongEditText);
            holder.extraWeightEdit = (EditText) convertView.findViewById(R.id.cizhongEditText);
            holder.checkUnitText = (TextView) convertView.findViewById(R.id.check_danweiTextView);
            holder.checkUnitsText = (TextView) convertView.findViewById(R.id.check_danweisTextView);
            holder.weightUnitText = (TextView) convertView.findViewById(R.id.shouzhong_danweiTextView);
            holder.shouFeeText = (TextView) convertView.findViewById(R.id.shoufei);
            holder.xuFeeText = (TextView) convertView.findViewById(R.id.xufei);
            holder.weightLayout = (LinearLayout) convertView.findViewById(R.id.shouzhongLinearLayout);
            holder.extraWeightLayout = (LinearLayout) convertView.findViewById(R.id.cizhongLinearLayout);
            holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.cizhonglin);
            convertView.setTag(holder);
        } else {
            holder = (AddLogisticsCostHolder) convertView.getTag();
        }
        //没有运费方式时不填充内容
        if (freightTypes == null || freightTypes.size() < 1) {
            // A freshly inflated row is returned with nothing bound. A recycled row keeps whatever
            // it last showed.
            return convertView;
        }

        // Final so the delete callbacks below can capture the bean itself rather than relying on
        // the position.
        final AddLogisticsCostBean addLogisticsCostBean = items.get(position);
        holder.areaText.setText(addLogisticsCostBean.getArea_name());

        if(position == 0){
            //第0项不能删除 地区也不能修改
            holder.deleteText.setVisibility(View.GONE);
            // This replaces the area name set just above with a fixed resource string for the
            // default row.
            holder.areaText.setText(context.getString(R.string.app_string_330));
            // A disabled view does not perform clicks, so the area listener set below never fires
            // for row 0.
            holder.areaText.setEnabled(false);
        }else {
            //其余的可以编辑的
            holder.areaText.setEnabled(true);
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑项需确认后请求接口删除 其余的直接移除
                    if (addLogisticsCostBean.isEdit()) {
                        final AlertDialogHelper dialog = new AlertDialogHelper(context, context.getString(R.string.sure_delete));
                        dialog.show();
                        dialog.setListener(new AlertDialogHelper.AlertListener() {

                            @Override
                            public void onYes() {
                                dialog.dismiss();
                                // The dialog is dismissed before the request is sent, and the row
                                // is removed only from inside the response callback.
                                requestHelper = new ApiClient(context);
                                requestHelper.setMessageListener(new MessageListener() {
                                    @Override
                                    public void onMessage(int what, String json) {
                                        // Any non-null response counts as success. On a null
                                        // response the row stays and nothing is shown.
                                        if (json != null) {
                                            Toast.makeText(context, context.getResources().getString(R.string.caozuo_success) , Toast.LENGTH_SHORT).show();
                                            // Removes this row's bean wherever it now sits in the list.
                                            items.remove(addLogisticsCostBean);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                // The server identifies the rule to delete by the bean's id, sent
                                // under the freightExtId key.
                                String[] keys = new String[]{"freightExtId"};
                                String[] val = new String[]{addLogisticsCostBean.getId()};
                                requestHelper.postJson(ApiUrls.DELETE_FREIGHT_EXT, requestHelper.buildArgs(keys, val), true, 1);
                            }

                            @Override
                            public void onNo() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Rows never saved are removed at the index captured at bind time, with no
                        // request and no confirmation.
                        items.remove(position);
                        notifyDataSetChanged();
                    }

                }
            });
        }
        //默认 2部分不显示 可选的
        holder.extraLayout.setVisibility(View.GONE);
        // Both optional blocks are hidden first, because a recycled row may have shown them for an
        // earlier bind.
        holder.extraWeightLayout.setVisibility(View.GONE);
        // Titles map by index: 0 goes to checkText, 1 to shouFeeText, 2 to checkTexts and shows
        // extraLayout, 3 to xuFeeText and shows extraWeightLayout. For example, with three types
        // extraLayout appears but extraWeightLayout stays hidden.
        if (freightTypes.size() > 0) {
            holder.checkText.setText(freightTypes.get(0).getTitle());
        }
        if (freightTypes.size() > 1) {
            holder.shouFeeText.setText(freightTypes.get(1).getTitle());
        }
        //如果有可选运费方式 显示可选的项
        if (freightTypes.size() > 2) {
            holder.checkTexts.setText(freightTypes.get(2).getTitle());
            holder.extraLayout.setVisibility(View.VISIBLE);
        }
        if (freightTypes.size() > 3) {
            holder.xuFeeText.setText(freightTypes.get(3).getTitle());
            holder.extraWeightLayout.setVisibility(View.VISIBLE);
        }
        //显示该项的数据
        holder.firstEdit.setText(addLogisticsCostBean.getFirst());
        holder.lastEdit.setText(addLogisticsCostBean.getLast());
        holder.weightEdit.setText(addLogisticsCostBean.getFirst_price());
        holder.extraWeightEdit.setText(addLogisticsCostBean.getLast_price());

        holder.logisticsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company screen is started with no extras, so it receives nothing about this
                // row.
                Intent intent = new Intent(context, LogisticsCompany.class);
                context.startActivity(intent);
            }
        });

        holder.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed back. The caller must find the bean in its own copy
                // of the list, which is the same list instance given to the constructor.
                listener.onAreaSelect(position);
            }
        });
        return convertView;
    }

    /**
     * Caches every view the row layout holds, though getView only binds some of them.
     */
    static class AddLogisticsCostHolder {
        TextView checkText;
        TextView areaText;
        TextView checkTexts;
        TextView deleteText;
        TextView redCheckText;
        TextView logisticsText;
        TextView checkUnitText;
        TextView checkUnitsText;
        TextView weightUnitText;
        TextView shouFeeText;
        TextView xuFeeText;
        EditText firstEdit;
        EditText lastEdit;
        EditText weightEdit;
        EditText extraWeightEdit;
        LinearLayout weightLayout;
        LinearLayout extraWeightLayout;
        LinearLayout extraLayout;
    }


}
