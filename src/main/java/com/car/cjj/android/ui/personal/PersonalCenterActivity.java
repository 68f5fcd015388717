/*
 * Runs the personal-center screen: it shows the member's avatar and opens address, receipt,
 * profile and password screens, and it lets the user replace the avatar with a camera shot or an
 * album picture. Tapping the title row slides up a bottom panel; its camera and album buttons
 * check runtime permissions, then start an external activity for a result. onActivityResult turns
 * the result into a file path, rotates camera images upright from their EXIF tag, and hands the
 * path to an AsyncTask upload. handleUpload parses the server reply, stores the new avatar URL in
 * the Session login bean and reloads the image, while the panel's visibility also decides what the
 * back key does.
 */
package com.car.cjj.android.ui.personal;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.transport.model.response.data.ArrayData;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.recepit.ReceiptInfoActivity;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.service.PersonalCenterService;
import com.car.cjj.android.transport.http.model.request.personal.UploadAvaterRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.HomeLeftSliderNewTaskActivity;
import com.car.cjj.android.ui.login.FindPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalCenterActivity extends CheJJBaseActivity implements
		View.OnClickListener {
	private PersonalCenterService mService;
	private ImageView mHeadImg;
	private LinearLayout mLLUploadInvoice, mLLDiv;
	private TextView mTvOpenCamera, mTvOpenPicture, mTvCancelUpload;
	private static final int SELECT_PIC = 1;
	private static final int PIC_CROP = 2;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a camera result from an album pick.
	 */
	private static final int OPEN_CAMERA = 300;
	private static final int CHOOSE_PICTURE = 500;
	/**
	 * Set once a permission has been asked for during this activity's life, so a later denial can
	 * be told apart from a first request.
	 */
	private boolean cameraPermissionRequested = false;
	private boolean storagePermissionRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		mHeadImg = (ImageView) findViewById(R.id.personal_head_img);
		// initEvent must run before setListener, because setListener uses the panel views that
		// initEvent looks up; in the other order it would hit null fields.
		initEvent();
		showAvater();
		setListener();
	}

	private void setListener() {
		mTvOpenCamera.setOnClickListener(this);
		mTvOpenPicture.setOnClickListener(this);
		mTvCancelUpload.setOnClickListener(this);
		mLLDiv.setOnClickListener(this);
	}

	private void initEvent() {
		findViewById(R.id.personal_title_layout).setOnClickListener(this);
		findViewById(R.id.personal_take_layout).setOnClickListener(this);
		findViewById(R.id.personal_password_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_layout).setOnClickListener(this);
		findViewById(R.id.personal_kaipiao_layout).setOnClickListener(this);
		mTvOpenCamera = (TextView) getViewById(R.id.tv_open_camera);
		mTvOpenPicture = (TextView) getViewById(R.id.tv_open_picture);
		mTvCancelUpload = (TextView) getViewById(R.id.tv_cancel);
		mLLDiv = (LinearLayout) getViewById(R.id.ll_div);
		mLLUploadInvoice = (LinearLayout) getViewById(R.id.ll_upload_invoice);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.personal_title_layout:
			showUploadInvoice();
			break;
		case R.id.tv_open_camera:
			/** 相机 */
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				// 相机权限
				if (!HelperFromZhl.checkPermission(this, Manifest.permission.CAMERA)) {
					String[] perms = {Manifest.permission.CAMERA};
					// Asks the system on the first attempt, or again when a rationale should be
					// shown; otherwise the user has already refused without a rationale, so a
					// dialog from HelperFromZhl is shown instead of a request.
					if (!cameraPermissionRequested || ActivityCompat
							.shouldShowRequestPermissionRationale(
									PersonalCenterActivity.this,
									Manifest.permission.CAMERA)) {
						cameraPermissionRequested = true;
						ActivityCompat.requestPermissions(PersonalCenterActivity.this, perms, 100);
					} else {
						HelperFromZhl.showPermissionDialog(PersonalCenterActivity.this, "相机权限");
					}
					// The click ends here even when the request is made, so the camera only opens
					// on a later tap once the permission is held.
					return;
				}

				// 读写存储
				if (!HelperFromZhl.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					if (!storagePermissionRequested || ActivityCompat
							.shouldShowRequestPermissionRationale(
									PersonalCenterActivity.this,
									Manifest.permission.READ_EXTERNAL_STORAGE)) {
						storagePermissionRequested = true;
						ActivityCompat.requestPermissions(PersonalCenterActivity.this,
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
								100);
					} else {
						HelperFromZhl.showPermissionDialog(PersonalCenterActivity.this, "读写手机存储权限");
					}
					return;
				}
			}
			openCamera();
			break;
		case R.id.tv_open_picture:
			/** 获取相册 */
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				// 读写存储
				if (!HelperFromZhl.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					if (!storagePermissionRequested || ActivityCompat
							.shouldShowRequestPermissionRationale(
									PersonalCenterActivity.this,
									Manifest.permission.READ_EXTERNAL_STORAGE)) {
						storagePermissionRequested = true;
						ActivityCompat.requestPermissions(PersonalCenterActivity.this,
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
								100);
					} else {
						HelperFromZhl.showPermissionDialog(PersonalCenterActivity.this, "读写手机存储权限");
					}
					return;
				}
			}
			choosePicture();
			break;
		// Tapping the dim background layer closes the panel just like the cancel button does.
		case R.id.ll_div:
		case R.id.tv_cancel:
			hideUploadInvoice();
			break;
		case R.id.personal_take_layout:
			it = new Intent(PersonalCenterActivity.this,
					AddressListActivity.class);
			startActivity(it);
			break;
		case R.id.personal_kaipiao_layout:
			it = new Intent(PersonalCenterActivity.this,
					ReceiptInfoActivity.class);
			startActivity(it);
			break;
		case R.id.personal_data_layout:
			it = new Intent(PersonalCenterActivity.this,
					HomeLeftSliderNewTaskActivity.class);
			startActivity(it);
			break;
		case R.id.personal_password_layout:
			it = new Intent(PersonalCenterActivity.this,
					FindPasswordActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开相册
	 *
	 */
	private void choosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	/**
	 * 打开相机
	 *
	 */
	private void openCamera() {
		new Intent();
		// No output URI is given, so the camera app returns its image as a Bitmap in the "data"
		// extra, which onActivityResult reads.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(intent, OPEN_CAMERA);
	}

	@Override
	public void onBackPressed() {
		// While the bottom panel is open, back closes the panel instead of leaving the screen.
		if (mLLUploadInvoice.getVisibility() == View.VISIBLE) {
			hideUploadInvoice();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 上传发票动画
	 *
	 */
	private void showUploadInvoice() {
		// Slides the panel up from a translationY equal to its own height (just below its resting
		// place) to 0 in 100 ms, while the background layer fades in.
		ObjectAnimator
				.ofFloat(mLLUploadInvoice, "translationY",
						mLLUploadInvoice.getHeight(), 0).setDuration(100)
				.start();
		mLLDiv.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mLLDiv.setVisibility(View.VISIBLE);
		mLLUploadInvoice.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭上传发票动画
	 *
	 */
	private void hideUploadInvoice() {
		// Animates back down to the panel height, but both views are set to GONE right after the
		// animation starts.
		ObjectAnimator
				.ofFloat(mLLUploadInvoice, "translationY", 0,
						mLLUploadInvoice.getHeight()).setDuration(100).start();
		mLLDiv.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mLLUploadInvoice.setVisibility(View.GONE);
		mLLDiv.setVisibility(View.GONE);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// A message with what 100 carries the raw server reply in obj, and 200 reports a failed
		// upload.
		case 100:
			handleUpload(String.valueOf(msg.obj));
			break;
		case 200:
			showMsgInfo("头像上传失败!");
			break;
		default:
			break;
		}
	}

	private void showAvater() {
		// Shows the default user picture on a load failure or an empty URI, stays transparent
		// while loading, and caches on disk but not in memory.
		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.home_user_pic)
				.showImageForEmptyUri(R.drawable.home_user_pic)
				.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
				.cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(
				Session.getsLoginBean().getMember_attr().getMember_avatar(),
				mHeadImg, mDisplayImageOptions);
	}

	private void handleUpload(String result) {
		// Closes the progress dialog opened in onPreExecute before any message is shown.
		dismissingDialog();
		Gson gson = new Gson();
		try {
			ArrayData<UploadBean> bean = gson.fromJson(result,
					new TypeToken<ArrayData<UploadBean>>() {
					}.getType());
			// Succeeds only for code "200" with at least one data entry; a null reply makes Gson
			// return null, and it then falls through to the failure message like any parse
			// exception does.
			if (bean != null && "200".equals(bean.getCode())
					&& bean.getData() != null && !bean.getData().isEmpty()) {
				showMsgInfo("头像上传成功!");
				// The first entry's avatar URL replaces the one in the session, so showAvater then
				// loads the new image.
				Session.getsLoginBean()
						.getMember_attr()
						.setMember_avatar(bean.getData().get(0).getMember_avatar());
				showAvater();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showMsgInfo("头像上传失败!");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			switch (requestCode) {
			case OPEN_CAMERA:
				if (data == null) {
					showMsgInfo("上传头像失败");
					return;
				}
				// The bitmap from the extras is used both to create a media-store entry when no
				// path is known and as the source for rotation.
				bitmap = (Bitmap) data.getExtras().get("data");
				String path = "";
				// When the camera also returned a content URI, its file path comes from the media
				// store's DATA column; an empty cursor leaves path empty.
				if (data.getData() != null) {
					Cursor cursor = MediaStore.Images.Media.query(
							getContentResolver(), data.getData(),
							null);
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
					}
					cursor.close();
				}

				// With no path, the bitmap is inserted into the media store and the new entry's
				// URI is resolved to a file; a null insert result stops the upload.
				if (TextUtils.isEmpty(path)) {
					String insertImage = MediaStore.Images.Media.insertImage(
							this.getContentResolver(), bitmap, null, null);
					if (insertImage == null) {
						showMsgInfo("上传头像失败");
						return;
					}
					Uri uri = Uri.parse(insertImage);
					path = FileUtils.getPathByUri(this, uri);
				}
				int degree = getBitmapDegree(path);
				System.out.println("---degree--- = " + degree);
				// Only 90, 180 or 270 trigger a rewrite: the rotated bitmap overwrites the file at
				// path before upload, and the unrotated file is uploaded as is for 0.
				if (degree > 0) {
					Bitmap bitmapNew = rotateBitmapByDegree(bitmap, degree);
					if (bitmapNew != bitmap) {
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					saveBitmap(bitmapNew, new File(path));
				} else {
					bitmap.recycle();
				}
				uploadFile(path);
				break;
			case CHOOSE_PICTURE:
				// Album picks are uploaded from their resolved path without any EXIF rotation.
				String pathOfPic = FileUtils.getPathByUri(this,
						data.getData());
				uploadFile(pathOfPic);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Deletes any existing file first, then writes JPEG at quality 80; it returns true once the
	 * stream opened and compress was called, and false only when the file can't be opened.
	 */
	private boolean saveBitmap(Bitmap bitmap, File file) {
		boolean isSuccess = false;
		FileOutputStream out = null;
		if (file.exists()) {
			file.delete();
		}

		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			isSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle; a normal tag, mirrored values, a missing
	 * tag or an IOException all give 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Only existing files are uploaded; a missing path shows a message and starts no task.
	 */
	private void uploadFile(String pathOfPic) {
		File file = new File(pathOfPic);
		if (file.exists()) {
			new UploadInvoiceThread().execute(pathOfPic);
		} else {
			showMsgInfo("文件不存在");
		}
	}

	/**
	 * Runs the upload off the UI thread: a progress dialog before it, the network call in the
	 * background, and the reply handling plus closing the panel on the UI thread.
	 */
	private class UploadInvoiceThread extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showingDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			UploadAvaterRequest request = new UploadAvaterRequest();
			request.setName("asd");
			try {
				// The file goes up under the form field "member_avatar"; any exception makes the
				// task return null, which handleUpload reports as a failure.
				return mCommonService.uploadFile(request, "member_avatar", path);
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
			handleUpload(result);
			hideUploadInvoice();
		}

	}

	/**
	 * 根据给定的角度旋转给定的bitmap
	 *
	 * @param bm     bitmap
	 * @param degree 给定角度
	 * @return 反馈给调用者的bitmap
	 */
	private Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// Builds a rotation matrix and a filtered copy; for example a 160x120 bitmap rotated by 90
		// becomes 120x160.
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
		try {
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		// If createBitmap ran out of memory, the unrotated input is returned so the caller still
		// has an image.
		if (returnBm == null) {
			returnBm = bm;
		}
		// The input is recycled only when a new bitmap was made, so the returned bitmap is never a
		// recycled one.
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}

	/**
	 * Gson target for each entry in the reply's data list; the field name must match the JSON key
	 * member_avatar for the URL to be filled.
	 */
	private class UploadBean {

		private String member_avatar;

		public String getMember_avatar() {
			return member_avatar;
		}

		public void setMember_avatar(String member_avatar) {
			this.member_avatar = member_avatar;
		}

	}
}
