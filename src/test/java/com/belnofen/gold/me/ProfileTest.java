/*
 * Tests the profile editor reached from the Me screen: an album photo that ends up cropped,
 * uploaded to OSS and saved as the avatar, and the nickname screen's handling of blank, too-long
 * and padded input. Screens are chained through `MeFlow`. `openMeLoggedIn` gives the Me
 * controller, a click followed by `MeFlow.cover` gives a controller for the screen that click
 * started, and `MeFlow.back` returns to the screen below so it can show the change. Waits on
 * server answers poll with `AppHost.runUntil`.
 */
package com.belnofen.gold.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.setting.EditorActivity;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.ShareHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The profile screen - avatar upload and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void settle() {
        MeFlow.settle();
    }

    private ActivityController<EditorActivity> openEditor(ActivityController<MeActivity> me) {
        // The `tv_setting` click starts `EditorActivity`, which `MeFlow.cover` returns as a
        // controller.
        me.get().findViewById(R.id.tv_setting).performClick();
        return MeFlow.cover(me);
    }

    @Test
    public void albumPhotoIsCroppedUploadedToOssAndSavedAsAvatar() throws Exception {
        // The phone has external storage, where the screen keeps its rotated copy.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditorActivity editor = openEditor(MeFlow.openMeLoggedIn(MeFlow.newPhone())).get();
        // The editor fetches its OSS token after opening. The photo flow is driven only once
        // `ossToken` is set, because the upload needs it.
        assertTrue("token from userQuery/getOssToken", AppHost.runUntil(() -> MeFlow.field(editor, "ossToken") != null, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Camera permission is granted before the tap. The started intent must be
        // `ACTION_IMAGE_CAPTURE` with an `EXTRA_OUTPUT` target.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.ll_photo).performClick();
        MeFlow.dialogWith(R.id.tv_takepictures).findViewById(R.id.tv_takepictures).performClick();
        // `getNextStartedActivityForResult` removes the intent it returns, so the album pick below
        // is read as the next one.
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        editor.findViewById(R.id.ll_photo).performClick();
        // `tv_camera` starts `ACTION_GET_CONTENT`, the album pick whose result is fed back below.
        MeFlow.dialogWith(R.id.tv_camera).findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The 400x300 picture is not square, so equal width and height in the stored image show
        // that it was cropped. The red fill makes the pixel check unambiguous.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(editor.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the same pick intent with `RESULT_OK` and a file `Uri`, the way a picker would.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Right after the result, `returnUrl` must still be null, since the upload has not
        // finished on this thread.
        assertNull("the upload runs off the UI thread", MeFlow.field(editor, "returnUrl"));

        // Allows 8000 ms for the upload, the head portrait update and the reload of user info.
        assertTrue("user/updateHeadPortraitUrl, then the user info", AppHost.runUntil(() -> !ShareHelper.getPhotoHeadUrl().isEmpty(), 8000));
        byte[] body = get(ShareHelper.getPhotoHeadUrl());
        Bitmap stored = BitmapFactory.decodeByteArray(body, 0, body.length);
        assertEquals("the centre square, cropped", stored.getWidth(), stored.getHeight());
        // Pixel (10,10) must be strongly red (above 200) and barely green (below 50). These
        // thresholds tolerate re-encoding rather than demanding an exact colour.
        assertTrue("the album picture", Color.red(stored.getPixel(10, 10)) > 200 && Color.green(stored.getPixel(10, 10)) < 50);
    }

    @Test
    public void nicknameEmptyIsRefusedAndTheServersRuleShown() throws Exception {
        ActivityController<MeActivity> me = MeFlow.openMeLoggedIn(MeFlow.newPhone());
        ActivityController<EditorActivity> editor = openEditor(me);
        editor.get().findViewById(R.id.ll_nickname).performClick();
        ActivityController<Activity> nickname = MeFlow.cover(editor);
        Activity screen = nickname.get();
        TextView input = screen.findViewById(R.id.et_nickname);
        // The nickname field opens holding the stored nickname.
        assertEquals(ShareHelper.getNickName(), input.getText().toString());

        input.setText("   ");
        // Spaces only are refused at once with a toast, with no wait, so the check happens before
        // any request.
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        input.setText("一二三四五六七八九十一二三");
        // A 13-character name is answered asynchronously with the server's 1-12 rule. The screen
        // must stay open.
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.runUntil(() -> "昵称长度为1-12个字符".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(screen.isFinishing());

        input.setText(" 金条收藏家 ");
        // The padded name is accepted; the Me and editor screens later show it trimmed as `金条收藏家`.
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.runUntil(screen::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        MeFlow.back(nickname, editor);
        assertEquals("金条收藏家", MeFlow.text(editor.get(), R.id.tv_nickname));
        MeFlow.back(editor, me);
        assertEquals("金条收藏家", MeFlow.text(me.get(), R.id.phone_tv));
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until end of stream, where `read` returns -1, and collects the whole body for
            // decoding.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
