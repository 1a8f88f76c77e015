/*
 * Gathers two kinds of image helpers: Glide loads of remote URLs into image views, and local
 * bitmap work. The local work reads the Exif rotation, turns a bitmap by an angle, and writes it
 * as JPEG. readPictureDegree returns degrees in the same form rotaingImageView takes, so its
 * result can be passed on directly.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：网络图片加载（Glide）与本地图片处理
 */
public class ImageUtils {

    public static void showImage(Context context, String url, ImageView imageView) {
        // Glide ties the request to the given context; with an activity context, the load ends
        // when that activity is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public static void showImage(Context context, String url, ImageView imageView, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * null when the uri cannot be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null, without throwing, for data that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.e("decodeUriAsBitmap: " + e);
            return null;
        } finally {
            // Closes the stream whether decoding succeeded or failed. A close error is ignored
            // because the result is already settled.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 图片的旋转角度（0、90、180或270），取自文件的Exif信息
     */
    public static int readPictureDegree(String path) {
        try {
            // A file without the tag reads as normal, which gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations also fall through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 旋转图片；angle为0或bitmap为null时原样返回
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter true smooths the rotated pixels. The source bitmap is not recycled here, so the
        // caller holds both the old and the new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以JPEG保存到path（quality 0-100），缺少的目录会先建好
     */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // When mkdirs fails and the directory still does not exist, the save stops before any file
        // is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
