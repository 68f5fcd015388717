/*
 * Shows the maintenance records layout; it loads no data, and its click handler has an empty body.
 */
package com.brisalor.android.obd.check;

import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class MaintenanceRecordsActivity extends CheJJBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_records);
    }

    /**
     * The empty override means clicks routed to this activity have no effect.
     */
    @Override
    public void onClick(View v) {

    }
}
