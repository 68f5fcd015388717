/*
 * Declares the diagnosis events as an Android IInterface whose Stub is a Binder that registers
 * itself under a fixed descriptor. A service extends Stub and implements the event methods, and a
 * client holding its IBinder calls asInterface to get that same object back. asInterface accepts
 * only a local interface, so a binder from another process yields null, and every call runs
 * directly on the implementing object.
 */
package com.renvenix.golo.inspection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The diagnosis events DiagnoseServiceUtil hands to DiagnoseCallBackService through its binder
 * (both run in the app's process, so the binder is used locally).
 */
public interface IDiagnoseService extends IInterface {
    void onDiagProgress(int progress, String msg, String content, int flag) throws RemoteException;

    void onBTConnectFail() throws RemoteException;

    void onDiagnoseFail(String additional_description, int error_code) throws RemoteException;

    void onUpgradeError(int error_type) throws RemoteException;

    void onUpgradeProgress(int progress) throws RemoteException;

    void onCallbackDPUVersion(String serialNo, String version) throws RemoteException;

    void onUpgradeComplete() throws RemoteException;

    void onDiagGoinSystemError() throws RemoteException;

    void onDiagnoseComplete(int flag, String result) throws RemoteException;

    void onCanStartNextDiag() throws RemoteException;

    void onDiagDialogShow(String title, int style) throws RemoteException;

    abstract class Stub extends Binder implements IDiagnoseService {
        /**
         * Must be the same on both sides, because attachInterface stores it and
         * queryLocalInterface looks it up by it.
         */
        private static final String DESCRIPTOR = "com.renvenix.golo.inspection.IDiagnoseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiagnoseService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDiagnoseService ? (IDiagnoseService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
