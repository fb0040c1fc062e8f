package hik.pm.business.entrancecard.api;

/**
 * To provide a means of accessing the scope library R.class
 */
public final class R {
  private R() {
  }
}
