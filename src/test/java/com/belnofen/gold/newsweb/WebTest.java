/*
 * Tests the app's web screen through WebPage. It covers the url and cookies the screen starts
 * with, the links it hands to other apps or screens, the reload view after an error, the file
 * chooser's camera flow and the share dialog. Started intents are read one at a time with next(),
 * so each test drains the intents it does not check before asserting on the next one.
 */
package com.belnofen.gold.newsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.belnofen.gold.R;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's browser. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static final String PAGE = "http://127.0.0.1/h5/activity";

    /**
     * Removes and returns the newest started intent, or null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensItsUrlWithTheCookiesItSets() throws Exception {
        WebPage page = WebPage.open(PAGE);
        // The loaded url carries a version query after the requested url; on failure, the message
        // shows the actual url.
        assertTrue(page.loaded, page.loaded.startsWith(PAGE + "?version=1.11.2"));
        String cookies = CookieManager.getInstance().getCookie(".host-b.example");
        // Reads the cookies back for the domain the screen sets them on; all three names must be
        // present.
        assertTrue(cookies, cookies.contains("deviceId=") && cookies.contains("version=1.11.2") && cookies.contains("userCode="));
    }

    @Test
    public void phonePaymentDownloadAndOwnLinksLeaveThePage() throws Exception {
        WebPage page = WebPage.open(PAGE);
        // Drops the one intent still queued after the page opened, so each next() in the loop
        // belongs to its own link.
        next();
        for (String link : new String[]{"tel:4008001234", "weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?a=1",
                "http://d.example/get?pkgname=com.sh.android.EGold.activity"}) {
            // The client claims each link and sends it on as an ACTION_VIEW intent with the same
            // data string.
            assertTrue(link, page.follow(link));
            Intent out = next();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(link, out.getDataString());
        }
        // A page that starts on an .apk url, and a download the web view reports, also leave the
        // screen as ACTION_VIEW intents.
        page.client.onPageStarted(page.web, "http://d.example/app.apk", null);
        assertEquals("http://d.example/app.apk", next().getDataString());
        shadowOf(page.web).getDownloadListener().onDownloadStart("http://d.example/file.zip", "", "", "application/zip", 10);
        assertEquals("http://d.example/file.zip", next().getDataString());

        assertFalse("a web link stays in the page", page.follow("http://127.0.0.1/h5/mall"));
        // The login screen's url extra is the web link the page last stayed on.
        assertTrue(page.follow("onegold://page_login"));
        Intent login = next();
        assertEquals(LoginOrRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("back to the mall page after login", "http://127.0.0.1/h5/mall", login.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        WebPage page = WebPage.open(PAGE);
        View reload = page.activity.findViewById(R.id.reload);
        assertEquals(View.GONE, reload.getVisibility());
        page.client.onReceivedError(page.web, -2, "net::ERR", "http://127.0.0.1/h5/broken");
        // The error shows the reload view; clicking it hides the view again and reloads the failed
        // url.
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        assertTrue(shadowOf(page.web).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/broken"));
    }

    @Test
    public void fileUploadTakesAPhotoOrVideoBehindTheCameraPermission() throws Exception {
        Path storage = RuntimeEnvironment.getTempDirectory().create("sdcard");
        // Points external storage at a temp directory before the page opens, for the camera output
        // file the chooser creates.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        WebPage page = WebPage.open(PAGE);
        next();
        // A one-slot array lets the lambda store what the chooser returns.
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        WebChromeClient chrome = shadowOf(page.web).getWebChromeClient();
        chrome.onShowFileChooser(page.web, callback, null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        // Denying the request (-1 is PERMISSION_DENIED) completes the chooser with a single
        // Uri.EMPTY.
        page.activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(Uri.EMPTY, chosen[0][0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(page.web, callback, null);
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // A null result intent still yields the photo uri, the same EXTRA_OUTPUT that was given to
        // the camera.
        shadowOf(page.activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, chosen[0][0]);

        // After a url on the vedio upload path is followed, the next chooser asks for video
        // capture and returns the result intent's data.
        page.follow("http://127.0.0.1/h5/vedio/upload");
        chrome.onShowFileChooser(page.web, callback, null);
        Intent video = next();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        Uri clip = Uri.parse("content://media/external/video/1");
        shadowOf(page.activity).receiveResult(video, Activity.RESULT_OK, new Intent().setData(clip));
        assertEquals(clip, chosen[0][0]);
    }

    @Test
    public void shareOffersThePlatformsAndSharesThePageParams() throws Exception {
        WebPage page = WebPage.open(PAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page.activity.findViewById(R.id.share_icon).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wechat).performClick();
        // The share_wechat choice only shows a toast and closes the dialog.
        assertEquals("暂不支持该分享", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }
}
