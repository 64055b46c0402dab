/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine), which no reachable
 * package registry serves. Written from the app's calls: the chart-wide settings and one
 * XYSeriesRenderer per series. The stand-in's view takes no touches and draws no legend, so the
 * zoom, pan, click and legend settings change nothing. Label counts are kept; no axis labels are
 * drawn.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private int xLabels = 5;
    private int yLabels = 5;
    private int xAxisColor = Color.LTGRAY;
    private int yAxisColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setXAxisColor(int xAxisColor) {
        this.xAxisColor = xAxisColor;
    }

    public int getXAxisColor() {
        return xAxisColor;
    }

    public void setYAxisColor(int yAxisColor) {
        this.yAxisColor = yAxisColor;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public void setMarginsColor(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setZoomInLimitX(double zoomInLimitX) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setClickEnabled(boolean clickEnabled) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setFitLegend(boolean fitLegend) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setZoomEnabled(boolean zoomXEnabled, boolean zoomYEnabled) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setExternalZoomEnabled(boolean externalZoomEnabled) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setPanEnabled(boolean panXEnabled, boolean panYEnabled) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }

    public void setZoomButtonsVisible(boolean zoomButtonsVisible) {
        // No touches, zoom or legend in the stand-in: nothing to keep.
    }
}
