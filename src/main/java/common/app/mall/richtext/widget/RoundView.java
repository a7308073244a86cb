/*
 * RoundView is a custom View that draws a filled circle in a color taken from the backgroundColor
 * styleable attribute, which defaults to opaque white. When it is selected it adds a white check
 * mark. The color and selection state live in its own fields rather than in View's background and
 * selected state, and each setter calls invalidate to redraw.
 */
package common.app.mall.richtext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.app.R;

public class RoundView extends View
{
	public Paint paint;
	public int color;
	public boolean selected;

	public RoundView(Context context)
	{
		this(context, null);
	}

	public RoundView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	public final void initAttributes(Context context, AttributeSet attrs)
	{
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.roundView);

		// Reads the color from the XML attribute, defaulting to opaque white.
		this.color = array.getColor(R.styleable.roundView_backgroundColor, 0xFFFFFFFF);

		array.recycle();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The stroke width matters only for the check-mark lines; the circle is filled.
		paint.setStrokeWidth(4);
	}

	public String getBackgroundColor()
	{
		// Masks off alpha and prints six hex digits, e.g. 0x80FF0000 gives "#FF0000".
		return String.format("#%06X", (0xFFFFFF & color));
	}

	@Override
	public boolean isSelected()
	{
		// Returns the local flag, which setSelected keeps in sync.
		return selected;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// The radius is half the width, so the circle fills the view horizontally.
		canvas.drawCircle(width / 2, height / 2, width / 2, paint);

		if (selected)
		{
			// check mark
			paint.setColor(Color.WHITE);
			// The mark is scaled from the canvas size: for 64x64 it runs from (20,32) to (28,40)
			// and then to (44,24).
			canvas.drawLine(width * 5 / 16, height / 2, width * 7 / 16, height * 5 / 8, paint);
			canvas.drawLine(width * 7 / 16, height * 5 / 8, width * 11 / 16, height * 3 / 8, paint);
		}
	}

	@Override
	public void setBackgroundColor(int color)
	{
		this.color = color;
		// onDraw sets the paint color again anyway; the stored field is what persists.
		paint.setColor(color);
		invalidate();
	}

	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
		invalidate();
	}
}
