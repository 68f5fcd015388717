package com.renvenix.golo.inspection.interfaces;

/**
 * Reports the unpacking of a diagnosis software archive.
 */
public interface UnZipFileCallBack {
    void onUnZipFileFinish(String zipFilePath, String targetPath);

    void onUnZipFileing();

    void onUnZipFileFailed(Exception... e);
}
