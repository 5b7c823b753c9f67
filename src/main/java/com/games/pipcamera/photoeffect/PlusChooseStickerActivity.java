/*
 * Lets the user pick one sticker of a fixed category from a grid, then hands the choice back to
 * the activity that started this one and closes.
 */
package com.games.pipcamera.photoeffect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.games.pipcamera.photoeffect.adapters.StickerAdapter;
import com.games.pipcamera.photoeffect.utils.AppInstallChecker;

/**
 * Shows the stickers of one category; a tap returns result 103 with the sticker's "position" and
 * "category", the parts of its drawable name.
 */
public class PlusChooseStickerActivity extends AppCompatActivity {

    /**
     * Returned as "category"; together with the position it names the sticker's drawable.
     */
    private static final String CATEGORY = "sticker";
    /**
     * The adapter shows this many cells, so the positions returned run from 0 to 5.
     */
    private static final int STICKER_COUNT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sticker);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView grid = (GridView) findViewById(R.id.sticker_grid);
        // Each cell is a third of the size that AppInstallChecker.getScreenSize returns.
        grid.setAdapter(new StickerAdapter(this, AppInstallChecker.getScreenSize(this) / 3, CATEGORY,
                STICKER_COUNT));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The grid position is the sticker's number within its category.
                data.putExtra("position", position);
                data.putExtra("category", CATEGORY);
                // The caller must check for result code 103 to tell a chosen sticker from a back
                // or up press.
                setResult(103, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without calling setResult, so the caller gets
        // RESULT_CANCELED and no data.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
