/*
 * Shows a year's maintenance total and lets the arrow buttons step the year back or forward,
 * summing the records passed to newInstance. The record list and the selected year are static, so
 * every instance shares them, and each newInstance call replaces the list for all instances.
 * newInstance computes the first amount into the arguments, and each click recomputes it with
 * yearMoney. refreshUI then writes the title and amount to the views.
 */
package com.car.cjj.android.ui.mycar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.transport.http.model.response.car.CarMaintenance;
import com.brisalor.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ThreeFragment extends Fragment implements View.OnClickListener {

    private static ArrayList<CarMaintenance.MaintenanceHistory> mData; // 保存维修的记录

    private String strTitle="年度维修费用"; // 保存Fragment的标题文字
    private String strMoney="0元"; // 保存Fragment的金额
    private TextView tv3Title; // 标题
    private TextView tv3Money; // 金额
    /**
     * Holds the last computed total, not a year.
     */
    private double year;
    private ImageView ivLeft;
    private ImageView ivRright;
    private static int sYear = 2016;  // 这个变量用来存储用户选中的那一年的

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_mainrenance_fragment_three, container, false);

        tv3Title = (TextView) view.findViewById(R.id.tv_maintenance_3_title);
        tv3Money = (TextView) view.findViewById(R.id.tv_maintenance_3_money);

        ivLeft = (ImageView) view.findViewById(R.id.iv_maintenance_3_title_left);
        ivRright = (ImageView) view.findViewById(R.id.iv_maintenance_3_title_right);

        ivLeft.setOnClickListener(this);
        ivRright.setOnClickListener(this);

        // The reset affects only later clicks. The amount already in the arguments was computed in
        // newInstance with whatever sYear held at that time.
        sYear = 2016; // 这里重置一下年份，这个变量用来记录用户点击切换年份的按钮的
        Bundle bundle = getArguments();
        strTitle = bundle != null ? bundle.getString("title") : "年度维修费用";
        strMoney = bundle != null ? bundle.getString("money") + "元" : "暂无数据";

        refreshUI();

        return view;
    }

    public static ThreeFragment newInstance(String title, ArrayList<CarMaintenance.MaintenanceHistory> data) {
        mData = data;
        ThreeFragment fragment = new ThreeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Uses the static sYear as it stands before onCreateView resets it.
        bundle.putString("money", yearMoney(sYear) + "");
        fragment.setArguments(bundle);

        return fragment;
    }



    /**
     * 统计指定年份的维修费用总和，保留两位小数
     * @param year 年份
     * @return 该年的维修费用
     */
    private static double yearMoney(int year) {
        // Adds up the fees of the records whose register date starts with the four digits of year;
        // records with blank fees are skipped. A fee that is not a number makes Double.valueOf
        // throw NumberFormatException. With no list set, the result is 0.
        double monry = 0f;

        if (mData != null) {

            for (int i = 0; i < mData.size(); i++) {
                if (!ToolUtil.stringIsBlank(mData.get(i).getRepairTotalFee())) {

                    if ((year + "").equals(mData.get(i).getRegisterDateTime().substring(0, 4))) {
                        monry += Double.valueOf(mData.get(i).getRepairTotalFee());

                    }

                } else {
                    monry += 0;
                }

            }

            // Locale.US gives a '.' decimal point that Double.valueOf can parse back. For example,
            // 0.1 plus 0.2 formats as "0.30", which parses to 0.3 and is shown as "0.3元".
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            monry = Double.valueOf(df.format(monry));
        }

        return monry;
    }



    private void refreshUI() {
        tv3Title.setText(strTitle);
        tv3Money.setText(strMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_maintenance_3_title_left:
                // The left arrow moves one year back and the right arrow one year forward. Both
                // rebuild the title with the year, as in a year followed by "年度维修费用".
                sYear = sYear - 1;
                year = yearMoney(sYear);
                strMoney = year + "元";
                strTitle = sYear + "年度维修费用";
                refreshUI();
                break;
            case R.id.iv_maintenance_3_title_right:
                sYear = sYear + 1;
                year = yearMoney(sYear);
                strMoney = year + "元";
                strTitle = sYear + "年度维修费用";
                refreshUI();
                break;
        }

    }
}
