/*
 * Wires the alarm-message view to a popup vertical calendar: tapping a valid or invalid day closes
 * the popup and asks the message controller to load that day's alarm messages for the window's
 * device serial. initView builds the calendar and popup and initListener refers to both, so
 * initView must run first.
 */
package hik.pm.business.augustus.video.handler.message;

import android.view.View;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.business.augustus.video.handler.IVideoFragmentCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.business.augustus.video.main.message.AlarmMessageView;
import hik.pm.business.augustus.video.main.message.IMessageViewController;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.calendar.vertical.VerticalCalendarView;
import hik.pm.widget.popuplayout.PopupLayout;

/**
 * 报警消息Handler
 */
public class MessageHandler extends SubHandler<IBasePlayControllerListener, IVideoFragmentCompact> {

    private AlarmMessageView alarmMessageView;

    private IMessageViewController messageController;

    private VerticalCalendarView calendarView;

    private PopupLayout popupLayout;

    private IAugustusWindowProxy windowProxy;

    protected MessageHandler() {
        super(null, null);
    }

    @Override
    protected void initView() {
        // The message controller comes from the alarm message view itself, so this view must
        // already be in the layout when initView runs.
        alarmMessageView = (AlarmMessageView) findView(R.id.alarm_message_layout);
        messageController = alarmMessageView.getMessageController();

        View view = View.inflate(compact.getContext(),
                R.layout.business_av_alarm_calendar_view_container, null);
        calendarView = view.findViewById(R.id.calendar_view);

        // The container is inflated with no parent, so it lives only inside the popup and never
        // joins the fragment layout.
        popupLayout = PopupLayout.create(compact.getContext(), view);
        popupLayout.setUseRadius(false);
    }

    @Override
    protected void initListener() {
        calendarView.setOnDayClickListener(new VerticalCalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(int year, int month, int day, boolean isValid) {
                // While no window proxy is set the tap does nothing and the popup stays open.
                if (windowProxy != null) {
                    // loadMessages takes day, month and year in that order, and the month is
                    // shifted down by one, so month 3 from the calendar is passed as 2.
                    popupLayout.dismiss();
                    // 日历月份从1开始，查询时从0开始
                    messageController.loadMessages(windowProxy.getAugustusParam().getDeviceSerial(), day, month - 1, year);
                }
            }
        });
    }

}
