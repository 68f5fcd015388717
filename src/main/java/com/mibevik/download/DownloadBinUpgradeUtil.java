/*
 * Upgrades a connected device over Bluetooth by streaming a local binary file to it in 4096-byte
 * chunks and then confirming the transfer with the file's MD5. onUpgradeDownloadBin runs
 * updateDownloadBin, which returns "0" (file missing), "1" (failure) or "2" (success), and turns
 * that status into a toast plus, for failures, an error code sent to DiagnoseServiceUtil through
 * onError. updateDownloadBin runs blocking steps in a fixed order: boot-mode switch when needed,
 * connect request, password verification, file name and length, chunk loop with progress reports,
 * MD5, then the final result. A failed mode switch, verification or name/length send ends the run
 * early with "1".
 */
package com.mibevik.download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.golo.analysis.utils.Analysis;
import com.renvenix.golo.analysis.utils.AnalysisData;
import com.renvenix.golo.analysis.utils.Bridge;
import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.analysis.utils.DpuOrderUtils;
import com.renvenix.golo.analysis.utils.OrderMontage;
import com.renvenix.golo.analysis.utils.StatisticHelper;
import com.renvenix.golo.analysis.utils.WriteByteData;
import com.renvenix.golo.inspection.DiagnoseServiceUtil;
import com.renvenix.golo.inspection.R;
import com.renvenix.golo.inspection.diag.BluetoothChatService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DownloadBinUpgradeUtil {
    private static final String TAG = "DownloadBinUpgradeUtil";
    /**
     * A final read shorter than this is copied into an exact-length array, so bytes left over from
     * the previous chunk are never sent.
     */
    private final int PKG_SIZE = 4096;// 每个包的文件内容数据大小
    /**
     * Gates the debug prints; while false they do not run.
     */
    private boolean D = false;
    private BluetoothChatService mChatService = null;
    private Context mContext;

    public DownloadBinUpgradeUtil(Context context, BluetoothChatService service) {
        super();
        mContext = context;
        mChatService = service;
    }

    /**
     * Status "2" only shows a toast because updateDownloadBin has already called
     * onUpgradeComplete. When chunks fail, updateDownloadBin calls onError(3) and returns "1", so
     * this method then also reports code 2. A thrown exception is only printed, with no toast and
     * no error callback.
     */
    public void onUpgradeDownloadBin(String abPackagePath) {
        try {
            String state = updateDownloadBin(abPackagePath);

            if (state.equals("0")) {// 文件不存在
                onError(0);
                Toast.makeText(mContext, R.string.DownloadFileMissing, Toast.LENGTH_SHORT).show();
            } else if (state.equals("1")) {// 升级失败
                onError(2);
                Toast.makeText(mContext, R.string.DownloadUpgradeFail, Toast.LENGTH_SHORT).show();
            } else if (state.equals("2")) {
                Toast.makeText(mContext, R.string.DownloadUpgradeSuccess, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 升级函数 返回值"0"文件不存在 返回值"1"发送数据给C端失败 "2"发送数据成功

    public String updateDownloadBin(String path) throws Exception {
        // Starts at "0" so the missing-file branch can return it unchanged.
        String result = "0";
        StatisticHelper sh = new StatisticHelper();
        File pkgFile = new File(path);
        // Holds whether the last chunk was acknowledged. For an empty file read returns -1 at
        // once, the loop never runs, and the run ends with onError(3) and "1" even if the MD5 step
        // passes.
        boolean iSuccess = false;
        if (!pkgFile.exists()) {
            if (D)
                System.out.print("文件不存在");
            return result;
        }
        Log.e("golo", "DownloadBin文件存在");
        String currentMode = mChatService.currentState2114();
        // Any state other than "00" triggers a switch to boot mode followed by a 5-second pause
        // before the connect request.
        if (!currentMode.equalsIgnoreCase("00")) {
            boolean swith_success = mChatService.SwitchtoBootMode();
            if (!swith_success) {
                if (D)
                    System.out.print("切换到boot升级模式失败");
                result = "1";
                return result;
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                result = "1";
                return result;
            }
        }
        // The connect reply is the input to password verification, so these two calls must stay in
        // this order.
        String connectSource = mChatService.requestConnect2502();

        boolean passwordVerified = mChatService.passwordVerify2503(connectSource);

        if (!passwordVerified) {
            if (D)
                System.out.print("校验失败");
            result = "1";

            return result;
        }
        // 发送文件名和文件大小
        boolean flag = mChatService.SendFileNameAndLength(pkgFile);
        if (!flag) {
            if (D)
                System.out.print("发送文件名字失败");
            result = "1";
            return result;
        }

        long totalLen = pkgFile.length();
        /************************ 开始更新文件内容 ***********************/
        byte[] buff = new byte[PKG_SIZE];
        int count;
        InputStream fis;
        int writePos = 0;
        try {
            fis = new FileInputStream(pkgFile);
            int counter = 0;
            /************************** 显示升级进度 *****************************/
            ProgressInfo mProgressInfo = new ProgressInfo();

            // Each read fills up to PKG_SIZE bytes; the loop ends when read returns -1 at end of
            // file.
            while ((count = fis.read(buff)) > 0) {
                Log.e("golo","count = "+count);

                counter++;

                if (D)
                    Log.d("升级过程", "发送第" + counter + "包文件内容数据");

                byte[] sendUpdateFilesContentOrder2403 = null;

                /************************ 发送发文本数据 4096字节 ***********************/

                long startSend = System.currentTimeMillis();
                if (count < PKG_SIZE) {
                    byte[] nBuff = new byte[count];
                    System.arraycopy(buff, 0, nBuff, 0, count);

                    // writePos is the file offset of this chunk and advances only after the device
                    // acknowledges it, so a retry resends the same offset.
                    sendUpdateFilesContentOrder2403 = OrderMontage.sendUpdateFilesContent2403(DpuOrderUtils.dataChunkParams(writePos, nBuff, nBuff.length));
                } else {
                    sendUpdateFilesContentOrder2403 = OrderMontage.sendUpdateFilesContent2403(DpuOrderUtils.dataChunkParams(writePos, buff, buff.length));
                }

                // 发送指令，并返回结果
                for (int i = 0; i < 3; i++) {
                    String backOrder = "";
                    BluetoothChatService.getInstance().setWaitTime(8000);
                    // The write runs on its own thread and is joined at once, so each try blocks
                    // for up to the 8000 ms wait set above. readData is cleared first so a missing
                    // reply is parsed as empty rather than as the previous chunk's answer.
                    if (sendUpdateFilesContentOrder2403.length > 0) {

                        Bridge bridge = new Bridge();
                        Runnable r = new WriteByteData(bridge, sendUpdateFilesContentOrder2403);
                        BluetoothChatService.readData = "";
                        Thread t = new Thread(r);
                        t.start();
                        try {
                            t.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        backOrder = BluetoothChatService.readData;
                        if (D) {
                            System.out.println("backOrder==" + backOrder);
                        }

                    }
                    // The reply is checked against the sent order. A pass sets iSuccess and stops
                    // retrying; three failed tries leave it false, and the check below ends the
                    // whole file loop.
                    byte[] byte1 = ByteHexHelper.hexStringToBytes(backOrder);
                    AnalysisData sendData = Analysis.analysis(sendUpdateFilesContentOrder2403, byte1);
                    if (!Analysis.analysis2403(sendData)) {
                        iSuccess = false;
                    } else {
                        iSuccess = true;
                        break;
                    }
                }
                if (!iSuccess) {
                    break;
                }
                long endSend = System.currentTimeMillis();
                writePos += count;

                // Remaining bytes, this chunk's size and its send time feed the remaining-time
                // estimate read back into the progress info.
                sh.calcResults(totalLen - writePos, count, startSend, endSend);

                /************************** 显示进度条 *****************************/

                mProgressInfo.setFile(pkgFile).setCurrent(1).setFileSum(1);

                mProgressInfo.setTotalBytes((int) totalLen).setSentBytes(writePos).setLeftHours(sh.getRestHours());
                mProgressInfo.setLeftMinites(sh.getRestMinutes()).setLeftSeconds(sh.getRestSeconds());

                // Example: 8192 of 10000 bytes sent gives 819200 / 10000 = 81.
                mProgressInfo.setPercent((int) ((writePos * 100) / totalLen));

                // The same percentage is computed in double and truncated (8192 / 10000 = 0.8192 →
                // 81) before being sent to DiagnoseServiceUtil.
                int pro = (int) (((double) writePos / (double) totalLen) * 100);
                Log.e("golo", "writePos = " + writePos + " totalLen = " + totalLen);
                Log.e("golo", "upgrade Downloadbin progress:" + pro);

                DiagnoseServiceUtil.getInstance(mContext).onUpgradeProgress(pro);

            }
            Log.e("golo", "无数据了");
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 计算指定文件的MD5值
        try {
            // The MD5 is sent even when the chunk loop broke early. A rejected MD5 returns "1"
            // without calling onError. An exception here is only printed, and the method goes on
            // to the final result.
            String md5_downloadbin = ByteHexHelper.calculateSingleFileMD5sum(pkgFile);
            Log.e("golo", "md5_downloadbin = " + md5_downloadbin);
            boolean bRet_downloadbin = mChatService.sendUpdateFileMd5(md5_downloadbin);
            if (!bRet_downloadbin) {
                if (D)
                    Log.e(TAG, "download.bin MD5校验失败!");
                Log.e("golo", "download.bin MD5校验失败!");
                result = "1";
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (D)
            Log.e(TAG, "download.bin MD5校验成功!");
        try {
            // Fixed 3-second pause before completion is reported.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The outcome rests on whether the last chunk attempted was acknowledged.
        if (iSuccess) {
            DiagnoseServiceUtil.getInstance(mContext).onUpgradeComplete();
            result = "2";
        } else {
            onError(3);
            result = "1";
        }

        return result;
    }

    /**
     * Forwards the numeric code (0, 2 or 3 in this class) to DiagnoseServiceUtil.
     */
    void onError(int what) {
        DiagnoseServiceUtil.getInstance(mContext).onUpgradeError(what);

    }

}
