/** Stand-in for Glide's request builder (not the real library); see {@link Glide}. */
package com.aw.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.aw.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aw.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final String TAG = "AwImageLoader";
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The memory cache is a fixed 8 MB, where Glide sizes its own from the device's memory.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    final Context context;
    final String model;
    RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Shows the image in view when it is loaded; an empty model clears the view.
     */
    public void into(final ImageView view) {
        // the view's tag marks its latest request
        view.setTag(model);
        if (model == null || model.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = MEMORY.get(model);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The image is decoded at full size, with no downsampling to the view's size as Glide
        // does. Two loads of the same model at the same time are not merged.
        LOADER.execute(() -> {
            final Bitmap bitmap = loadBitmap();
            MAIN.post(() -> {
                // only the latest request of the view sets its image
                if (bitmap != null && model.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /**
     * Loads the image into the cache without showing it.
     */
    public void preload() {
        if (model == null || model.isEmpty() || MEMORY.get(model) != null) {
            return;
        }
        LOADER.execute(this::loadBitmap);
    }

    private Bitmap loadBitmap() {
        try {
            File diskFile = null;
            // Without RESOURCE nothing is written to disk, unlike Glide, whose default strategy
            // also keeps a disk cache.
            if (options.diskCacheStrategy == DiskCacheStrategy.RESOURCE) {
                File dir = new File(context.getCacheDir(), "aw_image_cache");
                dir.mkdirs();
                diskFile = new File(dir, Integer.toHexString(model.hashCode()) + ".png");
                if (diskFile.isFile()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(diskFile.getPath());
                    if (bitmap != null) {
                        MEMORY.put(model, bitmap);
                        return bitmap;
                    }
                }
            }
            Bitmap bitmap;
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                Log.w(TAG, "not an image: " + model);
                return null;
            }
            MEMORY.put(model, bitmap);
            if (diskFile != null) {
                try (OutputStream out = new FileOutputStream(diskFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            return bitmap;
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + model, e);
            return null;
        }
    }

    private InputStream open() throws Exception {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            return new URL(model).openStream();
        }
        Uri uri = Uri.parse(model);
        if (uri.getScheme() != null) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream(model);
    }
}
