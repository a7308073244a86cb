/*
 * An image view whose mask is an opaque black oval filling the view's bounds, so MaskedImage shows
 * the picture clipped to a circle, or to an ellipse when the view is not square.
 */
package common.app.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context) {
		super(context);
	}

	/*
	 * 圆形遮罩
	 */
	@Override
	public Bitmap createMask() {
		// ARGB_8888 keeps alpha, so pixels outside the oval stay transparent; createBitmap throws
		// on zero width or height, so calling this before layout fails.
		Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 圆形区域
		paint.setColor(0xff000000);
		float x = getWidth();
		float y = getHeight();
		// The oval is a true circle only when width equals height, e.g. 100×100.
		canvas.drawOval(new RectF(0, 0, x, y), paint);
		return output;
	}

}
