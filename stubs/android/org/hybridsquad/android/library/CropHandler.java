// Stand-in for PhotoCropper 1.0 (org.hybridsquad.android.library): receives the outcome of CropHelper.handleResult.
package org.hybridsquad.android.library;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
    /** The (rotated, cropped) image written to getCropParams().uri. */
    void onPhotoCropped(Uri uri);

    /** A smaller JPEG copy, when CropParams.compress is set. */
    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);

    /** For starting an intent whose result must come back to the handler (CropHelper crops in process and needs none). */
    void handleIntent(Intent intent, int requestCode);

    CropParams getCropParams();
}
