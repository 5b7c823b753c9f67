/*
 * Robolectric tests for the photo edit screen; each test starts from a fresh screen built by
 * EffectsTest.startEditScreen. They drive the text editor, the font, size and colour dialogs, the
 * sticker chooser round trip, a sticker drag, saving and the menu actions. They then check the
 * overlay view, the dialogs, the started intents and the written files. The helpers click a view
 * and then drain the main looper, so posted work has run before any assertion. They also search
 * the newest dialog's view tree for a widget of a given type.
 */
package com.games.pipcamera.photoeffect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.games.pipcamera.photoeffect.utils.AppInstallChecker;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    private PlusApplyEffectActivity activity;
    private TextView overlay;

    @Before
    public void open() throws Exception {
        // startEditScreen makes AsyncTasks run on the calling thread and asserts that the screen
        // has removed its temp photo.
        activity = EffectsTest.startEditScreen();
        // The tests check this view's text, size, typeface and colour.
        overlay = (TextView) activity.findViewById(R.id.text_view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the checks that follow see its
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This is a depth-first, pre-order search. It returns root if root matches, otherwise the
     * first match found among the children in index order, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T inLatestDialog(Class<T> type) {
        // Only the most recently shown dialog is searched, so call this right after the click that
        // opens the dialog.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    /**
     * This only fills the edit field; the overlay changes only when Done is clicked.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edit_text)).setText(text);
    }

    @Test
    public void textEditorPutsTextOnThePhotoAndCancelKeepsIt() {
        click(R.id.text_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shutter_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_layout).getVisibility());
        type("Hello");
        // Done copies the typed text onto the overlay and hides the editor.
        click(R.id.text_done_btn);
        assertEquals("Hello", overlay.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.text_layout).getVisibility());

        // The edit button opens the editor again over the existing overlay text.
        click(R.id.edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_layout).getVisibility());
        type("Other");
        // Cancel hides the editor and keeps the earlier overlay text, so "Other" is dropped.
        click(R.id.text_cancel_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.text_layout).getVisibility());
        assertEquals("Hello", overlay.getText().toString());
    }

    @Test
    public void longTextShrinksToFitThePhoto() {
        // Done applies the typed text even though the editor was never opened.
        type("A line of overlay text far too long for the photo");
        click(R.id.text_done_btn);
        int imageSize = AppInstallChecker.getScreenSize(activity);
        // getTextSize is in pixels, so the shrunk size must be below 30 px.
        assertTrue(overlay.getTextSize() < 30);
        // The text, measured at the shrunk size, must fit within the square photo's side, which is
        // the shorter screen side.
        assertTrue(overlay.getPaint().measureText(overlay.getText().toString()) <= imageSize);
    }

    @Test
    public void fontListSetsTheOverlayTypeface() {
        Typeface before = overlay.getTypeface();
        click(R.id.font);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView fonts = inLatestDialog(ListView.class);
        // The font list has 16 entries. Tapping the last one, position 15, must change the
        // typeface and dismiss the dialog.
        assertEquals(16, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 15, 15);
        assertNotSame(before, overlay.getTypeface());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizeSeekBarSetsSizesFrom20To55() {
        click(R.id.size);
        SeekBar seekBar = inLatestDialog(SeekBar.class);
        // getTextSize reports pixels, so the expected sp values are scaled by scaledDensity. At
        // scaledDensity 2, progress 0 expects 40 px and the maximum expects 110 px.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        seekBar.setProgress(0);
        assertEquals(20 * density, overlay.getTextSize(), 0.01);
        // The maximum maps to 55 whatever the seek bar's max value is.
        seekBar.setProgress(seekBar.getMax());
        assertEquals(55 * density, overlay.getTextSize(), 0.01);
    }

    @Test
    public void colorDialogSetsTheColorOnOkOnly() {
        click(R.id.color);
        ColorPicker picker = inLatestDialog(ColorPicker.class);
        picker.setColor(Color.RED);
        // The expected colour is the value the picker reports, not Color.RED, so the test does not
        // depend on how the picker stores a colour it is given.
        int chosen = picker.getColor();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog_button).performClick();
        assertEquals(chosen, overlay.getCurrentTextColor());

        click(R.id.color);
        inLatestDialog(ColorPicker.class).setColor(Color.BLUE);
        // Cancel must leave the overlay with the colour from the first round.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_dialog_button).performClick();
        assertEquals(chosen, overlay.getCurrentTextColor());
    }

    private int stickerColorAt(float x, float y) {
        View container = activity.findViewById(R.id.sticker_view_container);
        // Renders the whole sticker container and reads one pixel; x and y are cut down to whole
        // pixels.
        return AppInstallChecker.getViewBitmap(container).getPixel((int) x, (int) y);
    }

    private void addSticker() {
        click(R.id.sticker_button);
        // The chooser must be started for a result with request code 103, and the plain queue of
        // started activities must hold the same intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, request.requestCode);
        assertTrue(request.intent.filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertEquals(PlusChooseStickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric does not start the chooser, so it is built by hand from the requested
        // intent.
        PlusChooseStickerActivity chooser = Robolectric.buildActivity(PlusChooseStickerActivity.class,
                request.intent).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.sticker_grid);
        // The grid holds 6 stickers, and the one at position 2 is picked.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        // The chooser finishes with result code 103, and that result is handed back to the edit
        // screen under the same intent.
        assertEquals(103, shadowOf(chooser).getResultCode());
        shadowOf(activity).receiveResult(request.intent, 103, shadowOf(chooser).getResultIntent());
        // Draining the looper lets the edit screen place the returned sticker before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedStickerShowsOnThePhotoAndMovesWithADrag() {
        addSticker();
        View stickerView = activity.findViewById(R.id.sticker_view);
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        // At the sticker view's centre, the picked sticker is expected to be solid #4CAF50.
        int sticker = Color.parseColor("#4CAF50");
        assertEquals(sticker, stickerColorAt(x, y));

        long now = SystemClock.uptimeMillis();
        // A one-finger drag: down at the centre, a move 100 px to the right, then up, all with the
        // same timestamp.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 100, y, 0));
        assertEquals(sticker, stickerColorAt(x + 100, y));
        // The sticker colour is now at x + 100 and gone from the old centre, so the sticker moved
        // rather than grew.
        assertNotEquals(sticker, stickerColorAt(x, y));
    }

    private File save() {
        // Saving writes to external storage, so its shadow state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        shadowOf(Looper.getMainLooper()).idle();
        // After saving, the screen opens the share screen with the written file's path in the
        // imagePath extra.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusShareActivity.class.getName(), share.getComponent().getClassName());
        return new File(share.getStringExtra("imagePath"));
    }

    @Test
    public void doneSavesThePhotoWithTextAndStickerAndOpensTheShareScreen() {
        addSticker();
        type("Hi");
        click(R.id.text_done_btn);
        View container = activity.findViewById(R.id.sticker_view_container);
        File first = save();
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.final_folder_name));
        // The first save in the folder is named final_file_name followed by 0 and .png.
        assertEquals(new File(folder, activity.getString(R.string.final_file_name) + "0.png"), first);
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        // The saved PNG must match the container as rendered now, pixel for pixel, with the text
        // and sticker included.
        assertTrue(saved.sameAs(AppInstallChecker.getViewBitmap(container)));
        assertEquals(Color.parseColor("#4CAF50"), saved.getPixel(container.getWidth() / 2, container.getHeight() / 2));

        File second = save();
        // The next save takes number 1, and the first file must not be overwritten or removed.
        assertEquals(activity.getString(R.string.final_file_name) + "1.png", second.getName());
        assertTrue(first.exists());
    }

    @Test
    public void proOpensTheProLinkAndUpLeaves() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_pro));
        Intent pro = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        // Pro opens a view intent on the action_pro_bitly string.
        assertEquals(activity.getString(R.string.action_pro_bitly), pro.getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up (android.R.id.home) finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
