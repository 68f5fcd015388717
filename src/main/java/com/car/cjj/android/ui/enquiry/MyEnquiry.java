/*
 * Shows the user's enquiries as an expandable list, with each enquiry as a group and its reference
 * agents as children, and lets the user act on an agent according to its status. Each resume calls
 * requestData, which replaces mData with the server list, and showlist then rebuilds the adapter
 * from it. A child click stores the goods, enquiry and agent ids in fields. It then opens the
 * invoice sheet, the evaluation screen or the sign-up dialog. The invoice path runs through
 * activity results: camera or gallery, then crop, then uploadFile, an AsyncTask and handleUpload,
 * which reloads the list on success.
 */
package com.car.cjj.android.ui.enquiry;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.EnquiryListRequest;
import com.car.cjj.android.transport.http.model.request.onekeyquery.UploadInvoiceRequest;
import com.car.cjj.android.transport.http.model.response.carservice.EnquiryListBean;
import com.car.cjj.android.transport.http.model.response.carservice.ReferenceAgentBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.enquiry.adapter.EnquiryAdapter;
import com.car.cjj.android.ui.enquiry.view.LookCarSignUp;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyEnquiry extends CheJJBaseActivity {
	private ExpandableListView mListView;
	/**
	 * Group rows for the adapter; iData holds the matching child lists at the same indexes.
	 */
	private ArrayList<EnquiryListBean> gData = null;
	private ArrayList<ArrayList<ReferenceAgentBean>> iData = null;
	/**
	 * Scratch list, replaced for each group inside showlist.
	 */
	private ArrayList<ReferenceAgentBean> lData=null;
	private EnquiryAdapter myAdapter = null;
	/**
	 * Last list loaded from the server; the child click handler indexes into it by group position,
	 * so it must match the data the adapter was built from.
	 */
	private ArrayList<EnquiryListBean> mData = new ArrayList<EnquiryListBean>();
	private TextView mTvEmpty;
	CarSerivce mService = ServiceManager.getInstance().getService(
			CarSerivce.class);
	
	/**
	 * Set by the last child click and read later by signUp and the upload task, so a click must
	 * come before either runs.
	 */
	private String mBrandId=null;
	private String mEnquireId=null;
	private String mAgentId=null;
	
	
	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
	 */
	private static final int OPEN_CAMERA = 300;
	private static final int CHOOSE_PICTURE = 500;
	private static final int CROP = 200;
	
	/**
	 * Camera output file; kept in a field because the capture result is read back from this URI,
	 * not from the returned intent.
	 */
	private Uri mImageUri;
	private Uri mCropUri;
	
	private LinearLayout mLLDiv;
	private LinearLayout mLLUploadInvoice;
	private TextView mTvOpenCamera;
	private TextView mTvOpenPicture;
	private TextView mTvCancelUpload;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enquiry);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity returns to the front, including after the camera, gallery or
		// crop screens close.
		requestData(0);
	}

	private void initView() {
		mListView = (ExpandableListView) findViewById(R.id.lv_my_enquiry);
		mTvEmpty = (TextView) findViewById(R.id.empty_list_view);
		mLLDiv=(LinearLayout) getViewById(R.id.ll_div);
		mLLUploadInvoice=(LinearLayout)getViewById(R.id.ll_upload_invoice);
		mTvOpenCamera=(TextView) getViewById(R.id.tv_open_camera);
		mTvOpenPicture=(TextView) getViewById(R.id.tv_open_picture);
		mTvCancelUpload=(TextView) getViewById(R.id.tv_cancel);
		// The invoice sheet starts hidden and is shown only for a status "1" agent.
		hideUploadInvoice();
	}
	
	/**
	 * Copies mData into fresh group and child lists and builds a new adapter on each call, so
	 * expanded groups reset and only the first is opened again.
	 */
	private void showlist(){
		gData = new ArrayList<EnquiryListBean>();
		iData= new ArrayList<ArrayList<ReferenceAgentBean>>();
		for(int i=0;i<mData.size();i++){
			gData.add(mData.get(i));
			lData= new ArrayList<ReferenceAgentBean>();
			for(int m=0;m<mData.get(i).getReference_agent().size();m++){
				lData.add(mData.get(i).getReference_agent().get(m));
			}
			iData.add(lData);
		}
		myAdapter = new EnquiryAdapter(gData,iData,MyEnquiry.this);
		mListView.setGroupIndicator(null);
		mListView.setAdapter(myAdapter);
		// A count above zero means at least one group exists to expand.
		if(mListView.getCount() > 0) {
			mListView.expandGroup(0);
		}
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				ReferenceAgentBean infoBean=mData.get(groupPosition).getReference_agent().get(childPosition);
				mBrandId=mData.get(groupPosition).getGoods_id();
				mEnquireId=mData.get(groupPosition).getInquiry_id();
				mAgentId=infoBean.getAgent_id();
				// Status "1" opens the invoice sheet and "3" opens evaluation. Status "0" opens
				// sign-up only when the price is not "0"; any other case does nothing.
				if("1".equals(infoBean.getStatus())){
					showUploadInvoice();
				}else if("3".equals(infoBean.getStatus())){
                    Intent intent=new Intent(MyEnquiry.this,EvaluateActivity.class);
                    intent.putExtra("evaluate_id", mEnquireId);
                    intent.putExtra("evaluate_url", "myStore/inEvaluate");
                    intent.putExtra("agent_id", mAgentId);
                    startActivity(intent);
				}else if("0".equals(infoBean.getStatus())&&!"0".equals(infoBean.getGoods_price())){
					signUp(mData.get(groupPosition));
				}
				// Returning true marks the click as handled even when no branch ran.
				return true;
			}
		});
	}

	private void setListener() {
		mTvOpenCamera.setOnClickListener(this);
		mTvOpenPicture.setOnClickListener(this);
		mTvCancelUpload.setOnClickListener(this);
		mLLDiv.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open invoice sheet and only otherwise leaves the activity.
		if (mLLUploadInvoice.getVisibility()==View.VISIBLE) {
			hideUploadInvoice();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_open_camera:
			// The sheet is hidden before the picker or camera starts, so it is closed when the
			// user returns.
			hideUploadInvoice();
			openCamera();
			break;
		case R.id.tv_open_picture:
			hideUploadInvoice();
			choosePicture();
			break;
		case R.id.tv_cancel:
		// Tapping the dimmed backdrop closes the sheet, the same as cancel.
		case R.id.ll_div:
			hideUploadInvoice();
			break;
		}
	}

	/**
	 * 加载我的询价列表
	 */
	private synchronized void requestData(int delay) {
		// Shows the progress dialog now, but the request is only sent after the delay.
		showingDialog();
		// The handler posts to the current thread, so the request starts after delay ms: 0 from
		// onResume, and 300 after the dialog closes or an upload succeeds.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				EnquiryListRequest request = new EnquiryListRequest();
				mService.getmyEnquiryList(request,
						new UICallbackListener<ArrayData<EnquiryListBean>>(
								MyEnquiry.this) {
							@Override
							public void handleSuccess(
									ArrayData<EnquiryListBean> response) {
								Log.e("DEBUG", "json:" + response.getGson());
								dismissingDialog();
								// With no data, mData and the old adapter are kept and the empty
								// view is attached instead.
								if (response != null && response.getData()!=null) {
									mData.clear();
									mData.addAll(response.getData());
									showlist();
								} else {
									mListView.setEmptyView(mTvEmpty);
								}
							}

							@Override
							public void handleError(ErrorCode errorCode) {
								defaultHandleError(errorCode);
							}

						});
			}
		}, delay);
	}

	/*
	 * 我要询价
	 */
	public void signUp(EnquiryListBean enquiry) {
		// Opens the consultation form for the clicked enquiry, using the agent id stored by the
		// click.
		final EasyDialog dialog = new EasyDialog(MyEnquiry.this);
		LookCarSignUp signUp = new LookCarSignUp(MyEnquiry.this);
		dialog.setTitle("我要咨询");
		dialog.setView(signUp);
		signUp.setDialog(dialog);
		signUp.setGoodsId(enquiry.getGoods_id());
		signUp.setGoodsName(enquiry.getGoods_name());
		signUp.setInquireId(enquiry.getInquiry_id());
		signUp.setAgentId(mAgentId);
		dialog.show();
		// Any close of the form, submitted or not, reloads the list after 300 ms.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				requestData(300);
			}
		});
	}
	
	/**
	 * 选择相册
	 */
	private void choosePicture() {
		// The picked image's URI comes back in the result intent and is passed to crop.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	/**
	 * 选择拍照
	 */
	private void openCamera() {
		// A timestamped name gives each capture a new file in the app's file directory.
		File file = new File(FileUtils.getFileDir(this), System
				.currentTimeMillis() + "invoice.jpg");
		mImageUri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, OPEN_CAMERA);
	}
	
	private void showUploadInvoice() {

		// Slides the sheet up from its own height to zero; if the sheet has not been laid out yet,
		// its height is 0 and it does not move.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLLUploadInvoice,
				"translationY", mLLUploadInvoice.getHeight(), 0).setDuration(
				100);
		animator.start();

		mLLDiv.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mLLDiv.setVisibility(View.VISIBLE);
		mLLUploadInvoice.setVisibility(View.VISIBLE);
	}
	
	private void hideUploadInvoice() {

		// Reverse of showUploadInvoice, sliding toward the sheet's height before both views are
		// set to GONE.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLLUploadInvoice, "translationY", 0, mLLUploadInvoice.getHeight()).setDuration(100);
		animator.start();

		mLLDiv.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		mLLUploadInvoice.setVisibility(View.GONE);
		mLLDiv.setVisibility(View.GONE);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the flow simply stops.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PICTURE:// 图库
				if (data != null) {
					Uri imgPath = data.getData();
					crop(imgPath);
				}
				break;
			case OPEN_CAMERA: // 图像捕获
				// The camera result uses the stored mImageUri, since output was sent to that file.
				crop(mImageUri);
				break;
			case CROP:
				// The cropped image is read from the file named in crop, then uploaded.
				String path=FileUtils.getPathByUri(MyEnquiry.this,mCropUri);
				uploadFile(path);
				break;
			}
		}
	}

	/**
	 * 剪裁图片
	 */
	private void crop(Uri uri) {
		// Writes the crop to a new timestamped file as a square 500 by 500 JPEG, returned by file
		// rather than as data.
		File file = new File(FileUtils.getFileDir(this),
				System.currentTimeMillis() + "invoice_crop.jpg");
		mCropUri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500); // 输出图片大小,宽高大则裁剪麻烦，小则模糊
		intent.putExtra("outputY", 500);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
		intent.putExtra("noFaceDetection", true); // 是否取消人脸识别
		intent.putExtra("return-data", false);
		startActivityForResult(intent, CROP);
	}
	
	/**
	 * 上传文件
	 * 
	 * @param path
	 *            图片路径
	 */
	private void uploadFile(String path) {
		File file = new File(path);
		// A missing file shows a message instead of starting the upload.
		if (file.exists()) {
			new UploadInvoiceThread().execute(new String[] { path });
		} else {
			showMsgInfo("文件不存在");
		}
	}

	private class UploadInvoiceThread extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showingDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the first path is used.
			String path = params[0];
			UploadInvoiceRequest request = new UploadInvoiceRequest();
			// The ids are read from the activity fields when the task runs, so they belong to the
			// most recent child click.
			request.setBrand_id(mBrandId);
			request.setId(mEnquireId);
			request.setAgent_id(mAgentId);
			try {
				// Returns the server's raw response text; any exception is logged and gives null.
				return mCommonService.uploadFile(request, "invoice",
						path);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so handleUpload may update the UI.
			handleUpload(result);
		}

	}
	
	private void handleUpload(String result) {
		dismissingDialog();
		// Gson returns null for a null result, so a failed upload falls through to the failure
		// message.
		Gson gson = new Gson();
		try {
			BaseData bean = gson.fromJson(result,
					new TypeToken<BaseData>() {
					}.getType());
			// Only a code of "200" counts as success and reloads the list after 300 ms; any other
			// code or a parse error shows the failure message.
			if (bean!=null&&"200".equals(bean.getCode())) {
				showMsgInfo("上传成功!");
				requestData(300);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showMsgInfo("上传失败!");
	}

}
