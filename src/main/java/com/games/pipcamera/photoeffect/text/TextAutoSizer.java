/*
 * Shrinks a TextView's text size one pixel at a time until its widest line fits the width left
 * inside the padding, stopping at a minimum size. apply sets the max width, registers for text
 * changes and fits once; afterwards every edit fits again.
 */
package com.games.pipcamera.photoeffect.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Keeps a text view's text within a width: each time the text changes, the text size shrinks
 * until the widest line fits, but not below the minimum size.
 */
public class TextAutoSizer implements TextWatcher {

    private final TextView textView;
    private final float minTextSize;
    private final int maxWidth;

    public TextAutoSizer(TextView textView, float minTextSize, int maxWidth) {
        this.textView = textView;
        // The minimum is at least 1 px, so the size never drops to zero or below.
        this.minTextSize = Math.max(minTextSize, 1);
        this.maxWidth = maxWidth;
    }

    public void apply() {
        textView.setMaxWidth(maxWidth);
        textView.addTextChangedListener(this);
        // Fits the text already present, which otherwise would only be checked after the next
        // edit.
        fit();
    }

    private void fit() {
        // getTextSize is in pixels, which is why the loop sets the size back with COMPLEX_UNIT_PX.
        float size = textView.getTextSize();
        while (size > minTextSize && widestLine() > maxWidth - textView.getTotalPaddingLeft()
                - textView.getTotalPaddingRight()) {
            // The size steps down 1 px at a time and snaps to the minimum; from 20 with a minimum
            // of 12.5 it goes 19, 18 and so on down to 12.5.
            size = Math.max(minTextSize, size - 1);
            // Setting the size updates the paint, so the next widestLine call measures at the new
            // size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float widestLine() {
        float widest = 0;
        // Lines are split only at newlines, and each is measured as one unwrapped run.
        for (String line : textView.getText().toString().split("\n")) {
            widest = Math.max(widest, textView.getPaint().measureText(line));
        }
        return widest;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fitting only shrinks; shortening the text never makes it grow back. Changing the size
        // does not change the text, so this does not call itself again.
        fit();
    }
}
