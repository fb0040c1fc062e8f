/*
 * A LinearLayout row that shows the phone number of the WhitePhone it holds, using the same item
 * layout as the PhoneParam row. The constructor and setWhitePhoneViewModel both write getPhoneNum
 * into the TextView, so the text always matches the held entity.
 */
package hik.pm.business.alarmhost.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;

/**
 * WhitePhone设置界面动态添加的TextView项
 */

public class TextPhoneView extends LinearLayout{

    private WhitePhone whitePhoneViewModel;

    private TextView numView ;

    public TextPhoneView(Context context, WhitePhone whitePhoneViewModel) {
        super(context);
        this.whitePhoneViewModel = whitePhoneViewModel;

        //加载Layout
        View rootView =  View.inflate(context, R.layout.business_ah_cellphoneview_layout, this);
        numView = rootView.findViewById(R.id.num_tv);

        // The entity must be non-null here and in the setter, since getPhoneNum is called on it
        // directly.
        numView.setText(this.whitePhoneViewModel.getPhoneNum());
    }

    public WhitePhone getWhitePhoneViewModel() {
        return whitePhoneViewModel;
    }

    public void setWhitePhoneViewModel(WhitePhone paramViewModel) {
        this.whitePhoneViewModel = paramViewModel;

        this.numView.setText(this.whitePhoneViewModel.getPhoneNum());
    }
}
