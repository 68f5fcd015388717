/*
 * Exposes an IDiagnoseService binder to bound clients and re-emits every call on it as an Intent
 * broadcast with a fixed action string and named extras. A client such as DiagnoseServiceUtil
 * binds, receives the stub from onBind and calls its methods. Each call builds a fresh Intent and
 * sends it through this service's sendBroadcast, so listeners register for the action strings.
 * Nothing is stored between calls, and the lifecycle overrides only defer to Service, except
 * onUnbind.
 */
package com.renvenix.golo.inspection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class DiagnoseCallBackService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        // Every bind gets the same stub instance held in the field below, which is already set
        // when the service object is constructed, before any onBind call.
        return ids;
    }
    
    // Turns each diagnose callback into a local broadcast
    IDiagnoseService.Stub ids = new IDiagnoseService.Stub()
    {
        
        @Override
        public void onDiagProgress(int progress, String msg, String content, int flag) throws RemoteException
        {
            // The extra keys differ from the parameter names: msg is sent as "title" and flag as
            // "index", so receivers must read those keys. With the arguments 50, "Reading", "ECU",
            // 2, the broadcast carries progress=50, title="Reading", content="ECU" and index=2.
            Intent it = new Intent("com.golo3.action.Diagnose_Progress");
            it.putExtra("progress", progress);
            it.putExtra("content", content);
            it.putExtra("title", msg);
            it.putExtra("index", flag);
            
            sendBroadcast(it);
        }
        
        @Override
        public void onBTConnectFail() throws RemoteException
        {
            // The action alone signals the failure; the Intent carries no extras.
            Intent it = new Intent("com.golo3.action.Diagnose_BT_Connect_Fail");           
            sendBroadcast(it);
        }
        
        @Override
        public void onDiagnoseFail(String additional_description, int error_code) throws RemoteException
        {
            // The description travels under "msg" and the numeric code under "error_code", the
            // same keys the fallback in DiagnoseServiceUtil uses.
            Intent it = new Intent("com.golo3.action.Diagnose_Fail");
            it.putExtra("error_code", error_code);
            it.putExtra("msg", additional_description);
            sendBroadcast(it);
        }
        
        @Override
        public void onUpgradeError(int error_type) throws RemoteException
        {
            // Receivers read the error type from "downloadbin_upgrade_error_code".
            Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Error");
            it.putExtra("downloadbin_upgrade_error_code", error_type);
            sendBroadcast(it);
        }
        
        @Override
        public void onUpgradeProgress(int progress) throws RemoteException
        {
            Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Progress");
            it.putExtra("downloadbin_upgrade_progress", progress);
            sendBroadcast(it);
        }
        
        @Override
        public void onCallbackDPUVersion(String serialNo, String version) throws RemoteException
        {
            // Both values are strings and may be null; they are placed into the Intent as given.
            Intent it = new Intent("com.golo3.action.DPU_Version");
            it.putExtra("device_serialno", serialNo);
            it.putExtra("dpu_version", version);
            sendBroadcast(it);
        }
        
        @Override
        public void onUpgradeComplete() throws RemoteException
        {
            Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Complete");
            sendBroadcast(it);
        }
        
        @Override
        public void onDiagGoinSystemError() throws RemoteException
        {
            Intent it = new Intent("com.golo3.action.diag_go_in_system_error");
            sendBroadcast(it);
        }
        
        @Override
        public void onDiagnoseComplete(int flag, String result) throws RemoteException
        {
            // The flag parameter is sent under the key "mode", not "flag".
            Intent it = new Intent("com.golo3.action.diagnose.completes");
            it.putExtra("result", result);
            it.putExtra("mode", flag);
            sendBroadcast(it);
            
        }
        
        @Override
        public void onCanStartNextDiag() throws RemoteException
        {
            Intent it = new Intent("com.golo3.action.diagnose.canstartnextdiag");
            sendBroadcast(it);
        }
        
        @Override
        public void onDiagDialogShow(String title, int style) throws RemoteException
        {
            // The title is sent under "msg" and the style under "flag", which are the keys
            // DiagnoseServiceUtil.onDiagDialogShow also uses when it broadcasts directly.
            Intent it = new Intent("com.golo3.action.diagnose.ondiagdialogshow");
            it.putExtra("msg", title);
            it.putExtra("flag", style);
            sendBroadcast(it);
        }
        
    };
    
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
        // Returning true asks the system to call onRebind when clients bind again after all have
        // unbound; onRebind is not overridden, so the default no-op runs.
        return true;
    }
    
}
