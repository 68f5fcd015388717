/*
 * Shows the home screen's category icons in a grid and sends a tap on an icon to the screen, web
 * page or phone call that its category id selects. The superclass constructor inflates the layout
 * through initView. initData must be called afterwards to find the grid and attach the adapter and
 * click listener. The adapter and onItemClick both read the shared mData list by position, so the
 * list order decides both the icon shown and the action taken. Calling refresh after the list
 * changes redraws the grid.
 */
package com.car.cjj.android.ui.home.homebase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.InsetGridView;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;
import com.car.cjj.android.transport.http.model.response.home.ads.HomeTypeBean;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.CarLifeAroundActivity;
import com.car.cjj.android.ui.carmall.CarMallActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.home.HomeAllIconActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.CertificateUserActivity;
import com.brisalor.android.obd.recoder.DrivingRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeBase extends
        HomeTypeBasePager implements AdapterView.OnItemClickListener {
    private MyAdapter mAdapter;
    private Context mContext;
    /**
     * Both constructors replace this with the caller's list itself, not a copy, so changes the
     * caller makes appear after refresh.
     */
    private List<HomeTypeBean.HomeTypeIconItem> mData = new ArrayList<>();
    /**
     * Only the three-argument constructor sets this field; the category 4 branch and the
     * phone-call path both use it.
     */
    private HomeActivity mActivity;
    /**
     * Records, for this instance only, that the system call-permission request has been made once,
     * so a later refusal with no rationale goes to the app's own dialog instead.
     */
    private boolean mCallPermissionAsked;

    public HomeTypeBase(Context context,List<HomeTypeBean.HomeTypeIconItem> data) {
        super(context);
        mAdapter = new MyAdapter();
        mContext = context;
        this.mData = data;
    }

    public HomeTypeBase(HomeActivity activity,Context context, List<HomeTypeBean.HomeTypeIconItem> data) {
        super(context);
        mAdapter = new MyAdapter();
        mContext = context;
        this.mData = data;
        mActivity = activity;
    }

    private InsetGridView mGridView;

    @Override
    public View initView() {
        // Runs from the superclass constructor, before this class's own fields are assigned, so it
        // may only use the inherited context, which the superclass sets first.
        return View.inflate(context, R.layout.home_type, null);
    }

    @Override
    public void initData() {
        super.initData();
        // The root view already exists because the superclass constructor inflated it; the super
        // call above re-inflates only when it is null.
        mGridView = (InsetGridView) mRootView
                .findViewById(R.id.igv_home_house_wear);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the holder stored in its tag, which avoids another
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        HomeTypeBase.this.context).inflate(
                        R.layout.home_type_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // If the position is past the end of the list, a recycled row is returned unchanged.
            if (position < mData.size()) {
                // Clears any background colour left on a recycled image view; 0 is fully
                // transparent.
                holder.imgGoodsIcon.setBackgroundColor(0);
                HomeTypeBean.HomeTypeIconItem data = (HomeTypeBean.HomeTypeIconItem) mData.get(position);
                // Picasso first, ImageLoader as a fallback
                try {
                    Picasso.with(mContext)
                            .load(data.getImage())
                            .into(holder.imgGoodsIcon);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(data.getImage(), holder.imgGoodsIcon);
                }
            }
            return convertView;
        }

    }

    /**
     * This only redraws from mData, so call it after changing the list that was passed to the
     * constructor.
     */
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected class ViewHolder {
        ImageView imgGoodsIcon;

        public ViewHolder(View root) {
            initView(root);
        }

        private void initView(View root) {
            imgGoodsIcon = (ImageView) root
                    .findViewById(R.id.iv_home_type_icon);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network connection, every category is blocked and the network settings open
        // instead.
        if(!HelperFromZhl.IsNeiWork(context)){
            HelperFromZhl.toOpenNetSetting(context);
            return;
        }

        // Category ids are compared as strings, and an id with no matching case does nothing; for
        // example, id "0" opens the screen that lists all icons.
        switch (mData.get(position).getCategory_id()){
            case "5"://找车
                runActivity(FindCarActivity.class);
                break;
            case "1"://限时特惠
                runActivity(RePrivilegeCarActivity.class);
                break;
            case "2"://拼车
                runActivity(GroupBuyActivity.class);
                break;
            case "4"://车生活
                // Calls the home activity's selectedLifeView instead of starting a new screen.
                mActivity.selectedLifeView();
                break;
            case "0":
                Intent intent = new Intent(context, HomeAllIconActivity.class);
                context.startActivity(intent);
                break;
            case "14":
                runActivity(CarLifeAroundActivity.class);
                break;
            case "7":
                // The login-gated categories 7, 3 and 10 set the shared LoginThemeHelper flag
                // before starting SMS login, and open their target only when a user is already
                // logged in.
                if(!Session.isLogin()){
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                }else {
                    //留下身价
                    Intent intent1 = new Intent(context, CheJJWebViewActivity.class);
                    // no_filter together with full_web_url carries a complete address, while the
                    // web_url cases below pass a relative path.
                    intent1.putExtra("no_filter", true);
                    intent1.putExtra("full_web_url", "http://www.carapp.example//index.php?act=car_eval&op=info");
                    context.startActivity(intent1);
                }
                break;
            case "6":
                Intent intent1 = new Intent(context, CheJJWebViewActivity.class);
                intent1.putExtra("web_title","精品二手车");
                intent1.putExtra("no_filter", true);
                intent1.putExtra("full_web_url", "http://www.usedcars.example/?__mobile=true");
                context.startActivity(intent1);
                break;
            case "12"://自由行
                Intent intent2 = new Intent(context, CheJJWebViewActivity.class);
                intent2.putExtra("web_url", "openapi/carlife/travel_freedom");
                context.startActivity(intent2);
                break;
            case "13"://购车金融
                Intent intent3 = new Intent(context, CheJJWebViewActivity.class);
                intent3.putExtra("web_url", "openapi/carlife/finance");
                context.startActivity(intent3);
                break;
            case "3":

                if(!Session.isLogin()){
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                }else {
                    runActivity(CarMaintenanceActivity.class);
                }
                break;

            case "8":
                runActivity(CarMallActivity.class);
                break;

            case "9"://专享服务
                phoneCall();
                break;
            case "10":// 保客档案
                if(!Session.isLogin()){
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                }else {
                    runActivity(NewCarDocumentActivity.class);
                }
                break;
            case "11"://汽车资讯
                Intent information = new Intent(context, CheJJWebViewActivity.class);
                information.putExtra("web_url", "openapi/carlife/lecture_hall");
                context.startActivity(information);
                break;


            case "15":
                runActivity(DrivingRecordActivity.class);
                break;

            case "16": //行车里程官方认证
                // Tags the launch with the extra "from" set to "from_trace".
                context.startActivity(new Intent(context, CertificateUserActivity.class).putExtra("from","from_trace"));
                break;
            case "17": //活动页面

                Intent tuYa = new Intent(context, CheJJWebViewActivity.class);
                tuYa.putExtra("no_filter", true);
                tuYa.putExtra("full_web_url", "https://www.carapp.example/index.php?act=hd&m=hd71");
                context.startActivity(tuYa);
                break;

        }

    }

    /**
     * Starts the given screen from the shared context with a plain explicit intent, with no extras
     * or flags.
     */
    private void runActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }


    //拨打电话
    public void phoneCall(){

        // Runtime permissions exist only from Android 6.0 (API 23); on older versions CALL_PHONE
        // is granted at install, so the confirmation dialog shows directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = HelperFromZhl.checkPermission(context,Manifest.permission.CALL_PHONE);

            if (!hasPermission) {
                // The system request is sent the first time or when a rationale should be shown;
                // otherwise the app's own permission dialog appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        Manifest.permission.CALL_PHONE) || !mCallPermissionAsked) {
                    // Set before the request so that a later refusal with no rationale shows the
                    // app dialog; once the user has chosen not to be asked again, the system
                    // denies the request without showing it.
                    mCallPermissionAsked = true;
                    // Request code 100 identifies this request in the activity's permission-result
                    // callback; this method itself does not place the call after a grant.
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CALL_PHONE},
                            100);
                } else {
                    String typeName = "电话权限";
                    HelperFromZhl.showPermissionDialog(mActivity,typeName);

                }


            } else {
                //有可用的权限，直接拨打电话
                call();

            }

        }else{
            call();

        }


    }

    private void call() {
        // The same number is written again in the dial intent below, so change both together.
        String phone = "5550100";
        try {
            // The call is placed only after the user taps the allow button; the other button just
            // dismisses the dialog.
            HelperFromZhl.showSimpleDialog(mActivity, "是否允许拨打："+phone+" ？", "允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_CALL dials at once without the dialer's own confirmation,
                            // which is why it needs CALL_PHONE and why this dialog asks first.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.putExtra("no_filter", true);
                            Uri data = Uri.parse("tel:" + "5550100");
                            intent.setData(data);
                            mContext.startActivity(intent);

                        }
                    }, "拒绝",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }catch (SecurityException e){
            e.printStackTrace();
        }
        catch (Exception e){
            ToastUtil.showToast(mActivity,"当前应用程序没有权限拨打电话！");
        }


    }
}
