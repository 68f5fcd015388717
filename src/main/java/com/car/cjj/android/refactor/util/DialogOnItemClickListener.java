/*
 * Item-click listener meant to be subclassed: it holds an optional dialog and an int value, does
 * nothing itself on click, and lets a subclass close the dialog.
 */
package com.car.cjj.android.refactor.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class DialogOnItemClickListener implements AdapterView.OnItemClickListener {

    private Dialog dialog = null;
    /**
     * Set only by the int constructor and not read in this class.
     */
    private int site;

    public DialogOnItemClickListener() {

    }

    public DialogOnItemClickListener(int site) {
        this.site = site;
    }

    public DialogOnItemClickListener(Dialog dialog) {
        this.dialog = dialog;
    }


    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Needs a dialog from the Dialog constructor or setDialog first.
     */
    public void closeDialog() {
        dialog.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
