/*
 * Abstract binding for a guide screen layout that exposes its view pager and page indicator as
 * non-null final fields to callers and to the generated subclass.
 */
package com.hikvision.cloudlink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import hik.pm.widget.pageindicator.PageIndicatorsView;

public abstract class SentinelsActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicatorsView pageIndicatorsView;

  /**
   * Stores the views the subclass found in the inflated layout; the fields are never reassigned.
   */
  protected SentinelsActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, PageIndicatorsView pageIndicatorsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.pageIndicatorsView = pageIndicatorsView;
  }
}
