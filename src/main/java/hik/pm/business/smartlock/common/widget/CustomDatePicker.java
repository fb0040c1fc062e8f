/*
 * Shows a bottom dialog of five scroll wheels for year, month, day, hour and minute, limited to a
 * range between a start and an end time given as "yyyy-MM-dd HH:mm" strings. The constructor
 * checks and parses both bounds and builds the dialog; show then splits the bounds into fields,
 * fills each wheel's list starting at the start value, attaches listeners and moves the selection
 * to the time it is given. Picking a value on a wheel rebuilds the wheels below it, the later
 * steps of that chain posted 100 ms apart, each list clipped where the selection meets a bound.
 * All wheels share selectedCalendar, which the select button formats for the ResultHandler, and a
 * bitmask in scrollType decides whether the hour and minute wheels are filled and scrollable.
 */
package hik.pm.business.smartlock.common.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hik.pm.business.smartlock.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Custom date picker.
 */
public class CustomDatePicker  {

    // dialog components
    private TextView cancelText, selectText, hourText, minuteText;
    /**
     * Wheel views looked up from the dialog layout in initViews; all five stay null when the
     * constructor rejects its strings.
     */
    private DatePickerView yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    // calendar
    private Calendar startCalendar, endCalendar, selectedCalendar;

    // min start time and max end time
    private int startYear, startMonth, startDay, startHour, startMinute,
            endYear, endMonth, endDay, endHour, endMinute;

    // change flags between start time and end time
    private boolean yearChanged;
    private boolean monthChanged;
    private boolean dayChanged;
    private boolean hourChanged;
    private boolean minuteChanged;

    // picker data lists
    private ArrayList<String> yearData, monthData, dayData, hourData, minuteData;

    /**
     * Receives the picked time when the select button is pressed; cancel never calls it.
     */
    private ResultHandler resultHandler;
    private Context context;
    private Dialog dialog;

    /**
     * Bitmask of SCROLL_TYPE values; the default 1 + 2 = 3 means both the hour and minute wheels
     * are filled in full and may scroll.
     */
    private int scrollType = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

    /**
     * Guard for every public method: set only when both bounds pass the strict format check, and
     * cleared by show when its argument fails, after which all public calls do nothing.
     */
    private boolean initialized = false;

    /**
     * Both bounds must parse strictly as "yyyy-MM-dd HH:mm"; otherwise no field is set, no dialog
     * is built and the object stays inert.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startString,
            String endString) {
        // validate the format of start and end
        if (isValidFormat(startString, "yyyy-MM-dd HH:mm") && isValidFormat(endString, "yyyy-MM-dd HH:mm")) {
            this.initialized = true;
            this.context = context;
            this.resultHandler = resultHandler;

            // current selected time
            selectedCalendar = Calendar.getInstance();

            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();

            // Parsing here is lenient by default, but both strings already passed the strict
            // check; the parsed times carry zero seconds, so the bounds can differ only from year
            // down to minute.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                startCalendar.setTime(simpleDateFormat.parse(startString));
                endCalendar.setTime(simpleDateFormat.parse(endString));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The dialog must exist before initViews, which looks up every widget in its content
            // view.
            initDialog();
            initViews();
        }
    }

    /**
     * Shows the dialog with currentTime selected. The strict "yyyy-MM-dd" check reads only from
     * the start of the text, so a trailing " HH:mm" still passes and is used by
     * setSelectedDateTime; a value that fails disables the picker for good.
     */
    public void show(String currentTime) {
        if (this.initialized) {
            if (isValidFormat(currentTime, "yyyy-MM-dd")) {
                // start must be earlier than end
                if (startCalendar.getTime().getTime() >= endCalendar.getTime().getTime()) {
                    return;
                }
                this.initialized = true;
                // Order matters: computeChangeFlags fills the bound fields and flags that fillData
                // reads and resets selectedCalendar to the start, fillData selects entry 0 of each
                // wheel, and setSelectedDateTime then moves the wheels to currentTime.
                computeChangeFlags();
                fillData();
                initListeners();
                setSelectedDateTime(currentTime);
                this.dialog.show();
            } else {
                this.initialized = false;
            }
        }
    }

