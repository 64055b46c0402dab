/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), which no reachable
 * package registry serves. Written from the app's calls: the app only turns it off, and it has
 * no text, so nothing of it is drawn.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
