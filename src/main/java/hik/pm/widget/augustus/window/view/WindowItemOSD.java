/*
 * Overlay for one window that shows either a normal content line or an error row. Public setters
 * turn the text into a message on the handler inherited from BaseViewGroup, and handleMessage
 * applies it. Posting any new message cancels pending ones of both kinds. The content background
 * follows the view's selected state.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalsabex.cmp.function.augustus.window.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;

/**
 * <p>On-screen display with a text line and an error row.</p>
 */

public class WindowItemOSD extends BaseViewGroup {

  /**
   * MSG_ANALOG carries normal content text and hides the error row; MSG_DIGITAL carries error text
   * and shows the row.
   */
  private final static int MSG_ANALOG = 1;
  private final static int MSG_DIGITAL = 2;

  private View errorRow;
  private TextView contentText;
  private TextView errorText;

  public WindowItemOSD(Context context) {
    super(context);
  }

  public WindowItemOSD(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WindowItemOSD(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public WindowItemOSD(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getRootLayoutID() {
    return R.layout.widget_augustus_window_item_osd;
  }

  @Override
  protected void initViews(Context context) {
    this.errorRow = findViewById(R.id.window_item_osd_error_row);
    this.contentText = (TextView) findViewById(R.id.window_item_osd_tv);
    this.errorText = (TextView) findViewById(R.id.window_item_osd_error_tv);
    setShowError(false);
    updateBackground();
  }

  public synchronized void setMessage(boolean isError, String text) {
    postMessage(isError, text);
  }

  public synchronized void setDelayedMessage(boolean isError, String firstMsg, String latterMsg, long delayInMillisec) {
    postDelayedMessage(isError, firstMsg, latterMsg, delayInMillisec);
  }

  private synchronized void updateBackground() {
    this.contentText.setBackgroundResource(isSelected() ? R.color.window_osd_selected_bg : R.color.window_osd_unselected_bg);
  }

  private synchronized void setShowError(boolean isError) {
    this.errorRow.setVisibility(isError ? View.VISIBLE : View.GONE);
  }

  private void postMessage(boolean isError, String text) {
    // Clearing both kinds also cancels a later message still waiting from setDelayedMessage, so
    // the newest call wins.
    handler.removeMessages(MSG_ANALOG);
    handler.removeMessages(MSG_DIGITAL);
    Message msg = Message.obtain();
    msg.what = isError ? MSG_DIGITAL : MSG_ANALOG;
    msg.obj = text;
    handler.sendMessage(msg);
  }

  /**
   * Shows firstMsg at once and schedules latterMsg as non-error content. For example, (true, "A",
   * "B", 2000) shows error A, then two seconds later hides the error row and sets the content to
   * B, unless another message arrives first.
   */
  private void postDelayedMessage(boolean isError, String firstMsg, String latterMsg, long delayedInMillisec) {
    postMessage(isError, firstMsg);
    Message msg = Message.obtain();
    msg.what = MSG_ANALOG;
    msg.obj = latterMsg;
    handler.sendMessageDelayed(msg, delayedInMillisec);
  }

  @Override
  public boolean handleMessage(Message msg) {

    synchronized (this) {
      String text = (String) msg.obj;

      switch (msg.what) {
        // An error message leaves contentText holding its previous text.
        case MSG_DIGITAL:
          setShowError(true);
          this.errorText.setText(text);
          break;

        case MSG_ANALOG:
          setShowError(false);
          this.contentText.setText(text);
          break;

      }
      // The background is refreshed after every message so it matches the selection state at that
      // moment.
      updateBackground();
      this.invalidate();
    }

    return super.handleMessage(msg);
  }

  /**
   * Refreshes the content background at once so it follows the selection change.
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateBackground();
  }
}
