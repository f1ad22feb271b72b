// Stand-in of libzxing's CaptureActivity (com.xys.libzxing): there is no camera, written from the app's calls.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * QR code scanner screen. There is no camera here: the user types the text that a scan would read, and "确定"
 * answers it as the scan result (RESULT_OK, extra "result"), as the library does after a scan. Back answers
 * RESULT_CANCELED with no data.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("没有可用的摄像头，请输入二维码的内容");
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result", text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(message);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
