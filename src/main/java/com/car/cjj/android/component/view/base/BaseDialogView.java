/*
 * A FrameLayout base for content shown inside an EasyDialog: the dialog is handed in through
 * setDialog, and dismissDialog closes it only when one is set and still showing. initView,
 * setListener and initData are empty hooks that subclasses can override.
 */
package com.car.cjj.android.component.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.car.cjj.android.component.util.EasyDialog;

public class BaseDialogView extends FrameLayout {
	private EasyDialog mDialog;
	
	public void setDialog(EasyDialog dialog){
		mDialog = dialog;
	}
	
	public EasyDialog getDialog(){
		return mDialog;
	}

	public BaseDialogView(Context context) {
		// Both shorter constructors chain to the three-argument one, passing null attributes and
		// style 0.
		this(context, null);
	}

	public BaseDialogView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/*
	 * 关闭整个Dialog
	 */
	public void dismissDialog(){
		if(mDialog!=null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	public void initView() {
		
	}
	
	public void setListener() {
		
	}
	
	public void initData() {
		
	}

}
