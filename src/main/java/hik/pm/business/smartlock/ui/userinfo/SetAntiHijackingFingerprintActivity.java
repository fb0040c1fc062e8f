/*
 * Lists one lock user's fingerprints and returns the number of the tapped one to the caller. The
 * user is looked up in NetBoxDeviceStore by the SMARTLOCK_SERIAL and SMART_USER_ID extras. One
 * pass over the fingerprints fills two lists in the same order: display rows for the adapter and
 * raw numbers for the result. Because of that, a row's list position picks its fingerprint number.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.FingerprintInfo;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which of a user's fingerprints raises the anti-hijacking alarm; the chosen number goes
 * back as the result ANTI_HIJACKING_FINGERPRINT_NO.
 */
public class SetAntiHijackingFingerprintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_set_anti_hijacking_activity);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kAntiHijackingFingerprint);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String smartLockSerial = getIntent().getStringExtra("SMARTLOCK_SERIAL");
        int userId = getIntent().getIntExtra("SMART_USER_ID", -1);
        UserInfo userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
        final List<Integer> numbers = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // With no stored user, both lists stay empty, so the screen shows no rows and can only be
        // left through the title bar.
        if (userInfo != null) {
            for (FingerprintInfo info : userInfo.getFingerprintListWithClone()) {
                numbers.add(info.getFingerprintNo());
                // Each row is the localized label, a space and the number, e.g. label plus " 3"
                // for fingerprint 3; numbers gets the same value at the same index.
                rows.add(getString(R.string.business_sl_kFingerprintNumber) + " " + info.getFingerprintNo());
            }
        }
        ListView listView = findViewById(R.id.business_sl_fingerprint_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes numbers directly because rows and numbers were filled in the
                // same order.
                data.putExtra("ANTI_HIJACKING_FINGERPRINT_NO", numbers.get(position));
                // Only a tapped row sets RESULT_OK; leaving through the title bar finishes without
                // a result, so the caller sees the default cancelled result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
