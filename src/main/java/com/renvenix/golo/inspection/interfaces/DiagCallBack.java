package com.renvenix.golo.inspection.interfaces;

/**
 * What a diagnosis reports back: progress, dialogs to show or hide, the result JSON or a failure.
 */
public interface DiagCallBack {
    void diagSuccess(int mode, String json);

    void diagProgress(int progress, String title, String content, int index);

    void diagDialogDismiss();

    void diagFailed(String msg, int error);

    void diagDialogShow(String msg, int flag);

    void diagBackPressed();
}
