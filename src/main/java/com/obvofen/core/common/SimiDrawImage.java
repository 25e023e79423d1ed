package com.obvofen.core.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its address off the main thread and shows it.
 */
public class SimiDrawImage {

    protected static ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public void drawImage(final ImageView imageView, final String url) {
        if (!Utils.validateString(url)) {
            return;
        }
        // The URL is stored as the view's tag so a late download for a view that was given a
        // different URL since then is dropped and does not overwrite the newer image.
        imageView.setTag(url);
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed download or decode is only printed, and the view keeps whatever it
                    // showed before.
                    e.printStackTrace();
                }
            }
        });
    }
}
