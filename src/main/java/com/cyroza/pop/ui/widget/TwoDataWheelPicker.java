/*
 * Shows a dialog with two independent cascading year, month and day wheel groups, picker1–3 and
 * picker4–6, both fed from one date tree built by generateData. inflateData picks the starting
 * item of each column from default texts or default positions, fills the wheels and scrolls them
 * to those items. onWheelScrollChanged then keeps each group's child columns, unit labels and six
 * value strings in step as wheels settle. value1 to value6 are the state shared between that
 * callback and onClick, which passes them to the builder's listener when OK is tapped while no
 * wheel is moving. DateBuilder adds an optional year, month and day upper limit to the base
 * builder.
 */
package com.cyroza.pop.ui.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soldevio.recyclerwheelpicker.bean.Data;
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;
import com.soldevio.recyclerwheelpicker.widget.RecyclerWheelPicker;
import com.cyroza.pop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the class declares a constructor taking a
 * DateBuilder alongside the no-argument one.
 */
@SuppressLint("ValidFragment")
public class TwoDataWheelPicker extends WheelPicker{
    /**
     * First group: the year (or itemId -1 entry), month and day wheels for the first date.
     */
    protected RecyclerWheelPicker picker1;
    protected RecyclerWheelPicker picker2;
    protected RecyclerWheelPicker picker3;
    /**
     * Second group mirroring picker1 to picker3; it is loaded from the same tree, so both dates
     * share one range.
     */
    protected RecyclerWheelPicker picker4;
    protected RecyclerWheelPicker picker5;
    protected RecyclerWheelPicker picker6;

    /**
     * Fixed child lists used for columns 2, 3, 5 and 6 only when builder.dataRelated is false;
     * cascading mode takes children from the selected item instead.
     */
    protected List<Data> items2;
    protected List<Data> items3;
    protected List<Data> items5;
    protected List<Data> items6;

    /**
     * Item text each column has settled on; the scroll callback sets a column's value to an empty
     * string while it moves, and onClick reports all six as they stand.
     */
    protected String value1 = "", value2 = "", value3 = "",value4 = "",value5 = "",value6 = "";
    /**
     * Unit label per column, filled from builder.units in inflateData and shown blank while the
     * itemId -1 entry is selected in that group.
     */
    protected String unit1 = "", unit2 = "", unit3 = "",unit4 ="",unit5 = "",unit6 = "";

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Reused by generateData both for today's date and for month-length lookups.
     */
    private Calendar calendar;

    private DateBuilder builder;

    /**
     * Forces builder.dataRelated to true, so pickers built this way always cascade children from
     * the selected parent item.
     */
    public TwoDataWheelPicker(DateBuilder builder) {
        super(builder);
        builder.dataRelated = true;
        this.builder = builder;
    }

    /**
     * Public no-argument constructor, which the framework needs when it re-creates a fragment; it
     * stores no builder.
     */
    public TwoDataWheelPicker() {
    }

    public static DateBuilder newBuilder() {
        return new DateBuilder(TwoDataWheelPicker.class);
    }

