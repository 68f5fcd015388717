/*
 * Checks a remote version descriptor in the background and, when it reports a newer versionCode
 * than the installed one, shows an update dialog. The dialog is forced when updateNow is 1 and
 * cancellable otherwise. Tapping update binds DownloadService, or first asks for storage
 * permission on API 23+. The service's progress callbacks drive a second dialog held in the outer
 * fields, separate from the one CheckUpdate builds. At 100 percent it offers installation, and the
 * installer is launched only if the downloaded APK's package name and signatures match the
 * installed app. Every path ends in doNextAfterCheckUpdate, which clears login caches depending on
 * Session state.
 */
package com.car.cjj.android.component.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.update.DownloadService;
import com.car.cjj.android.refactor.view.NumberProgressBar;
import com.brisalor.android.R;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AppUpdateUtil {

    private Activity activity;
    private Context context;
    /**
     * True only while mConnection is bound, so onFinish unbinds exactly once.
     */
    private boolean isBindService = false;
    // The system prompt is asked for on the first tap; later the rationale decides.
    private boolean storagePermissionRequested = false;

    /**
     * Views of the download-progress dialog, built lazily by the outer initDownloadDialog and
     * nulled again when it is dismissed.
     */
    NumberProgressBar progressBar = null;
    AlertDialog downloadDialog = null;
    TextView installBtn = null;
    TextView updateBtn = null;
    TextView cancelBtn = null;
    TextView txtDetail = null;
    TextView txtTitle = null;
    View btnLayout = null;

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public AppUpdateUtil(Context mContext) {
        this.context = mContext;
        this.activity = (Activity) context;
    }

    /**
     * Starts the version check on an AsyncTask; execute has to be called from the main thread.
     */
    public void checkPermissions(){
        new CheckUpdate().execute();
    }

    /**
     * Returns 0 if the package lookup fails, so any positive remote versionCode then counts as
     * newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Its view fields shadow the outer ones, so the check dialog it builds is a different instance
     * from the download dialog.
     */
    class CheckUpdate extends AsyncTask<String, String, String> {

        NumberProgressBar progressBar = null;
        AlertDialog downloadDialog = null;
        TextView installBtn = null;
        TextView updateBtn = null;
        TextView cancelBtn = null;
        TextView txtDetail = null;
        TextView txtTitle = null;
        View btnLayout = null;

        @Override
        protected String doInBackground(String... strings) {
            // Stays null on a non-200 response or any exception, which onPostExecute treats as "no
            // update".
            String version = null;
            String urlString = "https://updates.carapp.example/resource/app/update/version.txt";
            try {
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    version = FileUtils.read(is);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return version;
        }

        /**
         * The dismiss listener nulls every view field, so a later check rebuilds the dialog
         * instead of reusing detached views.
         */
        public void initDownloadDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater li = activity.getLayoutInflater();
            View load = li.inflate(R.layout.layout_dialog_doanload_process, null);
            progressBar = (NumberProgressBar) load.findViewById(R.id.progress);
            cancelBtn = (TextView) load.findViewById(R.id.txt_cancel);
            updateBtn = (TextView) load.findViewById(R.id.txt_update);
            installBtn = (TextView) load.findViewById(R.id.install);
            txtDetail = (TextView) load.findViewById(R.id.txt_detail);
            txtTitle = (TextView) load.findViewById(R.id.txt_title);
            btnLayout = load.findViewById(R.id.layout_btn);
            progressBar.setProgress(0);
            builder.setView(load)
                    .setCancelable(false);
            downloadDialog = builder.create();
            downloadDialog.setCancelable(false);
            downloadDialog.getWindow().setGravity(Gravity.CENTER);
            downloadDialog.show();
            downloadDialog.setOnDismissListener(dialogInterface -> {
                downloadDialog = null;
                progressBar = null;
                downloadDialog = null;
                installBtn = null;
                updateBtn = null;
                cancelBtn = null;
                txtDetail = null;
                txtTitle = null;
                btnLayout = null;
            });
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stays false on null input, JSON errors or an equal or older version, and then flow
            // continues directly.
            boolean verDif = false;
            if (s != null) {
                try {
                    JSONObject jObject = new JSONObject(s);
                    System.out.println("new---" + jObject.getInt("versionCode"));
                    System.out.println("now---" + getVersionCode());
                    // For example, a body {"versionCode":12,"updateNow":1,"description":"..."}
                    // with installed code 11 takes the forced branch.
                    if (jObject.getInt("versionCode") > getVersionCode()) {
                        int updateNow = jObject.getInt("updateNow");
                        // Forced update: only the update button is shown and the dialog is not
                        // cancellable, so the user cannot proceed past it without updating.
                        if (updateNow == 1) {
                            if (downloadDialog == null) {
                                initDownloadDialog();
                            }
                            txtDetail.setText(jObject.getString("description"));
                            progressBar.setVisibility(View.GONE);
                            btnLayout.setVisibility(View.VISIBLE);
                            cancelBtn.setVisibility(View.GONE);
                            updateBtn.setVisibility(View.VISIBLE);
                            installBtn.setVisibility(View.GONE);
                            cancelBtn.setVisibility(View.GONE);
                            updateBtn.setOnClickListener(v -> {
                                startDownload("https://updates.carapp.example/resource/app/update/app-release.apk");
                                doNextAfterCheckUpdate();
                            });
                        } else {
                            if (downloadDialog == null) {
                                initDownloadDialog();
                            }
                            txtDetail.setText(jObject.getString("description"));
                            progressBar.setVisibility(View.GONE);
                            btnLayout.setVisibility(View.VISIBLE);
                            cancelBtn.setVisibility(View.VISIBLE);
                            updateBtn.setVisibility(View.VISIBLE);
                            installBtn.setVisibility(View.GONE);
                            // Optional update: cancel dismisses the dialog and lets the app
                            // continue as normal.
                            cancelBtn.setOnClickListener(v -> {
                                downloadDialog.dismiss();
                                doNextAfterCheckUpdate();
                            });
                            updateBtn.setOnClickListener(v -> {
                                startDownload("https://updates.carapp.example/resource/app/update/app-release.apk");
                                doNextAfterCheckUpdate();
                            });
                        }
                        verDif = true;
                    }
                } catch (Exception e) {
                    HelperFromZhl.logi(e.getMessage());
                }

            }
            if (!verDif) {
                doNextAfterCheckUpdate();
            }
        }
    }

    /**
     * When permission is missing it returns without downloading, so the user must tap update again
     * after granting; the result for request code 100 is not handled in this class.
     */
    private void startDownload(String url) {
        //第一次需要android6.0以上动态权限申请
        if (Build.VERSION.SDK_INT >= 23) {
            if (!HelperFromZhl.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The first tap always shows the system prompt; afterwards it is shown again only
                // while a rationale is expected, otherwise a dialog from HelperFromZhl is shown
                // instead.
                if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storagePermissionRequested = true;
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(activity, "读写手机存储权限");
                }
                return;
            }
        }
        Intent intentService = new Intent(activity, DownloadService.class);
        intentService.putExtra("url", url);
        intentService.putExtra("return-data", false);
        // BIND_AUTO_CREATE creates the service if needed; progress arrives through mConnection
        // once binding completes.
        isBindService = activity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE); // 绑定服务
    }

    /**
     * Builds the download dialog in the outer fields; it is called lazily from
     * downloadDialog(int).
     */
    private void initDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LayoutInflater li = activity.getLayoutInflater();
        View load = li.inflate(R.layout.layout_dialog_doanload_process, null);
        progressBar = (NumberProgressBar) load.findViewById(R.id.progress);
        cancelBtn = (TextView) load.findViewById(R.id.txt_cancel);
        updateBtn = (TextView) load.findViewById(R.id.txt_update);
        installBtn = (TextView) load.findViewById(R.id.install);
        txtDetail = (TextView) load.findViewById(R.id.txt_detail);
        txtTitle = (TextView) load.findViewById(R.id.txt_title);
        btnLayout = load.findViewById(R.id.layout_btn);
        progressBar.setProgress(0);
        builder.setView(load)
                .setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.setCancelable(false);
        downloadDialog.getWindow().setGravity(Gravity.CENTER);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(dialogInterface -> {
            downloadDialog = null;
            progressBar = null;
            downloadDialog = null;
            installBtn = null;
            updateBtn = null;
            cancelBtn = null;
            txtDetail = null;
            txtTitle = null;
            btnLayout = null;
        });
    }

    /**
     * Registers the progress listener as soon as the service connects; the progress and finish
     * callbacks reach this class only through it.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获取服务对象
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            // 注册回调，接收进度信息
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {

                @Override
                public void onProgress(float fraction) {
                    // The cast truncates, so 0.999f gives 99 and only a fraction of exactly 1.0
                    // reaches 100 and enables installation.
                    int progress = (int) (fraction * 100);

                    downloadDialog(progress);

                }

                @Override
                public void onFinish() {
                    // 下载完成，取消绑定
                    if (isBindService) {
                        activity.unbindService(mConnection);
                        isBindService = false;
                    }


                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Each call hides the button row, so the install button stays hidden inside it until progress
     * is exactly 100.
     */
    private void downloadDialog(int progress) {
        if (downloadDialog == null) {
            initDownloadDialog();
        }
        txtTitle.setText("正在下载新版本");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        btnLayout.setVisibility(View.GONE);
        updateBtn.setVisibility(View.GONE);
        installBtn.setVisibility(View.VISIBLE);
        if (progress == 100) {
            btnLayout.setVisibility(View.VISIBLE);
            installBtn.setVisibility(View.VISIBLE);
            // The APK path is read from the "update" ACache entry when tapped; any exception is
            // swallowed, so a failing tap simply does nothing.
            installBtn.setOnClickListener(v -> {
                try {
                    Intent intent_ins = new Intent(Intent.ACTION_VIEW);
                    File file = null;
                    // From API 24 the file is shared through the FileProvider content URI with
                    // grant flags; older versions pass a plain file URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent_ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_ins.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent_ins.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        file = new File(ACache.get(activity, "update").getAsString("update"));
                        Uri contentUri = FileProvider.getUriForFile(activity, "com.brisalor.android.fileprovider", file);
                        intent_ins.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent_ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        file = new File(ACache.get(activity, "update").getAsString("update"));
                        intent_ins.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    if (!isSignedLikeInstalledApp(file)) {
                        return;
                    }
                    activity.startActivity(intent_ins);
                } catch (Exception e) {
                }
            });
        }

    }

    /**
     * Returns false if the archive cannot be parsed, carries no signatures, has another package
     * name, or the installed app cannot be looked up.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the signature sets must match
            // in both count and order.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && activity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs only when no download dialog is showing; during a download that dialog must first
     * close.
     */
    private void doNextAfterCheckUpdate() {
        if (downloadDialog==null||!downloadDialog.isShowing()) {
            if(!Session.isLogin()){
                Session.clearSession();
            }
            SPUtils spUtils = SPUtils.getInstance(activity,"cjj_login");
            // A Session that reports logged-in while the stored isLoginSuccess flag is false has
            // its cached login data cleared.
            if(!spUtils.getBoolean("isLoginSuccess",false)&&Session.isLogin()){
                ACache aCache = ACache.get(activity,"login");
                aCache.clear();
            }

        }
    }

}
