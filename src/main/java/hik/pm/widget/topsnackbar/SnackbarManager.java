package hik.pm.widget.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Snackbar manager.
 *
 */
class SnackbarManager {

  /**
   * Implemented per snackbar. The manager calls onShown to display it and onDismissed(event) to
   * hide it, and expects onDismissed(Callback) back once it is hidden.
   */
  interface Callback {
    void onDismissed(int event);

    void onShown();
  }

  /**
   * It is used to store snackbar callback and durtion
   */
  private static class SnackbarRecord {
    /**
     * Weak, so a record never keeps a snackbar alive. Once the callback is collected, the record
     * matches nothing and is never shown or notified.
     */
    private WeakReference<Callback> callbackRef;
    private int duration;

    boolean matchesCallback(Callback callback) {
      // A null callback never matches, not even a collected reference.
      return callback != null && this.callbackRef.get() == callback;
    }
  }

  private static SnackbarManager instance;

  static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  /**
   * Guards currentRecord and nextRecord. Timeouts are delivered on the main thread through
   * handler.
   */
  private final Object lock;
  private final Handler handler;
  private SnackbarRecord currentRecord;
  private SnackbarRecord nextRecord;

  private SnackbarManager() {
    lock = new Object();
    handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
      /**
       * @return true if the message was handled
       */
      @Override
      public boolean handleMessage(Message message) {
        // what 0 is a timeout, with its record in obj.
        switch (message.what) {
          case 0://timeout
            handleTimeout((SnackbarRecord) message.obj);
            return true;
          default:
            break;
        }
        return false;
      }
    });
  }

  /**
   * dismiss snackbar
   */
  public void dismiss(Callback callback, int event) {
    // Only asks the callback to hide. The records stay until it reports back through onDismissed.
    synchronized (lock) {
      if (isCurrent(callback)) {
        notifyDismissed(currentRecord, event);
      } else if (isNext(callback)) {
        notifyDismissed(nextRecord, event);
      }
    }
  }

  /**
   * Snackbar is hidden,show next Snackbar
   */
  public void onDismissed(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        // Current must be cleared before showNext so the queued record can take its place.
        currentRecord = null;
        if (nextRecord != null) {
          showNext();
        }
      }
    }
  }

  /**
   * Queue a new Snackbar, shown at once when none is; once it is showed, start its timeout
   */
  public void show(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        scheduleTimeout(currentRecord);
      } else if (!isNext(callback)) {
        nextRecord = new SnackbarRecord();
        nextRecord.callbackRef = new WeakReference<Callback>(callback);
        if (currentRecord == null) {
          showNext();
        }
      }
    }
  }

  /**
   * cancel the pending timeout of the current Snackbar
   */
  public void cancelTimeout(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        handler.removeCallbacksAndMessages(currentRecord);
      }
    }
  }

  /**
   * schedule the timeout of the current Snackbar again
   */
  public void restoreTimeout(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        scheduleTimeout(currentRecord);
      }
    }
  }

  /**
   * is showing or waiting to show
   */
  public boolean isShownOrQueued(Callback callback) {
    synchronized (lock) {
      return isCurrent(callback) || isNext(callback);
    }
  }

  /**
   * show next Snackbar
   */
  private void showNext() {
    if (nextRecord != null) {
      currentRecord = nextRecord;
      nextRecord = null;
      Callback callback = currentRecord.callbackRef.get();
      if (callback != null) {
        callback.onShown();
      } else {
        // The queued callback was collected, so nothing is shown and the slot stays empty.
        currentRecord = null;
      }
    }
  }

  /**
   * @return false if the callback is null
   */
  private boolean notifyDismissed(SnackbarRecord record, int event) {
    Callback callback = record.callbackRef.get();
    if (callback != null) {
      callback.onDismissed(event);
      return true;
    }
    return false;
  }

  /**
   * is current Snackbar
   */
  private boolean isCurrent(Callback callback) {
    return currentRecord != null && currentRecord.matchesCallback(callback);
  }

  /**
   * is the Snackbar to be shown
   */
  private boolean isNext(Callback callback) {
    return nextRecord != null && nextRecord.matchesCallback(callback);
  }

  /**
   * @param record the record whose hide timeout is scheduled
   */
  private void scheduleTimeout(SnackbarRecord record) {
    // Duration codes: -2 never times out, positive values are milliseconds, -1 is 1500 ms, and
    // anything else (0 or below -2) is 2750 ms.
    if (record.duration == -2) {//indefinite duration, no timeout
      return;
    }
    int delay;
    if (record.duration > 0) {//set duration more than 0
      delay = record.duration;
    } else if (record.duration == -1) {//set duration short
      delay = 1500;
    } else {//set duration long
      delay = 2750;
    }
    // The record is the message token, so this drops any earlier timeout and keeps at most one
    // pending per record. cancelTimeout removes by the same token.
    handler.removeCallbacksAndMessages(record);//remove the same callbacks
    handler.sendMessageDelayed(Message.obtain(handler, 0, record),
        delay);
  }

  private void handleTimeout(SnackbarRecord record) {
    synchronized (lock) {
      // A timeout can arrive after its record was replaced; the identity check drops stale ones.
      // Event 2 marks a timeout dismissal.
      if (currentRecord == record || nextRecord == record) {//hide snackbar
        notifyDismissed(record, 2);
      }
    }
  }
}
