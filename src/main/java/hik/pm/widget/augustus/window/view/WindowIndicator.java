/*
 * Page badge for the window group showing the current page over the total, as "current / total".
 * Every public setter posts its work to the view's queue, so it can be called off the UI thread
 * while the TextView is only touched when the posted runnable runs. Both counts start at 0, so the
 * text reads "n / 0" until the total is set.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsabex.cmp.function.augustus.window.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;

/**
 * <p>Shows the current screen page and the total screen page count.</p>
 */
public class WindowIndicator extends BaseViewGroup {

  private TextView indicatorText;

  private int allScreenPage = 0;
  private int currScreenPage = 0;

  public WindowIndicator(Context context) {
    super(context);
  }

  public WindowIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WindowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public WindowIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getRootLayoutID() {
    return R.layout.widget_augustus_window_split_screen_indicator;
  }

  @Override
  protected void initViews(Context context) {
    this.indicatorText = (TextView) findViewById(R.id.indicator_text_view);

  }

  /**
   * Replaces the text directly; the next page-count update overwrites it in the count format.
   */
  public void setIndicatorText(final String str) {
    post(new Runnable() {
      @Override
      public void run() {
        indicatorText.setText(str);
      }
    });


  }

  /**
   * Stores only the total, then rebuilds the text with the last stored current page.
   */
  public void setIndicatorAllScreenPage(final int allScreenPage) {
    post(new Runnable() {
      @Override
      public void run() {
        setAllScreenPage(allScreenPage);
        updateIndicatorText();
      }
    });
  }

  /**
   * Stores only the current page, then rebuilds the text with the last stored total.
   */
  public void setIndicatorCurrScreenPage(final int currScreenPage) {
    post(new Runnable() {
      @Override
      public void run() {
        setCurrScreenPage(currScreenPage);
        updateIndicatorText();
      }
    });
  }

  private void updateIndicatorText() {
    String text = this.currScreenPage + " / " + this.allScreenPage;
    indicatorText.setText(text);
  }

  private void setAllScreenPage(int allScreenPage) {
    this.allScreenPage = allScreenPage;
  }

  private void setCurrScreenPage(int currScreenPage) {
    this.currScreenPage = currScreenPage;
  }
}
