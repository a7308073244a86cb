/*
 * An empty-state placeholder with an image, a title and up to two buttons, set up from XML
 * attributes and hidden at first. The attribute constructor hands the styled attributes to
 * initFromAttributes. That method reads and recycles them, inflates the layout into this view,
 * looks up the child views and applies the title and button mode through setBtnVisable. Button
 * taps go to the listener given to setOnNodataViewClickListener, which is checked at tap time, so
 * it can be set after inflation.
 */
package common.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.app.R;

public class NoDataView extends RelativeLayout {

    public ImageView imgView;
    public ImageView leftImgView;
    public ImageView rightImgView;

    public String titleText;
    public TextView titleView;

    public String leftButtonText;
    public TextView leftTextView;
    public String rightButtonText;
    public TextView rightTextView;

    public Drawable leftButtonImage;
    public Drawable rightButtonImage;

    public LinearLayout rightButtonLayout;
    public LinearLayout leftButtonLayout;

    public int buttonMode;

    public OnNodataViewClickListener clickListener;

    /**
     * Inflates nothing, so every child view field stays null until initFromAttributes runs.
     */
    public NoDataView(Context context) {
        super(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NodataView);
        // the attributes are recycled inside initFromAttributes
        initFromAttributes(context, a);
    }

    /**
     * All values are read before recycle, because a TypedArray must not be used once recycled;
     * callers must not touch attrs afterwards.
     */
    public final void initFromAttributes(Context context, TypedArray attrs) {

        titleText = attrs.getString(R.styleable.NodataView_nv_title);
        leftButtonText = attrs.getString(R.styleable.NodataView_nv_setleftbttext);
        rightButtonText = attrs.getString(R.styleable.NodataView_nv_setrightbttext);
        Drawable mainImage = attrs.getDrawable(R.styleable.NodataView_nv_img);
        leftButtonImage = attrs.getDrawable(R.styleable.NodataView_nv_setleftbtimg);
        rightButtonImage = attrs.getDrawable(R.styleable.NodataView_nv_setrightbtimg);
        // With the attribute absent, mode 0 hides both buttons.
        buttonMode=attrs.getInt(R.styleable.NodataView_nv_setbutton,0);

        attrs.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to this view, so
        // findViewById below finds them.
        inflater.inflate(R.layout.nodataview, this);

        imgView = (ImageView) findViewById(R.id.img);
        // With no nv_img, the image from the layout stays.
        if (mainImage != null) {
            imgView.setImageDrawable(mainImage);
        }
        leftImgView = (ImageView) findViewById(R.id.leftimg);
        rightImgView = (ImageView) findViewById(R.id.rightimg);
        titleView = (TextView) findViewById(R.id.title);
        leftTextView = (TextView) findViewById(R.id.lefttext);
        rightTextView = (TextView) findViewById(R.id.righttext);
        leftButtonLayout = (LinearLayout) findViewById(R.id.guangguang);
        rightButtonLayout = (LinearLayout) findViewById(R.id.shoucang);

        // An absent nv_title gives null, which TextView shows as empty text.
        titleView.setText(titleText);
        setBtnVisable(buttonMode);

        this.setVisibility(GONE);   //默认隐藏，有需要再通过 .setVisibility() 显示


    }

    /**
     * Mode 0 hides both buttons, 1 wires up only the left one and hides the right, and 2 wires up
     * and shows both. Any other value changes nothing. Reads the button image and text fields, so
     * they must be set first.
     */
    public void setBtnVisable(int buttongroup) {

        switch (buttongroup) {
            case 0:
                leftButtonLayout.setVisibility(GONE);
                rightButtonLayout.setVisibility(GONE);
                break;
            case 1:
                // The listener is looked up at tap time, so a null listener just ignores the tap.
                leftButtonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onLeftClick();
                        }
                    }
                });

                // With no image the icon is removed from layout; with no text the layout's own
                // text stays.
                if (leftButtonImage != null) {
                    leftImgView.setImageDrawable(leftButtonImage);
                } else {
                    leftImgView.setVisibility(View.GONE);
                }

                if (leftButtonText != null) {
                    leftTextView.setText(leftButtonText);
                }

                rightButtonLayout.setVisibility(GONE);

                break;
            case 2:
                leftButtonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onLeftClick();
                        }
                    }
                });
                rightButtonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onRightClick();
                        }
                    }
                });

                if (leftButtonImage != null) {
                    leftImgView.setImageDrawable(leftButtonImage);
                } else {
                    leftImgView.setVisibility(View.GONE);
                }

                if (leftButtonText != null) {
                    leftTextView.setText(leftButtonText);
                }

                if (rightButtonImage != null) {
                    rightImgView.setImageDrawable(rightButtonImage);
                } else {
                    rightImgView.setVisibility(View.GONE);
                }

                if (rightButtonText != null) {
                    rightTextView.setText(rightButtonText);
                }

                // Only mode 2 sets the layouts visible explicitly, so a switch from mode 0 to mode
                // 2 shows both again.
                leftButtonLayout.setVisibility(View.VISIBLE);
                rightButtonLayout.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }


    /**
     * Stored for the click handlers from setBtnVisable; passing null silences taps.
     */
    public void setOnNodataViewClickListener(OnNodataViewClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    /**
     * Needs the inflated title view, so it works only after initFromAttributes.
     */
    public void setText(String text){
        titleView.setText(text);
    }

    /**
     * onRightClick fires only in mode 2; onLeftClick fires in modes 1 and 2.
     */
    public interface OnNodataViewClickListener {
        public void onRightClick();

        public void onLeftClick();
    }

}