    /**
     * Also rewrites scrollType: true restores both bits (3), false flips both bits, turning the
     * default 3 into 0. fillData and the update methods read this mask, so calling this before
     * show decides whether the hour and minute wheels get full lists or only the start value.
     */
    public void setTimeVisible(boolean visible) {
        if (this.initialized) {
            if (visible) {
                this.toggleScrollType();
                this.hourPicker.setVisibility(View.VISIBLE);
                this.hourText.setVisibility(View.VISIBLE);

                this.minutePicker.setVisibility(View.VISIBLE);
                this.minuteText.setVisibility(View.VISIBLE);
            } else {
                this.toggleScrollType(SCROLL_TYPE.HOUR, SCROLL_TYPE.MINUTE);
                this.hourPicker.setVisibility(View.GONE);
                this.hourText.setVisibility(View.GONE);

                this.minutePicker.setVisibility(View.GONE);
                this.minuteText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards the wrap-around setting to all five wheels.
     */
    public void setLoop(boolean loop) {
        if (this.initialized) {
            this.yearPicker.setIsLoop(loop);
            this.monthPicker.setIsLoop(loop);
            this.dayPicker.setIsLoop(loop);
            this.hourPicker.setIsLoop(loop);
            this.minutePicker.setIsLoop(loop);
        }
    }

    /**
     * Rebuilds the month and day lists, plus the hour and minute lists when a time part is present
     * and its bit is on, narrowing each at a bound, and selects the given values; the year list
     * stays as fillData built it. E.g. with bounds 2020-05-10 08:30 and 2022-03-15 18:00,
     * "2020-05-10 09:15" gives months 05..12, days 10..31, hours 08..23 and minutes 00..59, since
     * hour 09 is past the start hour.
     */
    public void setSelectedDateTime(String currentTime) {
        if (this.initialized) {
            // Part 0 holds the date; a second part, if present, is the time.
            String[] dateTimes = currentTime.split(" ");

            String[] dates = dateTimes[0].split("-");
            this.yearPicker.setSelected(dates[0]);
            this.selectedCalendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
            this.monthData.clear();
            int currentYear = this.selectedCalendar.get(Calendar.YEAR);
            if (currentYear == this.startYear) {
                for (int i = this.startMonth; i <= 12; i++) {
                    monthData.add(formatTwoDigits(i));
                }
            } else if (currentYear == this.endYear) {
                for (int i = 1; i <= this.endMonth; i++) {
                    monthData.add(formatTwoDigits(i));
                }
            } else {
                for (int i = 1; i <= 12; i++) {
                    monthData.add(formatTwoDigits(i));
                }
            }
            this.monthPicker.setData(monthData);
            this.monthPicker.setSelected(dates[1]);
            this.selectedCalendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
            playAnimation(this.monthPicker);

            this.dayData.clear();
            // Read back from selectedCalendar and made 1-based to match the bound fields.
            int currentMonth = this.selectedCalendar.get(Calendar.MONTH) + 1;
            if (currentYear == this.startYear && currentMonth == this.startMonth) {
                for (int i = this.startDay; i <= this.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    dayData.add(formatTwoDigits(i));
                }
            } else if (currentYear == this.endYear && currentMonth == this.endMonth) {
                for (int i = 1; i <= this.endDay; i++) {
                    dayData.add(formatTwoDigits(i));
                }
            } else {
                for (int i = 1; i <= this.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    dayData.add(formatTwoDigits(i));
                }
            }
            this.dayPicker.setData(this.dayData);
            this.dayPicker.setSelected(dates[2]);
            this.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
            playAnimation(this.dayPicker);

            // With a date only, the hour and minute wheels keep the lists from fillData and
            // selectedCalendar keeps the start time's hour and minute.
            if (dateTimes.length == 2) {
                String[] times = dateTimes[1].split(":");

                // The hour list is rebuilt only when the hour bit is on; with it off the wheel
                // keeps its single start hour.
                if ((this.scrollType & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value) {
                    this.hourData.clear();

                    int currentDay  = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
                    if (currentYear == this.startYear && currentMonth == this.startMonth && currentDay == this.startDay) {
                        for (int i = this.startHour; i <= 23; i++) {
                            hourData.add(formatTwoDigits(i));
                        }
                    } else if (currentYear == this.endYear && currentMonth == this.endMonth && currentDay == this.endDay) {
                        for (int i = 0; i <= this.endHour; i++) {
                            hourData.add(formatTwoDigits(i));
                        }
                    } else {
                        for (int i = 0; i <= 23; i++) {
                            hourData.add(formatTwoDigits(i));
                        }
                    }
                    this.hourPicker.setData(this.hourData);
                    this.hourPicker.setSelected(times[0]);
                    this.selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                    playAnimation(this.hourPicker);
                }
                if ((this.scrollType & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    this.minuteData.clear();

                    int currentDay = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
                    int currentHour = this.selectedCalendar.get(Calendar.HOUR_OF_DAY);
                    if (currentYear == this.startYear && currentMonth == this.startMonth && currentDay == this.startDay
                            && currentHour == this.startHour) {
                        for (int i = this.startMinute; i <= 59; i++) {
                            minuteData.add(formatTwoDigits(i));
                        }
                    } else if (currentYear == this.endYear && currentMonth == this.endMonth && currentDay == this.endDay
                            && currentHour == this.endHour) {
                        for (int i = 0; i <= this.endMinute; i++) {
                            minuteData.add(formatTwoDigits(i));
                        }
                    } else {
                        for (int i = 0; i <= 59; i++) {
                            minuteData.add(formatTwoDigits(i));
                        }
                    }
                    this.minutePicker.setData(this.minuteData);
                    this.minutePicker.setSelected(times[1]);
                    this.selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                    playAnimation(this.minutePicker);
                }
            }
            // List sizes have changed, so each wheel's scrolling is enabled or locked again.
            updateScrollable();
        }
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 or day 32; any exception
     * from parse, not only ParseException, yields false. Parsing may stop before the end of the
     * text, so extra trailing text is still accepted.
     */
    private boolean isValidFormat(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        boolean valid = false;
        try {
            sdf.setLenient(false);
            sdf.parse(time);
            valid = true;
        } catch (Exception ignored) {
        }
        return valid;
    }

    /**
     * Builds the dialog once; a second call keeps the existing one. The window is pinned to the
     * bottom and widened to the full display width in pixels.
     */
    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(context, R.style.business_sl_time_dialog);
            this.dialog.setCancelable(true);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.business_sl_custom_date_picker);

            // show dialog at the bottom
            Window window = this.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // make dialog fill the whole screen width
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = metrics.widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Looks up the five wheels and four labels in the dialog's layout and wires the two buttons.
     */
    private void initViews() {
        this.yearPicker =  this.dialog.findViewById(R.id.year_pv);
        this.monthPicker = this.dialog.findViewById(R.id.month_pv);
        this.dayPicker =  this.dialog.findViewById(R.id.day_pv);
        this.hourPicker = this.dialog.findViewById(R.id.hour_pv);
        this.minutePicker  = this.dialog.findViewById(R.id.minute_pv);

        this.cancelText = this.dialog.findViewById(R.id.tv_cancle);
        this.selectText = this.dialog.findViewById(R.id.tv_select);
        this.hourText = this.dialog.findViewById(R.id.hour_text);
        this.minuteText = this.dialog.findViewById(R.id.minute_text);

        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the result handler.
                dialog.dismiss();
            }
        });

        this.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result always carries a time part, even when the hour and minute wheels are
                // hidden; it then holds whatever hour and minute selectedCalendar last stored.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                resultHandler.onResult(simpleDateFormat.format(selectedCalendar.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Splits both bounds into fields with 1-based months. Each flag records a difference in its
     * field but is forced false when the flag just above it is true, and fillData checks them from
     * year down, so the highest differing field decides the layout. E.g. 2020-05-10 08:30 to
     * 2020-05-12 09:00 gives dayChanged true, hourChanged false because of it, and minuteChanged
     * true since 30 differs from 00; fillData acts on dayChanged.
     */
    private void computeChangeFlags() {
        this.startYear = this.startCalendar.get(Calendar.YEAR);
        this.startMonth = this.startCalendar.get(Calendar.MONTH) + 1;
        this.startDay = this.startCalendar.get(Calendar.DAY_OF_MONTH);
        this.startHour = this.startCalendar.get(Calendar.HOUR_OF_DAY);
        this.startMinute = this.startCalendar.get(Calendar.MINUTE);

        this.endYear = this.endCalendar.get(Calendar.YEAR);
        this.endMonth = this.endCalendar.get(Calendar.MONTH) + 1;
        this.endDay = this.endCalendar.get(Calendar.DAY_OF_MONTH);
        this.endHour = this.endCalendar.get(Calendar.HOUR_OF_DAY);
        this.endMinute = this.endCalendar.get(Calendar.MINUTE);

        this.yearChanged = this.startYear != this.endYear;
        this.monthChanged = this.yearChanged ? false : this.startMonth != this.endMonth;
        this.dayChanged = this.monthChanged ? false : this.startDay != this.endDay;
        this.hourChanged = this.dayChanged ? false : this.startHour != this.endHour;
        this.minuteChanged = this.hourChanged ? false : this.startMinute != this.endMinute;

        // The selection starts at the start bound, which is entry 0 of every list fillData builds.
        this.selectedCalendar.setTime(this.startCalendar.getTime());
    }

    /**
     * Builds all five lists for a selection at the start bound: fields above the highest differing
     * one hold only their start value, that field runs from its start to its end value, and fields
     * below run from their start value to their natural maximum. E.g. with dayChanged, start
     * 2020-05-10 08:30 and end 2020-05-12 09:00 give year [2020], month [05], days 10..12, hours
     * 08..23 and minutes 30..59.
     */
    private void fillData() {
        resetLists();
        if (this.yearChanged) {
            for (int i = this.startYear; i <= this.endYear; i++) {
                yearData.add(String.valueOf(i));
            }
            for (int i = this.startMonth; i <= 12; i++) {
                monthData.add(formatTwoDigits(i));
            }
            // The day maximum comes from startCalendar, the month the selection starts in; e.g. a
            // February 2021 start stops at 28.
            for (int i = this.startDay; i <= this.startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayData.add(formatTwoDigits(i));
            }
            // With the hour bit off the wheel shows only the start hour; the same rule repeats for
            // hours and minutes in every branch below.
            if ((this.scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value) {
                hourData.add(formatTwoDigits(this.startHour));
            } else {
                for (int i = this.startHour; i <= 23; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            }
            if ((this.scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
                minuteData.add(formatTwoDigits(this.startMinute));
            } else {
                for (int i = this.startMinute; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
        } else if (this.monthChanged) {
            yearData.add(String.valueOf(this.startYear));
            for (int i = this.startMonth; i <= this.endMonth; i++) {
                monthData.add(formatTwoDigits(i));
            }
            for (int i = this.startDay; i <= this.startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayData.add(formatTwoDigits(i));
            }
            if ((this.scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value) {
                hourData.add(formatTwoDigits(this.startHour));
            } else {
                for (int i = this.startHour; i <= 23; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            }
            if ((this.scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
                minuteData.add(formatTwoDigits(this.startMinute));
            } else {
                for (int i = this.startMinute; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
        } else if (this.dayChanged) {
            yearData.add(String.valueOf(this.startYear));
            monthData.add(formatTwoDigits(this.startMonth));
            for (int i = this.startDay; i <= this.endDay; i++) {
                dayData.add(formatTwoDigits(i));
            }
            if ((this.scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value) {
                hourData.add(formatTwoDigits(this.startHour));
            } else {
                for (int i = this.startHour; i <= 23; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            }
            if ((this.scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
                minuteData.add(formatTwoDigits(this.startMinute));
            } else {
                for (int i = this.startMinute; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
        } else if (this.hourChanged) {
            yearData.add(String.valueOf(this.startYear));
            monthData.add(formatTwoDigits(this.startMonth));
            dayData.add(formatTwoDigits(this.startDay));
            if ((this.scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value) {
                hourData.add(formatTwoDigits(this.startHour));
            } else {
                for (int i = this.startHour; i <= this.endHour; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            }

            if ((this.scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
                minuteData.add(formatTwoDigits(this.startMinute));
            } else {
                for (int i = this.startMinute; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
        } else if (this.minuteChanged) {
            yearData.add(String.valueOf(this.startYear));
            monthData.add(formatTwoDigits(this.startMonth));
            dayData.add(formatTwoDigits(this.startDay));
            hourData.add(formatTwoDigits(this.startHour));
            if ((this.scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
                minuteData.add(formatTwoDigits(this.startMinute));
            } else {
                for (int i = this.startMinute; i <= this.endMinute; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
        }
        // Hands the lists to the wheels and selects entry 0, the start value, matching
        // selectedCalendar.
        updatePickers();
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String formatTwoDigits(int i) {
        return i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
    }

    /**
     * Creates each list on first use and empties it on every call, so the same five list objects
     * are reused across shows.
     */
    private void resetLists() {
        if (this.yearData == null) {
            this.yearData = new ArrayList<>();
        }
        if (this.monthData == null) {
            this.monthData = new ArrayList<>();
        }
        if (this.dayData == null) {
            this.dayData = new ArrayList<>();
        }
        if (this.hourData == null) {
            this.hourData = new ArrayList<>();
        }
        if (this.minuteData == null) {
            this.minuteData = new ArrayList<>();
        }

        this.yearData.clear();
        this.monthData.clear();
        this.dayData.clear();
        this.hourData.clear();
        this.minuteData.clear();
    }

    private void updatePickers() {
        this.yearPicker.setData(this.yearData);
        this.monthPicker.setData(this.monthData);
        this.dayPicker.setData(this.dayData);
        this.hourPicker.setData(this.hourData);
        this.minutePicker.setData(this.minuteData);

        this.yearPicker.setSelected(0);
        this.monthPicker.setSelected(0);
        this.dayPicker.setSelected(0);
        this.hourPicker.setSelected(0);
        this.minutePicker.setSelected(0);

        updateScrollable();
    }

    /**
     * A year change rebuilds months, and then days. A month change rebuilds days, a day change
     * hours, and an hour change minutes. Minute selections only update selectedCalendar.
     */
    private void initListeners() {
        this.yearPicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // Only the year changes here; updateMonths then moves month and day to the first
                // allowed entries.
                selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                updateMonths();
            }
        });

        this.monthPicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // The day goes to 1 before the month changes because the Calendar resolves
                // leniently: January 31 moved to February would land in early March.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                updateDays();
            }
        });

        this.dayPicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // Hours, and through them minutes, are rebuilt at once for the new day.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                updateHours();
            }
        });

        this.hourPicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onItemSelected(String text) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                updateMinutes();
            }
        });

        this.minutePicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // End of the chain: a minute choice changes nothing else.
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
    }

    /**
     * Lists months for the chosen year: from startMonth in the start year, up to endMonth in the
     * end year, all twelve otherwise. E.g. bounds 2020-05 and 2022-03 give 05..12 for 2020, 01..12
     * for 2021 and 01..03 for 2022. When both bounds share a year the first branch wins.
     */
    private void updateMonths() {
        this.monthData.clear();
        int currentYear = this.selectedCalendar.get(Calendar.YEAR);
        if (currentYear == this.startYear) {
            for (int i = this.startMonth; i <= 12; i++) {
                monthData.add(formatTwoDigits(i));
            }
        } else if (currentYear == this.endYear) {
            for (int i = 1; i <= this.endMonth; i++) {
                monthData.add(formatTwoDigits(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                monthData.add(formatTwoDigits(i));
            }
        }
        // Moves the calendar to the first listed month so it agrees with the picker's index 0;
        // the day goes to 1 first, as in the month listener, so a 31st does not roll over.
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.selectedCalendar.set(Calendar.MONTH, Integer.parseInt(monthData.get(0)) - 1);
        this.monthPicker.setData(monthData);
        this.monthPicker.setSelected(0);
        playAnimation(this.monthPicker);

        // Days are rebuilt 100 ms later from the view's message queue rather than within this
        // call; updateDays then posts hours in turn.
        this.monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDays();
            }
        }, 100);

    }

    /**
     * Lists days for the stored year and month, cut at startDay in the start month and at endDay
     * in the end month; getActualMaximum gives 28 to 31 from selectedCalendar, whose day each
     * caller sets to 1 before changing the month.
     */
    private void updateDays() {
        this.dayData.clear();
        int currentYear = this.selectedCalendar.get(Calendar.YEAR);
        int currentMonth = this.selectedCalendar.get(Calendar.MONTH) + 1;

        if (currentYear == this.startYear && currentMonth == this.startMonth) {
            for (int i = this.startDay; i <= this.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayData.add(formatTwoDigits(i));
            }
        } else if (currentYear == this.endYear && currentMonth == this.endMonth) {
            for (int i = 1; i <= this.endDay; i++) {
                dayData.add(formatTwoDigits(i));
            }
        } else {
            for (int i = 1; i <= this.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayData.add(formatTwoDigits(i));
            }
        }

        // The selection moves to the first listed day to stay in step with entry 0.
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayData.get(0)));
        this.dayPicker.setData(this.dayData);
        this.dayPicker.setSelected(0);
        playAnimation(this.dayPicker);

        // Hours, and then minutes, are refreshed 100 ms later.
        this.dayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHours();
            }
        }, 100);

        updateScrollable();
    }

    /**
     * Does nothing to the hour list when the hour bit is off. Otherwise the range narrows only
     * when the date equals the start or the end day. Minutes follow 100 ms later.
     */
    final void updateHours() {
        if ((this.scrollType & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value) {
            this.hourData.clear();

            int currentYear = this.selectedCalendar.get(Calendar.YEAR);
            int currentMonth = this.selectedCalendar.get(Calendar.MONTH) + 1;
            int currentDay = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentYear == this.startYear && currentMonth == this.startMonth && currentDay == this.startDay) {
                for (int i = this.startHour; i <= 23; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            } else if (currentYear == this.endYear && currentMonth == this.endMonth && currentDay == this.endDay) {
                for (int i = 0; i <= this.endHour; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            } else {
                for (int i = 0; i <= 23; i++) {
                    hourData.add(formatTwoDigits(i));
                }
            }
            // The selection moves to the first listed hour, matching entry 0.
            this.selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourData.get(0)));
            this.hourPicker.setData(hourData);
            this.hourPicker.setSelected(0);
            playAnimation(this.hourPicker);
        }

        // Posted even when the hour bit is off, so minutes still follow the new date.
        this.hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMinutes();
            }
        }, 100);

        updateScrollable();
    }

    /**
     * Last step of the chain: lists minutes for the stored date and hour, from startMinute at the
     * exact start hour, up to endMinute at the exact end hour, 00..59 otherwise, then selects the
     * first. With the minute bit off only the scroll state is refreshed.
     */
    final void updateMinutes() {
        if ((this.scrollType & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
            this.minuteData.clear();

            int currentYear = this.selectedCalendar.get(Calendar.YEAR);
            int currentMonth = this.selectedCalendar.get(Calendar.MONTH) + 1;
            int currentDay = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int currentHour = this.selectedCalendar.get(Calendar.HOUR_OF_DAY);
            if (currentYear == this.startYear && currentMonth == this.startMonth && currentDay == this.startDay
                    && currentHour == this.startHour) {
                for (int i = this.startMinute; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            } else if (currentYear == this.endYear && currentMonth == this.endMonth && currentDay == this.endDay
                    && currentHour == this.endHour) {
                for (int i = 0; i <= this.endMinute; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            } else {
                for (int i = 0; i <= 59; i++) {
                    minuteData.add(formatTwoDigits(i));
                }
            }
            this.selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(minuteData.get(0)));
            this.minutePicker.setData(minuteData);
            this.minutePicker.setSelected(0);
            playAnimation(this.minutePicker);
        }

        updateScrollable();
    }

    /**
     * A 200 ms pulse: the wheel fades out and back in while growing to 1.3 times its size and
     * returning.
     */
    private void playAnimation(View view) {
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f)).setDuration(200).start();
    }

    /**
     * A wheel with at most one entry cannot scroll; the hour and minute wheels also need their bit
     * set in scrollType.
     */
    private void updateScrollable() {
        this.yearPicker.setCanScroll(this.yearData.size() > 1);
        this.monthPicker.setCanScroll(this.monthData.size() > 1);
        this.dayPicker.setCanScroll(this.dayData.size() > 1);
        this.hourPicker.setCanScroll(this.hourData.size() > 1 &&  (this.scrollType & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);
        this.minutePicker.setCanScroll(this.minuteData.size() > 1 && (this.scrollType & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
    }

    /**
     * No arguments resets the mask to 3 (both bits); otherwise each given type's bit is flipped
     * with XOR, e.g. 3 with HOUR and MINUTE gives 0, and 0 with them gives 3 again. Returns the
     * new mask.
     */
    private int toggleScrollType(SCROLL_TYPE... scrollTypes) {
        if (scrollTypes == null || scrollTypes.length == 0) {
            this.scrollType = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        } else {
            for (SCROLL_TYPE type : scrollTypes) {
                this.scrollType ^= type.value;
            }
        }
        return this.scrollType;
    }

    /**
     * Receives the selected time as "yyyy-MM-dd HH:mm" text.
     */
    public interface ResultHandler {
        void onResult(String result);
    }

    /**
     * The values are distinct bits, 1 and 2, so they combine into the scrollType mask.
     */
    public enum SCROLL_TYPE {
        HOUR(1), MINUTE(2);

        public int value;
        SCROLL_TYPE(int value) {
            this.value = value;
        }
    }
}
