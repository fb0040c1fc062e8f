/*
 * An AsyncTask whose background step does no work and returns null.
 */
package hik.pm.business.augustus.video.handler.task;

import android.os.AsyncTask;

public class LandscapeBarHideTask extends AsyncTask {
  private long lastActionTime = 0;

  @Override
  protected Object doInBackground(Object[] objects) {
    return null;
  }
}
