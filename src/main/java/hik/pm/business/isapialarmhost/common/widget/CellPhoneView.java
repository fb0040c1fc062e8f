/*
 * A LinearLayout subclass that carries a PhoneParamViewModel reference and hands it to callers
 * through a getter, with no setter here.
 */
package hik.pm.business.isapialarmhost.common.widget;

import android.widget.LinearLayout;

import hik.pm.business.isapialarmhost.presenter.alarmhost.PhoneParamViewModel;

public class CellPhoneView extends LinearLayout
{
    private PhoneParamViewModel phoneParamViewModel;

    public PhoneParamViewModel getPhoneParamViewModel() { return phoneParamViewModel; }

    protected CellPhoneView()
    {
        super(null);
    }
}
