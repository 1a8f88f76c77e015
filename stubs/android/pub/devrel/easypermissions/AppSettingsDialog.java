// Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions): a dialog that opens the app's system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Activity mActivity;
    private final String mTitle, mRationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        mActivity = activity;
        mTitle = title;
        mRationale = rationale;
    }

    /**
     * A title or rationale that was never set is passed as null, so the dialog shows none. The
     * library falls back to its own default texts instead.
     */
    public void show() {
        new AlertDialog.Builder(mActivity).setTitle(mTitle).setMessage(mRationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle, mRationale;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mTitle, mRationale);
        }
    }
}
