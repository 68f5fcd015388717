/*
 * Activates a connector from a serial number and password typed by the user, for the car record
 * passed in the starting intent under "car". The button handler rejects blank fields, then hands
 * both trimmed values and the car to RequestLogic with this activity as listener. The result
 * returns through onFinish, which opens InspectionConfigActivity with the serial on success and
 * otherwise shows a toast.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.logic.RequestLogic;
import com.brisalor.android.obd.yz_golo.inspection.model.CarCord;

public class ConnectorActivateActivity extends BaseActivity implements RequestLogic.OnRequestFinishListener {

    private HttpUtils http;

    private Intent intent;

    private CarCord carcord;

    private EditText snTxt, pwdTxt;
    private RequestLogic logic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView("激活接头", R.layout.activity_activate_connector, new int[0]);

        findViewById(R.id.activate_connector).setOnClickListener(onclick);

        snTxt = (EditText) findViewById(R.id.activate_sn);
        pwdTxt = (EditText) findViewById(R.id.activate_pwd);

        intent = getIntent();
        // Null when the intent has no "car" extra; it is passed on unchanged to activateConnector.
        carcord = (CarCord) intent.getSerializableExtra("car");
        http = new HttpUtils();
        logic = RequestLogic.getInstance();
    }

    private View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fields that hold only spaces count as blank because both are trimmed first.
            if ("".equals(snTxt.getText().toString().trim())
                    || "".equals(pwdTxt.getText().toString().trim())) {
                Toast.makeText(ConnectorActivateActivity.this,
                        "序列号和密码均不能为空！！", Toast.LENGTH_SHORT).show();
            } else {
                logic.activateConnector(snTxt.getText().toString().trim(), pwdTxt.getText().toString().trim(), carcord, ConnectorActivateActivity.this);
            }

        }
    };

    @Override
    public void onFinish(int what, String id, Object result) {
        // Codes: 0 success, 1 failure, -1 connector already exists, -2 wrong password; other ids
        // and codes are ignored.
        if ("activateConnector".equals(id)) {
            switch (what) {
                case 0:
                    Toast.makeText(ConnectorActivateActivity.this, "激活成功！！",
                            Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(ConnectorActivateActivity.this,
                            InspectionConfigActivity.class);

                    // Reads the field again when the result arrives, so the serial sent on is
                    // whatever the field holds at that moment.
                    i.putExtra("serial_no", snTxt.getText().toString().trim());
                    startActivity(i);
                    break;
                case 1:
                    Toast.makeText(ConnectorActivateActivity.this, "激活失败！！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(ConnectorActivateActivity.this, "接头已经存在！！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(ConnectorActivateActivity.this, "密码错误！！",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
