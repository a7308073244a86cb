/*
 * Builds a numeric captcha bitmap from public, chainable settings. Each createBitmap call draws a
 * fresh random code, stores it in code, and paints each digit in its own colour, weight and skew.
 * It then draws the noise lines over the digits. into() only adds showing the bitmap, so getCode()
 * matches whichever bitmap was made last.
 */
package common.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * Draws a random picture captcha: a code of codeLength characters on backColor, with lineNumber
 * random noise lines, at width x height pixels. into() shows it in an ImageView; getCode() is the
 * text drawn last.
 */
public class RxCaptcha {

    public enum TYPE {
        NUMBER
    }

    public static final String NUMBERS = "0123456789";

    public final Random random = new Random();
    public int backColor = Color.WHITE;
    public int codeLength = 4;
    public int fontSize = 60;
    public int lineNumber = 2;
    public int width = 200;
    public int height = 70;
    public TYPE type = TYPE.NUMBER;
    /**
     * Null until the first createBitmap or into call.
     */
    public String code;

    public static RxCaptcha build() {
        return new RxCaptcha();
    }

    /**
     * An RGB value without alpha (such as 0xffffff) is taken as opaque.
     */
    public RxCaptcha backColor(int color) {
        // A zero alpha byte, as in 0x00ffffff, is ORed with 0xff000000 to give 0xffffffff. Any
        // colour that already carries alpha is kept as it is, so the background is always opaque
        // when set through this method.
        this.backColor = (color & 0xff000000) == 0 ? color | 0xff000000 : color;
        return this;
    }

    public RxCaptcha codeLength(int length) {
        this.codeLength = length;
        return this;
    }

    public RxCaptcha fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public RxCaptcha lineNumber(int number) {
        this.lineNumber = number;
        return this;
    }

    public RxCaptcha size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RxCaptcha type(TYPE type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Bitmap into(ImageView imageView) {
        Bitmap bitmap = createBitmap();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    public Bitmap createBitmap() {
        // A new code is picked on every call, before any drawing, so an earlier code is lost.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            sb.append(NUMBERS.charAt(random.nextInt(NUMBERS.length())));
        }
        code = sb.toString();

        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        // Each digit gets an equal slot. With width 200 and codeLength 4, step is 50 and digit i
        // starts at x = i*50 + 10. A codeLength of 0 avoids division by zero and draws no digits.
        float step = codeLength > 0 ? (float) width / codeLength : width;
        // Centres the text roughly, taking 0.7 of the font size as its visible height. With height
        // 70 and fontSize 60 the baseline is (70 + 42) / 2 = 56.
        float baseline = (height + fontSize * 0.7f) / 2f;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Skew is uniform in [-0.3, 0.3).
            paint.setTextSkewX(random.nextFloat() * 0.6f - 0.3f);
            canvas.drawText(String.valueOf(code.charAt(i)), i * step + step * 0.2f, baseline, paint);
        }
        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(randomColor());
            // Both endpoints fall anywhere inside the bitmap, so lines can cross the digits.
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public int randomColor() {
        // Each channel is at most 159, which keeps digits and lines darker than the default white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
