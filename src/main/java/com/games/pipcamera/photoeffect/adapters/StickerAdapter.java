/*
 * Fills a grid with sticker images whose drawable resources are found by name at runtime, from a
 * base name plus a 1-based index. Each cell is a square of the size given to the constructor, and
 * Universal Image Loader draws the resolved drawable into it with memory and disk caching. The
 * context must be an Activity, because both the constructor and getView cast it.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.games.pipcamera.photoeffect.R;

public class StickerAdapter extends BaseAdapter {

    private Context activity;
    private String baseName;
    /**
     * Number of cells; positions 0 to count-1 map to the names baseName1 through baseName followed
     * by count.
     */
    private int count;
    int width;
    int height;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public StickerAdapter(Context context, int size, String baseName, int count) {
        // Throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
        width = size;
        height = size;
        this.baseName = baseName;
        this.count = count;

        imageLoader = ImageLoader.getInstance();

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
        return count;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed and every id is 0, so a sticker is identified only by its
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
            convertView = inflater.inflate(
                    R.layout.item_grid_stickers, null, false);

            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.sticker_row);
            // The square size is set once, when the row is inflated, and recycled rows keep it.
            layout.setLayoutParams(new AbsListView.LayoutParams(width, height));

            holder = new StickerViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            // FIT_XY stretches the image to fill the square without keeping its aspect ratio.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);

        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        // stickers are drawable resources named baseName1, baseName2, ...
        String resname = baseName + (position + 1);

        resname = "drawable://" + activity.getResources().getIdentifier(resname, "drawable",
                activity.getPackageName());

        // Asynchronous load; the icon placeholder shows until the sticker is ready or the load
        // fails.
        imageLoader.displayImage(resname, holder.image, displayOptions);

        return convertView;
    }

    private class StickerViewHolder {
        ImageView image;
    }
}
