/*
 * Only holds a callback type that hands back an uploaded file's URL.
 */
package com.car.cjj.android.ui.home;

public class ImageUtils {

    public interface UploadSuccess{
        void success(String url);
    }
}
