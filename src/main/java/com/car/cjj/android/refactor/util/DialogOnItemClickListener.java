package com.car.cjj.android.refactor.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class DialogOnItemClickListener implements AdapterView.OnItemClickListener {

    private Dialog dialog = null;
    private int site;

    public DialogOnItemClickListener() {

    }

    public DialogOnItemClickListener(int dd) {
        site = dd;
    }

    public DialogOnItemClickListener(Dialog dd) {
        this.dialog = dd;
    }


    public void setDialog(Dialog dd) {
        this.dialog = dd;
    }

    public void closeDialog() {
        dialog.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
