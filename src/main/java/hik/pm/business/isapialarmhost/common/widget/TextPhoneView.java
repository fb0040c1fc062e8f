/*
 * A LinearLayout subclass that carries a WhitePhoneViewModel reference and hands it to callers
 * through a getter, with no setter here.
 */
package hik.pm.business.isapialarmhost.common.widget;

import android.widget.LinearLayout;

import hik.pm.business.isapialarmhost.presenter.alarmhost.WhitePhoneViewModel;

public class TextPhoneView extends LinearLayout
{
    private WhitePhoneViewModel whitePhoneViewModel;

    public WhitePhoneViewModel getWhitePhoneViewModel() { return whitePhoneViewModel; }

    protected TextPhoneView()
    {
        super(null);
    }
}
