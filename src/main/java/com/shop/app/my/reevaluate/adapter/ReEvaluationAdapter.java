/*
 * Backs a list that gives each order product a row with its image, name, editable review text and
 * a grid of attached images. Per-row input lives in drafts, keyed by list position, rather than in
 * recycled views, so text and images survive scrolling; getDrafts hands that map to the caller.
 * Each row's ImageGridAdapter reads its images straight from drafts. Edits flow back through
 * callbacks: a removal, or a pick result arriving through ImagePickListener and ImagesCallback,
 * updates the draft and calls notifyDataSetChanged, which rebuilds the visible rows.
 */
package com.shop.app.my.reevaluate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.pojo.Order;

import common.app.ui.view.NoScrollGridView;

import app.core.util.Logger;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationAdapter extends BaseAdapter {

    public List<Order.OrderProduct> products;
    public Context context;
    public LayoutInflater inflater;
    /**
     * A draft is created lazily on the first text change or the first image pick, so a position
     * with no input has no entry and every reader must handle null.
     */
    public Map<Integer, EvaluationDraft> drafts = new HashMap<>();
    /**
     * Optional; while it is null, tapping the add cell opens nothing.
     */
    public ImagePickListener pickListener;

    public ReEvaluationAdapter(Context context, List<Order.OrderProduct> products) {

        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    public Map<Integer, EvaluationDraft> getDrafts() {
        return drafts;
    }

    public class EvaluationDraft {
        public String content;
        public List<String> images = new ArrayList<>();
    }

    public void setPickListener(ImagePickListener pickListener) {
        this.pickListener = pickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a view is inflated and its holder stored as the tag only when
        // convertView is null, otherwise the holder from an earlier getView is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_re_evluate_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Order.OrderProduct product = products.get(position);
        if (product != null) {

            ImageLoader.loadImage(context, product.image, viewHolder.mProductImg);
            viewHolder.mProductName.setText(product.productName);

            // A fresh grid adapter is built on every bind and captures this row's position, so its
            // remove and add callbacks act on drafts.get(position).
            ImageGridAdapter adapter = new ImageGridAdapter(context, new ImageRemoveListener() {
                @Override
                public void onRemove(int index) {
                    EvaluationDraft evaluationDraft = drafts.get(position);
                    if (evaluationDraft != null && evaluationDraft.images.size() > 0) {

                        // index is the tapped grid cell, which matches the image list index
                        // because image cells come before the add cell.
                        evaluationDraft.images.remove(index);
                        notifyDataSetChanged();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvaluationDraft evaluationDraft = drafts.get(position);

                    // At most 3 images per product; ask only for the remaining slots.
                    int max = evaluationDraft != null && evaluationDraft.images.size() > 0 ? 3 - evaluationDraft.images.size() : 3;

                    if (pickListener != null && max > 0)
                        pickListener.onPick(position, max, new ImagesCallback() {
                            @Override
                            public void onPicked(List<String> picks) {
                                // The draft is looked up again because the pick result arrives
                                // later, and a draft may have been created in the meantime by
                                // typing.
                                EvaluationDraft evaluationDraft = drafts.get(position);
                                if (evaluationDraft == null) {
                                    evaluationDraft = new EvaluationDraft();
                                    drafts.put(position, evaluationDraft);
                                }
                                // A null or empty result still leaves a newly created draft in the
                                // map, but triggers no refresh.
                                if (picks != null && picks.size() > 0) {
                                    evaluationDraft.images.addAll(picks);
                                    notifyDataSetChanged();
                                }

                            }
                        });


                }
            }, position, 3);
            viewHolder.mImgGv.setAdapter(adapter);

            viewHolder.mContent.requestFocus();
            // The old watcher must be detached before setText; otherwise setting this position's
            // text would fire the watcher of the position the row showed before and overwrite that
            // draft.
            if (viewHolder.mWatcher != null) {
                viewHolder.mContent.removeTextChangedListener(viewHolder.mWatcher);
            }
            EvaluationDraft draft = drafts.get(position);
            // A missing draft clears the field, so a recycled row does not keep text from its
            // previous position.
            viewHolder.mContent.setText(draft != null ? draft.content : null);
            viewHolder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String content = s.toString();

                    // position is fixed when the watcher is made; because the watcher is replaced
                    // on each rebind, typing lands in the draft of the product now shown.
                    EvaluationDraft evaluationDraft = drafts.get(position);
                    if (evaluationDraft != null) {
                        evaluationDraft.content = content;
                    } else {
                        evaluationDraft = new EvaluationDraft();
                        evaluationDraft.content = content;
                        drafts.put(position, evaluationDraft);
                    }
                }
            };
            viewHolder.mContent.addTextChangedListener(viewHolder.mWatcher);


        }

        return convertView;
    }

    public static class ViewHolder {

        @BindView(R2.id.product_img)
        public ImageView mProductImg;
        @BindView(R2.id.product_name)
        public TextView mProductName;
        @BindView(R2.id.content)
        public EditText mContent;
        @BindView(R2.id.img_gv)
        public NoScrollGridView mImgGv;
        /**
         * Kept so the next bind of this recycled row can detach it before changing the text.
         */
        public TextWatcher mWatcher;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Image grid for one product row; each call reads the outer drafts for its row anew, so it
     * reflects changes made through the callbacks.
     */
    public class ImageGridAdapter extends BaseAdapter {

        public int maxCount = 3;
        public Context context;
        public ImageRemoveListener removeListener;
        public View.OnClickListener addClickListener;
        public int position;

        public ImageGridAdapter(Context context, ImageRemoveListener removeListener,
                                View.OnClickListener addClickListener, int position, int maxCount) {
            this.context = context;
            this.removeListener = removeListener;
            this.addClickListener = addClickListener;
            this.position = position;
            this.maxCount = maxCount;
        }

        /**
         * Returns the live draft list, or a new empty list while no draft exists.
         */
        public List<String> getImages() {
            return drafts.get(position) != null ? drafts.get(position).images : new ArrayList<>();
        }

        // One extra cell for the add button.
        @Override
        public int getCount() {
            // Example: with 3 images the count is 4, cells 0 to 2 show images and cell 3 is the
            // add cell.
            return drafts.get(position) != null && drafts.get(position).images != null ? drafts.get(position).images.size() + 1
                    : 1;
        }

        @Override
        public Object getItem(int position) {

            // Here position is the grid cell index and this.position is the product row.
            return drafts.get(this.position) != null && drafts.get(this.position).images != null ? drafts.get(this.position).images.get(position)
                    : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.re_evluate_img_item, null);
                viewHolder = new ImageViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image_iv);
                viewHolder.removeButton = (ImageButton) convertView.findViewById(R.id.remove_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            // The listener is set again on each bind so a recycled cell reports its current index.
            viewHolder.removeButton.setOnClickListener(v -> {

                if (removeListener != null) {
                    removeListener.onRemove(position);
                }
            });

            Logger.log("log", "position=" + position + ", getImgs=" + getImages().size());
            // The cell after the last image is the add button, hidden once the limit is reached.
            if (position == getImages().size()) {
                ImageLoader.loadResourceImage(context, R.drawable.upload_img, viewHolder.image);
                viewHolder.image.setOnClickListener(addClickListener);
                viewHolder.removeButton.setVisibility(View.GONE);
                // Example: with maxCount 3 and three images the add cell sits at index 3 and is
                // hidden; with two images it is index 2 and stays visible.
                if (position == maxCount) {
                    viewHolder.image.setVisibility(View.GONE);
                }
            } else {
                viewHolder.removeButton.setVisibility(View.VISIBLE);
                // Clearing the listener stops a recycled former add cell from opening the picker
                // once it shows an image.
                viewHolder.image.setOnClickListener(null);

                ImageLoader.showImage(context, (String) getItem(position), viewHolder.image);
            }

            return convertView;
        }

        public class ImageViewHolder {
            public ImageView image;
            public ImageButton removeButton;
        }
    }

    public interface ImageRemoveListener {
        /**
         * position is the tapped image cell index within the grid, not the product row.
         */
        void onRemove(int position);
    }

    public interface ImagesCallback {
        void onPicked(List<String> picks);
    }

    /**
     * Implemented by the host to open a picker for the given row allowing at most max picks, then
     * return the chosen image strings through callback, which appends them to that row's draft.
     */
    public interface ImagePickListener {
        void onPick(int position, int max, ImagesCallback callback);
    }
}