    /**
     * Builds the tree year → month → day, newest first at every level, with the newest year, month
     * and day bounded by builder.limit or else by today. For example, with no limit and today
     * being day 17 of month 5 of year Y, years run Y down to Y-100, year Y holds months 05 to 01,
     * and month 05 of Y holds days 17 to 01.
     */
    @Override
    protected List<Data> generateData() {
        List<Data> items = new ArrayList<>();
        calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int maxYear = curYear;

        // 是否有设置限制
        int[] limit = builder.limit;
        // A limit replaces the top year; a missing month or day falls back to today's, then both
        // are clamped to 1–12 and 1–31. The day clamp is coarse: the real month length is applied
        // later by taking the smaller of it and the calendar's last day.
        if(limit != null){
            maxYear = limit.length > 0 ? limit[0] : curYear;
            curMonth = limit.length > 1 ? limit[1] : curMonth;
            curMonth = Math.max(1, Math.min(curMonth, 12));
            curDay = limit.length > 2 ? limit[2] : curDay;
            curDay = Math.max(1, Math.min(curDay, 31));
        }

        // Adds a leading "不限" entry with itemId -1 and one unnamed child; itemId -1 is what
        // inflateData and the scroll callback test to blank units and clear child columns.
        if (builder.isAll) {
            Data itemsData = new Data();
            itemsData.itemId = -1;
            itemsData.itemName = "不限";
            itemsData.children = new ArrayList<>();
            Data dayData = new Data();
            itemsData.children.add(dayData);
            items.add(itemsData);
        }
        // years go down from the limit year to a hundred years before the current year
        int yearLimit = curYear - 100;
        // If the limit year lies below the floor Y-100, the loop starts at the floor and no year
        // equals maxYear, so every year gets all twelve months; e.g. limit year Y-150 yields years
        // Y-100 only.
        for (int i = maxYear < yearLimit ? yearLimit : maxYear; i >= yearLimit; i--) {
            Data yearData = new Data();
            yearData.itemName = i + "";
            yearData.itemId = i;

            List<Data> monthList = new ArrayList<>();
            // Only the limit year is cut short at curMonth; every other year lists months 12 down
            // to 1.
            for (int k = i == maxYear ? curMonth : 12; k >= 1; k--) {
                Data monthData = new Data();
                monthData.itemName = (k < 10 ? "0" : "") + k;
                monthData.itemId = k;

                List<Data> dayList = new ArrayList<>();
                // Calendar months are zero-based, so month index k is the month after 1-based
                // month k, and day 0 rolls back to the last day of month k. E.g. k = 2 in a leap
                // year rolls back to the 29th, so the day count is 29.
                calendar.set(i, k, 0);
                // Day count is the month length, except in the limit year and month, where it is
                // the smaller of that length and curDay; e.g. a limit day of 31 in a 30-day month
                // gives 30 days.
                for (int l = i == maxYear && k == curMonth ? Math.min(calendar.get(Calendar.DAY_OF_MONTH), curDay) : calendar.get(Calendar.DAY_OF_MONTH); l >= 1; l--) {
                    Data dayData = new Data();
                    dayData.itemName = (l < 10 ? "0" : "") + l;
                    dayData.itemId = l;
                    dayList.add(dayData);
                }
                monthData.children = dayList;
                monthList.add(monthData);
            }
            yearData.children = monthList;
            items.add(yearData);
        }

        return items;

    }

