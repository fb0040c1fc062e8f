/*
 * A LinearLayout row that inflates the phone-number item layout and shows the number of the
 * PhoneParam it holds. The constructor and the setter both write the entity's getPhoneNum into the
 * same TextView, so the shown text always follows the held entity.
 */
package hik.pm.business.alarmhost.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;

/**
 * PhoneParam设置界面动态添加的TextView项
 */

public class CellPhoneView extends LinearLayout{

    private PhoneParam phoneParamViewModel;
    private TextView numView ;

    public CellPhoneView(Context context,PhoneParam phoneParamViewModel) {
        super(context);
        this.phoneParamViewModel = phoneParamViewModel;

        //加载Layout
        View rootView =  View.inflate(context, R.layout.business_ah_cellphoneview_layout, this);
        numView = rootView.findViewById(R.id.num_tv);

        // The entity must be non-null here and in the setter, because getPhoneNum is called on it
        // directly.
        numView.setText(this.phoneParamViewModel.getPhoneNum());
    }

    public PhoneParam getPhoneParamViewModel() {
        return phoneParamViewModel;
    }

    public void setPhoneParamViewModel(PhoneParam phoneParam) {
        this.phoneParamViewModel = phoneParam;
        this.numView.setText(this.phoneParamViewModel.getPhoneNum());
    }
}
