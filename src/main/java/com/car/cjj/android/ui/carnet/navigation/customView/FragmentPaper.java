/*
 * Shows one place (its index, name and address) and, when the card is tapped, asks the user to
 * confirm before passing that place to the hosting PoiSearchMap. The two-argument constructor sets
 * the fields directly and also stores the index and the place as JSON in the arguments. When the
 * framework rebuilds the fragment through the empty constructor, onCreate reads them back.
 * onAttach must have run before a confirmation, because the positive button calls mActivity.
 * onViewCreated fills the texts from whichever fields the constructor or onCreate set.
 */
package com.car.cjj.android.ui.carnet.navigation.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.ui.carnet.navigation.PoiSearchMap;
import com.car.cjj.android.ui.carnet.navigation.bean.PoiSearchBean;
import com.car.cjj.android.ui.carnet.navigation.utils.JSonUtil;

public class FragmentPaper extends Fragment {
	private TextView tvIndex,tvPoiName,tvPoiAddress;
	private ViewGroup rlPoiPaper;
	private String strIndex;
	private String strName;
	private String strAddress;
	private LinearLayout llPoiSend;
	/**
	 * Stays null until the constructor or onCreate sets it. It is the object handed to the
	 * activity when the user confirms.
	 */
	private PoiSearchBean poiBean; 
	RelativeLayout ll;
	
	private PoiSearchMap mActivity;
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // The host must be a PoiSearchMap, or this cast throws on attach.
	    mActivity = (PoiSearchMap)activity;
	}
	
	private View view;

    /**
     * Used when the framework makes the fragment anew (rotation, process restore); onCreate then
     * reads the index and the place back from the arguments.
     */
    public FragmentPaper() {
		super();
	}
    /**
     * Calls getName on poiSearchBean, so a null bean throws here. The "poi" argument comes from
     * buildBean2Json, which writes only public fields, so only those survive a rebuild.
     */
    public FragmentPaper(String index,PoiSearchBean poiSearchBean) {
		super();
		this.strIndex = index;
		this.strName = poiSearchBean.getName();
		this.strAddress = poiSearchBean.getAddress();
		this.poiBean = poiSearchBean;
		Bundle args = new Bundle();
		args.putString("index", index);
		args.putString("poi", JSonUtil.buildBean2Json(poiSearchBean));
		setArguments(args);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// A non-null poiBean means the two-argument constructor ran on this instance. If parsing
    	// fails, name and address stay null and the texts show empty.
    	if (poiBean == null && getArguments() != null) {
    		strIndex = getArguments().getString("index");
    		poiBean = JSonUtil.parseJson2Bean(PoiSearchBean.class, getArguments().getString("poi"));
    		if (poiBean != null) {
    			strName = poiBean.getName();
    			strAddress = poiBean.getAddress();
    		}
    	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pager, container, false);
        
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	this.view = view; 
        tvIndex = (TextView) view.findViewById(R.id.tv_poi_index);
        tvPoiName = (TextView) view.findViewById(R.id.tv_poi_name);
        tvPoiAddress = (TextView) view.findViewById(R.id.tv_poi_address);
        llPoiSend = (LinearLayout) view.findViewById(R.id.ll_poi_send);
        rlPoiPaper = (ViewGroup) view.findViewById(R.id.rl_poi_paper);
        // A tap anywhere on the card opens the confirmation dialog.
        rlPoiPaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("Demo", "点击事件同样解发");
				poiSendDialog();
			}
		});
        // With index "3", the label reads "3. ".
        tvIndex.setText(this.strIndex+". ");
        tvPoiName.setText(this.strName);
        tvPoiAddress.setText(this.strAddress);
    }
    
	/**
	 * Confirm passes poiBean to the host activity, and cancel only dismisses the dialog.
	 */
	protected void poiSendDialog(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setMessage("是否确定下发该地点?");
		builder.setTitle("");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mActivity.setSendPoiItem(poiBean);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
  
}
