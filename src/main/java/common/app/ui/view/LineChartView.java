/*
 * Line chart for a list of PageViewData. Each entry becomes a point placed pointSpacing apart and
 * joined by a stroked line, with the area under it filled, a circle marker, its value above the
 * point and its date on the bottom axis. setDataTotal() stores the list and requests layout.
 * onMeasure() sizes the view to the number of points and finds the largest value, which onDraw()
 * uses to turn values into heights. setColors() sets up the eight Paints, which keep their
 * defaults until it is called; inside onDraw(), paddingLeft also serves as a moving x cursor.
 */
package common.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import common.app.pojo.PageViewData;

import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    private int paddingLeft = DensityUtil.dpToPx(getContext(),10);
    private int paddingTop = DensityUtil.dpToPx(getContext(),5);
    private int bottomMargin = DensityUtil.dpToPx(getContext(),30);
    private int sidePadding = DensityUtil.dpToPx(getContext(),12);
    private int valueOffsetX =DensityUtil.dpToPx(getContext(),0);
    private int labelOffsetX =DensityUtil.dpToPx(getContext(),0);
    private int valueOffsetY =DensityUtil.dpToPx(getContext(),5);
    private int labelOffsetY =DensityUtil.dpToPx(getContext(),10);
    //各个点X坐标的间隔
    private int pointSpacing =DensityUtil.dpToPx(getContext(),60);
    /**
     * chartWidth works out to (n - 1) * pointSpacing, the distance from the first point to the
     * last.
     */
    private int chartWidth;
    private int chartHeight;
    private int gridStep;
    private float startX;
    private float startY;
    private int totalWidth;
    private int totalHeight;
    private float maxValue;

    private Paint backgroundPaint;
    private Paint areaPaint;
    private Paint pointRingPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint axisTextPaint;
    private Paint valueTextPaint;
    private Paint pointFillPaint;

    private float pointOuterRadius= DensityUtil.dpToPx(getContext(),5);//外圈
    private float pointInnerRadius= DensityUtil.dpToPx(getContext(),3);//内圈
    private boolean firstPoint;

    private int pointCount;
    private Path path;
    private List<PageViewData> data;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs){

        super(context, attrs);

        this.backgroundPaint = new Paint();
        this.areaPaint = new Paint();
        this.pointRingPaint = new Paint();
        this.gridPaint = new Paint();
        this.linePaint = new Paint();
        this.axisTextPaint = new Paint();
        this.valueTextPaint = new Paint();
        this.pointFillPaint = new Paint();

        this.path = new Path();

        this.data = new ArrayList<>();
    }
    /**
     * pointCount ends equal to list.size(). An empty list, or only values below 1, leaves
     * maxValue at 1.
     */
    private void computeMaxValue(List<PageViewData> list) {
        // The floor of 1 keeps the divisor in onDraw(), (int) maxValue * 1.5, at 1.5 or more, so
        // an empty or all-zero list does not divide by zero.
        maxValue = 1;
        pointCount = 0;
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i).getPageViewValue() > maxValue) {
                maxValue = list.get(i).getPageViewValue();
            }
            pointCount++;
        }
    }


    /**
     * pageBackground fills the plot rectangle, chartAreaBackground fills the area under the line,
     * pointColor fills the outer marker and pointBackgroundColor strokes the inner ring.
     */
    public void setColors(int pageBackground, int chartAreaBackground, int gridColor, int lineColor, int axisTextColor, int pointColor, int pointBackgroundColor, int valueTextColor) {

        backgroundPaint.setColor(pageBackground);
        backgroundPaint.setStyle(Paint.Style.FILL);

        areaPaint.setColor(chartAreaBackground);
        areaPaint.setStyle(Paint.Style.FILL);

        pointRingPaint.setColor(pointBackgroundColor);
        pointRingPaint.setStyle(Paint.Style.STROKE);
        pointRingPaint.setStrokeWidth(5);
        pointRingPaint.setAntiAlias(true);

        pointFillPaint.setColor(pointColor);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setAntiAlias(true);

        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(),5));
        linePaint.setAntiAlias(true);

        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setTextSize(DensityUtil.dpToPx(getContext(),10));
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setAntiAlias(true);

        valueTextPaint.setColor(valueTextColor);
        valueTextPaint.setTextSize(DensityUtil.dpToPx(getContext(),12));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setAntiAlias(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        firstPoint = true;
        chartHeight = totalHeight - bottomMargin;
        // Four equal bands give the five horizontal grid lines drawn at 0..4 * gridStep.
        gridStep = chartHeight / 4;
        // With the width from onMeasure(), this equals (n - 1) * pointSpacing.
        chartWidth = totalWidth - (sidePadding * 2);

        canvas.drawRect(paddingLeft, paddingTop, paddingLeft + chartWidth, paddingTop + chartHeight, backgroundPaint);

        for (int i = 0, len = data.size(); i < len; i++) {
            float value = data.get(i).getPageViewValue();
            if (firstPoint) {
                startX = paddingLeft;
                // A value becomes a height so that the largest value sits one third of the way
                // down the plot and zero sits on its bottom edge. Example: with maxValue 300 and
                // chartHeight 400, the value 300 gives 400 * (1 - 300 / 450), about 133 px below
                // paddingTop, and 150 gives about 267. The cast drops any fraction, so a maximum
                // of 12.7 is used as 12.
                startY = paddingTop + chartHeight * (1 - value / ((int) maxValue * 1.5f));
                path.moveTo(paddingLeft, paddingTop + chartHeight * (1 - value / ((int) maxValue * 1.5f)));
                firstPoint = false;
            }
            // The first point gets a moveTo and a lineTo to the same spot; after that, each lineTo
            // extends the line.
            path.lineTo(paddingLeft,paddingTop + chartHeight * (1 - value / ((int) maxValue * 1.5f)));

            // paddingLeft is used as the x cursor here; the reset below must match its 10 dp
            // initializer.
            paddingLeft += pointSpacing;

        }
        paddingLeft = DensityUtil.dpToPx(getContext(),10);
        // The open line is stroked first; the same path is then closed along the bottom and
        // filled, and that fill is painted on top of the line.
        canvas.drawPath(path,linePaint);
        // paddingLeft + chartWidth is the last point's x, so the area runs straight down from that
        // point, back along the bottom edge and up to the first point.
        path.lineTo(paddingLeft + chartWidth, paddingTop + chartHeight);
        path.lineTo(paddingLeft,paddingTop + chartHeight);
        path.lineTo(startX, startY);

        canvas.drawPath(path, areaPaint);

        for (int i = 0,len = data.size();i<len;i++){
            float value =data.get(i).getPageViewValue();
            // A filled outer circle with a thinner stroked ring on top forms each marker.
            canvas.drawCircle(paddingLeft,paddingTop + chartHeight * (1 - value / ((int) maxValue * 1.5f)), pointOuterRadius, pointFillPaint);
            canvas.drawCircle(paddingLeft,paddingTop + chartHeight * (1 - value / ((int) maxValue * 1.5f)), pointInnerRadius, pointRingPaint);
            canvas.drawText(""+data.get(i).getDate(), paddingLeft + labelOffsetX, totalHeight - labelOffsetY, axisTextPaint);
            // value is a float, so it prints with a decimal part, such as 300.0; the text sits
            // valueOffsetY above its point.
            canvas.drawText(""+value, paddingLeft + valueOffsetX, paddingTop + (chartHeight * (1 - value / ((int) maxValue * 1.5f))) - valueOffsetY, valueTextPaint);
            paddingLeft += pointSpacing;
        }
        paddingLeft = DensityUtil.dpToPx(getContext(),10);
        //画竖线
        for (int i = 0; i < pointCount; i++) {
            canvas.drawLine(paddingLeft + (pointSpacing * i), paddingTop, paddingLeft + (pointSpacing * i), paddingTop + chartHeight, gridPaint);
        }
        //画横线
        for (int h = 0; h < 5; h++) {
            canvas.drawLine(paddingLeft, paddingTop + (gridStep * h), paddingLeft + chartWidth, paddingTop + (gridStep * h), gridPaint);
        }
        // Clearing the path keeps the next onDraw() from adding to the shape drawn in this pass.
        path.reset();
    }


    @Override
   public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(data !=null){
            // The width fits the points exactly: 5 entries with 60 dp spacing and 12 dp side
            // padding give 4 * 60 + 24 = 264 dp.
            totalWidth = (Math.max(data.size() - 1, 0) * pointSpacing) + (sidePadding*2);
            computeMaxValue(data);
        }
        // The height comes from the layout spec, not from the data.
        totalHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(totalWidth, totalHeight);
    }
    public void setDataTotal(List<PageViewData> data) {

        this.data = data;
        // requestLayout() makes onMeasure() recompute the width and maxValue; invalidate()
        // redraws.
        requestLayout();
        invalidate();
    }
}
