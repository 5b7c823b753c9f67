/*
 * Feeds a Gallery of 56 numbered icons, each an ImageView that Universal Image Loader fills from a
 * drawable resource. Sizes and padding are computed once in the constructor. On each bind, the
 * screen width passed in picks the cell size: a fixed size at 320 or wider, otherwise a size
 * derived from the device screen width divided by 7. The loader's shared singleton, with memory
 * and disk caching, serves every row.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.games.pipcamera.photoeffect.R;
import com.games.pipcamera.photoeffect.utils.AppInstallChecker;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Position n shows f(n+1)_icon, and the array length is the row count.
     */
    private final int[] iconIds = {
            R.drawable.f1_icon,
            R.drawable.f2_icon,
            R.drawable.f3_icon,
            R.drawable.f4_icon,
            R.drawable.f5_icon,
            R.drawable.f6_icon,
            R.drawable.f7_icon,
            R.drawable.f8_icon,
            R.drawable.f9_icon,
            R.drawable.f10_icon,
            R.drawable.f11_icon,
            R.drawable.f12_icon,
            R.drawable.f13_icon,
            R.drawable.f14_icon,
            R.drawable.f15_icon,
            R.drawable.f16_icon,
            R.drawable.f17_icon,
            R.drawable.f18_icon,
            R.drawable.f19_icon,
            R.drawable.f20_icon,
            R.drawable.f21_icon,
            R.drawable.f22_icon,
            R.drawable.f23_icon,
            R.drawable.f24_icon,
            R.drawable.f25_icon,
            R.drawable.f26_icon,
            R.drawable.f27_icon,
            R.drawable.f28_icon,
            R.drawable.f29_icon,
            R.drawable.f30_icon,
            R.drawable.f31_icon,
            R.drawable.f32_icon,
            R.drawable.f33_icon,
            R.drawable.f34_icon,
            R.drawable.f35_icon,
            R.drawable.f36_icon,
            R.drawable.f37_icon,
            R.drawable.f38_icon,
            R.drawable.f39_icon,
            R.drawable.f40_icon,
            R.drawable.f41_icon,
            R.drawable.f42_icon,
            R.drawable.f43_icon,
            R.drawable.f44_icon,
            R.drawable.f45_icon,
            R.drawable.f46_icon,
            R.drawable.f47_icon,
            R.drawable.f48_icon,
            R.drawable.f49_icon,
            R.drawable.f50_icon,
            R.drawable.f51_icon,
            R.drawable.f52_icon,
            R.drawable.f53_icon,
            R.drawable.f54_icon,
            R.drawable.f55_icon,
            R.drawable.f56_icon
    };

    private Context context;
    private final int smallIconSize;
    private final int padding;
    private final int screenWidth;
    private final int iconSize;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions displayOptions;

    public GalleryAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;

        iconSize = AppInstallChecker.dpToPx(this.context, 70.0F);
        padding = AppInstallChecker.dpToPx(this.context, 3.0F);
        // The small size comes from AppInstallChecker.getScreenWidth, not from the screenWidth
        // argument, which only chooses between the two sizes in getView; the division by 7 happens
        // before dpToPx is applied.
        smallIconSize = AppInstallChecker.dpToPx(this.context, AppInstallChecker.getScreenWidth(this.context) / 7);

        // ImageLoader.getInstance returns a process-wide singleton that must be initialised with a
        // configuration before displayImage is called.
        imageLoader = ImageLoader.getInstance();

        // Shows R.drawable.icon while loading and on failure, caches bitmaps in memory and on
        // disk, and decodes as RGB_565, which uses 2 bytes per pixel and has no alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon)
                .showImageOnFail(R.drawable.icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // Casting the recycled view is sound because this method only ever returns ImageViews.
        imageView = (ImageView) convertView;
        if (imageView == null) {

            imageView = new ImageView(context);
        }

        // For example, a screenWidth of 480 gives iconSize squares and 240 gives smallIconSize
        // squares; the layout params are reset on every bind, so recycled views take the current
        // choice.
        if (screenWidth >= 320) {
            imageView.setLayoutParams(new Gallery.LayoutParams(iconSize,
                    iconSize));
        } else {
            imageView.setLayoutParams(new Gallery.LayoutParams(smallIconSize,
                    smallIconSize));
        }

        // Padding goes on the left, top and right only; the bottom edge gets none.
        imageView.setPadding(padding, padding,
                padding, 0);

        String path = "drawable://" + iconIds[position];

        // Loading is asynchronous, and the placeholder shows until the bitmap is ready.
        imageLoader.displayImage(path,
                imageView, displayOptions);

        return imageView;
    }

}
