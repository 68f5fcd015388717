/*
 * Forwards diagnosis and upgrade events from one shared instance to DiagnoseCallBackService, which
 * rebroadcasts them. The constructor starts an asynchronous bind, and the ServiceConnection stores
 * the binder interface in mService once the connection comes up. Each public method calls the
 * matching binder method while mService is set, and otherwise sends the same broadcast action
 * itself. Because of this, receivers get each event on either path. Calls made right after
 * getInstance usually take the direct path, because the connection arrives later. onUnBindService
 * tears the binding down and clears the singleton, so the next getInstance builds and binds a new
 * instance.
 */
package com.renvenix.golo.inspection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class DiagnoseServiceUtil
{
    /**
     * Created lazily by getInstance and reset to null by onUnBindService.
     */
    private static DiagnoseServiceUtil mInstance = null;
    private Context mContext;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected. Every forwarding
     * method branches on it.
     */
    public IDiagnoseService mService = null;
    
    public static DiagnoseServiceUtil getInstance(Context context)
    {
        // Only the first caller's Context is kept; later calls ignore their argument until
        // onUnBindService clears the instance.
        if (mInstance == null)
            mInstance = new DiagnoseServiceUtil(context);
        return mInstance;
    }
    
    private DiagnoseServiceUtil(Context mContext)
    {
        this.mContext = mContext;
        Intent s = new Intent(mContext, DiagnoseCallBackService.class);
        
        // A new instance has no mService yet, so this bind always happens. BIND_AUTO_CREATE starts
        // the service if it is not already running.
        if (mService == null)
            mContext.bindService(s, conn, Context.BIND_AUTO_CREATE);
    }
    
    public void setDiagProgress(int progress, String msg, String content, int flag)
    {
        try
        {
            if (mService != null)
            {
                mService.onDiagProgress(progress, msg, content, flag);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                // This direct broadcast carries only "progress", so msg, content and flag are not
                // delivered. The binder path sends all four values.
                Intent it = new Intent("com.golo3.action.Diagnose_Progress");
                it.putExtra("progress", progress);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            // When the binder call throws, the event is not rebroadcast by the direct path; only
            // the stack trace is printed.
            e.printStackTrace();
        }
    }
    
    public void onBTConnectFail()
    {
        try
        {
            if (mService != null)
            {
                mService.onBTConnectFail();
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.Diagnose_BT_Connect_Fail");
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * @param addition_des 附加描述
     * @param error_code 错误码
     */
    public void onDiagnoseFail(String addition_des, int error_code)
    {
        try
        {
            if (mService != null)
            {
                // The binder path and the direct path use the same action and the same
                // "error_code"/"msg" keys, so receivers see identical Intents either way.
                mService.onDiagnoseFail(addition_des, error_code);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.Diagnose_Fail");
                it.putExtra("error_code", error_code);
                it.putExtra("msg", addition_des);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onDiagGoinSystemError()
    {
        try
        {
            if (mService != null)
            {
                mService.onDiagGoinSystemError();
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.diag_go_in_system_error");
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        
    }
    
    public void onUpgradeError(int error_type)
    {
        try
        {
            if (mService != null)
            {
                mService.onUpgradeError(error_type);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Error");
                it.putExtra("downloadbin_upgrade_error_code", error_type);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onUpgradeComplete()
    {
        try
        {
            if (mService != null)
            {
                mService.onUpgradeComplete();
            }
            else
            {
                // The direct path sends the bare action, matching what the callback service
                // broadcasts for this event.
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Complete");
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onUpgradeProgress(int progress)
    {
        try
        {
            if (mService != null)
            {
                mService.onUpgradeProgress(progress);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                Intent it = new Intent("com.golo3.action.DownloadBin_Upgrade_Progress");
                it.putExtra("downloadbin_upgrade_progress", progress);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onCallbackDPUVersion(String serialNo, String version)
    {
        try
        {
            if (mService != null)
            {
                mService.onCallbackDPUVersion(serialNo, version);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                // Uses the same keys the callback service uses, "device_serialno" and
                // "dpu_version".
                Intent it = new Intent("com.golo3.action.DPU_Version");
                it.putExtra("device_serialno", serialNo);
                it.putExtra("dpu_version", version);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onDiagnoseComplete(int mode, String data)
    {
        try
        {
            if (mService != null)
            {
                mService.onDiagnoseComplete(mode, data);
            }
            else
            {
                Log.e("dev", "-----------------> mService = null");
                // Here data goes under "result" and mode under "mode", mirroring the service side.
                Intent it = new Intent("com.golo3.action.diagnose.completes");
                it.putExtra("result", data);
                it.putExtra("mode", mode);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
        }
    }
    
    public void onUnBindService()
    {
        // The unbind happens only while a proxy is held, and mService keeps its value afterwards.
        // In either case the instance reference is cleared, so the next getInstance binds afresh.
        if (mService != null)
            mContext.unbindService(conn);
        mInstance = null;
    }
    
    public void onCanStartNextDiag()
    {
        try
        {
            if (mService != null)
            {
                mService.onCanStartNextDiag();
            }
            else
            {
                // This direct path and the one in onDiagDialogShow broadcast without the error log
                // the other methods write.
                Intent it = new Intent("com.golo3.action.diagnose.canstartnextdiag");
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onDiagDialogShow(String msg, int flag)
    {
        try
        {
            if (mService != null)
            {
                mService.onDiagDialogShow(msg, flag);
            }
            else
            {
                Intent it = new Intent("com.golo3.action.diagnose.ondiagdialogshow");
                it.putExtra("msg", msg);
                it.putExtra("flag", flag);
                mContext.sendBroadcast(it);
            }
            
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * class for interacting with the main interface of the service
     */
    private ServiceConnection conn = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // For a service in the same process, asInterface returns the local stub itself;
            // otherwise it returns a proxy that makes the calls across processes.
            mService = IDiagnoseService.Stub.asInterface(service);
        }
        
        public void onServiceDisconnected(ComponentName className)
        {
            
            // The system calls this when the service's process goes away. Clearing the field sends
            // later events down the direct broadcast path until the connection is restored.
            mService = null;
        }
    };
}
