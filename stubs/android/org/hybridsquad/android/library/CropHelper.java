// Stand-in for PhotoCropper 1.0 (org.hybridsquad.android.library): gallery/camera intents and in-process cropping.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start buildGalleryIntent with REQUEST_PICK or buildCameraIntent with REQUEST_CAMERA, and pass every activity
 * result to handleResult. On N and later the camera writes through the FileProvider "<package>.provider", whose
 * paths must cover the external (or internal) cache directory.
 */
public class CropHelper {
    public static final int REQUEST_PICK = 127, REQUEST_CAMERA = 128;
    private static final int CROP_SIZE = 300, COMPRESS_SIZE = 640;
    private static File sCacheDir;

    static File cacheDir(Context context) {
        File base = context.getExternalCacheDir();
        sCacheDir = new File(base != null ? base : context.getCacheDir(), "crop");
        sCacheDir.mkdirs();
        return sCacheDir;
    }

    private static File cameraFile(Context context) {
        return new File(cacheDir(context), "camera.jpg");
    }

    public static Intent buildGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public static Intent buildCameraIntent(CropParams params) {
        File file = cameraFile(params.context);
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(params.context, params.context.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Handles REQUEST_PICK / REQUEST_CAMERA results and ignores other request codes. */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile(params.context))
                : data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || source == null) {
            handler.onFailed("No image was returned");
            return;
        }
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(params.context, source);
        if (bitmap == null) {
            handler.onFailed("Cannot read the image");
            return;
        }
        try {
            if (params.rotateToCorrectDirection) {
                bitmap = rotate(bitmap, degrees(params.context, source));
            }
            // Cuts the centre square and scales it to 300 pixels in process. PhotoCropper instead
            // hands the image to a system crop activity with the sizes given in CropParams.
            if (params.enable) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                bitmap = Bitmap.createScaledBitmap(bitmap, CROP_SIZE, CROP_SIZE, true);
            }
            write(params.context, bitmap, params.uri, 100);
            handler.onPhotoCropped(params.uri);
            if (params.compress) {
                float scale = Math.min(1f, (float) COMPRESS_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                Uri compressed = Uri.fromFile(new File(cacheDir(params.context), "compressed_" + System.currentTimeMillis() + ".jpg"));
                write(params.context, small, compressed, 70);
                handler.onCompressed(compressed);
            }
        } catch (Exception e) {
            handler.onFailed(String.valueOf(e.getMessage()));
        }
    }

    private static int degrees(Context context, Uri uri) {
        try {
            ExifInterface exif;
            if ("file".equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                return 0;
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void write(Context context, Bitmap bitmap, Uri uri, int quality) throws Exception {
        // A file uri is written directly, as ContentResolver.openInputStream reads one.
        OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                : context.getContentResolver().openOutputStream(uri);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    /** Deletes the files written by crops and the camera. */
    public static void clearCacheDir() {
        File[] files = sCacheDir == null ? null : sCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
