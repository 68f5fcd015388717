/*
 * Collects a new car before connector activation. Tapping the brand row opens
 * VehicleCarBrandActivity for a result, and the returned ids and names fill the shared CarCord and
 * the brand text. The next button copies the trimmed form fields into that same CarCord and starts
 * ConnectorActivateActivity with it as the car extra. Moving on needs a series id from the picker
 * and a non-blank VIN.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.model.CarCord;

/**
 * Adds a car before its connector is activated: the brand and series picked from
 * VehicleCarBrandActivity, then plate, VIN, year, displacement and gearbox; "next" hands the car
 * to ConnectorActivateActivity.
 */
public class VehicleAddNewCarsActivity extends BaseActivity {
    private static final int PICK_BRAND = 1;
    /**
     * One CarCord lives as long as the activity, so a second brand pick overwrites the first
     * pick's ids, and each next tap sends the current form values.
     */
    private final CarCord car = new CarCord();
    private TextView brandTxt;
    private EditText plateTxt, vinTxt, yearTxt, displacementTxt, gearboxTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty array gives a title bar with only the back arrow and the title.
        initView("添加车辆", R.layout.activity_vehicle_add_new_cars, new int[0]);
        brandTxt = (TextView) findViewById(R.id.add_car_brand);
        plateTxt = (EditText) findViewById(R.id.add_car_plate);
        vinTxt = (EditText) findViewById(R.id.add_car_vin);
        yearTxt = (EditText) findViewById(R.id.add_car_year);
        displacementTxt = (EditText) findViewById(R.id.add_car_displacement);
        gearboxTxt = (EditText) findViewById(R.id.add_car_gearbox);
        brandTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(VehicleAddNewCarsActivity.this, VehicleCarBrandActivity.class), PICK_BRAND);
            }
        });
        findViewById(R.id.add_car_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful brand pick sets the series id, so this also checks that a
                // brand was chosen; plate, year, displacement and gearbox may be left empty.
                if (car.getCar_series_id() == null || vinTxt.getText().toString().trim().length() == 0) {
                    Toast.makeText(VehicleAddNewCarsActivity.this, "请选择品牌并填写VIN码", Toast.LENGTH_SHORT).show();
                    return;
                }
                car.setMine_car_plate_num(plateTxt.getText().toString().trim());
                car.setCar_brand_vin(vinTxt.getText().toString().trim());
                car.setCar_producing_year(yearTxt.getText().toString().trim());
                car.setCar_displacement(displacementTxt.getText().toString().trim());
                car.setCar_gearbox_type(gearboxTxt.getText().toString().trim());
                // The car travels as an Intent extra, so CarCord has to be Serializable or
                // Parcelable.
                startActivity(new Intent(VehicleAddNewCarsActivity.this, ConnectorActivateActivity.class).putExtra("car", car));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the earlier choice stays.
        if (requestCode == PICK_BRAND && resultCode == RESULT_OK && data != null) {
            // auto_id fills the brand, type and series ids alike; only the sub-type id comes from
            // sub_id.
            car.setCar_brand_id(data.getStringExtra("auto_id"));
            car.setCar_type_id(data.getStringExtra("auto_id"));
            car.setCar_series_id(data.getStringExtra("auto_id"));
            car.setCar_sub_type_id(data.getStringExtra("sub_id"));
            String sub = data.getStringExtra("sub_name");
            // A missing or empty sub name leaves only the brand: brand "A" with sub "B" shows "A
            // B", and without a sub it shows "A".
            brandTxt.setText(data.getStringExtra("brand") + (sub == null || sub.length() == 0 ? "" : " " + sub));
        }
    }
}
