/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker and writes the chosen date
 * into a TextView. dateTimePicKDialog inflates the layout, sets up the pickers through init and
 * builds the dialog. Every picker change and button press runs onDateChanged, which reads the date
 * picker, stores a yyyy-MM-dd string in dateTime and shows it as the title. flag picks the
 * placeholder that the unset button restores: "1" gives the start-date text, anything else the
 * end-date text.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellanor.supply.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 带有日期选择的TimePicker dialog
 */
public class DateTimePickDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog alertDialog;
	private String dateTime;
	private String flag;
	private String initDateTime; // 初始日期时间值
	private Activity activity;

	public DateTimePickDialog(Activity activity, String initDateTime, String flag) {
		super();
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.flag = flag;
	}

	/**
	 * This runs before the dialog exists; only the date picker is set up here, and this object
	 * becomes its change listener.
	 */
	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime == null || "".equals(initDateTime)) { // 没有初始值时使用当前日期
			// The month gets 1 added and nothing is zero-padded, so month index 2, day 5 reads as
			// ...-3-5.
			initDateTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
		} else {
			calendar = this.getCalendarByInintData(initDateTime);
		}

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);

	}

	/**
	 * 弹出日期时间选择框方法
	 * @param inputDate 为需要设置的日期时间文本编辑框
	 * @return 已显示的对话框
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		// The title starts as initDateTime and becomes the zero-padded dateTime on the first
		// change; the positive button is labelled 取消 and the negative one 确定.
		alertDialog = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(dateTimeLayout)
				.setNeutralButton(new String("不设置"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
                        // Clearing focus first commits any value still being typed into the picker
                        // before onDateChanged reads it.
                        datePicker.clearFocus();
						DateTimePickDialog.this.onDateChanged(null, 0, 0, 0);
						if ("1".equals(flag)) {
							inputDate.setText("起始日期");
						} else {
							inputDate.setText("结束日期");
						}
					}
				}).setPositiveButton(new String("取消"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
						DateTimePickDialog.this.onDateChanged(null, 0, 0, 0);
						if (inputDate.getText().toString().equals("")) {
							inputDate.setText("");
						}
                    }
                }).setNegativeButton(new String("确定"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
						DateTimePickDialog.this.onDateChanged(null, 0, 0, 0);
						inputDate.setText(DateTimePickDialog.this.dateTime);
                    }
                }).show();

		return alertDialog;
	}

	/**
	 * Hour and minute only refresh the title; the format keeps the date alone, so the time never
	 * reaches dateTime.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * The arguments are ignored and the date is read from datePicker, which is why the buttons can
	 * pass null and zeros. datePicker and alertDialog must already be set. Month index 2, day 5
	 * formats as -03-05.
	 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = sdf.format(calendar.getTime());
		alertDialog.setTitle(dateTime);
	}

	private Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		return calendar;
	}
	
}
