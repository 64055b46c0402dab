/*
 * Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine), which no reachable package
 * registry serves. Written from the app's calls: the look of one series (line colour and width,
 * fills); GraphicalView reads it when drawing.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {

    /** Fills the area between the line and the chart's bottom in a colour. */
    public static class FillOutsideLine {

        public enum Type {
            BOUNDS_ALL
        }

        private final Type type;
        private int color = Color.argb(125, 0, 0, 200);

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private boolean displayChartValues;
    private boolean showLegendItem = true;
    private final List<FillOutsideLine> fills = new ArrayList<>();

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Line width in pixels. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setShowLegendItem(boolean showLegendItem) {
        this.showLegendItem = showLegendItem;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fills.toArray(new FillOutsideLine[0]);
    }
}
