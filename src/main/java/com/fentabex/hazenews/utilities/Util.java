/*
 * Groups stateless helpers that the screens call for preferences, user messages, fonts, screen
 * capture and time labels. takeScreenshot writes a file first and hands it to a share chooser only
 * if writing succeeded. convertDateTimeFormat falls back to its input rather than throwing.
 */
package com.fentabex.hazenews.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.fentabex.hazenews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    private static final String TAG = "Util";

    public static SharedPreferences getSharedPreferenceContext(Context context) {
        // Every caller gets the same private preferences file named by Constant.MyPREFERENCES, so
        // a value saved by one screen is read by another.
        return context.getSharedPreferences(Constant.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Posted to the main thread, so it may be called from any thread.
     */
    public static void showToast(final Context context, final String message) {
        // A Handler on the main looper is made per call so that any thread can queue the toast;
        // the toast appears later, not before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showDialog(Context context, int icon, int title, int message) {
        // Icon, title and message are resource ids, and the positive button has no listener, so
        // tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    public static Typeface getTypeFace(Context context, String fontName) {
        // Loads a new Typeface from the asset file on every call; fontName is a path inside the
        // assets folder.
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /**
     * Draws the activity's screen into a PNG on external storage and offers it to share.
     */
    public static void takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root view's current size, so this must run after layout; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // The file name is fixed, so each screenshot overwrites the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "hazenews_screenshot.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Dlog.e(TAG, "screenshot not saved: " + e.getMessage());
            // When writing fails, the error is logged and nothing is shared.
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        // The receiving app gets a file URI that points at the PNG just written.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
    }

    /**
     * Returns the time of day of a "yyyy-MM-dd HH:mm:ss" reading, or the raw string if it does not
     * parse.
     */
    public static String convertDateTimeFormat(String datetime) {
        // Parses the full timestamp and keeps only the hour and minute, so an input at hour 13 and
        // minute 00 becomes "13:00".
        try {
            return new SimpleDateFormat("HH:mm", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(datetime));
        } catch (ParseException e) {
            // A string that does not match the pattern comes back unchanged, so the label shows
            // the raw value.
            return datetime;
        }
    }
}
