/*
 * Shows a title TextView and a ChartView inflated from a layout. It turns a label-to-count map
 * into PieSlice fractions. setData only stores a copy of the map, and nothing is drawn until
 * showChart converts it and invalidates the chart. clear empties both the stored map and the
 * chart, and it also runs during construction.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队统计: 标题(属性chart_title)和一个饼图。
 * setData的key是显示的标签, value是人数; showChart按人数所占比例画出各块。
 */
public class TeamStatisticView extends LinearLayout {

    /**
     * 各块饼的颜色, 依次使用
     */
    private static final int[] COLORS = { 0xff4ebb7f, 0xff3399ff, 0xffff9933, 0xffe9546b, 0xff9b59b6,
            0xff1abc9c, 0xfff1c40f, 0xff95a5a6 };

    private TextView titleView;

    private ChartView chartView;

    /**
     * Insertion order is kept, so slice i and its colour follow the order of the map given to
     * setData.
     */
    private Map<String, Double> data = new LinkedHashMap<String, Double>();

    public TeamStatisticView(Context context) {
        super(context);
        initView(context, null);
    }

    public TeamStatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Inflated with a null root, so the layout params come from addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_team_statistic_view, null);
        titleView = (TextView) view.findViewById(R.id.statisticview_title);
        chartView = (ChartView) view.findViewById(R.id.statisticview_chart);
        if (attrs != null) {
            // Only views inflated from XML get a title here. A view built in code starts with
            // none.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TeamStatisticView);
            titleView.setText(array.getString(R.styleable.TeamStatisticView_chart_title));
            array.recycle();
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 不显示ChartView自带的示例数据
        clear();
    }

    public void clear() {
        data = new LinkedHashMap<String, Double>();
        chartView.setEntityList(new ArrayList<PieSlice>());
        chartView.invalidate();
    }

    public void setData(Map<String, Double> data) {
        // Copying means later puts on the caller's map do not change the chart. The map itself
        // must not be null.
        this.data = new LinkedHashMap<String, Double>(data);
    }

    public void showChart() {
        double total = 0;
        // Every value must be non-null; unboxing a null here throws.
        for (Double value : data.values()) {
            total += value;
        }
        List<PieSlice> list = new ArrayList<PieSlice>();
        int i = 0;
        for (Map.Entry<String, Double> entry : data.entrySet()) {
            PieSlice item = new PieSlice();
            item.setText(entry.getKey());
            // Colours repeat after eight entries, so the ninth entry gets COLORS[0].
            item.setColor(COLORS[i % COLORS.length]);
            // For example, {A:3, B:1} gives 0.75 and 0.25. An empty map, or one where every count
            // is 0, gives total 0, so each fraction is 0 and there is no division by zero.
            item.setFraction(total > 0 ? (float) (entry.getValue() / total) : 0);
            list.add(item);
            i++;
        }
        chartView.setEntityList(list);
        chartView.invalidate();
    }
}
