/*
 * Renders the order-confirmation list, one row per entry of products. Each row shows the seller
 * name, its items, freight, total, a delivery-type choice, an optional pick-up point and a buyer
 * note. getView binds a row, nests a ConfirmOrderItemNewAtapter for the first delivery entry's
 * products, and builds a bottom sheet whose picks go through LogisSelector. LogisSelector and
 * DescTextWatcher write selection flags, the pick-up point and the note back into the products
 * list, which is held by reference. Choosing a pick-up point is handed to the
 * CommodityActionListener given through setListener.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.StoreDetails;
import com.shop.app.mall.bean.ConfirmOrderBean_list_products;
import com.shop.app.mall.bean.ConfirmOrderBean_list_products_wuliu;

import common.app.im.event.Chat;
import common.app.ui.view.NoScrollListView;

import com.cocosw.bottomsheet.BottomSheet;

import base.common.ui.listener.CommodityActionListener;
import app.core.util.IntentHelper;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderNewAdapter extends BaseAdapter{

    public Context context;
    /**
     * Pay mode passed to every nested item adapter; "0" shows score totals and any other value
     * shows cash totals.
     */
    public String mode;
    /**
     * Held by reference and changed in place by the selector and the note watcher, so it carries
     * the user's delivery choices and notes back to the caller.
     */
    public List<ConfirmOrderBean_list_products> products;
    /**
     * Overwritten by each getView, so it holds only the sheet of the row bound last; the click
     * handlers use their own local sheet.
     */
    public BottomSheet.Builder dialog;
    /**
     * Must be set through setListener before a type 2 pick or a pick-up change click, since both
     * call it directly.
     */
    public CommodityActionListener listener;

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    public ConfirmOrderNewAdapter(Context context, List<ConfirmOrderBean_list_products> products,String mode) {
        this.products = products;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // On inflation the holder also gets its note watcher, once; recycled views keep their
        // watcher and only have their tag and text refreshed.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_new,parent,false);
            viewHolder = new ViewHolder(view);
            viewHolder.chat.setVisibility(View.VISIBLE);
            viewHolder.zitiLinearLayout = (LinearLayout) view.findViewById(R.id.zitiLinearLayout);
            viewHolder.xianView = view.findViewById(R.id.xianView);
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            viewHolder.dizhiTextView = (TextView) view.findViewById(R.id.dizhiTextView);
            viewHolder.huanyizhanTextView = (TextView) view.findViewById(R.id.huanyizhanTextView);
            // The tag carries the row position so DescTextWatcher knows which product the note
            // belongs to.
            viewHolder.liuyan.setTag(position);
            viewHolder.liuyan.addTextChangedListener(new DescTextWatcher(viewHolder));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // The tag is updated before setText because setText triggers afterTextChanged, which
            // reads the tag. In the reverse order, the new row's note would be written into the
            // old row's product.
            viewHolder.liuyan.setTag(position);
            viewHolder.liuyan.setText(products.get(position).getDesc());
        }
        final ConfirmOrderBean_list_products productsentity = products.get(position);

        viewHolder.shangjia.setText(productsentity.getSup_name());

        // Only the first delivery entry is read here and below, so each product needs a non-empty
        // delivery list. A freight that compares as zero, such as "0.00", shows the free-shipping
        // string; any other value is shown unformatted after "¥ ".
        BigDecimal yunfei = new BigDecimal(productsentity.getDelivery_list().get(0).getYunfei_total());
        double yunfeidouble = yunfei.doubleValue();
        if (yunfeidouble == 0){
            viewHolder.yunfei.setText(context.getString(R.string.mianyou));
        } else {
            String yunfeistr = "¥ " + productsentity.getDelivery_list().get(0).getYunfei_total();
            viewHolder.yunfei.setText(yunfeistr);
        }


        viewHolder.totalNum.setText(productsentity.getTotal_num());

        // Score mode: score "100" with freight "8" shows "100" in hejijine and ".00  ¥8" in
        // xiaoshu; the freight is appended only when above zero. With scale 2, toString yields
        // plain notation, so the point is always found.
        if (mode.equals("0")) {

            BigDecimal xianjinBigDecimal = new BigDecimal(productsentity.getTotal_score_price());
            String xianjinStr = xianjinBigDecimal.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toString();
            int indexxianjin = xianjinStr.indexOf(".");
            String xianjindata1 = xianjinStr.substring(0, indexxianjin);
            String xianjindata2 = xianjinStr.substring(indexxianjin, xianjinStr.length());
            viewHolder.hejijine.setText(xianjindata1);


            String yunfeititbigdecimalStr = productsentity.getYunfei_total() ;

            BigDecimal yunfeititbigdecima = new BigDecimal(yunfeititbigdecimalStr);

            if (yunfeititbigdecima.compareTo(BigDecimal.ZERO) > 0) {
                viewHolder.xiaoshu.setText(xianjindata2 + "  " + "¥"+productsentity.getYunfei_total());
            }else {
                viewHolder.xiaoshu.setText(xianjindata2);
            }

            viewHolder.biaozhi.setText(context.getString(R.string.mall_sorce));
        } else {
            // Cash mode adds the freight to the sell total before rounding: "99.9" plus "10" gives
            // "109.90", split into "109" and ".90", and the label is cleared.
            BigDecimal xianjinBigDecimal = new BigDecimal(productsentity.getTotal_sell_price()).add(new BigDecimal(productsentity.getYunfei_total()));
            String xianjinStr = xianjinBigDecimal.toString();
            String xianjinStr1 = new BigDecimal(xianjinStr).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toString();
            int indexxianjin = xianjinStr1.indexOf(".");
            String xianjindata1 = xianjinStr1.substring(0, indexxianjin);
            String xianjindata2 = xianjinStr1.substring(indexxianjin, xianjinStr1.length());
            viewHolder.hejijine.setText(xianjindata1);
            viewHolder.xiaoshu.setText(xianjindata2);

            viewHolder.biaozhi.setText("");
        }

        // A new item adapter is built on every bind, over the first delivery entry's products.
        ConfirmOrderItemNewAtapter adapter = new ConfirmOrderItemNewAtapter(context, productsentity.getDelivery_list().get(0).getProduct_list(),mode);
        viewHolder.listview.setAdapter(adapter);
        final List<ConfirmOrderBean_list_products_wuliu> logisTypes = productsentity.getDelivery_list().get(0).getLogis_type();
        // The selector and the sheet capture this holder and position, so picks apply to the row
        // as it is bound now.
        final LogisSelector selector = new LogisSelector(viewHolder, logisTypes, position);
        final BottomSheet.Builder logisDialog = new BottomSheet.Builder(context, R.style.BottomSheet_Dialog);
        // Sheet items are added below with their list index as id, so which maps straight back to
        // logisTypes.
        logisDialog.listener((dialogInterface, which) -> selector.selectLogis(which));
        dialog = logisDialog;
        // Becomes true only when a preselected type other than 2 is applied, which keeps the
        // fallback below from overriding it.
        boolean hasSelected = false;
        if (logisTypes!= null && logisTypes.size() > 0) {
            int len = logisTypes.size();
            for (int i = 0; i < len; i++){
                dialog.sheet(i, logisTypes.get(i).getLogis_name());
                // A preselected type 2 only sets the label, so binding never calls
                // choosePickupPoint for it. For types 1 and 4 the call clears every other flag, so
                // later entries in this loop no longer count as selected. Integer.parseInt throws
                // on a non-numeric id.
                if (logisTypes.get(i).isselect()) {
                    viewHolder.peisongfangshi.setText(logisTypes.get(i).getLogis_name());
                    if (Integer.parseInt(logisTypes.get(i).getLogis_id()) != 2) {
                        hasSelected = true;
                        selector.selectLogis(i);
                    }
                }
            }
        }

        // Checked after the selection above: choosing type 1 or 4 resets the pick-up point to null
        // and so hides this panel. The address joins province, city, county, town and street with
        // "-".
        if (productsentity.getZiti() != null){
            viewHolder.zitiLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setText(productsentity.getZiti().getName());
            viewHolder.dizhiTextView.setText(context.getString(R.string.address) + productsentity.getZiti().getProvince() + "-" + productsentity.getZiti().getCity() + "-" + productsentity.getZiti().getCounty() + "-" +productsentity.getZiti().getTown() + "-" + productsentity.getZiti().getAddress());
            viewHolder.huanyizhanTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.choosePickupPoint(position);
                }
            });
        }else {
            viewHolder.zitiLinearLayout.setVisibility(View.GONE);
            // With no pick-up point and no type other than 2 already selected, the first type
            // decides the label. Type 2 shows a prompt instead of opening the pick-up choice. Any
            // other type is selected outright.
            if (!hasSelected && logisTypes!= null && logisTypes.size() > 0) {
                if (Integer.parseInt(logisTypes.get(0).getLogis_id()) == 2) {
                    viewHolder.peisongfangshi.setText(context.getString(R.string.withdraw_bank_select));
                } else {
                    viewHolder.peisongfangshi.setText(logisTypes.get(0).getLogis_name());
                    selector.selectLogis(0);
                }
            }
        }

        // The sheet opens only when there is more than one type, or when the single type is 2 so
        // that a pick can reach the pick-up choice.
        viewHolder.peisongfangshi.setOnClickListener(v -> {
            if (logisTypes.size() > 1) {
                logisDialog.show();
            } else if (logisTypes.size() > 0 && Integer.parseInt(logisTypes.get(0).getLogis_id()) == 2) {
                logisDialog.show();
            }
        });
        // Opens the seller's store page with its sup_uid as the shopId extra.
        viewHolder.shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, StoreDetails.class);
                intent.putExtra("shopId", productsentity.getSup_uid());
                context.startActivity(intent);
            }
        });
        viewHolder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a conversation with the supplier, passing its supply id and seller name.
                Chat chat=new Chat(0,productsentity.getSupply_id(),productsentity.getSup_name(),true);
                IntentHelper.openConversation(context,"",chat);
            }
        });
        return view;
    }

    /**
     * Reassigned on each seller-name click.
     */
    public Intent intent;

    /**
     * Static and bound by ButterKnife; getView also reads several of its views again by id after
     * binding.
     */
    public static class ViewHolder{

        @BindView(R.id.shangjia)
        public TextView shangjia;
        @BindView(R.id.chat)
        public TextView chat;
        @BindView(R.id.dianpu)
        public TextView dianpu;
        @BindView(R.id.listview)
        public NoScrollListView listview;
        @BindView(R.id.peisongfangshi)
        public TextView peisongfangshi;
        @BindView(R.id.yunfei)
        public TextView yunfei;
        @BindView(R.id.nameTextView)
        public TextView nameTextView;
        @BindView(R.id.dizhiTextView)
        public TextView dizhiTextView;
        @BindView(R.id.huanyizhanTextView)
        public TextView huanyizhanTextView;
        @BindView(R.id.zitiLinearLayout)
        public LinearLayout zitiLinearLayout;
        @BindView(R.id.xianView)
        public View xianView;
        @BindView(R.id.liuyan)
        public EditText liuyan;
        @BindView(R.id.total_num)
        public TextView totalNum;
        @BindView(R.id.hejijine)
        public TextView hejijine;
        @BindView(R.id.xiaoshu)
        public TextView xiaoshu;
        @BindView(R.id.biaozhi)
        public TextView biaozhi;



        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Applies a delivery-type pick to one row: it updates the holder's label and the products
     * entry at position, and for type 2 hands off to the listener.
     */
    public class LogisSelector {

        public ViewHolder holder;
        public List<ConfirmOrderBean_list_products_wuliu> logisTypes;
        public int position;
        public LogisSelector(ViewHolder holder, List<ConfirmOrderBean_list_products_wuliu> logisTypes, int position){
            this.holder = holder;
            this.logisTypes = logisTypes;
            this.position = position;
        }

        // marks the chosen delivery type; type 2 hands the pick-up point choice to the listener
        public void selectLogis(int i) {
            // The pick-up panel is hidden first for any pick; it shows again only when getView
            // next finds a pick-up point on the product.
            holder.zitiLinearLayout.setVisibility(View.GONE);
            int index = Integer.parseInt(logisTypes.get(i).getLogis_id());
            holder.peisongfangshi.setText(logisTypes.get(i).getLogis_name());
            // Ids 1, 2 and 4 clear every flag and mark only i; ids 1 and 4 also drop the pick-up
            // point. Any other id changes just the label and leaves the flags alone.
            switch (index) {
                case 1:
                    int length1 = logisTypes.size();
                    for (int j = 0; j < length1; j++) {
                        logisTypes.get(j).setIsselect(false);
                    }
                    logisTypes.get(i).setIsselect(true);
                    products.get(position).setZiti(null);
                    break;
                case 2:
                    int length3 = logisTypes.size();
                    for (int j = 0; j < length3; j++) {
                        logisTypes.get(j).setIsselect(false);
                    }
                    logisTypes.get(i).setIsselect(true);
                    // Type 2 keeps the current pick-up point and asks the listener to choose one
                    // for this position.
                    listener.choosePickupPoint(position);
                    break;
                case 4:
                    int length2 = logisTypes.size();
                    for (int j = 0; j < length2; j++) {
                        logisTypes.get(j).setIsselect(false);
                    }
                    logisTypes.get(i).setIsselect(true);
                    products.get(position).setZiti(null);
            }
        }

    }


    /**
     * Saves the note text into products on every edit, so typed notes survive row recycling.
     */
    public class DescTextWatcher implements TextWatcher{

        public ViewHolder holder;
        public DescTextWatcher(ViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // empty impl
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position is read from the tag at change time rather than captured, so a recycled
            // row writes into the product it currently shows.
            int index = ((Integer)holder.liuyan.getTag()).intValue();
            products.get(index).setDesc(s.toString());
        }
    }


}
