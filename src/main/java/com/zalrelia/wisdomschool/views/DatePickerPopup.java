/*
 * Builds a popup with year, month and day wheels plus a finish button, and keeps the selected date
 * in the fields year, month and day. Change listeners update those fields as each wheel moves.
 * Scroll listeners on the year and month wheels swap the day wheel's list to the right month
 * length once scrolling stops. DatePickerConfirmListener sends the fields to the Handler, and a
 * touch dismisser closes the popup on taps above the wheels. The fields are package-visible
 * because these helper classes read and write them directly.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomshool.wheelview.ListWheelAdapter;
import com.zalrelia.wisdomshool.wheelview.NumericWheelAdapter;
import com.zalrelia.wisdomshool.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class DatePickerPopup extends PopupWindow {
	View contentView;
	Handler handler;
	/**
	 * These hold the day labels "1" up to "31", "30", "28" and "29". The scroll listeners choose
	 * one of the four lists by month length.
	 */
	List<String> thirtyOneDays;
	List<String> thirtyDays;
	List<String> twentyEightDays;
	List<String> twentyNineDays;
	/**
	 * Held as 1-based values: a year such as 2024, a month from 1 to 12, a day from 1 to 31. They
	 * stay 0 only until the constructor ends.
	 */
	int year = 0;
	int month = 0;
	int day = 0;

	/**
	 * Takes year, month and day as 1-based values. A 0 in any of them means today's value for that
	 * part.
	 */
	@SuppressLint("InflateParams")
	public DatePickerPopup(Context context, int year, int month, int day,
			Handler handler) {
		super(context);
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.choose_date_layout, null);
		thirtyOneDays = new ArrayList<String>();
		for (int i = 1; i <= 31; i++) {
			thirtyOneDays.add(String.valueOf(i));
		}
		thirtyDays = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			thirtyDays.add(String.valueOf(i));
		}
		twentyEightDays = new ArrayList<String>();
		for (int i = 1; i <= 28; i++) {
			twentyEightDays.add(String.valueOf(i));
		}
		twentyNineDays = new ArrayList<String>();
		for (int i = 1; i <= 29; i++) {
			twentyNineDays.add(String.valueOf(i));
		}
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		Button finishbutton = (Button) contentView
				.findViewById(R.id.choose_date_layout_finish_button);
		final WheelView yearWheelView = (WheelView) contentView
				.findViewById(R.id.choose_date_layout_year_wheelview);
		final WheelView monthWheelView = (WheelView) contentView
				.findViewById(R.id.choose_date_layout_month_wheelview);
		final WheelView dayWheelView = (WheelView) contentView
				.findViewById(R.id.choose_date_layout_day_wheelview);
		yearWheelView.setVisibleItems(5);
		// Index i stands for year 1900 + i, so 2024 is index 124. The last entry is 2099.
		yearWheelView.setAdapter(new NumericWheelAdapter(1900, 2099));
		if (year == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
		}
		yearWheelView.addChangingListener(new YearChangeListener(this));
		// Gets both other wheels because it resets the month and the day after a new year settles.
		yearWheelView.addScrollingListener(new YearScrollListener(this,
				dayWheelView, monthWheelView));
		yearWheelView.setCurrentItem(year - 1900);
		monthWheelView.setVisibleItems(5);
		monthWheelView.setCyclic(true);
		monthWheelView.setAdapter(new NumericWheelAdapter(1, 12));
		// Calendar.MONTH is already 0-based and matches the wheel index. A passed month is 1-based
		// and drops by one, so 3 becomes index 2.
		if (month == 0) {
			Calendar calendar = Calendar.getInstance();
			month = calendar.get(Calendar.MONTH);
		} else {
			month = month - 1;
		}
		monthWheelView.addChangingListener(new MonthChangeListener(this));
		// Needs only the day wheel, whose list it resizes.
		monthWheelView.addScrollingListener(new MonthScrollListener(this,
				dayWheelView));
		monthWheelView.setCurrentItem(month);
		dayWheelView.setVisibleItems(5);
		dayWheelView.setCyclic(true);
		// Starts with the shown month's days; the month and year scroll listeners change the list
		// after scrolling stops.
		int days = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		// subList trims the 31-day labels to the month's length, e.g. year 2024 with index 1
		// (February) gives 29 labels.
		dayWheelView.setAdapter(new ListWheelAdapter(thirtyOneDays.subList(0, days), days));
		// The wheel index is the day minus 1, so today's 15th or a passed 15 both give index 14.
		if (day == 0) {
			Calendar calendar = Calendar.getInstance();
			day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
		} else {
			day = day - 1;
		}
		dayWheelView.addChangingListener(new DayChangeListener(this));
		dayWheelView.setCurrentItem(day);
		// The wheels report only changes, so an untouched wheel never sets these fields: they
		// start from the shown date (month and day back to 1-based).
		this.year = year;
		this.month = month + 1;
		this.day = day + 1;
		finishbutton.setOnClickListener(new DatePickerConfirmListener(this));
		contentView.setOnTouchListener(new DatePickerTouchDismisser(this));
	}
}
