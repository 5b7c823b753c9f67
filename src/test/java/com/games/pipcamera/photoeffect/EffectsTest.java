/*
 * Robolectric tests for the effect strip of the edit screen, plus the shared startEditScreen setup
 * that EditScreenTest also uses. The setup writes a small asymmetric PNG into the temp folder,
 * opens the edit screen on it with AsyncTasks run inline, and then opens the effect gallery. The
 * tests tap gallery items using views from the adapter itself and read back the bitmap shown in
 * the image view. They check sizes, that every effect changes the photo, the swap to the hover
 * icon, and pixel rules for two effects.
 */
package com.games.pipcamera.photoeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * These are gallery positions; position 0 is none.
     */
    private static final int MIRROR = 9, BLACK_WHITE = 13;
    private PlusApplyEffectActivity activity;
    private ImageView image;
    private Gallery gallery;

    /** A 48 x 36 photo with no symmetry: red grows to the right, green downwards. */
    static File writePhoto(File folder) throws Exception {
        Bitmap photo = Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 36; y++) {
            for (int x = 0; x < 48; x++) {
                // Each pixel is rgb(5x, 7y, 90), so no two pixels in a row or a column match and
                // any flip shows. For example, pixel (47, 35) is rgb(235, 245, 90).
                photo.setPixel(x, y, Color.rgb(x * 5, y * 7, 90));
            }
        }
        // The folder may already exist; the result of mkdirs is ignored.
        folder.mkdirs();
        File file = new File(folder, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static PlusApplyEffectActivity startEditScreen() throws Exception {
        // AsyncTask work then runs on the calling thread, so the screen's background work is
        // finished before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File temp = new File(Environment.getExternalStorageDirectory(), "PhotoEffectTemp");
        File photo = writePhoto(temp);
        Intent intent = new Intent().putExtra("imagePath", photo.getAbsolutePath());
        PlusApplyEffectActivity activity = Robolectric.buildActivity(PlusApplyEffectActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is expected to empty the PhotoEffectTemp folder, which removes the photo it
        // was given.
        assertFalse("the edit screen clears the temp folder", photo.exists());
        return activity;
    }

    @Test
    public void editScreenOpensWithoutAnImagePath() {
        // With no imagePath extra, the screen must still open and show its effect button.
        assertTrue(Robolectric.buildActivity(PlusApplyEffectActivity.class).setup().get()
                .findViewById(R.id.effect_button).isShown());
    }

    @Before
    public void openEffects() throws Exception {
        activity = startEditScreen();
        image = (ImageView) activity.findViewById(R.id.apply_effect_imageview);
        activity.findViewById(R.id.effect_button).performClick();
        // The effect button shows the filter panel; galleryFilter is the Gallery inside that
        // panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_gallery).getVisibility());
        gallery = (Gallery) activity.findViewById(R.id.galleryFilter);
    }

    private ImageView tap(int position) {
        // A fresh icon view is made for the position and passed to the click. The click is
        // expected to switch that view to its hover drawable, and the returned view lets the test
        // check this.
        ImageView icon = (ImageView) gallery.getAdapter().getView(position, null, gallery);
        gallery.performItemClick(icon, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return icon;
    }

    private Bitmap shown() {
        // This assumes the image view always holds a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private String iconName(ImageView icon) {
        // Maps the drawable back to its resource entry name, so names such as none_hover can be
        // compared.
        return activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachEffectChangesThePhotoAndNoneGivesItBack() {
        Bitmap photo = shown();
        assertEquals(48, photo.getWidth());
        // The gallery has 21 items: none at position 0 and effects 1 to 20.
        assertEquals(21, gallery.getAdapter().getCount());
        ImageView previous = null;
        for (int position = 1; position <= 20; position++) {
            ImageView icon = tap(position);
            Bitmap result = shown();
            assertEquals(photo.getWidth(), result.getWidth());
            assertEquals(photo.getHeight(), result.getHeight());
            // sameAs compares pixels, so an effect that leaves every pixel unchanged fails here.
            assertFalse("effect " + position + " left the photo as it was", result.sameAs(photo));
            String normal = iconName((ImageView) gallery.getAdapter().getView(position, null, gallery));
            // A fresh view shows the normal icon; the tapped view must show the same name plus
            // _hover.
            assertEquals(normal + "_hover", iconName(icon));
            if (previous != null) {
                // The previously tapped icon must have gone back to its normal drawable.
                assertFalse(iconName(previous).endsWith("_hover"));
            }
            previous = icon;
        }
        ImageView none = tap(0);
        // None must restore the very same bitmap object that was shown at the start.
        assertSame(photo, shown());
        assertEquals("none_hover", iconName(none));
        // The last effect tapped, number 20, must be back on its normal icon, funny.
        assertEquals("funny", iconName(previous));
    }

    @Test
    public void effectsFollowTheirRulesAndStartFromThePhoto() {
        Bitmap photo = shown();
        tap(BLACK_WHITE);
        Bitmap grey = shown();
        for (int y = 0; y < grey.getHeight(); y++) {
            for (int x = 0; x < grey.getWidth(); x++) {
                int c = grey.getPixel(x, y);
                // Black and white must leave every pixel with equal red, green and blue values.
                assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
            }
        }
        tap(MIRROR);
        Bitmap mirrored = shown();
        int w = mirrored.getWidth(), h = mirrored.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                assertEquals(mirrored.getPixel(x, y), mirrored.getPixel(w - 1 - x, y));
                // Every pixel must equal its left-right and top-bottom mirror pixels, so the
                // result is symmetric on both axes even though the source is not.
                assertEquals(mirrored.getPixel(x, y), mirrored.getPixel(x, h - 1 - y));
            }
        }
        tap(BLACK_WHITE);
        // Black and white tapped after mirror must give the same grey image, which shows that
        // effects start from the photo and not from the last result.
        assertTrue("an effect starts again from the photo", shown().sameAs(grey));
        // The original bitmap must be untouched: its corner still holds 5 × 47 and 7 × 35.
        assertEquals(Color.rgb(235, 245, 90), photo.getPixel(47, 35));
    }
}
