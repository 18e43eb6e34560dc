/*
 * Binds the views of StatisticsFragment's layout to its fields: the constructor lets the base
 * binding run first, then looks up the chart, four text views and the cube view by id, and unbind
 * clears them exactly once.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ellanor.supply.R;

public class StatisticsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StatisticsFragment target;

  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails while binding instead of
    // leaving a null field.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tvCurrentValue'", TextView.class);
    // The cube is looked up without a type, so the field stays a plain View.
    target.viewCube = Utils.findRequiredView(source, R.id.view_cube, "field 'viewCube'");
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.startDate = null;
    target.endDate = null;
    target.tvCurrentDate = null;
    target.tvCurrentValue = null;
    target.viewCube = null;

    // Base bindings are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
