/*
 * Integer ids for the module's data-binding variables and properties. setVariable and
 * notifyPropertyChanged take these ids, and _all (0) means that all properties changed. Each id
 * must stay unique, because bindings compare them to choose which value to update.
 */
package hik.pm.business.isapialarmhost;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int channelItem = 2;

  public static final int settingViewModel = 3;

  public static final int areaViewModel = 4;

  public static final int alarmHost = 5;

  public static final int outTypeViewModel = 6;

  public static final int subSystemViewModel = 7;

  public static final int areaType = 8;

  public static final int viewModel = 9;

  public static final int model = 10;

  public static final int setViewModel = 11;

  public static final int card = 12;

  public static final int enterDelay = 13;

  public static final int timingModel = 14;

  public static final int alarmHostViewModel = 15;

  public static final int systemTimeSettingViewModel = 16;

  public static final int typeViewModel = 17;
}
