/*
 * Provides static helpers for a map feature. They render outlined text labels into bitmaps, copy
 * tile files from the APK's maptiles asset folder into a same-named folder under the app's files
 * directory, and store a my-location on/off flag in the default shared preferences. Label paints
 * are built lazily and rebuilt only when the requested density changes, and the asset listing is
 * read once and then reused, so both act as process-wide caches shared by all callers. Tiles flow
 * from hasTileAsset through copyTileFromAssets into the location from getTileFile, where
 * hasCachedTile checks them and deleteUnusedTiles prunes them.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MapTiles {

    private static final String TAG = LogTags.tagFor(MapTiles.class);
    private static final String TILES_DIR = "maptiles";
    private static final String MY_LOCATION_KEY = "map_mylocation_enabled";

    private static final float STROKE_RATIO = 3.5F;
    private static final int PADDING_MULTIPLIER = 2;
    private static final int TEXT_SIZE_FACTOR = 14;

    private static Paint textPaint;
    private static Paint strokePaint = null;
    private static String[] tileNames;
    /**
     * -1 is a sentinel that no display density equals, so the first createLabelBitmap call always
     * builds the paints.
     */
    private static float density = -1;
    private static int padding;

    private static void initPaints() {
        // Stroke width and text size scale with density: at density 2.0 the stroke is 7 px and the
        // text is 28 px.
        float strokeWidth = STROKE_RATIO * density;
        textPaint = new Paint();
        textPaint.setTextSize(TEXT_SIZE_FACTOR * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);


        // Copying textPaint first gives the outline the same size and anti-aliasing, so the stroke
        // traces exactly the glyphs that the fill is then drawn over.
        strokePaint = new Paint(textPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A semi-transparent black outline; with the SRC transfer mode its pixels replace the
        // bitmap's pixels instead of blending with them.
        strokePaint.setColor(0x99000000);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Padding covers the density margin plus the full stroke width so that the outline fits
        // inside the bitmap: at density 2.0 it is ceil(4 + 7) = 11 px.
        padding = (int)Math.ceil(density * PADDING_MULTIPLIER + strokeWidth);
    }

    public static Bitmap createLabelBitmap(String text, float density) {

        //define text sizes
        if(density != MapTiles.density) {
            // Because only the last density is cached, callers that alternate between two
            // densities rebuild the paints on each call.
            MapTiles.density = density;
            initPaints();
        }

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Width is the text's right edge plus padding on both sides. Height uses only the ascent
        // (top is negative above the baseline), so descenders fall into the bottom padding. At
        // density 2.0, with a right edge of 50 and a top of -20, the bitmap is 72 x 42.
        int width = textBounds.right + padding * PADDING_MULTIPLIER;
        int height = Math.abs(textBounds.top) + padding * PADDING_MULTIPLIER;

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tc = new Canvas(image);
        // The stroke is drawn first so that the white fill lands on top of the dark outline; both
        // are drawn with baseline y = height - padding.
        tc.drawText(text, padding, height - padding, strokePaint);
        tc.drawText(text, padding, height - padding, textPaint);
        return image;
    }

    public static boolean hasTileAsset(Context context, String filename) {
        // The asset list is read once per process. An IOException caches an empty list, so every
        // later lookup returns false until the process restarts.
        if (tileNames == null) {
            try {
                tileNames = context.getAssets().list(TILES_DIR);
            } catch (IOException e) {
                tileNames = new String[]{};
            }
        }

        for (String name : tileNames) {
            // Requires an exact, case-sensitive match against a name in the asset folder.
            if (name.equals(filename)) {
                return true;
            }
        }

        return false;
    }

    public static boolean copyTileFromAssets(Context context, String filename) {
        // Checking first avoids opening a missing asset and returns false without touching the
        // files directory.
        if (!hasTileAsset(context, filename)) {
            return false;
        }

        try {
            InputStream is = context.getAssets().open(TILES_DIR + File.separator + filename);
            File dest = getTileFile(context, filename);

            // FileOutputStream truncates any existing file, so copying again overwrites the cached
            // tile.
            FileOutputStream fos = new FileOutputStream(dest);

            int count;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read reports no more bytes, which it signals with -1 at
            // the end of the stream.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }

            fos.close();
            return true;

        } catch (IOException e) {
            // Any IOException raised while opening, copying or closing makes the method report
            // false.
            return false;
        }
    }



    public static File getTileFile(Context context, String filename) {
        File tilesDir = new File(context.getFilesDir(), TILES_DIR);

        if (!tilesDir.exists()) {
            tilesDir.mkdirs();
        }

        return new File(tilesDir, filename);
    }

    public static void deleteUnusedTiles(Context context, final ArrayList<String> usedTiles) {
        File tilesDir = new File(context.getFilesDir(), TILES_DIR);
        File[] filesToDelete = tilesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Selects for deletion every name that is not in usedTiles; ArrayList.contains
                // uses equals, so names must match exactly.
                return !usedTiles.contains(filename);
            }
        });

        // The tiles directory may not exist yet
        if (filesToDelete == null) {
            return;
        }

        for (File file : filesToDelete) {
            // The result of delete is ignored, so a file that cannot be removed stays until a
            // later call.
            file.delete();
        }
    }

    public static boolean hasCachedTile(Context context, String filename) {
        // Goes through getTileFile, so the tiles folder is created even when the caller is only
        // checking for a tile.
        return getTileFile(context, filename).exists();
    }

    public static boolean isMyLocationEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when the flag has never been stored.
        return prefs.getBoolean(MY_LOCATION_KEY, false);
    }

    public static void setMyLocationEnabled(Context context, boolean enabled) {
        Logger log = LoggerFactory.getLogger(MapTiles.class);
        log.debug("Set my location enabled: " + enabled);
        // apply updates the in-memory preferences at once, so a following read sees the new value,
        // while the disk write finishes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(MY_LOCATION_KEY, enabled)
                .apply();
    }
}
