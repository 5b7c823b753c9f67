/*
 * Holds a source bitmap, a mutable result bitmap and a queue of filters. process copies the source
 * pixels into an int array, passes it through the filters in the order they were added, and writes
 * it to the result. The static helpers give the filters packing, mixing, matrix, blur, vignette
 * and grain operations on ARGB ints, clamping every channel to 0..255.
 */
package com.games.pipcamera.photoeffect.imaging;

import android.graphics.Bitmap;

import com.games.pipcamera.photoeffect.filters.EffectFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queued filters on a copy of a photo, and holds the pixel helpers the filters share.
 * Pixels are ARGB ints, row by row; the source bitmap is never changed.
 */
public class ImageEffect {

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    private final List<EffectFilter> filters = new ArrayList<>();

    public ImageEffect(Bitmap bitmap) {
        sourceBitmap = bitmap;
        // The result is a mutable ARGB_8888 copy, so setPixels can write to it; it has the
        // source's size.
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Queues a filter; it runs on the next process(). */
    public void add(EffectFilter filter) {
        filters.add(filter);
    }

    /** Runs the queued filters, starting again from the source pixels each time. */
    public void process() {
        int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
        // One int per pixel; a very large bitmap needs w * h ints of memory on each run.
        int[] pixels = new int[w * h];
        // Reading the source afresh means repeated process calls do not stack effects; every
        // queued filter runs again from scratch.
        sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Filters run in the order they were added, and each sees the previous one's output.
        for (EffectFilter filter : filters) {
            filter.filter(pixels, w, h);
        }
        resultBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public Bitmap getBitmap() {
        return resultBitmap;
    }

    /** Packs a colour, clamping each channel to 0..255. */
    public static int argb(int a, int r, int g, int b) {
        // Clamping here is what keeps every helper and filter result inside 0..255.
        return clamp(a) << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    public static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    /** Brightness 0..255 of a colour. */
    public static int luminance(int c) {
        // The weights add up to 1000, so white gives 255 and black gives 0.
        return (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
    }

    /** Mixes colour c toward colour d by t (0..1), keeping c's alpha. */
    public static int mix(int c, int d, float t) {
        int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
        // The unsigned shift is needed for alpha, because a signed shift would give a negative
        // value for alpha above 127.
        return argb(c >>> 24, Math.round(r + (((d >> 16) & 255) - r) * t),
                Math.round(g + (((d >> 8) & 255) - g) * t), Math.round(b + ((d & 255) - b) * t));
    }

    /** Screen blend of two colours, keeping c's alpha. */
    public static int screen(int c, int d) {
        int out = c & 0xFF000000;
        for (int sh = 0; sh < 24; sh += 8) {
            // The shift binds after the subtraction, so the whole channel is shifted; 128 screened
            // with 128 gives 255 - 127 * 127 / 255 = 192.
            out |= 255 - (255 - (c >> sh & 255)) * (255 - (d >> sh & 255)) / 255 << sh;
        }
        return out;
    }

    /**
     * Applies a 4x5 colour matrix laid out like android.graphics.ColorMatrix (offsets in 0..255);
     * the alpha row is ignored and alpha kept.
     */
    public static void colorMatrix(int[] p, float[] m) {
        for (int i = 0; i < p.length; i++) {
            int c = p[i], a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            // The alpha column m[3], m[8] and m[13] is applied, but m[15] to m[19] are never read.
            p[i] = argb(a, Math.round(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    Math.round(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    Math.round(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
    }

    /** Matrix scaling the colour away from (s > 1) or toward (s < 1) grey. */
    public static float[] saturation(float s) {
        // s = 1 gives the identity, s = 0 gives three equal rows, and values above 1 push the
        // channels apart.
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }

    /** Matrix multiplying each channel and then adding an offset. */
    public static float[] scale(float r, float g, float b, float offR, float offG, float offB) {
        return new float[]{r, 0, 0, 0, offR, 0, g, 0, 0, offG, 0, 0, b, 0, offB, 0, 0, 0, 1, 0};
    }

    /** Mixes every pixel toward a colour by t. */
    public static void tint(int[] p, int color, float t) {
        for (int i = 0; i < p.length; i++) {
            p[i] = mix(p[i], color, t);
        }
    }

    /** Mixes p toward q by t, in place. */
    public static void blend(int[] p, int[] q, float t) {
        for (int i = 0; i < p.length; i++) {
            p[i] = mix(p[i], q[i], t);
        }
    }

    /** Screens q over p, mixed in by t, in place. */
    public static void screen(int[] p, int[] q, float t) {
        for (int i = 0; i < p.length; i++) {
            p[i] = mix(p[i], screen(p[i], q[i]), t);
        }
    }

    /** Box blur of the given radius, returned as a new array. */
    public static int[] blur(int[] p, int w, int h, int radius) {
        // Both arrays start at zero, which blurRows needs because it ORs the channels in.
        int[] tmp = new int[p.length], out = new int[p.length];
        blurRows(p, tmp, w, h, radius);
        // The first pass writes transposed, so the second pass blurs columns and transposes back
        // to the original layout.
        blurRows(tmp, out, h, w, radius);
        return out;
    }

    /** Blurs each row, channel by channel, with a running sum; writes the result transposed. */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int sh = 0; sh < 32; sh += 8) {
                int row = y * w, sum = 0;
                for (int i = -r; i <= r; i++) {
                    // Indices before the start clamp to 0, so the window repeats the edge pixel.
                    sum += in[row + Math.min(w - 1, Math.max(0, i))] >>> sh & 255;
                }
                for (int x = 0; x < w; x++) {
                    // Each channel is averaged over 2r + 1 samples with integer division; out must
                    // be zeroed beforehand.
                    out[x * h + y] |= sum / (2 * r + 1) << sh;
                    // The window slides by adding the entering pixel and dropping the leaving one;
                    // indices past either end clamp to the edge.
                    sum += (in[row + Math.min(w - 1, x + r + 1)] >>> sh & 255)
                            - (in[row + Math.max(0, x - r)] >>> sh & 255);
                }
            }
        }
    }

    /** Distance from the centre: 0 there, 1 at the corners. */
    public static float radial(int x, int y, int w, int h) {
        // Each axis is scaled by half the size, and the sum is halved, so a corner comes out at
        // about 1 and the middle of a side at about 0.71.
        float dx = (x - (w - 1) / 2f) / (w / 2f), dy = (y - (h - 1) / 2f) / (h / 2f);
        return (float) Math.sqrt((dx * dx + dy * dy) / 2);
    }

    /** Darkens toward the corners by up to strength (0..1). */
    public static void vignette(int[] p, int w, int h, float strength) {
        for (int i = 0; i < p.length; i++) {
            float d = radial(i % w, i / w, w, h);
            // Mixing toward 0 darkens red, green and blue but keeps the pixel's alpha; since d is
            // squared, strength 0.5 darkens a corner by half and a side's middle by a quarter.
            p[i] = mix(p[i], 0, strength * d * d);
        }
    }

    /** Fixed pseudo-random value 0..Integer.MAX_VALUE for a position. */
    public static int hash(int x, int y) {
        // Integer overflow wraps, which is part of the mixing.
        int k = x * 374761393 + y * 668265263;
        k = (k ^ (k >>> 13)) * 1274126177;
        // Clearing the sign bit keeps the modulo in grain non-negative.
        return (k ^ (k >>> 16)) & 0x7FFFFFFF;
    }

    /** Adds the same fixed noise of up to +-amount to each channel of a pixel. */
    public static void grain(int[] p, int w, int amount) {
        for (int i = 0; i < p.length; i++) {
            // The noise depends only on position, so the same image gets the same grain each time;
            // amount 0 gives n = 0.
            int n = hash(i % w, i / w) % (2 * amount + 1) - amount, c = p[i];
            // One value is added to all three channels, so the grain is grey, not coloured.
            p[i] = argb(c >>> 24, ((c >> 16) & 255) + n, ((c >> 8) & 255) + n, (c & 255) + n);
        }
    }
}
