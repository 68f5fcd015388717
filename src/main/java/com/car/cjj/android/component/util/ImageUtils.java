/*
 * Re-encodes bitmaps as JPEG. compressImage lowers the quality until the encoded bytes are small
 * enough, then decodes them back into a bitmap; saveBitmap writes a full-quality JPEG into a
 * folder it creates first.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩与保存
 */
public class ImageUtils {

    /**
     * 按JPEG质量压缩到100K以内；取帧失败(null)时返回null
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division means the loop only runs from 103424 bytes upward. Quality goes 100, 90
        // … 10, so there are at most nine re-encodes, and the data may still be over the bound at
        // quality 10.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            // Without reset, the next encoding would be appended to the old bytes.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return android.graphics.BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, String name) {
        if (bitmap == null) {
            return false;
        }
        try {
            File dir = new File(path);
            // The mkdirs result is ignored; a folder that cannot be made shows up as an exception
            // from the stream below, which returns false.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
