/*
 * Shows the open-source license text from the bundled license.txt asset in a TextView. A back icon
 * closes the screen.
 */
package com.hikvision.cloudlink.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudlink.R;

import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 开源协议
 */
public class LicenseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, android.R.color.white);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.sentinels_about_license_activity);
        ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView licenseTv = (TextView) findViewById(R.id.license_tv);
        String licenseContent = readAssetText("license.txt");
        licenseTv.setText(licenseContent);
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8. If opening or reading
     * throws an IOException, the method returns an empty string and the screen shows no text.
     */
    private String readAssetText(String fileName) {
        InputStream inputStream = null;
        String text = "";
        try {
            inputStream = getResources().getAssets().open(fileName);
            int len = inputStream.available();
            LogUtil.debug("开源协议文档字节数(available)：" + len);
            byte[] buffer = new byte[len];
            // len is overwritten with the byte count actually read and logged, so it can be
            // compared with the available() figure above.
            len = inputStream.read(buffer);
            LogUtil.debug("开源协议文档字节数(read)：" + len);
            text = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closes the stream whether or not the read succeeded. A failure while closing is ignored.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return text;
    }
}
