// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (MPAndroidChart
// is served by no registry used here). The chart stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
