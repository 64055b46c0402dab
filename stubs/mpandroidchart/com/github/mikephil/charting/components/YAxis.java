/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which no reachable package
 * registry serves. Written from the app's calls (left and right axis of a LineChart).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
