/*
 * Shows a list of CarSeriesBean entries as one-line rows, each displaying the entry's car type.
 * Rows are inflated once and then reused, with their child views cached in a ViewHolder stored as
 * the row's tag. The second divider view is shown only on the final row.
 */
package com.brisalor.android.obd.yz_golo.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carnet.bind.CarSeriesBean;
import com.brisalor.android.R;

import java.util.List;

public class VehicleModelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ViewHolder viewHolder;
    private List<CarSeriesBean> carModels;

    public VehicleModelAdapter(Context context, List<CarSeriesBean> carModels) {
        inflater = LayoutInflater.from(context);
        this.carModels = carModels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing here.
        if (null == carModels || carModels.isEmpty()) {
            return 0;
        }
        return carModels.size();
    }

    @Override
    public Object getItem(int position) {
        return carModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and its children are cached in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_simple_txt, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            viewHolder.liner_one = (TextView) convertView.findViewById(R.id.liner_one);
            viewHolder.liner_two = (TextView) convertView.findViewById(R.id.liner_two);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarSeriesBean model = carModels.get(position);
        viewHolder.txtContent.setText(model.getCarType());
        
        viewHolder.liner_one.setVisibility(View.VISIBLE);
        // This is reset on every bind because a recycled row may come from the last position with
        // the bottom divider still visible.
        viewHolder.liner_two.setVisibility(View.GONE);
        // the last item also shows the bottom divider
        if(position == (carModels.size()-1)) {
            viewHolder.liner_two.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    private class ViewHolder {
        public TextView txtContent;
        public TextView liner_one;
        public TextView liner_two;
    }
}
