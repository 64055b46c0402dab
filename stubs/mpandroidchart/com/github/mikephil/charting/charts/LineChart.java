/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no reachable
 * package registry serves. Written from the app's calls: a plain View that keeps the LineData,
 * axes, legend and description given to it and draws them in onDraw (fill, the line through the
 * entries, circles, values, x labels through the axis formatter, left-axis bounds, custom legend).
 * No touch handling, zoom or animation; XML attributes are not read.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Held only: the right axis and grid lines are never drawn, where MPAndroidChart draws both
     * unless they are turned off.
     */
    private final YAxis axisRight = new YAxis();
    /**
     * No description is drawn here; MPAndroidChart draws its default description label unless it
     * is disabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;

    // Plot area and value bounds of the current draw
    private float plotLeft, plotTop, plotRight, plotBottom;
    private float xMin, xMax, yLow, yHigh;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Only asks for a redraw, and onDraw recomputes the bounds each time; MPAndroidChart
     * recomputes its ranges here and leaves the redraw to a later invalidate().
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The x range shown: all of the data, as there is no zoom. */
    public float getVisibleXRange() {
        float[] b = data == null ? null : data.getBounds();
        return b == null ? 0f : b[1] - b[0];
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float mapX(float x) {
        if (xMax == xMin) {
            return (plotLeft + plotRight) / 2;
        }
        return plotLeft + (x - xMin) / (xMax - xMin) * (plotRight - plotLeft);
    }

    private float mapY(float y) {
        return plotBottom - (y - yLow) / (yHigh - yLow) * (plotBottom - plotTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] b = data == null ? null : data.getBounds();
        if (b == null) {
            return;
        }
        xMin = b[0];
        xMax = b[1];
        // The y range always reaches 0 here, so entries from 40 to 90 give 0 to 90; MPAndroidChart
        // takes its range from the data plus a spacing margin unless a minimum is set.
        yLow = Math.min(0f, b[2]);
        yHigh = b[3] > yLow ? b[3] : yLow + 1f;

        paint.setTextSize(dp(axisLeft.getTextSize()));
        String yLowLabel = axisLeft.getFormattedLabel(yLow);
        String yHighLabel = axisLeft.getFormattedLabel(yHigh);
        float yLabelWidth = axisLeft.isEnabled()
                ? Math.max(paint.measureText(yLowLabel), paint.measureText(yHighLabel)) + dp(4) : 0f;
        // Only custom entries are drawn, so this stub draws no legend when none are set;
        // MPAndroidChart builds the legend from the data sets' labels in that case.
        boolean drawLegend = legend.isEnabled() && legend.getEntries().length > 0;
        plotLeft = getPaddingLeft() + yLabelWidth + dp(8);
        plotTop = getPaddingTop() + (drawLegend ? dp(legend.getTextSize()) + dp(12) : dp(8));
        plotRight = getWidth() - getPaddingRight() - dp(8);
        plotBottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(8) : dp(8));

        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }

        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yHighLabel, plotLeft - dp(4), plotTop + paint.getTextSize() / 2, paint);
            canvas.drawText(yLowLabel, plotLeft - dp(4), plotBottom, paint);
        }
        if (xAxis.isEnabled() && !data.getDataSets().isEmpty()) {
            drawXLabels(canvas, data.getDataSets().get(0).getEntries());
        }
        if (drawLegend) {
            drawLegend(canvas);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float px = mapX(entries.get(i).getX());
            float py = mapY(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float cx = (prevX + px) / 2;
                line.cubicTo(cx, prevY, cx, py, px, py);
            } else {
                line.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, plotBottom);
            fill.lineTo(mapX(entries.get(0).getX()), plotBottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) plotLeft, (int) plotTop, (int) plotRight, (int) plotBottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        float[] dash = set.getDash();
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(set.getDashPhase())));
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        List<Integer> circleColors = set.getCircleColors();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float px = mapX(e.getX());
            float py = mapY(e.getY());
            if (!circleColors.isEmpty()) {
                paint.setColor(circleColors.get(i % circleColors.size()));
                canvas.drawCircle(px, py, dp(set.getCircleSize()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(String.valueOf(e.getY()), px, py - dp(set.getCircleSize()) - dp(2), paint);
            }
        }
    }

    /** Labels under the entries of the first set, at most about six of them. */
    private void drawXLabels(Canvas canvas, List<Entry> entries) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        int last = entries.size() - 1;
        // Labels sit on every step-th entry, so 20 entries give step 4 and labels at 0, 4, 8, 12
        // and 16; MPAndroidChart spaces them by axis value and honours the granularity, which is
        // ignored here.
        int step = Math.max(1, (entries.size() + 5) / 6);
        for (int i = 0; i <= last; i += step) {
            if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else if (xAxis.isAvoidFirstLastClippingEnabled() && i == last) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
            }
            float x = entries.get(i).getX();
            canvas.drawText(xAxis.getFormattedLabel(x), mapX(x), plotBottom + paint.getTextSize() + dp(4), paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float x = plotLeft;
        float baseline = getPaddingTop() + dp(4) + paint.getTextSize();
        for (LegendEntry entry : legend.getEntries()) {
            float radius = dp(entry.formSize) / 2;
            paint.setColor(entry.formColor);
            canvas.drawCircle(x + radius, baseline - paint.getTextSize() / 3, radius, paint);
            x += 2 * radius + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(entry.label, x, baseline, paint);
            x += paint.measureText(entry.label) + dp(12);
        }
    }
}
