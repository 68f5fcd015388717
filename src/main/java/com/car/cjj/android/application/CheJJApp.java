/*
 * Sets up process-wide state when the application starts. onCreate stores the instance and
 * application context in statics and loads both session holders from shared preferences. It then
 * caches the status bar height and records the app version and a first-launch flag. After that it
 * wires the HTTP transport, registers the service objects, configures the image loader, fills
 * mNotNeedLoginActivitys, and starts logging and crash reporting. Activities can register in
 * closeActivityMap so closeAllActivity can finish them together. The statics and the map exist
 * only after onCreate has run, so code that uses them must run after that.
 */
package com.car.cjj.android.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.selvenor.application.BaseApp;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.transport.TransportManager;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.util.ExceptionHandler;
import com.car.cjj.android.service.CarBusinessService;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.service.CarPrivilegeService;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.GroupBuyService;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.service.MyOrderService;
import com.car.cjj.android.service.OldCarAppraiseService;
import com.car.cjj.android.service.OneKeyQueryService;
import com.car.cjj.android.service.PersonalCenterService;
import com.car.cjj.android.service.TestDriveService;
import com.car.cjj.android.service.WalletService;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyHttpEngine;
import com.brisalor.android.obd.recoder.DrivingRecordActivity;
import com.brisalor.android.obd.recoder.FileManagerActivity;
import com.brisalor.android.obd.recoder.ImageListActivity;
import com.brisalor.android.obd.recoder.RecordListActivity;
import com.brisalor.android.obd.recoder.RecordPlayer;
import com.brisalor.android.obd.recoder.Settings;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

 public class CheJJApp extends BaseApp{
	 private static final String TAG=CheJJApp.class.getSimpleName();
	 /**
	  * Set to the application context in onCreate and null before that.
	  */
	 public static Context context;
     /**
      * Once onCreate has run, instance holds the running application, so this returns that object.
      */
     public static synchronized CheJJApp getInstance() {
		if (instance == null) {
			instance = new CheJJApp();
		}
		return instance;
}

	private static CheJJApp instance;
	public List<Class<? extends Activity>> mNotNeedLoginActivitys;
	/**
	 * Keyed by name, so adding a second activity under an existing name replaces the first, and
	 * only the latest one is finished later. The map is created in onCreate, so calls made before
	 * that find it null.
	 */
	private Map<String,Activity> closeActivityMap;

	/**
	 * Calls finish on every registered activity. An exception from one entry is swallowed so the
	 * loop goes on to the rest. Entries stay in the map after they are finished, and an empty map
	 * does nothing.
	 */
	public void closeAllActivity(){
		if(closeActivityMap.size()!=0){
			Iterator iterator=closeActivityMap.keySet().iterator();
			while(iterator.hasNext()){
				String activityName=(String) iterator.next();
				try{
				closeActivityMap.get(activityName).finish();
				}catch(Exception e){
				}

			}
		}
	}
	
	public void addActivityMap(String activityName, Activity activity){
		closeActivityMap.put(activityName, activity);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first, before the sessions, preferences and services are set up.
		instance=this;
		context=getApplicationContext();
		closeActivityMap=new HashMap<>();
		// Session loads the saved user name, password and account token, and Session4Platform
		// loads the phone and token, each from its own preferences file into static fields.
		Session.init(this);
		Session4Platform.init(this);


		initStateBar();
		//配置数据库
		LitePal.initialize(this);
		//添加版本号
		Session.setApp_version(HelperFromZhl.getVersionCode(getApplicationContext())+"");
	    //判断是否第一次启动

		SharedPreferences sp=getSharedPreferences("guide",Context.MODE_PRIVATE);
		// A missing stored code reads as 0, so a first install also counts as a change. For
		// example, stored 161 and current 162 sets is_first to true. This method only ever sets
		// the flag to true and never clears it.
		if(sp.getInt("version_code",0)!=HelperFromZhl.getVersionCode(getApplicationContext())){
			sp.edit().putBoolean("is_first",true).apply();
		}
		SharedPreferences.Editor editor=sp.edit();
		// The current code is written on every start, and commit blocks until it is on disk, so
		// the next start compares against this value.
		editor.putInt("version_code",HelperFromZhl.getVersionCode(getApplicationContext()));
		editor.commit();





		// The Volley engine is handed to TransportManager before any service is registered. Image
		// loading, the activity list, logging and crash reporting are set up after that, in that
		// order.
		initTransport();
		initService();
		initImageLoader();
		initActivity();
		initLogger();
		CrashReport.UserStrategy strategy=new CrashReport.UserStrategy(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);
		ExceptionHandler.getInstance().init();
	}

	private void initStateBar() {
		HelperFromZhl.logi("status_bar_height", "==========");
		// getIdentifier returns 0 when the system has no such dimension, and then nothing is
		// cached. Otherwise the height in pixels is stored as a string in ACache under
		// status_bar_height.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
		    ACache.get(this).put("status_bar_height", String.valueOf(getResources().getDimensionPixelSize(resourceId)));
		    HelperFromZhl.logi("status_bar_height", ACache.get(this).getAsString("status_bar_height"));
		}
		HelperFromZhl.logi("status_bar_height", "==========");
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Secondary dex files must be installed before super and before any other class loading,
		// because classes outside the main dex cannot be loaded until then.
		MultiDex.install(base);
		super.attachBaseContext(base);
	}


	private void initActivity() {
		// Builds a new list of six activity classes from the obd.recoder package on each call,
		// replacing any earlier list.
		mNotNeedLoginActivitys = new ArrayList<Class<? extends Activity>>();
		mNotNeedLoginActivitys.add(DrivingRecordActivity.class);
		mNotNeedLoginActivitys.add(FileManagerActivity.class);
		mNotNeedLoginActivitys.add(ImageListActivity.class);
		mNotNeedLoginActivitys.add(RecordListActivity.class);
		mNotNeedLoginActivitys.add(RecordPlayer.class);
		mNotNeedLoginActivitys.add(Settings.class);

	}


	private void initService() {
		// Registers one instance of each service with the shared ServiceManager, each built with
		// this application.
		ServiceManager serviceManager = ServiceManager.getInstance();
		serviceManager.addService(new HttpCommonService(this));
		serviceManager.addService(new LoginService(this));
		serviceManager.addService(new CarSerivce(this));
		serviceManager.addService(new WalletService(this));
		serviceManager.addService(new PersonalCenterService(this));
		serviceManager.addService(new TestDriveService(this));
		serviceManager.addService(new OldCarAppraiseService(this));
		serviceManager.addService(new OneKeyQueryService(this));
		serviceManager.addService(new IntegralMallService(this));
		serviceManager.addService(new CarPrivilegeService(this));
		serviceManager.addService(new MyOrderService(this));
		serviceManager.addService(new GroupBuyService(this));
		serviceManager.addService(new CarBusinessService(this));
		serviceManager.addService(new MyCarService(this));
		serviceManager.addService(new HomeService(this));
		serviceManager.addService(new CarNetService(this));
	}

	private void initTransport() {
		TransportManager.getInstance().init(this, new VolleyHttpEngine());
	}

	private void initImageLoader(){
		//获取应用程序最大可用内存
		int MAXMEM=(int)Runtime.getRuntime().maxMemory();
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(CheJJApp.this)
				//线程优先级
		.threadPriority(Thread.NORM_PRIORITY-2)
		.denyCacheImageMultipleSizesInMemory() //防止缓存多尺寸
				//50M
		.diskCacheSize(50*1024*1024)
				//将保存的时候的URI名称用MD5加密
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		//默认为 FIFO
		.memoryCache(new LruMemoryCache((MAXMEM)/5))
		.diskCacheSize(MAXMEM/5)
		.build();

		// The loader must be initialised before clearDiskCache or any image request. Clearing here
		// empties the disk cache on every start, so cached images do not survive a restart.
		ImageLoader.getInstance().init(config) ;
		//清空硬盘缓存目录
		ImageLoader.getInstance().clearDiskCache();

		//禁用调试日志
		L.disableLogging();
	}


	/**
	 * Logger日志的初始化
	 */
	public void initLogger(){
		// Uses the simple class name, CheJJApp, as the log tag.
		Logger.init(TAG);
	}
}
