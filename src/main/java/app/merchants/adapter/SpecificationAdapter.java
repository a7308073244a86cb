/*
 * Lists commodity specifications, each row showing the spec name, a grid of its values and buttons
 * to rename the spec, delete it, add a value and delete the checked values. Each action opens a
 * dialog, then posts to an ApiUrls endpoint through a new ApiClient stored in the shared api
 * field. Renames are applied by SpecEditCallback and a deleted spec is removed from specs; adding
 * or deleting values instead calls listener.onEdit with the row position, so a listener must be
 * set before those actions. Value check flags live on the child beans and are toggled by
 * SpecChildAdapter.
 */
package app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommoditySpecificationBean;

import common.app.ui.view.NoScrollGridView;

import app.merchants.api.ApiUrls;
import app.merchant.dialog.SettingDialog;
import app.core.popup.AlertDialogHelper;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import base.common.ui.listener.CommodityActionListener;

import java.util.List;

/**
 * The type Specification adapter.
 */
public class SpecificationAdapter extends BaseAdapter {

    /**
     * The Specs.
     */
    public List<CommoditySpecificationBean> specs;
    /**
     * Context used to inflate rows, build dialogs and clients, and read strings;
     * SpecEditClickListener and SpecEditConfirmListener read it too.
     */
    public Context context;
    /**
     * Told onEdit(position) after a value is added or deleted; it stays null until setListener is
     * called.
     */
    public CommodityActionListener listener;
    /**
     * Most recent client; every request from any row assigns a new ApiClient here before posting,
     * and SpecEditConfirmListener writes it as well.
     */
    public ApiClient api;

    /**
     * Instantiates a new Specification adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public SpecificationAdapter(Context context, List<CommoditySpecificationBean> list) {

        // The list is kept by reference, so the remove in the delete handler also changes the
        // caller's list.
        specs = list;
        this.context = context;
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(CommodityActionListener listener) {

        this.listener = listener;
    }

    @Override
    public int getCount() {

        // One row per spec; specs must not be null.
        return specs.size();
    }

    @Override
    public Object getItem(int i) {

        return specs.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id, so ids shift when a spec is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row inflates the layout and caches its views in the tag; a recycled row takes them
        // back from the tag, so both paths fill the same holder.
        SpecificationViewHolder holder = null;
        if (view == null) {
            holder = new SpecificationViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.commodityspecification_item, viewGroup, false);
            holder.setValueGrid(view.findViewById(R.id.gridview));
            holder.setNameText(view.findViewById(R.id.nameTextView));
            holder.setEditText(view.findViewById(R.id.bianjiButton));
            holder.setDeleteText(view.findViewById(R.id.shanchuButton));
            holder.setAddText(view.findViewById(R.id.addguigezhiButton));
            holder.setDeleteValueText(view.findViewById(R.id.zhishanchuButton));

            view.setTag(holder);
        } else {
            holder = (SpecificationViewHolder) view.getTag();
        }

        // Bound once per call; every handler below acts on this spec object, not on the list slot.
        final CommoditySpecificationBean spec = specs.get(i);

        holder.getNameText().setText(spec.getName());

        // A new SpecChildAdapter is set on each bind, so a recycled row's grid shows this spec's
        // child list and its check flags, which the delete-values button reads.
        holder.getValueGrid().setAdapter(new SpecChildAdapter(context, spec.getChild()));

        // Listeners are set again on every bind, so a recycled row never acts on the spec it
        // showed before.
        holder.getEditText().setOnClickListener(new SpecEditClickListener(this, spec));

        // 删除当前规格
        holder.getDeleteText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent until the user answers yes; choosing no only dismisses the
                // dialog.
                final AlertDialogHelper helper = new AlertDialogHelper(context, context.getString(R.string.suredelete_guige));
                helper.show();
                helper.setListener(new AlertDialogHelper.AlertListener() {
                    @Override
                    public void onYes() {

                        helper.dismiss();
                        // A fresh client per request, with this listener attached to it only.
                        api = new ApiClient(context);
                        api.addListener(new MessageListener() {
                            @Override
                            public void onMessage(int messageCode, String message) {

                                // Any non-null message counts as success, whatever the
                                // messageCode. The spec is then removed locally,
                                // without reloading.
                                if (message != null) {
                                    // Removed by object rather than index, so the right spec goes
                                    // even if rows shifted after this row was bound.
                                    specs.remove(spec);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // Keys and values line up by position: spec_id pairs with this spec's id.
                        String[] keys = new String[]{"spec_id"};
                        String[] values = new String[]{spec.getId()};
                        api.postJson(ApiUrls.DELETE_SPEC, api.buildArgs(keys, values), true, 1);
                    }

                    @Override
                    public void onNo() {

                        helper.dismiss();
                    }
                });
            }
        });
        // 新增规格的值
        holder.getAddText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for a new value name for this spec.
                final SettingDialog dialog = new SettingDialog(context, context.getString(R.string.app_string_237));
                dialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same rule as a rename: non-empty and at most 25 chars by String.length,
                        // else a toast is shown and the dialog stays open.
                        if (!TextUtils.isEmpty(dialog.getInput()) && dialog.getInput().length() <= 25) {
                            dialog.dismissDialog();
                            api = new ApiClient(context);
                            api.addListener(new MessageListener() {
                                @Override
                                public void onMessage(int messageCode, String message) {

                                    // On success the list is left as is; listener.onEdit gets the
                                    // row position captured at bind time.
                                    if (message != null) {
                                        listener.onEdit(i);
                                    }
                                }
                            });
                            String[] keys = new String[]{"spec_value_name", "spec_id"};
                            String[] values = new String[]{dialog.getInput(), spec.getId()};
                            api.postJson(ApiUrls.ADD_SPEC_VALUE, api.buildArgs(keys, values), true, 1);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.register_content_err), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.showDialog();
            }
        });
        // 删除规格值
        holder.getDeleteValueText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the ids of checked children, each followed by a comma; e.g. children 3, 7,
                // 9 with 3 and 9 checked give "3,9,".
                String valueIds = "";
                int len = spec.getChild().size();
                for (int j = 0; j < len; j++) {
                    if (spec.getChild().get(j).isCheck()) {
                        valueIds += (spec.getChild().get(j).getId() + ",");
                    }
                }

                // Empty means nothing was checked: a toast is shown and no request is sent.
                if (valueIds.length() > 0) {
                    // Drops the trailing comma, so "3,9," becomes "3,9".
                    final String checkedValueIds = valueIds.substring(0, valueIds.length() - 1);

                    final AlertDialogHelper helper = new AlertDialogHelper(context, context.getString(R.string.suredelete_guigevalue));
                    helper.show();
                    helper.setListener(new AlertDialogHelper.AlertListener() {
                        @Override
                        public void onYes() {

                            helper.dismiss();

                            api = new ApiClient(context);
                            api.addListener(new MessageListener() {
                                @Override
                                public void onMessage(int messageCode, String message) {

                                    if (message != null) {
                                        // As with adding a value, success calls listener.onEdit
                                        // with the row position and leaves the child list
                                        // unchanged.
                                        listener.onEdit(i);
                                    }
                                }
                            });
                            // All checked ids travel in spec_value_id as one comma-joined string.
                            String[] keys = new String[]{"spec_id", "spec_value_id"};
                            String[] values = new String[]{spec.getId(), checkedValueIds};
                            api.postJson(ApiUrls.DELETE_SPEC_VALUE, api.buildArgs(keys, values), true, 1);

                        }

                        @Override
                        public void onNo() {

                            helper.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(context, context.getString(R.string.choose_guige), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * The type Specification view holder.
     */
    public class SpecificationViewHolder {

