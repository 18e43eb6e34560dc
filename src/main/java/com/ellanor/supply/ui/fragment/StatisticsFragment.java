/*
 * Draws a line chart of one statistic: visitor counts when the "type" argument is "1", order
 * counts for "2" and income for "3". The "class" argument goes to the server as its "type"
 * parameter and also sets 7 or 30 x grid lines. initAllMembersView styles the chart and starts the
 * matching request, and showWebviewLoading repeats that request. Each request parses the reply
 * into a StatisticsVO list for setData, which fills the current-date and current-value labels, the
 * range labels and the line. Tapping a point shows its date and value in the same labels.
 */
package com.ellanor.supply.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.StatisticsVO;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class StatisticsFragment extends BaseFragment implements OnChartValueSelectedListener {

    @BindView(R.id.chart1)
    LineChart mChart;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.view_cube)
    View viewCube;

    /**
     * Chooses the metric, its colour and its text: "1" visitors, "2" orders, "3" income; any other
     * value styles the chart but loads nothing.
     */
    private String type;
    /**
     * Read from the arguments; "1" gives 7 x labels, any other value 30. The fetch methods read
     * the same argument again for the request.
     */
    private String cls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);
        return inflatedView;
    }

    /**
     * Loads visitor counts. The three fetch methods differ only in endpoint; each sends "class" as
     * "type" and draws the reply with setData.
     */
    private void getUserLookData(){
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", this.getArguments().getString("class"));
        HttpU.getInstance().post(getContext(), Constants.HOST+"/member/statistics/getVisitorCount.shtml", parameters, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The wait dialog opens in onBefore and closes in onAfter around the request.
                showWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<StatisticsVO> product = JsonParseUtil.parseStatisticsVO(response);
                        // setData reads element 0 before changing anything, so an empty list
                        // throws there; the catch below logs it and the chart stays as it was.
                        setData(product);
                        mChart.invalidate(); // refresh
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getOrderCountData(){
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", this.getArguments().getString("class"));
        HttpU.getInstance().post(getContext(), Constants.HOST+"/member/statistics/getOrderCountByDate.shtml", parameters, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<StatisticsVO> product = JsonParseUtil.parseStatisticsVO(response);
                        setData(product);
                        mChart.invalidate(); // refresh
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getIncomeData(){
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", this.getArguments().getString("class"));
        HttpU.getInstance().post(getContext(), Constants.HOST+"/member/statistics/getOrderIncome.shtml", parameters, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<StatisticsVO> product = JsonParseUtil.parseStatisticsVO(response);
                        setData(product);
                        mChart.invalidate(); // refresh
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops outstanding requests tagged with this fragment, the tag all three fetch methods
        // pass.
        HttpU.getInstance().cancelTag(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        type = this.getArguments().getString("type");
        cls = this.getArguments().getString("class");

        // 点击图表上的数据点的事件监听
        mChart.setOnChartValueSelectedListener(this);
        // 设置背景的 color
        mChart.setBackgroundColor(Color.parseColor("#ebeef7"));

        // 是否在图表的右下角显示用 setDescription 设置的标签
        mChart.getDescription().setEnabled(false);
        // x轴显示在底部
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // 启用/禁用整个图表的 触摸/点击 事件
        mChart.setTouchEnabled(true);

        // 允许拖动
        mChart.setDragEnabled(true);
        // 禁止缩放
        mChart.setScaleEnabled(false);
        // 双指缩放
        mChart.setPinchZoom(true);

        // Labels are hidden, but the forced count still places the white vertical grid lines: 7
        // for class "1", 30 otherwise.
        XAxis xAxis = mChart.getXAxis();
        if("1".equals(cls))
            xAxis.setLabelCount(7, true);
        else
            xAxis.setLabelCount(30, true);
        // 不显示x轴标签
        xAxis.setDrawLabels(false);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setGridLineWidth(0.6f);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis =  mChart.getAxisLeft();
        // The left axis is hidden, yet setData still sets its range, which fixes the line's
        // vertical scale.
        leftAxis.setEnabled(false);
        leftAxis.removeAllLimitLines(); // reset all limit lines
        leftAxis.setDrawZeroLine(false);
        YAxis noAxis = mChart.getAxisRight();// 隐藏右侧Y轴
        noAxis.setEnabled(false);

        // Animates drawing the line along x over 1.5 seconds.
        mChart.animateX(1500);

        // 获取此图表的 图例
        Legend l = mChart.getLegend();
        // Left blank until the first reply, when setData shows the first point's date.
        tvCurrentDate.setText("");
        l.setForm(Legend.LegendForm.LINE);
        // Placeholder value text and square colour until data arrives: orange for income, blue for
        // the counts.
        if("1".equals(type)){
            getUserLookData();
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("访客数 0");
        }
        else if("2".equals(type)){
            getOrderCountData();
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("订单数 0");
        }
        else if("3".equals(type)){
            getIncomeData();
            tvCurrentValue.setText("收入 \u00a50.00");
            viewCube.setBackgroundColor(Color.parseColor("#f6b49a"));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_statistics;
    }

    /**
     * Re-requests the current metric and resets the value text, as on first setup.
     */
    @Override
    public void showWebviewLoading() {
        if("1".equals(type)){
            getUserLookData();
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("访客数 0");
        }
        else if("2".equals(type)){
            getOrderCountData();
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("订单数 0");
        }
        else if("3".equals(type)){
            getIncomeData();
            tvCurrentValue.setText("收入 \uffe50.00");
            viewCube.setBackgroundColor(Color.parseColor("#f6b49a"));
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry's data is the epoch-millisecond date that setData stored as a boxed Long, so
        // this cast holds for every point.
        tvCurrentDate.setText(DateUtil.date2String(new Date((Long) e.getData())));
        if("3".equals(type)) {
            // Income keeps its fraction through getTaxFormat; counts come back as float y values
            // and are cast back to int.
            tvCurrentValue.setText("收入 \u00a5" + BBCUtil.getTaxFormat(e.getY()));
            viewCube.setBackgroundColor(Color.parseColor("#f6b49a"));
        }
        else if("2".equals(type)) {
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("订单数" + (int) e.getY());
        }
        else{
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("访客数" + (int) e.getY());
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Fills the labels from the first element and the range labels from the first and last
     * elements, then plots one entry per element. Needs a non-empty list.
     */
    private void setData(List<StatisticsVO> list) {
        tvCurrentDate.setText(DateUtil.date2String(list.get(0).getDate()));
        if("3".equals(type)) {
            tvCurrentValue.setText("收入 \u00a5" + BBCUtil.getTaxFormat(list.get(0).getAmount()));
            viewCube.setBackgroundColor(Color.parseColor("#f6b49a"));
        }
        else if("2".equals(type)) {
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("订单数" + list.get(0).getCount());
        }
        else{
            viewCube.setBackgroundColor(Color.parseColor("#7ecef4"));
            tvCurrentValue.setText("访客数" + list.get(0).getCount());
        }
        startDate.setText(DateUtil.date2MD(list.get(0).getDate()));
        endDate.setText(DateUtil.date2MD(list.get(list.size() - 1).getDate()));

        ArrayList<Entry> values = new ArrayList<Entry>();

        // max starts at 0, so a series that is all zero or negative still gets an axis top of 90.
        float max = 0f;
        for (int i = 0; i < list.size(); i++) {
            if(!"3".equals(type)) {
                // x is the position in the list, not the date; the date travels in the entry's
                // data for onValueSelected.
                values.add(new Entry(i, list.get(i).getCount(), list.get(i).getDate().getTime()));
                if(list.get(i).getCount() > max)
                    max = list.get(i).getCount();
            }
            else{
                values.add(new Entry(i, list.get(i).getAmount(), list.get(i).getDate().getTime()));
                if(list.get(i).getAmount() > max)
                    max = list.get(i).getAmount();
            }
        }

        YAxis leftAxis =  mChart.getAxisLeft();
        // Adds headroom above the peak and a fixed floor below 0, e.g. a peak of 120 gives a y
        // range of -30 to 210.
        leftAxis.setAxisMaximum(max + 90);
        leftAxis.setAxisMinimum(-30);
        LineDataSet set1;

        // On later loads the existing set is reused and only its values are swapped, keeping its
        // styling. Both notify calls make the chart pick up the change before the caller's
        // invalidate.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            // Tapping draws a red vertical line at the point, with no horizontal line. Circles are
            // transparent, so points show only through this highlight.
            set1.setDrawHighlightIndicators(true);
            set1.setHighLightColor(Color.parseColor("#ff0018"));
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setColor(Color.parseColor("#48a8da"));
            set1.setCircleColor(Color.TRANSPARENT);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // Per-point value text is off; the selected value shows in the labels instead.
            data.setDrawValues(false);
            // set data
            mChart.setData(data);
            mChart.invalidate();
        }
    }
}
