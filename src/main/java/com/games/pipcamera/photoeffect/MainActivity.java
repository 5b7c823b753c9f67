/*
 * Runs the start screen, which sends the user into the edit flow or to their saved work. The
 * list's first row and any frame in the gallery both start a system image picker. onActivityResult
 * copies the chosen image into the temp folder and opens the edit screen with that path. onResume
 * lists the finished-images folder each time the screen shows, and uses it to fill the grid and
 * the second row's counter. The creations array is shared between onResume, which fills it, and
 * the grid's click handler, which reads it by position.
 */
package com.games.pipcamera.photoeffect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.games.pipcamera.photoeffect.adapters.DrawerAdapter;
import com.games.pipcamera.photoeffect.adapters.GalleryAdapter;
import com.games.pipcamera.photoeffect.adapters.GridAdapter;
import com.games.pipcamera.photoeffect.customviews.DrawerItem;
import com.games.pipcamera.photoeffect.utils.AppInstallChecker;
import com.games.pipcamera.photoeffect.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start screen: a list to pick a photo, show the saved creations or open the settings, a
 * gallery of frames that also picks a photo, and the grid of saved creations.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the picker; onActivityResult ignores any result that carries another code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Row order is fixed: 0 picks a photo, 1 toggles the creations grid, and every other row opens
     * the settings; the click handler and onResume rely on these positions.
     */
    private final ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
    private DrawerAdapter drawerAdapter;
    private GridView creationsGrid;
    /**
     * Absolute paths in sorted order, replaced on every onResume; the grid adapter and the click
     * handler both use this array, so a grid position maps to the same path in both.
     */
    private String[] creations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        drawerItems.add(new DrawerItem(R.drawable.edit_normal, "Edit Photo", null));
        // The counter starts at "0" and onResume overwrites it, so this row always shows a
        // counter, while the rows with a null counter show none.
        drawerItems.add(new DrawerItem(R.drawable.icon, "My Creations", "0"));
        drawerItems.add(new DrawerItem(R.drawable.settings, "Settings", null));
        drawerAdapter = new DrawerAdapter(this, drawerItems);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    pickImage();
                } else if (position == 1) {
                    // isShown is true only when the grid and all its ancestors are visible, so
                    // each tap flips the grid between shown and removed from the layout.
                    creationsGrid.setVisibility(creationsGrid.isShown() ? View.GONE : View.VISIBLE);
                } else {
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
            }
        });

        Gallery frames = (Gallery) findViewById(R.id.frame_gallery);
        frames.setAdapter(new GalleryAdapter(this, AppInstallChecker.getScreenWidth(this)));
        frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickImage();
            }
        });

        // The drawer listener refers to this field, but it only runs on a click after onCreate has
        // returned, so the field is set by then.
        creationsGrid = (GridView) findViewById(R.id.creations_grid);
        creationsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent shareIntent = new Intent(MainActivity.this, PlusShareActivity.class);
                // Sends the path under the same "imagePath" key that onActivityResult uses for the
                // edit screen.
                shareIntent.putExtra("imagePath", creations[position]);
                startActivity(shareIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screen may have saved a new creation since this screen last showed.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.final_folder_name));
        File[] files = folder.listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // gives an empty grid with a count of "0" rather than a crash.
        creations = new String[files == null ? 0 : files.length];
        for (int i = 0; i < creations.length; i++) {
            creations[i] = files[i].getAbsolutePath();
        }
        // Sorting the full paths orders the creations by file name, because they all share one
        // folder.
        Arrays.sort(creations);
        creationsGrid.setAdapter(new GridAdapter(this, creations));
        // notifyDataSetChanged is needed because the DrawerItem is changed in place, and the list
        // would otherwise keep showing the old count.
        drawerItems.get(1).setCounter(String.valueOf(creations.length));
        drawerAdapter.notifyDataSetChanged();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Copies the picked image into the temp folder, which the edit screen loads and then clears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a picker that returns no URI, leaves the user on this screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_folder_name));
        // mkdirs does nothing when the folder already exists, so repeated picks reuse it.
        folder.mkdirs();
        // The millisecond timestamp gives each pick a file of its own, so an earlier copy is not
        // overwritten.
        File copy = new File(folder, "picked_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // The image is copied in 8 KB chunks until read returns -1 at the end of the stream;
            // try-with-resources closes both streams, even on failure.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            AppLog.log("could not copy the picked image: " + e);
            // When the copy fails, the error is logged and the edit screen is not opened.
            return;
        }
        Intent editIntent = new Intent(this, PlusApplyEffectActivity.class);
        editIntent.putExtra("imagePath", copy.getAbsolutePath());
        startActivity(editIntent);
    }
}