        /**
         * Shows this spec's values; its adapter is replaced on each bind.
         */
        private NoScrollGridView valueGrid;
        private TextView nameText;
        /**
         * Opens the rename dialog through SpecEditClickListener.
         */
        private TextView editText;
        /**
         * Deletes the whole spec after confirmation.
         */
        private TextView deleteText;
        private TextView addText;
        /**
         * Deletes every checked value of this spec in one request.
         */
        private TextView deleteValueText;

        /**
         * Gets value grid.
         *
         * @return the value grid
         */
        public NoScrollGridView getValueGrid() {

            return valueGrid;
        }

        /**
         * Sets value grid.
         *
         * @param valueGrid the value grid
         */
        public void setValueGrid(NoScrollGridView valueGrid) {

            this.valueGrid = valueGrid;
        }

        /**
         * Gets name text.
         *
         * @return the name text
         */
        public TextView getNameText() {

            return nameText;
        }

        /**
         * Sets name text.
         *
         * @param nameText the name text
         */
        public void setNameText(TextView nameText) {

            this.nameText = nameText;
        }

        /**
         * Gets edit text.
         *
         * @return the edit text
         */
        public TextView getEditText() {

            return editText;
        }

        /**
         * Sets edit text.
         *
         * @param editText the edit text
         */
        public void setEditText(TextView editText) {

            this.editText = editText;
        }

        /**
         * Gets delete text.
         *
         * @return the delete text
         */
        public TextView getDeleteText() {

            return deleteText;
        }

        /**
         * Sets delete text.
         *
         * @param deleteText the delete text
         */
        public void setDeleteText(TextView deleteText) {

            this.deleteText = deleteText;
        }

        /**
         * Gets add text.
         *
         * @return the add text
         */
        public TextView getAddText() {

            return addText;
        }

        /**
         * Sets add text.
         *
         * @param addText the add text
         */
        public void setAddText(TextView addText) {

            this.addText = addText;
        }

        /**
         * Gets delete value text.
         *
         * @return the delete value text
         */
        public TextView getDeleteValueText() {

            return deleteValueText;
        }

        /**
         * Sets delete value text.
         *
         * @param deleteValueText the delete value text
         */
        public void setDeleteValueText(TextView deleteValueText) {

            this.deleteValueText = deleteValueText;
        }
    }
}
