/*
 * Lets the user edit one photo, whose file path arrives as an intent extra, by adding a filter,
 * overlay text and a sticker, then saves and shares the result. onCreate decodes the photo into a
 * square whose side comes from the screen size, and the text and sticker containers are sized from
 * that same value, so loadImage must run before their setup. A filter runs on a background task
 * built from originalBitmap and only replaces what imageView shows. Saving first builds a bitmap
 * of the sticker container through a helper. It then writes that bitmap as a numbered PNG on a
 * second task and opens the share screen with the file path. Both tasks share one progress dialog.
 */
package com.games.pipcamera.photoeffect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;
import com.games.pipcamera.photoeffect.adapters.EffectAdapter;
import com.games.pipcamera.photoeffect.adapters.FontAdapter;
import com.games.pipcamera.photoeffect.customviews.StickerView;
import com.games.pipcamera.photoeffect.filters.EffectFilter;
import com.games.pipcamera.photoeffect.imaging.ImageEffect;
import com.games.pipcamera.photoeffect.text.TextAutoSizer;
import com.games.pipcamera.photoeffect.utils.AppInstallChecker;
import com.games.pipcamera.photoeffect.utils.AppLog;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Acts as the click listener for its own buttons: onClick branches on the clicked view's id.
 */
public class PlusApplyEffectActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView imageView;
    private Paint paint;
    private View selectedFilterView;
    private Bitmap originalBitmap;
    private AdView adView;
    private RelativeLayout textLayout;
    private ProgressDialog progressDialog;
    private RelativeLayout shutterTextLayout;
    private TextView textView;
    /**
     * Gallery position of the highlighted filter, kept so its normal icon can be restored when
     * another filter is tapped.
     */
    private int selectedFilterIndex;
    private RelativeLayout stickerContainer;
    private StickerView stickerView;
    private String savedImagePath;
    /**
     * Side length in pixels of the square used to decode the photo and to size the text and
     * sticker containers; assigned in loadImage.
     */
    private int imageSize;
    private ImageButton editButton, fontButton, sizeButton, colorButton;
    /**
     * Current overlay text size in scaled pixels, because the one-argument TextView.setTextSize
     * uses sp; the size dialog moves it between 20 and 55.
     */
    private int textSize = 30;
    /**
     * Normal filter icons indexed by gallery position, where position 0 is the no-filter entry;
     * order must match filterIconsHover and the gallery items.
     */
    private static final int[] filterIcons = {

            R.drawable.none, R.drawable.rosy, R.drawable.cute,
            R.drawable.grace, R.drawable.old, R.drawable.paper, R.drawable.elegant, R.drawable.cool,
            R.drawable.fresh, R.drawable.mirror, R.drawable.dazzing, R.drawable.cutetexture, R.drawable.frozen,
            R.drawable.black_white, R.drawable.cartoon, R.drawable.beauty, R.drawable.colorful,
            R.drawable.glow, R.drawable.bokeh, R.drawable.romantic, R.drawable.funny

    };
    /**
     * Highlighted versions of filterIcons in the same order, shown for the selected position.
     */
    private static final int[] filterIconsHover = {

            R.drawable.none_hover, R.drawable.rosy_hover,
            R.drawable.cute_hover, R.drawable.grace_hover, R.drawable.old_hover, R.drawable.paper_hover,
            R.drawable.elegant_hover, R.drawable.cool_hover,
            R.drawable.fresh_hover, R.drawable.mirror_hover, R.drawable.dazzing_hover, R.drawable.cutetexture_hover, R.drawable.frozen_hover,
            R.drawable.black_white_hover, R.drawable.cartoon_hover, R.drawable.beauty_hover, R.drawable.colorful_hover,
            R.drawable.glow_hover, R.drawable.bokeh_hover, R.drawable.romantic_hover, R.drawable.funny_hover

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_effect);
        // Pairs with the transition set in onPause, so entering and leaving use matching
        // animations.
        overridePendingTransition(R.anim.activity_open_translate, R.anim
                .activity_close_scale);

        // Order matters here: loadImage sets imageSize, which setupStickerView and setupTextViews
        // read, and setupNavigation attaches to the toolbar field that setupToolbar assigns.
        setupAdView();
        setupToolbar();
        loadImage();
        setupStickerView();
        setupTextViews();
        setupNavigation();

        // The dialog only exists after this point; both background tasks and the done action show
        // it, and they start only from user actions after onCreate.
        initProgressDialog();
    }

    // This method is used to Initializing Progress dialog.
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a task runs; the tasks'
        // onPostExecute methods close it.
        progressDialog.setCancelable(false);
    }

    /**
     * Runs each time the effect button is pressed, so the gallery gets a fresh adapter and
     * listener every time.
     */
    private void setupFilterGallery() {

        Gallery gallery = (Gallery) findViewById(R.id.galleryFilter);

        // effectAdapter is only used to look up filter objects by position; the gallery shows a
        // separate instance.
        final EffectAdapter effectAdapter = new EffectAdapter(this);
        gallery.setAdapter(new EffectAdapter(this));

        gallery.setAnimationDuration(3000);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Puts the normal icon back on the previously tapped view before the new one is
                // highlighted, so only one item looks selected.
                if (selectedFilterView != null) {
                    ((ImageView) selectedFilterView).setImageResource(filterIcons[selectedFilterIndex]);
                    selectedFilterView.invalidate();
                }

                ((ImageView) v).setImageResource(filterIconsHover[position]);
                v.invalidate();

                selectedFilterView = v;
                selectedFilterIndex = position;


                // Position 0 means no filter: the decoded original is shown directly and no task
                // runs. Other positions are offset by one, so tapping position 3 asks the adapter
                // for item 2.
                if (position == 0) {
                    imageView.setImageBitmap(originalBitmap);
                } else {
                    EffectFilter filter = (EffectFilter) effectAdapter.getItem(position - 1);
                    // Every tap starts a new task, and each task builds its effect from
                    // originalBitmap rather than from the image on screen.
                    new ApplyEffectTask(filter).execute();
                }


            }
        });
    }

    private void setupAdView() {
        // Banner ad whose placement id comes from a string resource; it is added to
        // banner_container and then asked to load.
        adView = new AdView(this, getString(R.string.banner_id_facebook), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    // This method initialize and set toolbar
    private void setupToolbar() {

        // Bind the Toolbar object and set it as the action bar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Sets the toolbar as the action bar and enables the up arrow; up clicks reach both the
        // navigation listener and the home branch of onOptionsItemSelected.
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


    }

    private void setupNavigation() {
        // Tapping the toolbar navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupTextViews() {
        paint = new Paint();
        Xfermode xFerMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        paint.setXfermode(xFerMode);


        textView = (TextView) findViewById(R.id.text_view);
        // Starting size is 30 sp, in white.
        textView.setTextSize(textSize);
        textView.setTextColor(Color.WHITE);
        // Shadow is black at alpha 100 of 255, offset 3 px right and down with a very small blur
        // radius.
        int shadowColor = Color.argb(100, 0, 0, 0);
        textView.setShadowLayer(0.01f, 3, 3, shadowColor);

        TextAutoSizer textAutoSizer = new TextAutoSizer(textView, 0, imageSize);
        textAutoSizer.apply();

        textLayout = (RelativeLayout) findViewById(R.id.text_layout);
        // Makes text_layout an imageSize square centred in its parent, so the editor overlays the
        // photo area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayout.setLayoutParams(layoutParams);

        // These views are cached because onClick swaps the four buttons' backgrounds to mark which
        // text tool is active.
        shutterTextLayout = (RelativeLayout) findViewById(R.id.shutter_text);
        editButton = (ImageButton) findViewById(R.id.edit);
        fontButton = (ImageButton) findViewById(R.id.font);
        sizeButton = (ImageButton) findViewById(R.id.size);
        colorButton = (ImageButton) findViewById(R.id.color);

    }


    private void setupStickerView() {
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_view_container);
        stickerView = (StickerView) findViewById(R.id.sticker_view);

        // This looks up the same container as stickerContainer. Its layout params are changed and
        // set back so that the view takes the square imageSize.
        RelativeLayout viewContainer = (RelativeLayout) findViewById(R.id.sticker_view_container);
        ViewGroup.LayoutParams lp = viewContainer.getLayoutParams();
        lp.width = imageSize;
        lp.height = imageSize;
        viewContainer.setLayoutParams(lp);

    }

    private void loadImage() {
        // Without this extra no image is decoded, so imageView and originalBitmap stay null.
        String imagePath = getIntent().getStringExtra("imagePath");

        // The screen-size value from the helper becomes the side of the square used throughout.
        imageSize = AppInstallChecker.getScreenSize(PlusApplyEffectActivity.this);

        if (imagePath != null) {
            final Uri path = Uri.fromFile(new File(imagePath));

            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageSize targetSize = new ImageSize(imageSize, imageSize);
            // Decodes synchronously on the calling thread; the image loader scales the image
            // toward the imageSize square target.
            originalBitmap = imageLoader.loadImageSync(path.toString(), targetSize);

            imageView = (ImageView) findViewById(R.id.apply_effect_imageview);
            imageView.setImageBitmap(originalBitmap);

        }
        // The temp folder is cleared whether or not an image path was supplied.
        clearTempFolder();
    }

    private void clearTempFolder() {
        // Deletes only the entries directly inside the temp folder; the folder itself is kept.
        File mediaStorageDirTemp = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.temp_folder_name));
        if (mediaStorageDirTemp.isDirectory()) {
            String[] children = mediaStorageDirTemp.list();
            for (int i = 0; i < children.length; i++) {
                new File(mediaStorageDirTemp, children[i]).delete();
            }

        }
    }

    /**
     * Public and takes a single View, the form used for click handlers named in layout XML. It
     * applies the editor's text: it hides the editor and the keyboard, copies the text into
     * text_view and shows it.
     */
    public void textLayoutClick(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        EditText et = (EditText) findViewById(R.id.edit_text);
        TextView tv = (TextView) findViewById(R.id.text_view);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.text_layout);
        layout.setVisibility(View.GONE);
        // The keyboard is closed using the edit text's window token, which needs the edit text to
        // still be attached.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        tv.setText(et.getText());
        tv.setVisibility(View.VISIBLE);
        tv.invalidate();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_apply_effect, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = true;
        int id = item.getItemId();
        // Done: show the progress dialog with the saving message, then capture the image and start
        // the save task.
        if (id == R.id.action_done) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The message is set after show; a progress dialog that is already visible updates its
            // text in place.
            progressDialog.setMessage(getResources().getString(R.string.saving_image_msg));

            // Called from a menu handler on the UI thread, so runOnUiThread runs this at once. The
            // view capture happens on the UI thread, and only the file writing moves to the
            // background task.
            Runnable action = new Runnable() {
                public void run() {
                    Bitmap bmp = AppInstallChecker.getViewBitmap(stickerContainer);
                    new SaveImageTask(bmp).execute();
                }
            };
            runOnUiThread(action);
        } else if (id == android.R.id.home) {
            finish();
            val = true;
        } else if (id == R.id.action_pro) {
            // Opens the pro link URL from resources with ACTION_VIEW in whatever app handles it.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.action_pro_bitly)));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.action_pro_bitly)));
                startActivity(intent);
            }
            val = true;
        } else {
            // Other menu items go to the default handling and return its result.
            val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    @Override
    public void onClick(View view) {

        // Looked up on every click; text_layout here is the same view as the textLayout field.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.text_layout);
        LinearLayout filterGallery = (LinearLayout) findViewById(R.id.filter_gallery);

        switch (view.getId()) {

            // Effect mode: hide the text panels, show the filter strip and rebuild its gallery.
            case R.id.effect_button:
                shutterTextLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                filterGallery.setVisibility(View.VISIBLE);
                setupFilterGallery();
                break;
            case R.id.text_button:
                // Toggles the text tool bar and the editor together, based on whether the tool bar
                // is visible. The edit button is always shown as active and the filter strip is
                // hidden.
                if (shutterTextLayout.isShown()) {
                    shutterTextLayout.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                } else {
                    shutterTextLayout.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                filterGallery.setVisibility(View.GONE);
                fontButton.setBackgroundResource(R.drawable.font_normal);
                editButton.setBackgroundResource(R.drawable.edit_hover);
                colorButton.setBackgroundResource(R.drawable.color_normal);
                sizeButton.setBackgroundResource(R.drawable.size_normal);
                break;
            case R.id.sticker_button:
                // Opens the sticker chooser with request code 103; onActivityResult checks the
                // result code, not this request code, against 103.
                Intent i = new Intent(PlusApplyEffectActivity.this, PlusChooseStickerActivity.class);
                startActivityForResult(i, 103);
                layout.setVisibility(View.GONE);
                break;
            case R.id.text_cancel_btn:
                // Cancel closes the editor and the keyboard without copying the text, so text_view
                // keeps its previous text.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                EditText et = (EditText) findViewById(R.id.edit_text);
                layout.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                break;

            // Edit toggles the editor panel and marks the edit button as active.
            case R.id.edit:
                fontButton.setBackgroundResource(R.drawable.font_normal);
                editButton.setBackgroundResource(R.drawable.edit_hover);
                colorButton.setBackgroundResource(R.drawable.color_normal);
                sizeButton.setBackgroundResource(R.drawable.size_normal);
                if (textLayout.isShown()) {
                    textLayout.setVisibility(View.GONE);
                } else {
                    textLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Font, size and color each close the editor, highlight their own button and open
            // their dialog.
            case R.id.font:
                fontButton.setBackgroundResource(R.drawable.font_hover);
                editButton.setBackgroundResource(R.drawable.edit_normal);
                colorButton.setBackgroundResource(R.drawable.color_normal);
                sizeButton.setBackgroundResource(R.drawable.size_normal);
                textLayout.setVisibility(View.GONE);
                showFontDialog();
                break;
            case R.id.size:
                fontButton.setBackgroundResource(R.drawable.font_normal);
                editButton.setBackgroundResource(R.drawable.edit_normal);
                colorButton.setBackgroundResource(R.drawable.color_normal);
                sizeButton.setBackgroundResource(R.drawable.size_hover);
                textLayout.setVisibility(View.GONE);
                showTextSizeDialog();
                break;

            case R.id.color:
                fontButton.setBackgroundResource(R.drawable.font_normal);
                editButton.setBackgroundResource(R.drawable.edit_normal);
                colorButton.setBackgroundResource(R.drawable.color_hover);
                sizeButton.setBackgroundResource(R.drawable.size_normal);
                textLayout.setVisibility(View.GONE);
                showColorDialog();

                break;
        }

    }

    private void showFontDialog() {

        // Asset file names indexed by the tapped list position, so their order must match the rows
        // FontAdapter shows.
        final String[] fonts = {"brannbollfet.ttf", "cheri.ttf", "chinrg.ttf", "floralie.ttf",
                "handsean.ttf", "josheoriginal.ttf", "korean_calligraphy.ttf", "simplelife.ttf", "Akronim-Regular.ttf", "Colored Crayons.ttf",
                "Drift___.ttf", "Hot Chocolate Latte.ttf", "LittleLordFontleroyNF.ttf", "MysteryQuest-Regular.ttf", "SnackerComic_PerosnalUseOnly.ttf",
                "waltograph42.otf"
        };

        final LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.effect_font_photo_list, null, false);

        ListView list = (ListView) dialogView.findViewById(R.id.id_list_view);
        list.setAdapter(new FontAdapter(this));
        list.setTextFilterEnabled(true);
        list.setCacheColorHint(0);
        list.requestFocus(0);


        // Full-screen translucent dialog without a title bar; the window gravity is set to
        // top-left before show so it takes effect.
        final Dialog dialog = new Dialog(PlusApplyEffectActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setTitle("Select Font");
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().gravity = Gravity.TOP
                | Gravity.LEFT;
        dialog.show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Loads the typeface from assets on each tap; createFromAsset throws if no asset
                // has that name.
                Typeface myTypeface = Typeface.createFromAsset(PlusApplyEffectActivity.this.getAssets(), fonts[pos]);

                textView.setTypeface(myTypeface);
                textView.invalidate();
                dialog.dismiss();
            }
        });

    }

    private void showColorDialog() {
        // The picker is linked to the saturation/value bar and the opacity bar, so all three edit
        // one color, including its alpha.
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(R.layout.choose_color_dialog);
        dialog.setTitle("Choose Color");
        final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_dialog_button);
        Button ok = (Button) dialog.findViewById(R.id.ok_dialog_button);

        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);  // Adds OpacityBar to the picker

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK applies the picked color, with the alpha from the opacity bar, to the text.
                // Cancel leaves the color as it was.
                textView.setTextColor(picker.getColor());
                picker.setOldCenterColor(picker.getColor());
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    private void showTextSizeDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("Adjust Text Size");
        SeekBar seekBar = new SeekBar(this);
        // The bar's range 0 to 35 maps to sizes 20 to 55. With textSize 30 it opens at progress
        // 10, and dragging to 35 gives 55.
        seekBar.setMax(35);
        seekBar.setProgress(textSize - 20);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The size is applied live while dragging. OK only closes the dialog, and there is
                // no revert.
                textSize = progress + 20;
                textView.setTextSize(textSize);
                textView.invalidate();

            }
        });

        dialog.setView(seekBar);

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        dialog.create();
        dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs both codes for every result, including the ones ignored below.
        AppLog.log("request code :" + requestCode + "result code : " + resultCode);
        // Only result code 103 is handled, and then data is read without a null check.
        if (resultCode == 103) {
            // Builds a drawable name from the category and the 1-based position. For example,
            // category c with position 2 gives c3, and a missing position (-1) gives c0.
            int position = data.getIntExtra("position", -1);
            String imageId = data.getStringExtra("category") + (position + 1);
            AppLog.log("image id : " + imageId);
            // getIdentifier yields 0 when no drawable has that name.
            int id = getResources().getIdentifier(imageId, "drawable", getPackageName());
            Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), id);
            stickerView.setWaterMark(myBitmap, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit transition that mirrors the one chosen in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim
                .activity_close_translate);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs toolbar setup again when the toolbar is not shown on resume.
        if (!toolbar.isShown()) {
            setupToolbar();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Applies one filter to the original image off the main thread and shows the result.
     */
    public class ApplyEffectTask extends AsyncTask<Void, Void, Bitmap> {

        private EffectFilter filter;

        public ApplyEffectTask(EffectFilter filter) {
            this.filter = filter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message is only set when the dialog is not already showing, but show is called
            // either way.
            if (!progressDialog.isShowing())
                progressDialog.setMessage(getString(R.string.apply_effect));
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            ImageEffect effect = null;
            try {
                try {
                    // With a null filter no processing happens, and the bitmap is taken straight
                    // from the wrapper built on originalBitmap.
                    effect = new ImageEffect(originalBitmap);
                    if (filter != null) {
                        // apply returns the effect to process, and that object replaces the
                        // wrapper before process runs.
                        effect = filter.apply(effect);
                        effect.process();
                    }
                    return effect.getBitmap();
                } catch (Exception ex) {
                    if (effect != null && !effect.resultBitmap.isRecycled()) {
                        effect.resultBitmap.recycle();
                        effect.resultBitmap = null;
                        System.gc();
                    }
                    return null;
                }
            } finally {
                if (effect != null &&
                        effect.sourceBitmap.isRecycled()) {
                    effect.sourceBitmap.recycle();
                    effect.sourceBitmap = null;
                    System.gc();
                }
            }

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves imageView untouched, but the dialog is dismissed in both cases.
            if (result != null) {
                super.onPostExecute(result);
                imageView.setImageBitmap(result);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


    }


    /**
     * Writes an already-captured bitmap to storage in the background, then opens the share screen.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        private Bitmap image;

        public SaveImageTask(Bitmap image) {
            this.image = image;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            // Any exception from saving is printed and reported as false.
            try {
                return saveBitmap(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissing the dialog and starting the share screen are wrapped so that a failure
            // here is only logged.
            try {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // True only when saveBitmap found the file on disk. savedImagePath was set by
                // saveBitmap in doInBackground, and AsyncTask makes it visible here.
                if (result) {

                    Intent shareIntent = new Intent(PlusApplyEffectActivity.this,
                            PlusShareActivity.class);
                    shareIntent.putExtra("imagePath", savedImagePath);
                    startActivity(shareIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true only if the PNG file exists after writing. Any failure, or storage that is not
     * mounted, yields false.
     */
    private boolean saveBitmap(Bitmap bmp) {
        boolean res = false;
        try {

            // Saving goes ahead only when the external storage state is MEDIA_MOUNTED; otherwise a
            // toast is shown.
            boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);

            if (isSDPresent) {
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.final_folder_name));
                if (!folder.exists()) {
                    // mkdir creates only the last folder level, and its result is not checked.
                    folder.mkdir();
                }

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 is ignored. The whole encoded image
                // is held in memory before the file is opened.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);


                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(PlusApplyEffectActivity.this);

                // A persistent counter names the files. With "fno" at 0 the file is the prefix
                // plus 0.png and 1 is stored, so the next save uses 1.
                int fileNumber = shared.getInt("fno", 0);

                String fileName = getString(R.string.final_file_name) + fileNumber + ".png";

                SharedPreferences.Editor editor = shared.edit();

                editor.putInt("fno", fileNumber + 1);
                // The counter is committed before the write, so a failed write still uses up its
                // number. commit is synchronous and runs on the task's background thread.
                editor.commit();

                File f = new File(folder.toString(), fileName);

                // Recorded before writing; the share step reads it only when the save succeeded.
                savedImagePath = f.getAbsolutePath();
                FileOutputStream fo = new FileOutputStream(f);

                try {
                    fo.write(bytes.toByteArray());
                    fo.flush();
                } finally {
                    // The stream is closed even if the write or flush throws.
                    fo.close();
                }
                res = f.exists();
                // Asks the media scanner to index the new file so gallery apps can find it.
                notifyMediaScanner(savedImagePath);
            } else {
                // The toast is posted to the UI thread because this method runs in the save task's
                // doInBackground.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PlusApplyEffectActivity.this, getString(R.string.no_sdcard_found_msg), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private void notifyMediaScanner(String path) {
        // Broadcasts a file URI for the saved path with the scan-file action.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
