/*
 * Groups static helpers for activities and views: trimmed text, list layout, toasts, dialing, app
 * version lookup, cache size and clearing, and remote image loading. The cache helpers walk the
 * internal cache directory, plus the external one when storage is mounted, summing or deleting
 * recursively. Image loading shares a three-thread daemon pool, one lazily built OkHttp client and
 * a main-looper handler. A view-to-url map is checked on the main thread to decide whether a
 * finished download may still be shown.
 */
package com.raldalin.zddplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能：常用工具
 */
public class AtyUtils {

    /**
     * True when s is not null and has characters.
     */
    public static boolean isNotEmpty(String s) {
        // Whitespace counts as content, so " " returns true.
        return s != null && s.length() > 0;
    }

    /**
     * 获取控件文本（去掉首尾空格）
     */
    public static String getText(TextView view) {
        // Trimming drops leading and trailing whitespace and control characters, so "  ab \n"
        // gives "ab".
        return view.getText().toString().trim();
    }

    public static void InitRecyclerView(Context context, RecyclerView recyclerView, int orientation) {
        // reverseLayout is false, so items start at the top or left; orientation is
        // LinearLayoutManager.VERTICAL or HORIZONTAL.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public static void showShort(Activity activity, String msg, boolean flag) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拨打电话：打开拨号界面
     */
    public static void callPhone(Activity activity, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. The
        // number is appended to "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the lookup failed or the package has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up the app's own package with no extra flags. NameNotFoundException becomes
            // null, which both version getters turn into defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- 缓存

    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize treats a null or missing directory as 0 bytes, so an absent external cache
        // adds nothing.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // Only the contents are removed; the cache directories themselves stay.
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // Null or missing entries count as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file contributes its own length; directories recurse below.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be read, which is treated as empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A plain file passed here is left alone; its deletion happens in the caller's loop.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurse first so a child directory is already empty, because File.delete fails
                // on a non-empty directory.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Under 1 kB reads "0kB", the text shown right after clearing.
     */
    private static String getFormatSize(double size) {
        // Each unit is tried in turn. 500 bytes gives "0kB", 1536 bytes is 1.5 kB and gives
        // "1.50kB", and 3145728 bytes is 3 MB and gives "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0kB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "kB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Rounds half up to exactly two decimals, so 1.5 becomes "1.50". toPlainString avoids
        // exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- 图片

    private static final int MAX_IMAGE_SIDE = 1024;
    /**
     * Posts decoded bitmaps from pool threads back to the main thread, where views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * At most three downloads run at once. Daemon threads do not keep the process alive; all are
     * named "image-load".
     */
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-load");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Created on first use by getImageClient and then reused by every download.
     */
    private static OkHttpClient imageClient;
    /**
     * The last url asked for each view (main thread only), so a slow earlier answer does not
     * replace a later one in a recycled view.
     */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    /**
     * Loads the image at url on a background thread and sets it on the view on the main thread.
     * A null, malformed or failing url leaves the view as it is.
     */
    public static void loadImageByUrl(Context context, final String url, final ImageView imageView) {
        // A null view is ignored without recording anything.
        if (imageView == null) {
            return;
        }
        // The url is recorded before it is validated. A null or bad url still supersedes any
        // pending load for this view, and that load's result will not be set.
        REQUESTED.put(imageView, url);
        // HttpUrl.parse returns null for malformed or non-http(s) strings, which end the call
        // here.
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        IMAGE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; a null result means a failed request or undecodable
                // bytes, and nothing is posted.
                final Bitmap bitmap = download(httpUrl);
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the bitmap only if this url is still the latest one asked for the
                        // view. If a recycled row asked for a and then b, a late answer for a is
                        // dropped. url is non-null here because it parsed.
                        if (url.equals(REQUESTED.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized so concurrent pool threads build and share a single client: 10 s to connect and
     * 20 s per read.
     */
    private static synchronized OkHttpClient getImageClient() {
        if (imageClient == null) {
            imageClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return imageClient;
    }

    private static Bitmap download(HttpUrl url) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = getImageClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // The whole body is read into memory once and decoded twice from the same array.
            byte[] bytes = body.bytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample while one more halving still leaves a side of at least 1024. For
            // 4000x3000, sample 1 passes (2000 ≥ 1024) and sample 2 stops (1000 and 750), so the
            // result is 2000x1500. Undecodable bounds of -1 keep sample 1.
            while (options.outWidth / (sample * 2) >= MAX_IMAGE_SIDE
                    || options.outHeight / (sample * 2) >= MAX_IMAGE_SIDE) {
                sample *= 2;
            }
            // Fresh options so inJustDecodeBounds is false and the real decode uses only the
            // sample size.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            // Any exception, from network or decoding, is logged and turns into a null bitmap.
            LogUtils.e("image load failed: " + url + " " + e);
            return null;
        }
    }
}
