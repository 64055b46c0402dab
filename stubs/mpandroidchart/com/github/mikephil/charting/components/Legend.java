/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), which no reachable package
 * registry serves. Written from the app's calls: it keeps the custom entries that LineChart draws.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    private LegendEntry[] entries = new LegendEntry[0];

    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }
}
