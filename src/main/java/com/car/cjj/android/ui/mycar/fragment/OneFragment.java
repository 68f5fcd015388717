/*
 * Shows one title and one amount, read from the arguments that newInstance stores. Without
 * arguments it falls back to a default title and the text "暂无数据".
 */
package com.car.cjj.android.ui.mycar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.android.R;

public class OneFragment extends Fragment {

    private String strTitle; // 保存Fragment的标题文字
    private String strMoney; // 保存Fragment的金额
    private TextView tv1Title; // 标题
    private TextView tv1Money; // 金额

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_mainrenance_fragment_one, container, false);

        tv1Title = (TextView) view.findViewById(R.id.tv_maintenance_1_title);
        tv1Money = (TextView) view.findViewById(R.id.tv_maintenance_1_money);

        Bundle bundle = getArguments();
        // With arguments present, the title is taken as given.
        strTitle = bundle != null ? bundle.getString("title") : "近期维修费用";
        // The currency sign "元" is appended to the stored text, so a null money argument would
        // read "null元".
        strMoney = bundle != null ? bundle.getString("money") + "元" : "暂无数据";

        tv1Title.setText(strTitle);
        tv1Money.setText(strMoney);

        return view;
    }


    /**
     * Puts title and money into the fragment's arguments, where onCreateView reads them back.
     */
    public static OneFragment newInstance(String title, String money) {
        OneFragment fragment = new OneFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("money", money);
        fragment.setArguments(bundle);

        return fragment;
    }

}
