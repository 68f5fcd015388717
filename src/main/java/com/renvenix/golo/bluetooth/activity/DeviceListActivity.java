package com.renvenix.golo.bluetooth.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo.bluetooth.utils.BluetoothAdapterUtils;
import com.renvenix.golo.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo.diag.utils.MySharedPreferences;
import com.renvenix.golo.inspection.R;

/**
 * Lists bonded and found Bluetooth devices; the one picked becomes the connector and
 * "BluetoothConnected" starts the diagnosis.
 */
public class DeviceListActivity extends Activity {
    private BaseAdapter adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothUtils.getInstance().addBTDevice(d);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device_list);
        BluetoothUtils.getInstance().clearAllDevice();
        BluetoothUtils.getInstance().addBondDeviceToList();
        ListView list = (ListView) findViewById(R.id.bluetooth_device_list);
        adapter = new BaseAdapter() {
            public int getCount() {
                return BluetoothUtils.getInstance().getDeviceList().size();
            }

            public Object getItem(int position) {
                return BluetoothUtils.getInstance().getDeviceList().get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.bluetooth_device_list_item, parent, false);
                }
                DeviceEntity d = (DeviceEntity) getItem(position);
                ((TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_name)).setText(d.getName());
                ((TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_macaddr)).setText(d.getAddreass());
                ((TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_pair)).setText(
                        d.getBondState() == BluetoothDevice.BOND_BONDED ? R.string.bluetoothconnect_pair : R.string.bluetoothconnect_nopair);
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceEntity d = BluetoothUtils.getInstance().getDeviceList().get(position);
                BluetoothUtils.curAddressName = d.getName();
                BluetoothUtils.curAddress = d.getAddreass();
                MySharedPreferences.getInstance(DeviceListActivity.this).putString("bt_address", d.getAddreass());
                BluetoothAdapterUtils.getInstance().stopDiscovery();
                sendBroadcast(new Intent("BluetoothConnected"));
                finish();
            }
        });
        findViewById(R.id.bluetooth_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapterUtils.getInstance().startDiscovery();
            }
        });
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
