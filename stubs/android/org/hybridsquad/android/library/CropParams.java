// Stand-in for PhotoCropper 1.0 (org.hybridsquad.android.library): options and output file of one crop.
package org.hybridsquad.android.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Holds only the options this CropHelper reads and lacks PhotoCropper's aspect and output size
 * fields.
 */
public class CropParams {
    public final Context context;
    /** Where the cropped image is written. */
    public Uri uri;
    /** Crop the centre square (otherwise the whole image is kept). */
    public boolean enable = true;
    /** Also write a smaller copy and report it to onCompressed. */
    public boolean compress;
    /** Turn the image upright according to its EXIF orientation. */
    public boolean rotateToCorrectDirection;

    public CropParams(Context context) {
        this.context = context;
        refreshUri();
    }

    /** A new output file, so each crop gets its own. */
    public void refreshUri() {
        uri = Uri.fromFile(new File(CropHelper.cacheDir(context), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
