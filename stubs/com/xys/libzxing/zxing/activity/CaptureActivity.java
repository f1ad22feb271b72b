// Stand-in of libzxing's CaptureActivity (com.xys.libzxing): there is no camera, written from the app's calls.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * QR code scanner screen. There is no camera here: it shows "no camera" and answers RESULT_CANCELED with
 * no data, so nothing is scanned. Back closes it.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("没有可用的摄像头，无法扫描二维码");
        message.setGravity(Gravity.CENTER);
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
