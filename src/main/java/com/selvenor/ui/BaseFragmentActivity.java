/*
 * Activity that hosts framework fragments in one container and manages them through the back
 * stack. showFragment reuses a fragment found by its class's simple name as tag, or creates a new
 * one. popupFragment, which the back key also uses, pops one entry or finishes the activity when
 * only one is left. The short overloads target the container R.id.fragment_id.
 */
package com.selvenor.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.zh.baselibrary.R;

public class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initDefaultLayout() {
        setContentView(R.layout.activity_fragment_layout);
    }

    /**
     * Any failure is ignored, e.g. getCurrentFocus() returning null when no view has focus.
     */
    protected void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * With two or more entries one is popped, and with exactly one the activity finishes. With
     * none nothing happens.
     */
    public void popupFragment() {
        int count = getFragmentManager().getBackStackEntryCount();
        if (count > 1) {// top不够就退出Activity
            hideSoftInput();
            getFragmentManager().popBackStack();
        } else if (count == 1) {
            finish();
        }
    }

    public void showFragment(Class<? extends Fragment> clz) {
        showFragment(clz, R.id.fragment_id, true, null);
    }

    public void showFragment(Class<? extends Fragment> clz, Bundle args) {
        showFragment(clz, R.id.fragment_id, true, args);
    }

    public void showFragment(Class<? extends Fragment> clz, boolean addToBackStack) {
        showFragment(clz, R.id.fragment_id, addToBackStack, null);
    }

    public void showFragment(Class<? extends Fragment> clz, int anchorViewId, boolean add) {
        showFragment(clz, anchorViewId, add, null);
    }

    /**
     * For an existing fragment it pops back to the entry named by its tag, with flag 0 keeping
     * that entry, then replaces its arguments and commits an empty transaction. A new fragment is
     * always pushed on the back stack. addToBackStack false only drops the tag and entry name, so
     * findFragmentByTag cannot find it and the next call creates another instance.
     */
    public void showFragment(Class<? extends Fragment> clz, int anchorViewId, boolean addToBackStack, Bundle args) {
        try {
            String tag = clz.getSimpleName();
            hideSoftInput();
            Fragment toFragment = getFragmentManager().findFragmentByTag(tag);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (toFragment == null) {
                toFragment = clz.newInstance();
                toFragment.setArguments(args);
                if (addToBackStack) {
                    ft.replace(anchorViewId, toFragment, tag);
                    ft.addToBackStack(tag);
                } else {
                    ft.replace(anchorViewId, toFragment);
                    ft.addToBackStack(null);
                }

            } else {
                getFragmentManager().popBackStackImmediate(tag, 0);
                if (args != null && toFragment.getArguments() != null) {
                    toFragment.getArguments().clear();
                    toFragment.getArguments().putAll(args);
                } else {
                    toFragment.setArguments(args);
                }
            }
            // executePendingTransactions applies the commit before returning. Any exception, such
            // as a failed newInstance, is swallowed.
            ft.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        } catch (Exception e) {
        }
    }

    /**
     * Back always goes through popupFragment and never the default behaviour, so with an empty
     * back stack it does nothing.
     */
    @Override
    public void onBackPressed() {
        popupFragment();
    }


}
