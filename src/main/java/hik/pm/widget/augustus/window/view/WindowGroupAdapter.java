/*
 * Lays out a group of video windows as a grid split into horizontal screens (pages), and relays
 * window events to a WindowGroupCallback. Subclasses supply the grid mode and the wanted window
 * count. attachToGroup builds the window views, onMeasureWindows sizes them, and layoutWindows
 * places them, recomputing which windows are shown each time. Serials map to page, row and column
 * through assignWindowPosition, and pages sit side by side, one group width apart. The notify
 * methods send group events to the callback and do nothing when none is set.
 */
package hik.pm.widget.augustus.window.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import hik.pm.widget.augustus.window.display.enums.WINDOW_MODE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;
import hik.pm.widget.augustus.window.inter.WindowGroupCallback;

import java.util.ArrayList;

public abstract class WindowGroupAdapter {
  /**
   * Used whenever getModeConfig returns null.
   */
  public static final WINDOW_MODE DEFAULT_MODE = WINDOW_MODE.WINDOW_MODE_ONE;
  /**
   * May be null, in which case the notify methods do nothing and dispatchWindowMove refuses page
   * moves.
   */
  WindowGroupCallback callback;

  private int windowCount;  // Number of windows created in the group
  private int visibleCount; // Number of windows to be shown
  private ArrayList<AugustusWindow> windows = new ArrayList<>(); // All windows of the group
  private ArrayList<AugustusWindow> visibleWindows = new ArrayList<>(); // Shown windows
  /**
   * Height-to-width factor applied to each cell in portrait, so row height is column width times
   * this value.
   */
  private float windowRatio;

  private int columnWidth;
  private int rowHeight;
  private int currentScreen;
  private int screenCount;

  private Context context;
  private OnDisplayTouchListener touchListener;
  private IAugustusWindowDisplayCallback.OnCenterBtnClickListener centerBtnListener;

  /**
   * Set by attachToGroup, and needed before layoutWindows runs, because that method calls
   * setCurrentScreen on it.
   */
  AugustusWindowGroup windowGroup;

  // ------------------------------------------- Window Adapter State ---------------------------------------------
  void attachToGroup(AugustusWindowGroup group) {
    this.windowGroup = group;
    WINDOW_MODE mode = getWindowMode();
    context = group.getContext();

    // Rebuilds every window view from scratch, dropping the old windows and the group's children.
    // calculateVisibleCount runs while the list is empty, so it sets screenCount but shows or
    // hides no window.
    synchronized (this) {
      windows.clear();
      visibleWindows.clear();
      group.removeAllViews();
      visibleCount = calculateVisibleCount();
      for (int i = 0; i < windowCount; i++) {
        AugustusWindow window = new AugustusWindow(context);
        assignWindowPosition(mode, window, i);
        group.addView(window);
        windows.add(window);
        // Only the first visibleCount serials enter the visible list here; layoutWindows later
        // rebuilds that list from isShown.
        if (i < visibleCount) {
          visibleWindows.add(window);
        }
        window.setOnDisplayTouchListener(touchListener);
        window.setOnCenterBtnClickListener(centerBtnListener);
      }
    }
  }

  /**
   * Example with rows=2 and columns=2 (four per page): for i=5, row = 5%4/2 = 0, column = 5%2 = 1,
   * and screen = 5/4 = 1.
   */
  private void assignWindowPosition(WINDOW_MODE mode, AugustusWindow window, int i) {
    window.setWindowSerial(i);
    int onePageCount = mode.rows * mode.columns;
    window.setRowIndex(i % onePageCount / mode.columns);
    window.setColumnIndex(i % mode.columns);
    window.setScreenIndex(i / onePageCount);
  }


  float getWindowRatio() {
    return windowRatio;
  }

  /**
   * Returns a shallow copy taken under the list's own lock, so callers can iterate or change it
   * without touching the adapter's list, though the window objects are shared.
   */
  ArrayList<IAugustusWindowProxy> getWindows() {
    synchronized (windows) {
      return (ArrayList<IAugustusWindowProxy>)windows.clone();
    }
  }

  public ArrayList<IAugustusWindowProxy> getVisibleWindows() {
    synchronized (visibleWindows) {
      return (ArrayList<IAugustusWindowProxy>) this.visibleWindows.clone();
    }
  }

  public abstract WINDOW_MODE getModeConfig();

