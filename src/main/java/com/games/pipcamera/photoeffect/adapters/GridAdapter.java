/*
 * Shows a grid of image files given as file-system paths, each cell an ImageView that Universal
 * Image Loader fills asynchronously from a file URI. A null path array yields zero cells.
 * currentPath holds the path of the most recently bound cell and is the only state getView
 * changes.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.games.pipcamera.photoeffect.R;

import java.io.File;

public class GridAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * May be null; getCount treats that as an empty grid.
     */
    private String[] paths;
    private LayoutInflater inflater = null;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Last path bound by getView; starts as null.
     */
    private String currentPath = null;

    public GridAdapter(Activity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;

        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return paths != null ? paths.length : 0;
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
        View vi = convertView;

        // A cell is inflated, with a null parent, only when no recycled view is passed in.
        if (vi == null)
            vi = inflater.inflate(R.layout.grid_pipcamera, null);

        // The image view is looked up on every bind because no holder is kept.
        ImageView image = (ImageView) vi.findViewById(R.id.image);

        if (paths != null) {
            currentPath = paths[position];
            imageLoader.displayImage(Uri.fromFile(new File(currentPath)).toString(), image, displayOptions);
        } else {
            imageLoader.displayImage(Uri.fromFile(new File(currentPath)).toString(), image, displayOptions);
        }

        return vi;
    }
}
