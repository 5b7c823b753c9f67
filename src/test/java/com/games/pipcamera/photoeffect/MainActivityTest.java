/*
 * Robolectric tests for the launcher screen: its drawer list, the frame gallery, the
 * saved-creations grid and the flow that picks an image to edit. start checks that the manifest's
 * launcher is MainActivity, builds it with the launch intent and drains the main looper. The tests
 * click drawer rows and grid items, then read the next started intent to see which screen or
 * picker would open and with what extra.
 */
package com.games.pipcamera.photoeffect;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ListView list, int position, int id) {
        // getChildAt is used, so position must be a row that has been laid out on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsEntriesFramesAndSavedCreations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.final_folder_name));
        folder.mkdirs();
        File saved = new File(folder, "photo_effect_0.png");
        // An empty file in the creations folder before start gives the counter and the grid
        // exactly one saved photo.
        new FileOutputStream(saved).close();

        MainActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Edit Photo", text(list, 0, R.id.title));
        assertEquals("My Creations", text(list, 1, R.id.title));
        // The My Creations counter shows the file count, which is 1.
        assertEquals("1", text(list, 1, R.id.counter));
        assertEquals("Settings", text(list, 2, R.id.title));
        // Row 0's view is passed as the convertView for row 1, to check that a recycled row still
        // shows the counter.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.counter).getVisibility());
        // The frame gallery holds 56 frames.
        assertEquals(56, ((Gallery) activity.findViewById(R.id.frame_gallery)).getAdapter().getCount());

        GridView grid = (GridView) activity.findViewById(R.id.creations_grid);
        // My Creations shows the grid of saved files. Tapping the first file opens the share
        // screen with that file's absolute path.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("imagePath"));

        // The Settings row opens SettingActivity.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedImageIsCopiedForTheEditScreen() throws Exception {
        MainActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        // Edit Photo asks for an image through ACTION_GET_CONTENT.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // These bytes are arbitrary and not an image. The copy is compared byte for byte, so the
        // screen must copy the stream as it is, without decoding it.
        byte[] photo = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        // Returning RESULT_OK with the URI makes the screen copy the content and open the edit
        // screen.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusApplyEffectActivity.class.getName(), edit.getComponent().getClassName());
        File copy = new File(edit.getStringExtra("imagePath"));
        // The copy must land in a folder named temp_folder_name.
        assertEquals(activity.getString(R.string.temp_folder_name), copy.getParentFile().getName());
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
    }
}
