/*
 * Runs vehicle inspection sessions on a connected adapter through the InspectionManager singleton
 * and shows their progress and results. onCreate reads the serial number and file path from the
 * intent. Each of the three start buttons first asks the manager whether a new session may begin,
 * then clears the three text views and calls startDiag with the shared callback and a different
 * mode number. The callback never touches views itself; it wraps each event in a Message for
 * mHandler, whose handleMessage updates the screen. Interrupting or destroying the activity
 * cancels the session, and onDestroy also unregisters from the manager.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

/**
 * 体检界面，处理开始体检、全功能、中断体检及一键清码按钮
 */
public class InspectionStartActivity extends BaseActivity implements View.OnClickListener {

    private ProgressDialog progressDialog = null;
    /**
     * Static, so the flag is shared by every instance and outlives this activity; it is set to
     * true when a success or failure message is handled.
     */
    private static boolean isDiagOver = false;
    private String filePath = "";
    private Context context;
    //体检结果
    private TextView inspection_result;
    //结束诊断提示信息
    private TextView inspection_over;
    //诊断提示语
    private TextView inspection_progress;
    //预留的多功能的诊断
    private EditText alltypEditText;
    //进入诊断需要的SerialNo
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上下文
        context = InspectionStartActivity.this;
        //获取Intent传递的SerialNo参数
        sn = getIntent().getStringExtra("serial_no");
        // getStringExtra returns null when the extra is absent, so the "" default is replaced even
        // then.
        filePath = getIntent().getStringExtra("filePath");
        //初始化UI组件
        initViews();
    }

    private void initViews() {
        // 设置标题和布局
        initView("体检界面", R.layout.activity_inspection_start, new int[]{});
        // All four buttons share this activity as listener, so onClick tells them apart by view
        // id.
        findViewById(R.id.inspection_start).setOnClickListener(this);
        findViewById(R.id.inspection_all_start).setOnClickListener(this);
        findViewById(R.id.inspection_interrup).setOnClickListener(this);
        findViewById(R.id.inspection_onekey_clear).setOnClickListener(this);
        inspection_result = (TextView) findViewById(R.id.inspection_result);
        inspection_over = (TextView) findViewById(R.id.inspection_over);
        inspection_progress = (TextView) findViewById(R.id.inspection_progress);
        alltypEditText = (EditText) findViewById(R.id.inspection_alltype);
    }

    /**
     * Dismisses the dialog before the window goes away, then cancels any running session before
     * unregistering from the manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        //停止体检
        InspectionManager.getInstance().diagCancel();
        //释放
        InspectionManager.getInstance().unregister();
    }

    private void onDestroyActivity() {
        // The wait and the unregister run on a new thread, so the caller is not blocked for the
        // two seconds.
        new Thread() {
            @Override
            public void run() {
                GoloLog.d("onDestroy  取消诊断");
                try {
                    sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                InspectionManager.getInstance().unregister();
            }
        }.start();
    }

    /**
     * 以下为体检的回调等
     **/
    private DiagCallBack callback = new DiagCallBack() {

        // The JSON result goes out as what=2, the same code as a failure, so both end the session
        // display in the same way.
        @Override
        public void diagSuccess(int mode, String json) {
            Log.e("元征 DEBUG ->", "callBack====diagSuccess(): " + json);
            Message message = new Message();
            message.what = 2;
            message.obj = json;
            mHandler.sendMessage(message);
        }

        @Override
        public void diagProgress(int progress, String title, String content, int index) {
            // Only the progress number is forwarded; title, content and index are written to the
            // log.
            Log.e("元征 DEBUG ->", "callBack====diagProgress(): " + progress + " ,title: " + title + " ,content: " + content + " index: " + index);
            Message message = new Message();
            message.what = 0;
            message.obj = progress;
            mHandler.sendMessage(message);
        }

        @Override
        public void diagDialogDismiss() {
            Log.e("元征 DEBUG ->", "callBack====diagDialogDismiss()");
            // Sent as what=1, which handleMessage accepts but does nothing with.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void diagFailed(String msg, int error) {
            Log.e("元征 DEBUG ->", "callBack====diagFailed(): " + msg + " ,error: " + error);

            Message message = new Message();
            message.what = 2;
            // The failure text takes the place of the result, so the result view shows it.
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void diagDialogShow(String msg, int flag) {
            Log.e("元征 DEBUG ->", "callBack====diagDialogShow(): " + msg);

            Message message = new Message();
            message.what = 0;
            // The dialog text is sent as what=0, so it replaces the progress line;
            // diagDialogShow("abc", 0) shows "体检进度：abc".
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void diagBackPressed() {
            Log.e("元征 DEBUG ->", "callBack====diagBackPressed(): keyBack pressed");
        }
    };
    /**
     * Created during construction on the main thread, so the Handler binds to that looper and
     * handleMessage can update views. For example, diagProgress(40, ...) arrives here as what=0
     * with obj 40 and shows "体检进度：40".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 0:
                    inspection_progress.setText("体检进度：" + msg.obj.toString());
                    break;
                case 2:
                    // Both success and failure land here, so the end notice appears whichever way
                    // the session ends.
                    isDiagOver = true;
                    inspection_result.setText(msg.obj.toString());
                    inspection_over.setText("接头正在结束体检中。。。\n结束体检需要较长时间来处理，如需开始第二次体检需要等待1分钟左右的时间");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 按钮的点击事件处理
     * 包括 开始体检 全功能 中断体检 一键清码
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inspection_start://开始体检
                //先来判断是否可以开始体检
                if (!InspectionManager.getInstance().isCanStartDiag()) {
                    // The manager refuses a new start until the previous session has finished
                    // exiting, so nothing is started here.
                    Toast.makeText(this, "当前还不能进行体检，请等待上一次的退出完成。。。。", Toast.LENGTH_SHORT).show();
                } else {
                    // Old text is cleared so that output from an earlier session is not mixed with
                    // the new one.
                    inspection_over.setText(" ");
                    inspection_progress.setText("");
                    inspection_result.setText("");
                    // This button passes mode 1; the all-function button passes 0 and one-key
                    // clear passes 2, with the same other arguments.
                    InspectionManager.getInstance().startDiag(sn, filePath, "", callback, getApplication(), 1, "com.brisalor.android");
                }

                break;

            case R.id.inspection_all_start://全功能体检
                //先来判断是否可以开始体检
                if (!InspectionManager.getInstance().isCanStartDiag()) {
                    Toast.makeText(this, "当前还不能进行体检，请等待上一次的退出完成。。。。", Toast.LENGTH_SHORT).show();
                } else {
                    inspection_over.setText(" ");
                    inspection_progress.setText("");
                    inspection_result.setText("");
                    // Mode 0 for the all-function inspection.
                    InspectionManager.getInstance().startDiag(sn, filePath, "", callback, getApplication(), 0, "com.brisalor.android");
                }

                break;
            case R.id.inspection_onekey_clear://一键清码
                //先来判断是否可以开始一键清码
                if (!InspectionManager.getInstance().isCanStartDiag()) {
                    Toast.makeText(this, "当前还不能进行一键清码，请等待上一次的退出完成。。。。", Toast.LENGTH_SHORT).show();
                } else {
                    inspection_over.setText(" ");
                    inspection_progress.setText("");
                    inspection_result.setText("");
                    // Mode 2 for the one-key clear, started through the same startDiag path as an
                    // inspection.
                    InspectionManager.getInstance().startDiag(sn, filePath, "", callback, getApplication(), 2, "com.brisalor.android");
                }

                break;
            case R.id.inspection_interrup://中断体检
                GoloLog.e("中断体检");
                // Cancels before finishing; onDestroy then cancels once more and unregisters.
                InspectionManager.getInstance().diagCancel();
                finish();
                break;
            default:
                break;
        }
    }
}
