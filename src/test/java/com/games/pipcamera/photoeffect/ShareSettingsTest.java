/*
 * Robolectric tests for the share screen, the settings screen and the privacy page. Each screen is
 * built with setup and the main looper is then drained. The share screen gets the path of a small
 * PNG written to external storage. The tests cover the share tiles, the back and Up handling that
 * tries an interstitial before leaving, the settings rows, and the privacy page's web view. They
 * read the default shared preferences directly to check what the screens wrote.
 */
package com.games.pipcamera.photoeffect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the test application's default preferences; the screens read and write their flags
     * here.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PlusShareActivity share(File image) {
        return start(PlusShareActivity.class,
                new Intent(app, PlusShareActivity.class).putExtra("imagePath", image.getAbsolutePath()));
    }

    private File writeImage() throws Exception {
        // A 4 x 4 transparent PNG at the root of external storage, named like a saved creation.
        File image = new File(Environment.getExternalStorageDirectory(), "photo_effect_1.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    @Test
    public void shareTilesSendTheImageToInstalledAppsOrAskForTheApp() throws Exception {
        File image = writeImage();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only WhatsApp is installed in the shadow package manager, so its tile sends the image
        // and the Facebook tile asks for the app.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        PlusShareActivity activity = share(image);
        // Opening the share screen shows the saved-to-SD-card toast.
        assertEquals(app.getString(R.string.save_to_sdcard_msg), ShadowToast.getTextOfLatestToast());

        LinearLayout tiles = (LinearLayout) activity.findViewById(R.id.share_imageLayout_container);
        String[] names = {"whatsapp", "facebook", "instagram", "messenger", "twitter", "others"};
        int[] ids = {R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.messenger, R.id.twitter, R.id.others};
        assertEquals(names.length, tiles.getChildCount());
        for (int i = 0; i < names.length; i++) {
            LinearLayout tile = (LinearLayout) tiles.getChildAt(i);
            // Each tile is an icon with the expected id followed by a text label, in this fixed
            // order.
            assertEquals(ids[i], tile.getChildAt(0).getId());
            assertEquals(names[i], ((TextView) tile.getChildAt(1)).getText().toString());
        }

        activity.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send is an ACTION_SEND aimed at the WhatsApp package.
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The image travels as a content URI from the app's own provider, whose authority is the
        // package name plus .provider.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // Reading through the provider must return the PNG's bytes unchanged.
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }

        activity.findViewById(R.id.facebook).performClick();
        assertEquals(app.getString(R.string.install_facebook_app_msg), ShadowToast.getTextOfLatestToast());
        // With no Facebook package, a toast asks for the app and no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.others).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        // Others wraps the same send in a chooser, with the same stream URI.
        assertEquals(stream, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAndUpTryAnInterstitialFirstThenLeave() throws Exception {
        File image = writeImage();
        PlusShareActivity first = share(image);
        first.onBackPressed();
        // The first back press does not leave the screen; it sets SHOW_INTERSTITIAL to true.
        assertFalse(first.isFinishing());
        assertTrue(prefs.getBoolean("SHOW_INTERSTITIAL", false));
        first.onBackPressed();
        // The second back press finishes the screen.
        assertTrue(first.isFinishing());

        PlusShareActivity second = share(image);
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up follows the same two-step rule as back.
        assertFalse(second.isFinishing());
        // The previous screen left the flag true; after the first Up on this screen it must read
        // false.
        assertFalse(prefs.getBoolean("SHOW_INTERSTITIAL", true));
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(second.isFinishing());
    }

    @Test
    public void proMenuItemOpensTheProPage() throws Exception {
        PlusShareActivity activity = share(writeImage());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        // The item is performed through the toolbar's own menu, so it must have been added there.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_pro, 0));
        Intent pro = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals(Uri.parse(app.getString(R.string.action_pro_bitly)), pro.getData());
    }

    @Test
    public void settingsToggleNoAdsAndOpenContactRateAndPolicy() {
        prefs.edit().putBoolean("checkbox_preference", true).commit();
        SettingActivity activity = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        CheckBoxPreference noAds = (CheckBoxPreference) activity.findPreference("checkbox_preference");
        // Although true is stored under checkbox_preference, the box must show unchecked when the
        // screen opens.
        assertFalse(noAds.isChecked());

        click(activity, "checkbox_preference");
        assertTrue(noAds.isChecked());
        // Checking the box writes disableLink false, and unchecking it writes true.
        assertFalse(prefs.getBoolean("disableLink", true));
        click(activity, "checkbox_preference");
        assertFalse(noAds.isChecked());
        assertTrue(prefs.getBoolean("disableLink", false));

        click(activity, "prefcontactus");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Contact opens a chooser around a message/rfc822 send addressed to the email_id string.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {app.getString(R.string.email_id)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(activity, "prefrateus");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens this package's store page through a market URI.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());

        click(activity, "prefpolicy");
        assertEquals(WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks a preference's row in the settings list, as a tap would. */
    private static void click(SettingActivity activity, String key) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The preference's order is used as its row index. This works only while orders run 0, 1,
        // 2 in list order and the row is laid out, since getChildAt is used.
        int position = activity.findPreference(key).getOrder();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyPageLoadsThePolicyAndKeepsLinksInside() {
        WebActivity activity = start(WebActivity.class, new Intent(app, WebActivity.class));
        WebView web = (WebView) activity.findViewById(R.id.webView1);
        // The page first loads privacy_policy_url.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        // The client returns true for a link and loads it in the same WebView, so followed links
        // stay inside the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/other"));
        assertEquals("https://example.com/other", shadowOf(web).getLastLoadedUrl());
    }
}
