/*
 * Shows profile-editing choices as dimmed modal dialogs: a wheel list, a birth date picker, a
 * male/female choice, a name field and a photo-source choice. Each show method builds its view,
 * wires its buttons and reports the chosen string through a DiaClickListener. show, showBirth,
 * showSex and showName use the title and listener given to the constructor. The value field is
 * shared state that the wheel, date and radio listeners overwrite, and dialog holds the latest
 * window so that dismiss can close it. The context must be an Activity, because each dialog casts
 * it to one.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.WheelView;
import com.talriza.app.mstarchelper2.test.DatePicker;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * @Description: 自定义Dialog,在 style中定义样式.
 */
public class AlertDialog {
	/**
	 * Set by show, showSex, showName and showPicSel. showBirth uses its own DatePicker and leaves
	 * this field unchanged, so dismiss cannot close the date picker.
	 */
	private Dialog dialog = null;
	private View view = null;
	/**
	 * Latest pick as text. It starts as the 请选择 placeholder, which showBirth treats as "no date
	 * yet".
	 */
	String value = "请选择";
	Context context;
	String title;
	DiaClickListener diaClickListener;

	public AlertDialog() {
	}

	public AlertDialog(Context context, String title, DiaClickListener diaClickListener) {
		this.context = context;
		this.title = title;
		this.diaClickListener = diaClickListener;
	}

	/**
	 * 选择框
	 */

