/*
 * TextView that is measured as a square of its own width and drawn rotated 20 degrees
 * counter-clockwise about its center.
 */
package common.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

//自定义TextView需要使用两个参数的构造方法

@SuppressLint("AppCompatCustomView")
public class LeanTextView extends TextView {
	public LeanTextView(Context context) {
		super(context);
	}

	public LeanTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LeanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	private int degrees;

	public int getDegrees() {
		return degrees;
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
	}

	// 需要再次绘制的情况调用的方法
	@Override
	protected void onDraw(Canvas canvas) {
		//因为我们测量的是正方形，所以中心点横纵就直接用宽度/2 or 高度/2
		//在画面的正中心点进行旋转
		canvas.rotate(-20, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		// The canvas is rotated before TextView draws, so the text itself comes out tilted.
		super.onDraw(canvas);

	}

	//测量
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is replaced by the width, so short, wide text gets a tall square box; the
		// rotation center in onDraw() relies on this.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // 强制宽高一样

	}
}
