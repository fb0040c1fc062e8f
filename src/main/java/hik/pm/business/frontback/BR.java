/*
 * Gives each data-binding variable of the module a fixed int id that bindings pass to setVariable
 * and notifyPropertyChanged. An id names one variable across all layouts, so no two variables
 * share a number. These are compile-time constants, so their values are inlined into the classes
 * that use them, and a renumbering only takes effect once those classes are recompiled.
 */
package hik.pm.business.frontback;

/**
 * Binding variable ids. 0..26 match InnerBrLookup in DataBinderMapperImpl; the rest are the ids
 * the module's bindings and view models use; 0 is _all.
 */
public class BR {
  /**
   * Passing 0 to notifyPropertyChanged tells observers that every property changed.
   */
  public static final int _all = 0;

  public static final int iSelectMode = 1;

  public static final int sadpModel = 2;

  public static final int wifiInfo = 3;

  public static final int networkModelInfo = 4;

  public static final int openNetworkInfo = 5;

  public static final int setModel = 6;

  public static final int viewModel = 7;

  public static final int selectViewModel = 8;

  public static final int network = 9;

  public static final int universalViewModel = 10;

  public static final int signalStrength = 11;

  public static final int electric = 12;

  public static final int formatEMMCStatus = 13;

  public static final int formatStatus = 14;

  public static final int formatEMMCProgress = 15;

  public static final int timingRecord = 16;

  public static final int formatProgress = 17;

  public static final int deviceName = 18;

  public static final int modeDes = 19;

  public static final int existentSd = 20;

  public static final int existentEMMC = 21;

  public static final int mode = 22;

  public static final int signalImage = 23;

  /**
   * A separate variable from viewModel, so setting one leaves the other unset.
   */
  public static final int vm = 24;

  public static final int electricVisible = 25;

  public static final int electricImage = 26;

  public static final int batteryText = 27;

  public static final int descriptionText = 28;

  /**
   * A separate id from deviceName, so a change notified for one does not refresh bindings to the
   * other.
   */
  public static final int deviceName2 = 29;

  public static final int emmcCapacityText = 30;

  public static final int emmcHidden = 31;

  public static final int emmcStatusText = 32;

  public static final int eventRecordEnabled = 33;

  public static final int formatText = 34;

  public static final int modeName = 35;

  public static final int modePoint = 36;

  public static final int policeViewModel = 37;

  public static final int progress = 38;

  public static final int progressText = 39;

  public static final int recordEnabled = 40;

  public static final int sdCapacityText = 41;

  public static final int sdCardHidden = 42;

  public static final int sdStatusText = 43;

  public static final int showBattery = 44;

  public static final int showRecordPlan = 45;

  public static final int signalText = 46;

  public static final int statusText = 47;

  public static final int statusViewModel = 48;

  public static final int trackEnabled = 49;

  public static final int volume = 50;
}
