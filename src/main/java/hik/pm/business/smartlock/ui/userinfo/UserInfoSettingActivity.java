/*
 * Shows and edits one smart-lock user's settings: remark name, the late-warning switch and
 * schedule, the valid date range, and deletion. initData reads the serials and IDs from the
 * launching Intent. It loads the cached UserInfo from NetBoxDeviceStore, hands the IDs to the
 * presenter, and fills startDate/endDate from the cached TimeSegment, or from today and one month
 * later. initView binds the views and shows sections by user type, and onStart refreshes the
 * remark and late-warning text on every start. Date picks, the switch and deletion go to the
 * presenter, and its results come back through the view interface methods such as
 * refreshTimeSegment, refreshLateWarning and showDeleteSuccess.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.widget.CustomDatePicker;
import hik.pm.business.smartlock.presenter.smartlock.IUserInfoSettingContract;
import hik.pm.business.smartlock.presenter.smartlock.UserInfoSettingPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener, IUserInfoSettingContract.IUserInfoSettingView {
	
	private static final String START_DATE_STRING_DEFAULT = "0000-00-00"; //默认起始日期
	private static final String END_DATE_STRING_DEFAULT = "0000-00-00"; //默认终止日期
	private static final String CURRENT_TIME_DEFAULT = "1000-01-01 00:00"; //默认的当前时间
	
	/**
	 * Held as zero-padded yyyy-MM-dd text: updateTimeSegment slices fixed character positions of
	 * it, and the pickers compare these strings with compareTo, which orders dates correctly only
	 * because every part has a fixed width.
	 */
	private String startDate = START_DATE_STRING_DEFAULT; //起始日期
	private String endDate = END_DATE_STRING_DEFAULT; //终止日期
	/**
	 * Replaced in initData with the device clock in yyyy-MM-dd HH:mm form, before initDatePickers
	 * passes it to both pickers alongside the fixed 3000-01-01 00:00 bound.
	 */
	private String currentTime = CURRENT_TIME_DEFAULT; //当前时间
	/**
	 * A single instance is reused: updateTimeSegment rewrites its fields in place, and this same
	 * object is what the pickers send to presenter.setTimeSegment.
	 */
	private TimeSegment timeSegment; //时间段
	
	private IUserInfoSettingContract.IUserInfoSettingPresenter presenter; //Presenter
	private UserInfo userInfo; //用户Bean
	private LateWarning lateWarning; //滞后报警
	/**
	 * Set true in initData and false in onDestroy; isActive reports it through the view interface.
	 */
	private boolean alive; //当前视图是否存活
	private String boxSerial; //终端序列号
	private String smartLockSerial; //门锁序列号
	private int smartLockId; //门锁 ID
	private int userId; //用户 ID
	private SmartLockType smartLockType; //门锁类型（主要用于判断蓝牙门锁）
	
	private TitleBar titleBar;
	private LinearLayout lateWarningSetLayout; //滞后报警设置布局
	private View remarkNameConfigLayout; //设置备注名布局
	private TextView remarkNameView; //备注名
	private IOSSwitch lateWarningSwitch; //滞后报警开关
	private View lateWarningScheduleDivider; //滞后报警时间设置布局分割线
	private View lateWarningScheduleConfigLayout; //设置滞后报警时间段布局
	private TextView lateWarningScheduleTimeView; //滞后报警时间段
	private TextView lateWarningWeekdayView; //一周的哪一天需要设置滞后报警
	private View validTimeConfigLayout; //设置有效时间段布局
	private View visitorValidTimeLayout; //设置访客授权时间布局
	private View startNameLayout; //起始日期选择布局
	private TextView startTimeView; //起始日期
	private View endNameLayout;//终止日期选择布局
	private TextView endTimeView; //终止日期
	private Button deleteUserButton; //删除用户按钮
	private CustomDatePicker startDatePicker;
	private CustomDatePicker endDatePicker;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData must load userInfo and the date strings before initView writes
		// them into the text views and reads the user type.
		setContentView(R.layout.business_sl_activity_user_info_set);
		initData();
		initView();
	}
	
	private void initData() {
		Intent intent = getIntent();
		boxSerial = intent.getStringExtra("BOX_SERIAL");
		smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
		smartLockId = intent.getIntExtra("SMARTLOCK_ID", 0);
		userId = intent.getIntExtra("SMART_USER_ID", 0);
		// getSerializableExtra gives null when the extra is absent; null is not
		// BLUETOOTH_SMART_LOCK, so refreshRemarkAndLateWarning then treats the lock as
		// non-Bluetooth.
		smartLockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
		
		//从缓存中获取用户信息
		userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
		lateWarning = userInfo.getLateWarning();
		alive = true;
		
		// execute receives the four identifiers read above; it runs here, before initView attaches
		// any listener that calls the presenter.
		presenter = new UserInfoSettingPresenter(this);
		presenter.execute(boxSerial, smartLockSerial, smartLockId, userId);
		
		Calendar calendar = Calendar.getInstance();
		Date time = calendar.getTime();
		//当前时间
		currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
		timeSegment = new TimeSegment();
		
		//从缓存的用户信息中获取时间段
		TimeSegment cacheTimeSegment = (userInfo != null) ? userInfo.getTimeSegment() : null;
		//缓存中的为空，则显示默认
		if (cacheTimeSegment == null || cacheTimeSegment.isEmpty()) {
			startDate = new SimpleDateFormat("yyyy-MM-dd").format(time);
			// Calendar keeps the day of month and clamps it when the next month is shorter, so a
			// 31st becomes the 30th or the last day of February.
			calendar.add(Calendar.MONTH, 1);
			time = calendar.getTime();
			endDate = new SimpleDateFormat("yyyy-MM-dd").format(time);
		} else { //缓存中不为空，显示缓存内容
			//起始日期
			startDate = String.format("%04d-%02d-%02d", cacheTimeSegment.getStartYear(), cacheTimeSegment.getStartMonth(), cacheTimeSegment.getStartDay());
			//终止日期
			endDate = String.format("%04d-%02d-%02d", cacheTimeSegment.getStopYear(), cacheTimeSegment.getStopMonth(), cacheTimeSegment.getStopDay());
		}
		// Keeps timeSegment in step with the two strings from the start; nothing is sent to the
		// presenter here.
		updateTimeSegment();
	}
	
	private void initView() {
		initTitleBar();
		initDatePickers();
		remarkNameConfigLayout = findViewById(R.id.remark_name_config_layout);
		lateWarningSetLayout = (LinearLayout)findViewById(R.id.late_warning_set_layout);
		remarkNameView = (TextView)findViewById(R.id.tv_remark_name);
		lateWarningSwitch = (IOSSwitch)findViewById(R.id.late_warning_status_config_btn);
		lateWarningScheduleDivider = findViewById(R.id.late_warning_schedule_divider);
		lateWarningScheduleConfigLayout = findViewById(R.id.late_warning_schedule_config_layout);
		lateWarningScheduleTimeView = (TextView)findViewById(R.id.tv_late_warning_schedule_time_info);
		lateWarningWeekdayView = (TextView) findViewById(R.id.tv_late_warning_schedule_weekday_info);
		validTimeConfigLayout = findViewById(R.id.valid_time_config_layout);
		visitorValidTimeLayout = findViewById(R.id.visitor_valid_time);
		startNameLayout = findViewById(R.id.start_name_layout);
		startTimeView = (TextView)findViewById(R.id.start_time);
		startTimeView.setText(startDate);
		endNameLayout = findViewById(R.id.end_name_layout);
		endTimeView = (TextView)findViewById(R.id.end_time);
		endTimeView.setText(endDate);
		
		int userType = userInfo.getUserType();
		//仅用户类型 4 显示有效时间段
		if(userType == 4) {
			validTimeConfigLayout.setVisibility(View.VISIBLE);
		}else {
			validTimeConfigLayout.setVisibility(View.GONE);
		}
		deleteUserButton = (Button)findViewById(R.id.delete_user_btn);
		if (userType != 1) {
			deleteUserButton.setVisibility(View.VISIBLE);
		} else {
			//用户类型 1 不显示删除按钮，INVISIBLE 保留按钮占位
			deleteUserButton.setVisibility(View.INVISIBLE);
		}
		initListeners();
		//用户类型 3 在蓝牙已连接时获取访客时间
		if (userType == 3) {
			// post queues the check on the UI thread, so it runs after onCreate has finished
			// rather than during view setup.
			visitorValidTimeLayout.post(new Runnable() {
				@Override
				public void run() {
					if (presenter.isBleConnected()) {
						presenter.getVisitorTime();
					}
				}
			});
		}
	}
	
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
		titleBar.setRightVisible(false);
		titleBar.setTitleRes(R.string.business_sl_kSetting);
	}
	
	private void initDatePickers() {
		// The picker returns a date-time string, and substring(0, 10) keeps its yyyy-MM-dd part. A
		// start date is applied only when it is strictly earlier than endDate and Bluetooth is
		// connected. Only then are the field, the label and timeSegment updated and the segment
		// sent. Otherwise an error toast is shown and nothing changes.
		startDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override public void onResult(String time) {
				String startTime = time.substring(0, 10);
				// Strict comparison: picking the same day as endDate is rejected, just like a
				// later day.
				if (startTime.compareTo(endDate) < 0) {
					if (presenter.isBleConnected()) {
						startDate = startTime;
						startTimeView.setText(startDate);
						updateTimeSegment();
						presenter.setTimeSegment(timeSegment);
					} else {
						showMessage(getString(R.string.business_sl_kBleDisconnectRemind));
						return;
					}
				} else {
					showMessage(getString(R.string.business_sl_kErrorTimeFormat));
				}
			}
		}, currentTime, "3000-01-01 00:00");
		startDatePicker.setTimeVisible(false);
		startDatePicker.setLoop(true);
		
		// Mirror of the start picker: the new end date must be strictly later than startDate, and
		// it is applied only while Bluetooth is connected.
		endDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override public void onResult(String time) {
				String endTime = time.substring(0, 10);
				if (endTime.compareTo(startDate) > 0) {
					if (presenter.isBleConnected()) {
						endDate = endTime;
						endTimeView.setText(endDate);
						updateTimeSegment();
						presenter.setTimeSegment(timeSegment);
					} else {
						showMessage(getString(R.string.business_sl_kBleDisconnectRemind));
						return;
					}
				} else {
					showMessage(getString(R.string.business_sl_kErrorTimeFormat));
				}
			}
		}, currentTime, "3000-01-01 00:00");
		endDatePicker.setTimeVisible(false);
		endDatePicker.setLoop(true);
	}
	
	private void initListeners() {
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		remarkNameConfigLayout.setOnClickListener(this);
		// The new switch state is not passed on; any change calls presenter.modifyUser.
		// refreshLateWarning later replaces this listener with an equivalent one.
		lateWarningSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean on) {
				presenter.modifyUser();
			}
		});
		lateWarningScheduleConfigLayout.setOnClickListener(this);
		validTimeConfigLayout.setOnClickListener(this);
		deleteUserButton.setOnClickListener(this);
		startNameLayout.setOnClickListener(this);
		endNameLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including returning from the pages opened in onClick, so the labels
		// show whatever userInfo holds at that moment.
		refreshRemarkAndLateWarning();
	}
	
	/**
	 * 刷新备注名和滞后报警数据
	 */
	private void refreshRemarkAndLateWarning() {
		//备注名
		String userRemark = userInfo.getUserRemark();
		// A null or empty remark shows the kNull string instead of a blank label.
		remarkNameView.setText(TextUtils.isEmpty(userRemark) ? getString(R.string.business_sl_kNull) : userRemark);
		// Bluetooth locks hide the whole late-warning section; every other type reads the
		// late-warning data from userInfo.
		if (smartLockType != SmartLockType.BLUETOOTH_SMART_LOCK) {
			refreshLateWarning();
		} else {
			lateWarningSetLayout.setVisibility(View.GONE);
			lateWarningScheduleConfigLayout.setVisibility(View.GONE);
			lateWarningScheduleDivider.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Matches by identity against the view references stored in initView.
		if (v == remarkNameConfigLayout) { //设置备注名
			//启动修改备注名页面
			startModifyRemarkActivity();
		} else if (v == lateWarningScheduleConfigLayout) { //设置滞后报警时间段
			//启动设置滞后报警页面
			startLateAlertActivity();
		} else if (v == validTimeConfigLayout) { //设置有效时间段
			//启动设置有效时间段页面
			startValidTimeActivity();
		} else if (v == deleteUserButton) { //删除用户
			//删除用户
			showDeleteDialog();
		} else if (v == startNameLayout) {
			// The picker opens at the currently held date.
			startDatePicker.show(startDate);
		} else if (v == endNameLayout) {
			endDatePicker.show(endDate);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁窗口设置标志
		alive = false;
		presenter.start();
	}
	
	@Override
	public void setPresenter(IUserInfoSettingContract.IUserInfoSettingPresenter presenter) {
	
	}
	
	@Override
	public Context getActivityContext() {
		return this;
	}
	
	@Override
	public void showLoading(String msg) {
		showLoading4(msg);
	}
	
	@Override
	public void hideLoading() {
		dismissLoading();
	}
	
	@Override
	public void showDeleteSuccess() {
		// Sends RESULT_OK with EXTRA_DELETE_USER=true back to the launching activity before
		// closing.
		new SuccessSweetToast(this).setTitle(getString(R.string.business_sl_kDeleteSucceed)).show();
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DELETE_USER", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void showDeleteFailed(String error) {
		SweetToast sweetToast = new ErrorSweetToast(this).enableDefaultTimeout().setTitle(error);
		sweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// After a failed delete, the remark and late-warning views are refreshed once the
				// error toast closes.
				refreshRemarkAndLateWarning();
			}
		});
		sweetToast.show();
	}
	
	@Override
	public void refreshTimeSegment() {
		// Re-reads the segment cached in userInfo; a null or empty segment leaves the current
		// dates and labels as they are.
		if (userInfo != null) {
			TimeSegment timeSegment = userInfo.getTimeSegment();
			if (timeSegment != null && !timeSegment.isEmpty()) {
				startDate = String.format("%04d-%02d-%02d", timeSegment.getStartYear(), timeSegment.getStartMonth(), timeSegment.getStartDay());
				endDate = String.format("%04d-%02d-%02d", timeSegment.getStopYear(), timeSegment.getStopMonth(), timeSegment.getStopDay());
				// timeSegment is rebuilt before the labels are set, so the object and the
				// displayed strings match.
				updateTimeSegment();
				startTimeView.setText(startDate);
				endTimeView.setText(endDate);
			}
		}
	}
	
	@Override
	public void refreshLateWarning() {
		//从用户信息获取滞后报警
		lateWarning = userInfo.getLateWarning();
		boolean isEnable = lateWarning.isEnable();
		// The listener is detached while setOn runs, so a change made from userInfo cannot call
		// presenter.modifyUser. It is attached again right after.
		lateWarningSwitch.setOnSwitchStateChangeListener(null);
		if (!isEnable) {
			lateWarningSwitch.setOn(false);
		} else {
			lateWarningSwitch.setOn(true);
		}
		lateWarningSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean on) {
				presenter.modifyUser();
			}
		});
		
		// The schedule row and its divider appear only while late warning is enabled.
		if (!isEnable) {
			lateWarningScheduleConfigLayout.setVisibility(View.GONE);
			lateWarningScheduleDivider.setVisibility(View.GONE);
		} else {
			lateWarningScheduleConfigLayout.setVisibility(View.VISIBLE);
			lateWarningScheduleDivider.setVisibility(View.VISIBLE);
		}
		
		//时间设置
		if (!isEndTimeNextDay()) {
			lateWarningScheduleTimeView.setText(lateWarning.getStartTime() + "-" + lateWarning.getEndTime());
		} else {
			lateWarningScheduleTimeView.setText(lateWarning.getStartTime() + "-" + lateWarning.getEndTime() + "(" + getString(R.string.business_sl_kNextDay) + ")");
		}
		lateWarningWeekdayView.setText(getWeekInfoText());
	}
	
	/**
	 * Both HH:mm values are parsed onto the same base day. A start later than the end, such as
	 * 22:00-06:00, means the end falls on the next day. Equal times or a parse failure give false.
	 */
	private boolean isEndTimeNextDay() {
		boolean isNextDay = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date startTime = sdf.parse(lateWarning.getStartTime());
			Date endTime = sdf.parse(lateWarning.getEndTime());
			if (startTime.getTime() > endTime.getTime()) {
				isNextDay = true;
			}
		} catch (ParseException e) {
		}
		return isNextDay;
	}
	
	@Override
	public boolean isActive() {
		return alive;
	}
	
	@Override
	public void dismissLoading() {
		super.dismissLoading();
	}
	
	@Override
	public void showMessage(String msg) {
		new ErrorSweetToast(this).enableDefaultTimeout().setTitle(msg).show();
	}
	
	@Override
	public void showLoading4(String msg) {
		super.showLoading4(msg);
	}
	
	/**
	 显示删除用户提示对话框
	 */
	private void showDeleteDialog() {
		// Cancel only dismisses. The right-hand Delete button dismisses and then calls
		// presenter.deleteUser, so nothing is deleted without that press.
		WarningSweetDialog deleteDeviceDialog = new WarningSweetDialog(getActivityContext());
		deleteDeviceDialog.setDetailsTextRes(R.string.business_sl_kConfirmDelete)
				.setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog sweetDialog) {
						sweetDialog.dismiss();
					}
				}).setRightButtonRes(R.string.business_sl_kDelete, true, new SweetDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetDialog sweetDialog) {
				sweetDialog.dismiss();
				presenter.deleteUser();
			}
		}).show();
	}
	
	/**
	 * 获取周信息的文字
	 *
	 * @return 周信息文字
	 */
	private String getWeekInfoText() {
		// Checks run in order: all days, Monday to Friday only, Saturday and Sunday only, and
		// otherwise the selected day names are joined. For example, flags
		// true,false,true,false,false,false,true give Monday, Wednesday and Sunday names.
		if (isEveryday()) {
			return getString(R.string.business_sl_kEveryday);
		} else if (isWeekday()) {
			return getString(R.string.business_sl_kWeekday);
		} else if (isWeekend()) {
			return getString(R.string.business_sl_kWeekend);
		}
		//需要对每一项进行拼接
		StringBuilder weekInfoText = new StringBuilder();
		List<Boolean> weekList = lateWarning.getWeekInfo();
		int weekListLength = weekList.size();
		for (int i = 0; i < weekListLength; i++) {
			boolean weekDay = weekList.get(i);
			if (weekDay) {
				weekInfoText.append(getWeekDayName(i));
			}
		}
		return weekInfoText.toString();
	}
	
	/**
	 * Index 0 is Monday through index 6 for Sunday. Every name after Monday carries a leading
	 * space as its separator, so Tuesday plus Friday alone yields a leading space before the
	 * Tuesday name. Any other index gives an empty string.
	 */
	private String getWeekDayName(int i) {
		String weekText;
		switch (i) {
			case 0:
				weekText = getString(R.string.business_sl_kMonday);
				break;
			case 1:
				weekText = " " + getString(R.string.business_sl_kTuesday);
				break;
			case 2:
				weekText = " " + getString(R.string.business_sl_kWednesday);
				break;
			case 3:
				weekText = " " + getString(R.string.business_sl_kThursday);
				break;
			case 4:
				weekText = " " + getString(R.string.business_sl_kFriday);
				break;
			case 5:
				weekText = " " + getString(R.string.business_sl_kSaturday);
				break;
			case 6:
				weekText = " " + getString(R.string.business_sl_kSunday);
				break;
			default:
				weekText = "";
				break;
		}
		return weekText;
	}
	
	/**
	 * 是否每一天都设置了滞后报警
	 *
	 * @return 是否每一天设置了滞后报警
	 */
	private boolean isEveryday() {
		// A list with no false entry, including an empty list, counts as every day.
		List<Boolean> weekList = lateWarning.getWeekInfo();
		for (Boolean day : weekList) {
			if (!day) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 是否是工作日（周一~周五）
	 *
	 * @return 是否是工作日
	 */
	private boolean isWeekday() {
		// Indices 0-4 (Monday to Friday) must all be true and every later index false; only the
		// entries present are checked.
		List<Boolean> weekList = lateWarning.getWeekInfo();
		int length = weekList.size();
		for (int i = 0; i < length; i++) {
			if (i < 5) {
				if (!weekList.get(i)) return false;
			} else {
				if (weekList.get(i)) return false;
			}
		}
		return true;
	}
	
	/**
	 * 是否是周末（周六、周日）
	 *
	 * @return 是否是周末
	 */
	private boolean isWeekend() {
		// The inverse of isWeekday: indices 0-4 must all be false and every later index true.
		List<Boolean> weekList = lateWarning.getWeekInfo();
		int length = weekList.size();
		for (int i = 0; i < length; i++) {
			if (i < 5) {
				if (weekList.get(i)) return false;
			} else {
				if (!weekList.get(i)) return false;
			}
		}
		return true;
	}
	
	/**
	 * 更新 TimeSegment
	 */
	private void updateTimeSegment() {
		// Reads fixed positions of yyyy-MM-dd; for example, 0005-03-07 gives year 5, month 3, day
		// 7. A string of any other shape throws here.
		timeSegment.setStartYear(Integer.parseInt(startDate.substring(0, 4))); //开始时间年
		timeSegment.setStartMonth(Integer.parseInt(startDate.substring(5, 7))); //开始时间月
		timeSegment.setStartDay(Integer.parseInt(startDate.substring(8, 10))); //开始时间日
		timeSegment.setStopYear(Integer.parseInt(endDate.substring(0, 4))); //结束时间年
		timeSegment.setStopMonth(Integer.parseInt(endDate.substring(5, 7))); //结束时间月
		timeSegment.setStopDay(Integer.parseInt(endDate.substring(8, 10))); //结束时间日
		// Every update sets the stop hour to 24; no start or stop minute and no start hour is set
		// here.
		timeSegment.setStopHour(24);
	}
	
	/**
	 * 启动修改备注名页面
	 */
	private void startModifyRemarkActivity() {
		// Carries the two serials, the user ID and the lock type, but not the lock ID.
		Intent modifyIntent = new Intent(this, ModifyRemarkNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("BOX_SERIAL", boxSerial);
		bundle.putInt("SMART_USER_ID", userId);
		bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
		bundle.putSerializable("SMART_LOCK_TYPE", smartLockType);
		modifyIntent.putExtras(bundle);
		startActivity(modifyIntent);
	}
	
	/**
	 * 启动设置有效时间段页面
	 */
	private void startValidTimeActivity() {
		// Unlike the remark page, this page gets SMARTLOCK_ID and IS_ADD_USER=false but no lock
		// type.
		Intent intent = new Intent(this, UserValidTimeSettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("IS_ADD_USER", false);
		bundle.putString("BOX_SERIAL", boxSerial);
		bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
		bundle.putInt("SMARTLOCK_ID", smartLockId);
		bundle.putInt("SMART_USER_ID", userId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 启动设置滞后报警页面
	 */
	private void startLateAlertActivity() {
		// Gets the same four identifiers as the valid-time page, without IS_ADD_USER.
		Intent intent = new Intent(this, SetLateAlertActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("BOX_SERIAL", boxSerial);
		bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
		bundle.putInt("SMARTLOCK_ID", smartLockId);
		bundle.putInt("SMART_USER_ID", userId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
