package imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import imaging.ImageOptions;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from an http, https or file URL into an ImageView. The placeholder shows at once;
 * the URL is read and decoded off the main thread and the bitmap set on the main thread. A failed
 * load keeps the placeholder. Nothing is cached.
 */
public class ImageLoader {
    private String url;
    private ImageOptions options = new ImageOptions();

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader();
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader();
    }

    public ImageLoader newRequest() {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView imageView) {
        if (options.getPlaceholder() != 0) {
            imageView.setImageResource(options.getPlaceholder());
        }
        final String source = url;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
