/*
 * Backs a strip of effect thumbnails. Each position shows an icon from a fixed drawable table, and
 * getItem maps it to a preconfigured EffectFilter built once in the constructor. The icon table
 * has 21 entries and drives getCount, while the filter list holds 20, so the last position has an
 * icon but no filter. Position is the only link between the two lists, so adding, removing or
 * reordering an entry in one needs the matching change in the other.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.games.pipcamera.photoeffect.R;
import com.games.pipcamera.photoeffect.filters.EffectFilter;
import com.games.pipcamera.photoeffect.filters.BeautyFilter;
import com.games.pipcamera.photoeffect.filters.BlackWhiteFilter;
import com.games.pipcamera.photoeffect.filters.BokehFilter;
import com.games.pipcamera.photoeffect.filters.CartoonFilter;
import com.games.pipcamera.photoeffect.filters.ColorfulFilter;
import com.games.pipcamera.photoeffect.filters.CoolFilter;
import com.games.pipcamera.photoeffect.filters.CuteFilter;
import com.games.pipcamera.photoeffect.filters.CuteTextureFilter;
import com.games.pipcamera.photoeffect.filters.DazzleFilter;
import com.games.pipcamera.photoeffect.filters.ElegantFilter;
import com.games.pipcamera.photoeffect.filters.FilterColor;
import com.games.pipcamera.photoeffect.filters.FreshFilter;
import com.games.pipcamera.photoeffect.filters.FrozenFilter;
import com.games.pipcamera.photoeffect.filters.FunnyFilter;
import com.games.pipcamera.photoeffect.filters.GlowFilter;
import com.games.pipcamera.photoeffect.filters.GraceFilter;
import com.games.pipcamera.photoeffect.filters.MirrorFilter;
import com.games.pipcamera.photoeffect.filters.OldFilter;
import com.games.pipcamera.photoeffect.filters.PaperFilter;
import com.games.pipcamera.photoeffect.filters.RomanticFilter;
import com.games.pipcamera.photoeffect.filters.RosyFilter;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends BaseAdapter {

    /**
     * Filters in insertion order, created once per adapter, so repeated selections of the same
     * position return the same filter object.
     */
    private List<EffectItem> items = new ArrayList<EffectItem>();

    /**
     * Icon order is the row order: getView indexes this array directly with the position, and its
     * length is the row count.
     */
    private static final int[] effectIcons = {R.drawable.none,
            R.drawable.rosy,
            R.drawable.cute,
            R.drawable.grace,
            R.drawable.old,
            R.drawable.paper,
            R.drawable.elegant,
            R.drawable.cool,
            R.drawable.fresh,
            R.drawable.mirror,
            R.drawable.dazzing,
            R.drawable.cutetexture,
            R.drawable.frozen,
            R.drawable.black_white,
            R.drawable.cartoon,
            R.drawable.beauty,
            R.drawable.colorful,
            R.drawable.glow,
            R.drawable.bokeh,
            R.drawable.romantic,
            R.drawable.funny
    };


    private Context context;

    /**
     * The context must be an Activity, because getView casts it to reach the layout inflater.
     */
    public EffectAdapter(Context context) {
        this.context = context;
        // the first icon ("none") has no filter, so items are one shorter than the icons
        items.add(new EffectItem(new RosyFilter(), "VelmorRosy"));
        items.add(new EffectItem(new CuteFilter(), "cute"));
        items.add(new EffectItem(new GraceFilter(), "VelmorGrace"));
        items.add(new EffectItem(new OldFilter(), "old"));

        items.add(new EffectItem(new PaperFilter(), "paper"));
        items.add(new EffectItem(new ElegantFilter(16711680), "VelmorElegant"));

        items.add(new EffectItem(new CoolFilter(5.0F, FilterColor.defaultColor()), "cool"));
        items.add(new EffectItem(new FreshFilter(), "VelmorFresh"));
        items.add(new EffectItem(new MirrorFilter(3), "VelmorMirror"));
        items.add(new EffectItem(new DazzleFilter(10, 0.10f, 0.10f), "VelmorDazzing"));
        items.add(new EffectItem(new CuteTextureFilter(16, 100), "cuteTexture"));
        items.add(new EffectItem(new FrozenFilter(20.0F), "VelmorFrozen"));


        items.add(new EffectItem(new BlackWhiteFilter(), "Black & white"));
        items.add(new EffectItem(new CartoonFilter(), "cartoon"));
        items.add(new EffectItem(new BeautyFilter(), "VelmorBeauty"));

        items.add(new EffectItem(new ColorfulFilter(), "Colorfull"));
        items.add(new EffectItem(new GlowFilter(), "VelmorVelmorGlow"));
        items.add(new EffectItem(new BokehFilter(), "VelmorBokeh"));

        items.add(new EffectItem(new RomanticFilter(), "VelmorRomantic"));
        items.add(new EffectItem(new FunnyFilter(), "FunnyVelmor"));

    }


    public int getCount() {
        return effectIcons.length;
    }

    /**
     * Positions 0 to 19 return the filter stored at the same index, and position 20, the last
     * icon, returns null, so callers must check for null before using the result as an
     * EffectFilter.
     */
    public Object getItem(int position) {
        if (position < items.size())
            return items.get(position).filter;
        else
            return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        EffectViewHolder holder;
        if (view == null) {
            // A non-Activity context fails here with ClassCastException on the first inflation.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing the parent with attachToRoot false applies the parent's layout parameters to
            // the item root and leaves attaching the view to the list.
            view = inflater.inflate(R.layout.item_gallery_image_layout,
                    viewGroup, false);

            // The holder caches the ImageView in the view's tag, so recycled rows skip
            // findViewById.
            holder = new EffectViewHolder();
            holder.preview = (ImageView) view.findViewById(R.id.gallery_image_preview_item);
            view.setTag(holder);
        } else {
            holder = (EffectViewHolder) view.getTag();
        }

        // Only the icon is rebound; neither the filter nor its name appears in the row.
        holder.preview.setImageResource(effectIcons[i]);
        return view;
    }


    private class EffectViewHolder {
        private ImageView preview;
    }

    /**
     * Pairs a filter with its label; getItem reads only the filter.
     */
    private class EffectItem {
        public EffectFilter filter;
        public String name;

        public EffectItem(EffectFilter photoEffect, String name) {
            this.filter = photoEffect;
            this.name = name;
        }
    }

}
