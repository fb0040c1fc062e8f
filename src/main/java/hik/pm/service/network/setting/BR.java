package hik.pm.service.network.setting;

/**
 * Binding variable ids of the network set-up layouts. 0 to 7 match InnerBrLookup in
 * DataBinderMapperImpl; 0 is _all.
 */
public class BR {
  public static final int _all = 0;

  public static final int iSelectMode = 1;

  public static final int sadpModel = 2;

  public static final int wifiInfo = 3;

  public static final int networkModelInfo = 4;

  public static final int openNetworkInfo = 5;

  public static final int setModel = 6;

  public static final int viewModel = 7;

  public static final int connectViewModel = 8;

  public static final int deviceViewModel = 9;

  public static final int ipcNetworkViewModel = 10;

  public static final int view = 11;

  public static final int wifiViewModel = 12;
}