	public void show(List<String> dataList, int selectPosition) {
		dialog = new Dialog(context, R.style.dialog);
		view = LayoutInflater.from(this.context).inflate(R.layout.dialog_health_info_change, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_health_dia_title);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_health_dia_close);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview_health_dia_content);
		Button bt_ok = (Button) view.findViewById(R.id.bt_health_dia_ok);
		tv_title.setText(title);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		wheelView.setOffset(2);
		wheelView.setItems(dataList);
		wheelView.setSeletion(selectPosition);
		// value starts as the selected entry.
		value = wheelView.getSeletedItem();
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				value = item;
				// The picked item is also stored as the content view's tag.
				view.setTag(item);
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK reports the wheel's current selection directly rather than value, then closes
				// the dialog.
				dialog.dismiss();
				diaClickListener.onClick(wheelView.getSeletedItem());
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOwnerActivity((Activity) this.context);
		dialog.setOnCancelListener(null);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0.5f;
		win.setAttributes(params);
		// The dim-behind flag makes dimAmount 0.5 take effect.
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The dialog is skipped if the activity is already finishing, because a window cannot
		// attach to it.
		if (!((Activity) this.context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 生日选择框
	 */
	public void showBirth(String beforeDate) {
		Calendar calendar = Calendar.getInstance();
		// Today is read in the GMT+8 zone, so near midnight the upper bound can differ from the
		// device's local date.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int nowYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to match the picker's months 1 to 12.
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

		final DatePicker picker = new DatePicker((Activity) context);
		picker.setTopPadding(2);
		// The selectable range runs from 1 January, 130 years back, through today.
		picker.setRangeStart(nowYear - 130, 1, 1);
		picker.setRangeEnd(nowYear, nowMonth, nowDay);
		int selectedYear = 1988;
		int selectedMonth = 1;
		int selectedDay = 1;
		if (!(beforeDate.equals("请选择"))) {
			// 日期格式为 yyyy.MM.dd
			String d = beforeDate.trim();
			d.split(".");
			// Reads fixed positions of yyyy.MM.dd. For example, "2001.03.09" gives 2001, 3 and 9;
			// shorter or non-numeric text throws.
			selectedYear = Integer.parseInt(d.substring(0, 4));
			selectedMonth = Integer.parseInt(d.substring(5, 7));
			selectedDay = Integer.parseInt(d.substring(8, 10));
		}

		// value is zero-padded like the dates read above, so a saved date opens the picker again.
		value = selectedYear + "." + String.format("%02d.%02d", selectedMonth, selectedDay);
		picker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
		picker.setLineColor(context.getResources().getColor(R.color.common_devider_color));
		picker.setTopHeight(40);
		picker.setTitleTextSize(20);
		picker.setTextSize(20);
		picker.setBgDrawable(context.getResources().getDrawable(R.drawable.shape_health_dia_other_sel_bg));
		picker.setTitleText(title);
		picker.setGravity(Gravity.CENTER);
		picker.setTextColor(context.getResources().getColor(R.color.health_dia_focus_color), context.getResources().getColor(R.color.health_dia_unfocus_color));

		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// Each callback rebuilds value from the picker's current parts, so submit sends
				// whatever the wheels last showed.
				value = year + "." + month + "." + day;
			}
		});

		picker.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				value = year + "." + picker.getSelectedMonth() + "." + picker.getSelectedDay();
			}

			@Override
			public void onMonthWheeled(int index, String month) {
				value = picker.getSelectedYear() + "." + month + "." + picker.getSelectedDay();
			}

			@Override
			public void onDayWheeled(int index, String day) {
				value = picker.getSelectedYear() + "." + picker.getSelectedMonth() + "." + day;
			}
		});
		picker.show();
		// Attached after show. Submit closes the picker and sends value.
		picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
				diaClickListener.onClick(value);
			}
		});

	}

	/**
	 * 性别选择
	 */
	public void showSex(int sex) {
		// value starts as 男 and is set to 女 where woman is checked below: the initial check runs
		// before the listener is attached.
		value = "男";
		dialog = new Dialog(context, R.style.dialog);
		view = LayoutInflater.from(this.context).inflate(R.layout.dialog_health_sex_change, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_health_dia_title);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_health_dia_close);
		Button bt_ok = (Button) view.findViewById(R.id.bt_health_dia_ok);
		tv_title.setText(title);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diaClickListener.onClick(value);
			}
		});
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_sex);
		// 0 means man; any other number means woman.
		if (sex == 0) {
			rg.check(R.id.rb_man);
		} else {
			rg.check(R.id.rb_woman);
			value = "女";
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_man) {
					value = "男";
				} else if (checkedId == R.id.rb_woman) {
					value = "女";
				}
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOwnerActivity((Activity) this.context);
		dialog.setOnCancelListener(null);

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0.5f;
		win.setAttributes(params);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (!((Activity) this.context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 姓名输入
	 */
	public void showName(String name) {
		// OK does not send value here; it sends the field's text.
		value = "请输入";
		dialog = new Dialog(context, R.style.dialog);
		view = LayoutInflater.from(this.context).inflate(R.layout.dialog_health_name_change, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_health_dia_title);
		final EditText edt_name = (EditText) view.findViewById(R.id.edt_name);
		// The placeholder counts as no name, so the field opens empty.
		if (name.equals("请输入")) {
			name = "";
		}
		edt_name.setText(name);
		// Puts the cursor after the existing text.
		edt_name.setSelection(edt_name.getText().toString().length());
		Button bt_cancel = (Button) view.findViewById(R.id.bt_health_dia_cancel);
		Button bt_ok = (Button) view.findViewById(R.id.bt_health_dia_ok);
		tv_title.setText(title);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diaClickListener.onClick(edt_name.getText().toString());
			}
		});

		dialog.setContentView(view);
		// Asks for the keyboard once the window is on screen.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edt_name, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOwnerActivity((Activity) this.context);
		dialog.setOnCancelListener(null);

		Window win = dialog.getWindow();
		// Clearing this flag lets the dialog window take keyboard input.
		win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0.5f;
		// Moves the window 50 px up from its gravity position.
		params.y = -50;
		win.setAttributes(params);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (!((Activity) this.context).isFinishing()) {
			dialog.show();
			// 200 ms after the dialog shows, a timer task focuses the field and asks for the
			// keyboard again.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					edt_name.setFocusable(true);
					edt_name.setFocusableInTouchMode(true);
					edt_name.requestFocus();
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInputFromInputMethod(
							edt_name.getWindowToken(), 0);
				}
			}, 200);
		}
	}

	/**
	 * 选择头像图片来源
	 */
	public void showPicSel(Context context, final DiaClickListener diaClickListener) {
		// Uses the given context and listener, not the fields.
		dialog = new Dialog(context, R.style.dialog_no_back);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_health_touxiang_change, null);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_from_camera);
		TextView tv_gallery = (TextView) view.findViewById(R.id.tv_from_gallery);
		tv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither choice closes the dialog; the caller does that with dismiss.
				diaClickListener.onClick("camera");
			}
		});
		tv_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				diaClickListener.onClick("gallery");
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOwnerActivity((Activity) context);
		dialog.setOnCancelListener(null);

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0.5f;
		params.y = -50;
		win.setAttributes(params);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Closes the dialog from the latest show, showSex, showName or showPicSel call. Before any of
	 * these calls, dialog is null.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Receives the picked text: a wheel item, a date, 男 or 女, the typed name, or camera or
	 * gallery.
	 */
	public interface DiaClickListener {
		void onClick(String value);
	}
}
