/*
 * Provides rows that preview fonts. Each row shows the fixed text "Hello" rendered in one typeface
 * loaded from the app's assets. The row count is the length of fontFiles, and a row's position
 * serves as its item and its id.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.games.pipcamera.photoeffect.R;

public class FontAdapter extends BaseAdapter {

    /**
     * Asset file names, resolved from the assets root; the row count and each position's font come
     * from this order.
     */
    private final String[] fontFiles = {
            "brannbollfet.ttf",
            "cheri.ttf",
            "chinrg.ttf",
            "floralie.ttf",
            "handsean.ttf",
            "josheoriginal.ttf",
            "korean_calligraphy.ttf",
            "simplelife.ttf",
            "Akronim-Regular.ttf",
            "Colored Crayons.ttf",
            "Drift___.ttf",
            "Hot Chocolate Latte.ttf",
            "LittleLordFontleroyNF.ttf",
            "MysteryQuest-Regular.ttf",
            "SnackerComic_PerosnalUseOnly.ttf",
            "waltograph42.otf"
    };


    private final String[] fontNames = {
            "baby blocks",
            "batman",
            "brannbollfet",
            "calphi",
            "caviar dreams",
            "cheri",
            "chinrg",
            "floralie",
            "gisele",
            "good foot",
            "hand letter",
            "hand writing",
            "hand sean",
            "i hate cs",
            "jester",
            "joshe",
            "korean calligraphy",
            "lucky penny",
            "ott trial",
            "simple life",
            "tabitha",
            "wildflowers n wings"
    };

    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is created once here and reused for every new row.
     */
    public FontAdapter(Context _context) {
        context = _context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return fontFiles.length;
    }

    /**
     * Returns the position boxed as an Integer, not a font object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int i, View view, ViewGroup viewGroup) {
        FontViewHolder holder;

        if (view == null) {
            // Inflated with a null parent, so the XML root's layout parameters are not applied.
            view = inflater.inflate(R.layout.effect_photo_list_item_icon_text, null);

            holder = new FontViewHolder();
            holder.label = (TextView) view.findViewById(R.id.fontTextType);
            view.setTag(holder);
        } else {
            holder = (FontViewHolder) view.getTag();
        }

        // A new Typeface is decoded from the asset on every bind, recycled rows included;
        // createFromAsset throws if no asset has that file name.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontFiles[i]);

        holder.label.setTypeface(typeFace);
        // The text is the same in every row; only the typeface differs.
        holder.label.setText("Hello");
        return view;
    }

    public static final class FontViewHolder {
        TextView label;
    }

}
