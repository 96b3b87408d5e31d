package com.cyroza.pop.ui.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyroza.pop.R;
import com.soldevio.recyclerwheelpicker.bean.Data;
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;
import com.soldevio.recyclerwheelpicker.widget.RecyclerWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择一个日期（年、月、日三列联动），从今天到limit给出的最晚日期；确定后以标签回传"yyyy","MM","dd"
 */
@SuppressLint("ValidFragment")
public class OneDateWheelPicker extends WheelPicker {

    private RecyclerWheelPicker picker1, picker2, picker3;
    private String value1 = "", value2 = "", value3 = "";
    private final DateBuilder dateBuilder;

    public OneDateWheelPicker(DateBuilder builder) {
        super(builder);
        builder.dataRelated = true;
        this.dateBuilder = builder;
    }

    public OneDateWheelPicker() {
        this.dateBuilder = null;
    }

    public static DateBuilder builder() {
        return new DateBuilder(OneDateWheelPicker.class);
    }

    /**
     * 年份从今年到limit年，月份、日期在今天之前的不列出，limit年只到limit的月和日
     */
    @Override
    protected List<Data> generateData() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int[] limit = dateBuilder.limit;
        int maxYear = limit != null && limit.length > 0 ? limit[0] : curYear;
        int maxMonth = limit != null && limit.length > 1 ? Math.max(1, Math.min(limit[1], 12)) : 12;
        int maxDay = limit != null && limit.length > 2 ? Math.max(1, Math.min(limit[2], 31)) : 31;
        List<Data> years = new ArrayList<>();
        for (int y = curYear; y <= Math.max(curYear, maxYear); y++) {
            Data year = item(y, String.valueOf(y));
            year.children = new ArrayList<>();
            int fromMonth = y == curYear ? curMonth : 1;
            int toMonth = y == maxYear ? maxMonth : 12;
            for (int m = fromMonth; m <= toMonth; m++) {
                Data month = item(m, (m < 10 ? "0" : "") + m);
                month.children = new ArrayList<>();
                calendar.set(y, m, 0);
                int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int fromDay = y == curYear && m == curMonth ? curDay : 1;
                int toDay = y == maxYear && m == maxMonth ? Math.min(daysInMonth, maxDay) : daysInMonth;
                for (int d = fromDay; d <= toDay; d++) {
                    month.children.add(item(d, (d < 10 ? "0" : "") + d));
                }
                year.children.add(month);
            }
            years.add(year);
        }
        return years;
    }

    private static Data item(int id, String name) {
        Data data = new Data();
        data.itemId = id;
        data.itemName = name;
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.gravity == Gravity.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        }
        return inflater.inflate(R.layout.dialog_wheel_picker_triple, container, false);
    }

    @Override
    protected void initView() {
        getView().findViewById(R.id.tv_ok).setOnClickListener(this);
        getView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        picker1 = getView().findViewById(R.id.rv_picker1);
        picker2 = getView().findViewById(R.id.rv_picker2);
        picker3 = getView().findViewById(R.id.rv_picker3);
        picker1.setOnWheelScrollListener(this);
        picker2.setOnWheelScrollListener(this);
        picker3.setOnWheelScrollListener(this);
    }

    @Override
    protected void inflateData(List<Data> years) {
        if (years.isEmpty()) {
            return;
        }
        int[] pos = builder.defPosition != null ? builder.defPosition : new int[0];
        int yearIndex = clamp(pos.length > 0 ? pos[0] : 0, years.size());
        List<Data> months = years.get(yearIndex).children;
        int monthIndex = clamp(pos.length > 1 ? pos[1] : 0, months.size());
        List<Data> days = months.isEmpty() ? new ArrayList<Data>() : months.get(monthIndex).children;
        int dayIndex = clamp(pos.length > 2 ? pos[2] : 0, days.size());
        value1 = years.get(yearIndex).itemName;
        value2 = months.isEmpty() ? "" : months.get(monthIndex).itemName;
        value3 = days.isEmpty() ? "" : days.get(dayIndex).itemName;
        if (builder.units != null) {
            picker1.setUnit(builder.units.length > 0 ? builder.units[0] : "");
            picker2.setUnit(builder.units.length > 1 ? builder.units[1] : "");
            picker3.setUnit(builder.units.length > 2 ? builder.units[2] : "");
        }
        picker3.setData(days);
        picker2.setData(months);
        picker1.setData(years);
        picker3.scrollTargetPositionToCenter(dayIndex);
        picker2.scrollTargetPositionToCenter(monthIndex);
        picker1.scrollTargetPositionToCenter(yearIndex);
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    public void onWheelScrollChanged(RecyclerWheelPicker wheelPicker, boolean isScrolling, int position, Data itemData) {
        super.onWheelScrollChanged(wheelPicker, isScrolling, position, itemData);
        if (!picker1.isInitFinish() || !picker2.isInitFinish() || !picker3.isInitFinish()) {
            return;
        }
        String value = !isScrolling && itemData != null ? itemData.itemName : "";
        if (wheelPicker == picker1) {
            value1 = value;
            if (!value.isEmpty()) {
                picker2.setData(itemData.children);
            }
        } else if (wheelPicker == picker2) {
            value2 = value;
            if (!value.isEmpty()) {
                picker3.setData(itemData.children);
            }
        } else if (wheelPicker == picker3) {
            value3 = value;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_ok) {
            if (!picker1.isScrolling() && !picker2.isScrolling() && !picker3.isScrolling()
                    && builder.pickerListener != null) {
                builder.pickerListener.onPickResult(getTag(), value1, value2, value3);
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    public static class DateBuilder extends WheelPicker.Builder {
        public int[] limit;

        public DateBuilder(Class pickerClass) {
            super(pickerClass);
        }

        /** 最晚可选的日期：年，可选月、日 */
        public DateBuilder limit(int... limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public WheelPicker build() {
            return new OneDateWheelPicker(this);
        }
    }
}