    /**
     * OK reports only when none of the six wheels is moving, since a moving wheel's value is an
     * empty string; a tap during scrolling does nothing. Results go to pickerListener with the
     * dialog's tag, and the dialog closes after reporting, so with no listener set OK leaves it
     * open. Any other clicked view, such as cancel, just dismisses.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_ok) {
            if (!picker1.isScrolling() && !picker2.isScrolling() && !picker3.isScrolling()
                    && !picker4.isScrolling() && !picker5.isScrolling() && !picker6.isScrolling()){
                if (builder.pickerListener != null) {
                    builder.pickerListener.onPickResult(getTag(), value1, value2, value3, value4, value5, value6);
                    dismiss();
                }
            }
        }else{
            dismiss();
        }
    }

    /**
     * Removes the title bar and gives the window a transparent background; the window is moved to
     * the bottom only when builder.gravity is BOTTOM, otherwise it keeps the dialog's default
     * placement.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.gravity == Gravity.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        }
        return inflater.inflate(R.layout.dialog_wheel_picker_two, container, false);
    }

    /**
     * Looks views up through getView(), so the layout from onCreateView must already exist; this
     * picker handles both buttons' clicks and all six wheels' scroll events.
     */
    @Override
    protected void initView() {
        confirmButton = (TextView) getView().findViewById(R.id.tv_ok);
        cancelButton = (TextView) getView().findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        picker1 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker1);
        picker2 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker2);
        picker3 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker3);
        picker4 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker4);
        picker5 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker5);
        picker6 = (RecyclerWheelPicker) getView().findViewById(R.id.rv_picker6);
        picker1.setOnWheelScrollListener(this);
        picker2.setOnWheelScrollListener(this);
        picker3.setOnWheelScrollListener(this);
        picker4.setOnWheelScrollListener(this);
        picker5.setOnWheelScrollListener(this);
        picker6.setOnWheelScrollListener(this);
    }

    /**
     * Chooses a start index and value for each of the six columns, from builder.defValues by exact
     * text match when given, else from builder.defPosition by clamped index, then loads the wheels
     * and scrolls to those indices. Group two repeats group one's logic on the same top-level list
     * with fourIndex, fiveIndex and sixIndex.
     */
    @Override
    protected void inflateData(List<Data> firstLevelData) {
        // These lists stay empty unless a parent item with children is found, so a childless
        // parent leaves its child columns with no rows.
        List<Data> secondLevelData = new ArrayList<>();
        List<Data> thirdLevelData = new ArrayList<>();
        List<Data> fiveLevelData = new ArrayList<>();
        List<Data> sixLevelData = new ArrayList<>();

        int firstIndex = 0;
        int secondIndex = 0;
        int thirdIndex = 0;
        int fourIndex = 0;
        int fiveIndex = 0;
        int sixIndex = 0;

        // Both groups take the same three units: units[0] to units[2] feed columns 1–3 and again
        // columns 4–6; missing entries keep the empty default.
        if (builder.units != null) {
            unit1 = builder.units.length > 0 ? builder.units[0] : unit1;
            unit2 = builder.units.length > 1 ? builder.units[1] : unit2;
            unit3 = builder.units.length > 2 ? builder.units[2] : unit3;

            unit4 = builder.units.length > 0 ? builder.units[0] : unit4;
            unit5 = builder.units.length > 1 ? builder.units[1] : unit5;
            unit6 = builder.units.length > 2 ? builder.units[2] : unit6;
        }
        if (firstLevelData.size() > 0) {
            // 根据给定的初始值来选中对应的项
            if (builder.defValues != null) {
                String val1 = "";
                String val2 = "";
                String val3 = "";
                String val4 = "";
                String val5 = "";
                String val6 = "";
                // Defaults match the item text, so they must use the same forms: a four-digit
                // year, zero-padded month and day ("05", not "5"); a value with no match keeps
                // index 0 and reports the text of item 0.
                val1 = builder.defValues.length > 0 && builder.defValues[0] != null ? builder.defValues[0] : val1;
                val2 = builder.defValues.length > 1 && builder.defValues[1] != null ? builder.defValues[1] : val2;
                val3 = builder.defValues.length > 2 && builder.defValues[2] != null ? builder.defValues[2] : val3;
                val4 = builder.defValues.length > 3 && builder.defValues[3] != null ? builder.defValues[3] : val4;
                val5 = builder.defValues.length > 4 && builder.defValues[4] != null ? builder.defValues[4] : val5;
                val6 = builder.defValues.length > 5 && builder.defValues[5] != null ? builder.defValues[5] : val6;
                // Column one starts with item 0's text and is replaced only on an exact match.
                value1 = firstLevelData.get(firstIndex).itemName;
                if (!TextUtils.isEmpty(val1)) {
                    for (int i = 0; i < firstLevelData.size(); i++) {
                        Data item = firstLevelData.get(i);
                        if (val1.equals(item.itemName)) {
                            firstIndex = i;
                            value1 = firstLevelData.get(firstIndex).itemName;
                            break;
                        }
                    }
                }
                // The month list comes from the year actually chosen, so the month default is
                // searched only within that year, and the day default only within that month.
                secondLevelData = firstLevelData.get(firstIndex).children;
                if (secondLevelData != null && secondLevelData.size() > 0) {
                    value2 = secondLevelData.get(secondIndex).itemName;
                    if (!TextUtils.isEmpty(val2)) {
                        for (int i = 0; i < secondLevelData.size(); i++) {
                            Data item = secondLevelData.get(i);
                            if (val2.equals(item.itemName)) {
                                secondIndex = i;
                                value2 = secondLevelData.get(secondIndex).itemName;
                                break;
                            }
                        }
                    }
                    thirdLevelData = secondLevelData.get(secondIndex).children;
                    if (thirdLevelData != null && thirdLevelData.size() > 0) {
                        value3 = thirdLevelData.get(thirdIndex).itemName;
                        if (!TextUtils.isEmpty(val3)) {
                            for (int i = 0; i < thirdLevelData.size(); i++) {
                                Data item = thirdLevelData.get(i);
                                if (val3.equals(item.itemName)) {
                                    thirdIndex = i;
                                    value3 = thirdLevelData.get(thirdIndex).itemName;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The fourth column searches the same top-level list as the first, independently,
                // so the two dates may start on different years.
                value4 = firstLevelData.get(fourIndex).itemName;
                if (!TextUtils.isEmpty(val4)) {
                    for (int i = 0; i < firstLevelData.size(); i++) {
                        Data item = firstLevelData.get(i);
                        if (val4.equals(item.itemName)) {
                            fourIndex = i;
                            value4 = firstLevelData.get(fourIndex).itemName;
                            break;
                        }
                    }
                }
                fiveLevelData = firstLevelData.get(fourIndex).children;
                if (fiveLevelData != null && fiveLevelData.size() > 0) {
                    value5 = fiveLevelData.get(fiveIndex).itemName;
                    if (!TextUtils.isEmpty(val5)) {
                        for (int i = 0; i < fiveLevelData.size(); i++) {
                            Data item = fiveLevelData.get(i);
                            if (val5.equals(item.itemName)) {
                                fiveIndex = i;
                                value5 = fiveLevelData.get(fiveIndex).itemName;
                                break;
                            }
                        }
                    }
                    sixLevelData = fiveLevelData.get(fiveIndex).children;
                    if(sixLevelData != null && sixLevelData.size() > 0){
                        value6 = sixLevelData.get(sixIndex).itemName;
                        if(!TextUtils.isEmpty(val6)){
                            for (int i = 0;i<sixLevelData.size();i++){
                                Data item = sixLevelData.get(i);
                                if(val6.equals(item.itemName)){
                                    sixIndex = i;
                                    value6 = sixLevelData.get(sixIndex).itemName;
                                    break;
                                }
                            }
                        }
                    }

                }
            } else {
                // 根据给定的初始位置来选中对应的项

                int i1 = builder.defPosition != null && builder.defPosition.length > 0 ? builder.defPosition[0] : 0;//选中第一列位置
                int i2 = builder.defPosition != null && builder.defPosition.length > 1 ? builder.defPosition[1] : 0;//选中第二列位置
                int i3 = builder.defPosition != null && builder.defPosition.length > 2 ? builder.defPosition[2] : 0;
                int i4 = builder.defPosition != null && builder.defPosition.length > 3 ? builder.defPosition[3] : 0;
                int i5 = builder.defPosition != null && builder.defPosition.length > 4 ? builder.defPosition[4] : 0;
                int i6 = builder.defPosition != null && builder.defPosition.length > 5 ? builder.defPosition[5] : 0;
                // 取limit为：0<=limit<=size-1
                firstIndex = Math.min(Math.max(0, i1), firstLevelData.size() - 1);
                // Lower levels are clamped further down, once the chosen parent's child list and
                // its size are known; e.g. defPosition {0, 20} when the top year has 5 months
                // yields secondIndex 4.
                secondIndex = i2;
                thirdIndex = i3;
                fourIndex =  Math.min(Math.max(0, i4), firstLevelData.size() - 1);
                fiveIndex = i5;
                sixIndex = i6;

                value1 = firstLevelData.get(firstIndex).itemName;
                value4 = firstLevelData.get(fourIndex).itemName;
                secondLevelData = firstLevelData.get(firstIndex).children;
                fiveLevelData = firstLevelData.get(fourIndex).children;
                if (secondLevelData != null && secondLevelData.size() > 0) {
                    secondIndex = Math.min(Math.max(0, secondIndex), secondLevelData.size() - 1);
                    value2 = secondLevelData.get(secondIndex).itemName;
                    thirdLevelData = secondLevelData.get(secondIndex).children;
                    if (thirdLevelData != null && thirdLevelData.size() > 0) {
                        thirdIndex = Math.min(Math.max(0, thirdIndex), thirdLevelData.size() - 1);
                        value3 = thirdLevelData.get(thirdIndex).itemName;
                    }
                }
                if(fiveLevelData != null && fiveLevelData.size() > 0){
                    fiveIndex = Math.min(Math.max(0,fiveIndex),fiveLevelData.size()-1);
                    value5 = fiveLevelData.get(fiveIndex).itemName;
                    sixLevelData = fiveLevelData.get(fiveIndex).children;
                    if(sixLevelData != null && sixLevelData.size() > 0){
                        sixIndex = Math.min(Math.max(0,sixIndex),sixLevelData.size() -1 );
                        value6 = sixLevelData.get(sixIndex).itemName;
                    }
                }

            }
        }

        // Units are blank when the starting top item of a group has itemId -1.
        picker1.setUnit(firstLevelData.get(firstIndex).itemId == -1 ? "" : unit1);
        picker2.setUnit(firstLevelData.get(firstIndex).itemId == -1 ? "" : unit2);
        picker3.setUnit(firstLevelData.get(firstIndex).itemId == -1 ? "" : unit3);

        picker4.setUnit(firstLevelData.get(fourIndex).itemId == -1 ? "":unit4);
        picker5.setUnit(firstLevelData.get(fourIndex).itemId == -1 ? "":unit5);
        picker6.setUnit(firstLevelData.get(fourIndex).itemId == -1 ? "":unit6);

        // The builder constructor sets dataRelated to true, so this branch runs for pickers made
        // through DateBuilder.build. Each group is loaded from its deepest column up to the year
        // column.
        if(builder.dataRelated){
            // 级联
            picker3.setData(thirdLevelData);
            picker2.setData(secondLevelData);
            picker1.setData(firstLevelData);

            picker6.setData(sixLevelData);
            picker5.setData(fiveLevelData);
            picker4.setData(firstLevelData);
        }

        // 定位至对应项
        picker3.scrollTargetPositionToCenter(thirdIndex);
        picker2.scrollTargetPositionToCenter(secondIndex);
        picker1.scrollTargetPositionToCenter(firstIndex);

        picker6.scrollTargetPositionToCenter(sixIndex);
        picker5.scrollTargetPositionToCenter(fiveIndex);
        picker4.scrollTargetPositionToCenter(fourIndex);

    }

    /**
     * Events change nothing until all six wheels report isInitFinish. A settled event with an item
     * stores its text and, in cascading mode, loads the next column with that item's children; a
     * scrolling event or a null item blanks that column's value, which is what holds OK back in
     * onClick.
     */
    @Override
    public void onWheelScrollChanged(RecyclerWheelPicker wheelPicker, boolean isScrolling, int position, Data itemData) {
        super.onWheelScrollChanged(wheelPicker, isScrolling, position, itemData);
        if(picker1.isInitFinish() && picker2.isInitFinish() && picker3.isInitFinish()
                && picker4.isInitFinish() && picker5.isInitFinish() && picker6.isInitFinish()) {
            if (wheelPicker == picker1) {//第一列
                if(!isScrolling && itemData != null){
                    value1 = itemData.itemName;
                    picker1.setUnit(itemData.itemId == -1 ? "" : unit1);
                    picker2.setUnit(itemData.itemId == -1 ? "" : unit2);
                    picker3.setUnit(itemData.itemId == -1 ? "" : unit3);
                    if(builder.dataRelated){
                        picker2.setData(itemData.children);
                        // The day column is cleared here only when the chosen item is the itemId
                        // -1 entry or has no months; otherwise it is left for the picker2 branch
                        // to refill when that column settles.
                        if(itemData.itemId == -1 || itemData.children == null || itemData.children.size() == 0){
                            picker3.setData(null);
                        }
                    }else{
                        // Non-cascading mode shows the fixed lists items2 and items3 unless the
                        // itemId -1 entry is chosen, in which case both columns are cleared.
                        picker2.setData(itemData.itemId != -1 ? items2 : null);
                        picker3.setData(itemData.itemId != -1 ? items3 : null);
                    }
                }else{
                    value1 = "";
                }

            } else if (wheelPicker == picker2) {//第二列
                if(!isScrolling && itemData != null) {
                    value2 = itemData.itemName;
                    if(builder.dataRelated){
                        picker3.setData(itemData.children);
                    }
                }else{
                    value2 = "";
                }
            } else if (wheelPicker == picker3) {
                if(!isScrolling && itemData != null) {
                    value3 = itemData.itemName;
                }else{
                    value3 = "";
                }
            }

            // The second group is tested in its own if chain; a wheel matches only one branch
            // overall, so each event changes at most one value.
            if(wheelPicker == picker4){
                if(!isScrolling && itemData != null){
                    value4 = itemData.itemName;
                    picker4.setUnit(itemData.itemId == -1 ? "" : unit4);
                    picker5.setUnit(itemData.itemId == -1 ? "" : unit5);
                    picker6.setUnit(itemData.itemId == -1 ? "" : unit6);
                    if(builder.dataRelated){
                        picker5.setData(itemData.children);
                        if(itemData.itemId == -1 || itemData.children == null || itemData.children.size() == 0){
                            picker6.setData(null);
                        }
                    }else{
                        picker5.setData(itemData.itemId!= -1?items5:null);
                        picker6.setData(itemData.itemId !=-1 ? items6 : null);
                    }
                }else{
                    value4 = "";
                }
            }else if(wheelPicker ==  picker5){
                if(! isScrolling && itemData != null){
                    value5 = itemData.itemName;
                    if(builder.dataRelated){
                        picker6.setData(itemData.children);
                    }
                }else{
                    value5 = "";
                }
            }else if(wheelPicker == picker6){
                if(! isScrolling && itemData != null){
                    value6 = itemData.itemName;
                }else{
                    value6 = "";
                }
            }

        }
    }

    /**
     * Adds limit to the base builder's settings and makes build produce this picker class.
     */
    public static class DateBuilder extends WheelPicker.Builder {
        public int[] limit;

        public DateBuilder(Class pickerClass) {
            super(pickerClass);
        }

        /**
         * Takes up to three numbers that generateData reads as year, month (1–12) and day; values
         * left out fall back to today's month and day.
         */
        public DateBuilder limit(int... limit){
            this.limit = limit;
            return this;
        }

        /**
         * The returned picker's constructor sets dataRelated to true on this builder before
         * keeping it.
         */
        @Override
        public WheelPicker build() {
            return new TwoDataWheelPicker(this);
        }

    }
}
