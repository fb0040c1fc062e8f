/*
 * Hosts the alarm message panel: a date button, a pull-to-refresh RecyclerView of AlarmMessage
 * rows, and loading, reload and no-data overlays. The constructor fixes today's date as the
 * selected day, inflates the layout, builds the adapter over one list and then wires the
 * listeners, which need that adapter to exist. Refresh, reload and load-more requests go to a
 * MessageViewController that getMessageController creates lazily over the same message list. The
 * controller drives the view back through setLoading, showContent, showReloadView, setHasMore and
 * removeLoadMoreItem. Item clicks and date clicks go to the OnMessageClickListener.
 */
package hik.pm.business.augustus.video.main.message;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmMessageView extends RelativeLayout {
  private Context context;
  private View rootView; // 顶层View
  private AlarmRecyclerAdapter adapter; // RecyclerView的数据适配器
  private List<AlarmMessage> alarmMessages; // 通知面板上显示的通知消息列表

  private SwipeRefreshLayout refreshLayout; // 刷新当前日期的数据
  private RecyclerView recyclerView; //往期的全部信息显示
  private ViewGroup reloadView; // 重新加载View
  private AVLoadingIndicatorView loadingView; // 正在加载的过度View
  private ViewGroup noDataView; // 无通知消息提示
  private TextView selectDayView; // 日期选择按钮
  private OnMessageClickListener messageClickListener;
  /**
   * Time of the last accepted item click, used to ignore clicks that come within 500 ms of it.
   */
  private long lastClickTime = 0;
  private boolean landscape; // 是否是横屏模式
  private int landscapeItemClicks = 0; // 横屏模式下item的点击次数
  private int portraitItemClicks = 0; // 竖屏模式下item的点击次数

  /**
   * selectedMonth and curMonth are 1-based, so January is 1; the controller calls subtract one.
   */
  private int selectedYear; // 当前选择的年份
  private int selectedMonth; // 当前选择的月份
  private int selectedDay; // 当前选择的日期

  private int curYear; // 当前年份
  private int curMonth; // 当前月份
  private int curDay; // 当前日期

  private int landscapeBgColor = Color.WHITE; // 横屏模式下背景颜色
  private int portraitTextColor = Color.WHITE; // 竖屏模式下文字颜色

  private MessageViewController controller;

  public AlarmMessageView(Context context) {
    this(context, null);
  }

  public AlarmMessageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AlarmMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Order matters: bindListeners registers on the adapter created in initView.
    initDate();
    initView(context);
    bindListeners();
  }

  private void initDate() {
    Calendar calendar = Calendar.getInstance();
    curYear = calendar.get(Calendar.YEAR);
    curMonth = calendar.get(Calendar.MONTH) + 1;
    curDay = calendar.get(Calendar.DATE);

    selectedDay = curDay;
    selectedMonth = curMonth;
    selectedYear = curYear;
  }

  /**
   * 初始化视图
   */
  private void initView(Context context) {
    this.context = context;
    rootView = inflate(context, R.layout.business_av_ipc_alarm_message_layout, this);
    selectDayView = findView(R.id.select_day_tv);
    noDataView = findView(R.id.nodata_view);
    reloadView = findView(R.id.reload_view);
    loadingView = findView(R.id.loading_view);
    recyclerView = findView(R.id.recycler_view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    initAdapter();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager)rv.getLayoutManager();
        if (dy > 0) {
          // Fires while scrolling down once the second-to-last row becomes the last visible one;
          // with 20 rows that is position 18. The adapter's hasMore flag keeps repeated scroll
          // events from asking for more than one page at a time.
          if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 - 1) {
            adapter.loadMore();
          }
        }
      }
    });
    refreshLayout = findView(R.id.message_load_layout);

    // 根据当前配置确定横竖屏模式
    landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    // setOrientation uses the adapter, so it has to run after initAdapter.
    setOrientation(landscape);
  }

  /**
   * 为各种组件设置监听
   */
  private void bindListeners() {
    /*
     * 选择日期按钮点击监听
     */
    selectDayView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (messageClickListener != null) {
          messageClickListener.onDateSelected(selectedYear, selectedMonth, selectedDay);
        }
      }
    });

    /*
     * alarm item点击监听
     */
    adapter.setOnItemClickListener(new AlarmRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // While the camera is playing, clicks only show a tip and are neither counted nor passed
        // on.
        if (PlayerKtxKt.isCameraPlaying()){
          Toast.makeText(context,R.string.business_av_kVirtualProjectTip,Toast.LENGTH_SHORT).show();
          return;
        }
        long curTime = System.currentTimeMillis();
        // abs keeps the 500 ms debounce working even if the system clock moves backwards.
        if (Math.abs(curTime - lastClickTime) < 500) {
          return;
        }
        lastClickTime = curTime;

        if (landscape) {
          landscapeItemClicks++;
        } else {
          // 埋点
          DeviceMainStatistics.reportVideoSourcePath("事件列表");
          portraitItemClicks++;
        }

        if (messageClickListener != null) {
          // The position comes from the tag bindItem puts on the row, and it indexes the same list
          // the adapter shows.
          messageClickListener.onMessageClick(alarmMessages.get(position));
        }
      }
    });

    /*
     * RecyclerView 加载更多监听
     */
    adapter.setOnLoadMoreListener(new AlarmRecyclerAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The controller takes a 0-based month like Calendar.MONTH, so the stored month is lowered
        // by one: March is stored as 3 and sent as 2. controller is set only by
        // getMessageController, which must have been called before this or the reload and refresh
        // listeners fire.
        controller.loadMoreMessagesByDate(selectedYear, selectedMonth - 1, selectedDay);
      }
    });

    /*
     * 重新加载按钮监听
     */
    reloadView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A button reload starts no swipe, so the spinner is turned on here; showContent or
        // showReloadView turn it off.
        refreshLayout.setRefreshing(true);
        controller.loadMessagesByDate(selectedYear, selectedMonth - 1, selectedDay); // 重新加载所选日期的数据
      }
    });

    /*
     * 下拉刷新监听
     */
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        controller.loadMessagesByDate(selectedYear, selectedMonth - 1, selectedDay); // 刷新所选日期的数据
      }
    });
  }


  /**
   * 初始化适配器
   */
  private void initAdapter() {
    // The same list instance goes to the adapter here and to the controller in
    // getMessageController, so the controller's edits appear after a notify.
    alarmMessages = new ArrayList<>();
    adapter = new AlarmRecyclerAdapter(context, alarmMessages);
    recyclerView.setAdapter(adapter);
  }

  private <T extends View> T findView(@IdRes int id) {
    return rootView.findViewById(id);
  }

  /**
   * 设置当前横竖屏
   */
  public void setOrientation(boolean landscape) {
    this.landscape = landscape;

    if (landscape) {
      // The adapter picks the row layout from this mode when it creates holders and the colours
      // when it binds, so notifyDataSetChanged follows below.
      landscapeBgColor =
              getResources().getColor(R.color.business_av_landscape_control_bar_bg_color);
      portraitTextColor = Color.WHITE;
      adapter.setLayoutMode(AlarmRecyclerAdapter.LAYOUT_MODE_LANDSCAPE);
    } else {
      landscapeBgColor = Color.WHITE;
      portraitTextColor = getResources().getColor(R.color.business_av_alarm_item_description_color);
      adapter.setLayoutMode(AlarmRecyclerAdapter.LAYOUT_MODE_PORTRAIT);
    }
    onOrientationUpdated();
    adapter.notifyDataSetChanged();
  }

  void setLoading(boolean isLoading) {
    // Either load state first clears the reload and no-data overlays.
    this.noDataView.setVisibility(GONE);
    this.reloadView.setVisibility(GONE);
    if (isLoading) {
      this.loadingView.show();
    } else {
      this.loadingView.hide();
    }
  }

  void showReloadView() {
    refreshLayout.setRefreshing(false);
    this.loadingView.hide();
    this.noDataView.setVisibility(GONE);
    // INVISIBLE rather than GONE keeps the list's space in the layout while the reload view shows.
    this.recyclerView.setVisibility(View.INVISIBLE);
    this.reloadView.setVisibility(View.VISIBLE);
  }

  void showContent() {
    this.recyclerView.setVisibility(View.VISIBLE);
    adapter.notifyDataSetChanged();
    this.reloadView.setVisibility(View.GONE);
    // The no-data hint shows only when the shared list is empty.
    this.noDataView.setVisibility(alarmMessages.isEmpty() ? View.VISIBLE : View.GONE);
    this.loadingView.hide();
    refreshLayout.setRefreshing(false);
  }

  void removeLoadMoreItem() {
    // Drops the trailing entry that loadMore appended as the loading row.
    adapter.removeLoadingItem();
  }

  void setHasMore(boolean hasMore) {
    // Passing true lets the next scroll to the end request another page.
    adapter.setHasMore(hasMore);
  }

  private void onOrientationUpdated() {
  }

  public void setOnMessageClickListener(OnMessageClickListener listener) {
    messageClickListener = listener;
  }

  public IMessageViewController getMessageController() {
    // Built on first request with this view and the shared message list; later calls return the
    // stored instance.
    if (this.controller == null) {
      synchronized (this) {
        if (this.controller == null) {
          this.controller = new MessageViewController(this, this.alarmMessages);
        }
      }
    }
    return this.controller;
  }
}