  /**
   * Recomputes the visible count and which windows are shown, then places every non-GONE window in
   * its cell. It rebuilds visibleWindows and moves the group to the screen that holds the selected
   * window.
   */
  void layoutWindows(boolean isCreated, int t, int l, int r, int b) {
    this.visibleCount = calculateVisibleCount();
    WINDOW_MODE mode = getWindowMode();
    int curScreen = 0;
    int width = r - l;
    int height = b - t;
    int rowHeight = height / mode.rows;
    int colWidth = width / mode.columns;
    // In portrait, cells keep the window ratio and the grid is centered vertically. For example,
    // width 1080, 2 columns, ratio 0.5625, 2 rows and height 1000 give column width 540 and row
    // height (int)303.75 = 303. The leftover height is 1000-606 = 394, so the top moves down by
    // 197.
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      rowHeight = (int) (width / mode.columns * getWindowRatio());
      int scrollHeight = (int) (height - rowHeight * mode.rows);
      t = t + scrollHeight / 2;
      colWidth = width / mode.columns;
    }
    this.columnWidth = colWidth;
    this.rowHeight = rowHeight;

    visibleWindows.clear();
    for (AugustusWindow window : windows) {
      if (window == null) {
        continue;
      }
      if (window.getVisibility() != View.GONE) {
        assignWindowPosition(mode, window, window.getWindowSerial());

        // Each screen index adds one full group width, so later pages are placed off to the right.
        // The bound rect below leaves out that offset and records the position as if the page were
        // showing.
        int winL = columnWidth * window.getColumnIndex() + width * window.getScreenIndex() + l;
        int winR = winL + columnWidth;
        int winT = rowHeight * window.getRowIndex() + t;
        int winB = winT + rowHeight;
        window.layout(winL, winT, winR, winB);
        int winLOnScreen = columnWidth * window.getColumnIndex() + l;
        window.setBoundRectF(winLOnScreen, winT, winLOnScreen + columnWidth, winB);
        // The last selected window found decides the screen; if none is selected, the group goes
        // to screen 0.
        if (window.isSelected()) {
          curScreen = window.getScreenIndex();
        }
        if (window.isShown()) {
          visibleWindows.add(window);
        }
      }

    } // End for
    windowGroup.setCurrentScreen(curScreen);
  }

  /**
   * In portrait, the height shrinks to exactly rows times the ratio-based row height, and each
   * child is measured at one cell with the parent's original spec modes. For example, width 1080,
   * 2 columns and ratio 0.5625 make each child 540 by 303.
   */
  void onMeasureWindows(int width, int height) {
    int widthSize = View.MeasureSpec.getSize(width);
    int widthMode = View.MeasureSpec.getMode(width);

    int heightSize = View.MeasureSpec.getSize(height);
    int heightMode = View.MeasureSpec.getMode(height);

    WINDOW_MODE mode = getWindowMode();
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      int expectedHeight = widthSize / mode.columns;
      expectedHeight = (int) (expectedHeight * getWindowRatio());
      int scrollHeight = heightSize - expectedHeight * mode.rows;
      heightSize -= scrollHeight;
    }

    int windowWidth = widthSize / mode.columns;
    int windowHeight = heightSize / mode.rows;

    // set children size
    int childWidth = View.MeasureSpec.makeMeasureSpec(windowWidth, widthMode);
    int childHeight = View.MeasureSpec.makeMeasureSpec(windowHeight, heightMode);
    for (AugustusWindow window : windows) {
      window.measure(childWidth, childHeight);
    }
  }

  /**
   * Falls back to DEFAULT_MODE so the grid maths never sees a null mode.
   */
  WINDOW_MODE getWindowMode() {
    WINDOW_MODE mode = getModeConfig();
    return mode == null ? DEFAULT_MODE : mode;
  }
  // ------------------------------------------- Window Adapter State ---------------------------------------------


  // ------------------------------------------- Window Interface ---------------------------------------------
  public abstract int getWindowCount();

  public int getCurrentScreen() {
    return currentScreen;
  }


  /**
   * Caps the subclass count at the windows created, and raises it to cover the highest live
   * serial. It then rounds up to whole pages. For example, 4 per page, windowCount 9,
   * getWindowCount 16 and max serial 3 give maxWindow 9, 3 pages, screenCount 3 and a visible
   * count of 12.
   */
  private int calculateVisibleCount() {
    WINDOW_MODE mode = getWindowMode();
    int maxWindow = getWindowCount();
    if (maxWindow > windowCount) {
      maxWindow = windowCount;
    }
    int maxWindowSerial = getMaxWindowSerial();
    // getMaxWindowSerial returns 0 for an empty list, so a count of 0 or less becomes 1 and at
    // least one page is counted.
    if (maxWindow <= maxWindowSerial) {
      maxWindow = (maxWindowSerial + 1);
    }

    int pageCount = maxWindow / mode.getCount();
    pageCount = (maxWindow % mode.getCount() != 0) ? pageCount + 1 : pageCount;
    this.screenCount = pageCount;
    int visibleWindows = mode.getCount() * getScreenCount();
    visibleWindows = maxWindow >= visibleWindows ? maxWindow : visibleWindows;
    // Update Shown or Hidden to indicate this state
    for (int i = 0; i < this.windows.size(); i++) {
      AugustusWindow window = windows.get(i);
      // Serials below the visible count are shown and the rest are hidden, so a partly filled last
      // page still shows its empty slots.
      if (window.getWindowSerial() < visibleWindows) {
        window.show();
      } else {
        window.hide();
      }
    }

    return visibleWindows;
  }

  /**
   * Replaced windows are skipped. The result is 0 for an empty list and also when only serial 0 is
   * live.
   */
  public int getMaxWindowSerial() {
    synchronized (windows) {
      int max = 0;
      for (AugustusWindow window : windows) {
        if (!window.isReplaced() && max < window.getWindowSerial()) {
          max = window.getWindowSerial();
        }
      }
      return max;
    }
  }

  /**
   * With scaling disabled, the window snaps to scale 1 and alpha 1. Otherwise it runs a 150 ms
   * animation: selecting grows it from 1 to 1.2 while alpha falls from 1 to 0.5, and deselecting
   * runs the reverse.
   */
  protected void animateWindow(AugustusWindow window, boolean selected) {
    if (window == null) {
      return;
    }
    if (!window.isAnimatorScaleEnable()) {
      window.setScaleX(1);
      window.setScaleY(1);
      window.setAlpha(1);
      return;
    }
    synchronized (window) {
      ObjectAnimator animX = ObjectAnimator.ofFloat(window, "scaleX",
              selected ? 1 : 1.2f, selected ? 1.2f : 1);
      ObjectAnimator animY = ObjectAnimator.ofFloat(window, "scaleY",
              selected ? 1 : 1.2f, selected ? 1.2f : 1);
      ObjectAnimator animAlpha = ObjectAnimator.ofFloat(window, "alpha",
              selected ? 1 : 0.5f, !selected ? 1 : 0.5f);
      AnimatorSet set = new AnimatorSet();
      set.setDuration(150);
      set.playTogether(animX, animY, animAlpha);
      set.start();
    }
  }

  public int getScreenCount() {
    return screenCount;
  }

  void setCurrentScreen(int screenIndex) {
    currentScreen = screenIndex;
  }
  // ------------------------------------------- Window Interface ---------------------------------------------



  // ------------------------------------------- Notify Window Callbacks ---------------------------------------------
  protected void notifyWindowSelected(IAugustusWindowProxy winItem) {
    if (callback != null) {
      callback.onWindowSelected(winItem);
    }
  }

  /**
   * Deselection is reported to the callback as onWindowReplaced.
   */
  protected void notifyWindowDeselected(IAugustusWindowProxy winItem) {
    if (callback != null) {
      callback.onWindowReplaced(winItem);
    }
  }

  protected void notifyWindowSwitched(IAugustusWindowProxy winItem, IAugustusWindowProxy targetWinItem) {
    if (callback != null) {
      callback.onWindowSwap(winItem, targetWinItem);
    }
  }

  protected void notifyScreenChanged(int oldScreen, int newScreen) {
    if (callback != null) {
      callback.onPageChanged(oldScreen, newScreen);
    }
  }

  protected void notifyWindowControl(boolean selected, IAugustusWindowProxy curWindow, float gapFraction, @Nullable WindowGroupCallback.Controller controller) {
    if (callback != null) {
      callback.onWindowAnimate(selected, curWindow, gapFraction, controller);
    }
  }

  protected void notifyTouchEvent(MotionEvent event) {
    if (callback != null) {
      callback.onWindowTouch(event);
    }
  }

  /**
   * Asks the callback whether paging in this direction from currentScreen is allowed; with no
   * callback the move is refused.
   */
  protected boolean dispatchWindowMove(int direction, int currentScreen) {
    if (callback != null) {
      return callback.isPageChangeAllowed(direction, currentScreen);
    } else {
      return false;
    }
  }
  // ------------------------------------------- Notify Window Callbacks ---------------------------------------------
}
