/*
 * Static helpers with no shared state. One asks the package manager about a package and turns its
 * not-found exception into false. One draws a laid-out view into a new ARGB_8888 bitmap. The
 * others convert between pixels and dp using the display density.
 */
package com.games.pipcamera.photoeffect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen, view and package helpers shared by the screens and adapters.
 */
public class AppInstallChecker {

    /**
     * Whether the package manager knows an app with this package name.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The side, in pixels, of the square photo: the shorter side of the screen.
     */
    public static int getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // On a 1080 x 1920 portrait screen this gives 1080, and it gives the same on the rotated
        // screen.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Draws the view, as laid out, into a new bitmap of its size.
     */
    public static Bitmap getViewBitmap(View view) {
        // createBitmap throws for a zero width or height, so call this only after the view has
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15px, and 3dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The screen width in dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3 gives 360 dp.
        return Math.round(metrics.widthPixels / metrics.density);
    }
}
