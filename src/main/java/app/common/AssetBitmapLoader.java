/*
 * Decodes each file in an asset folder into a Bitmap and returns them in the order
 * AssetManager.list gives the names. An empty folder yields an empty list. A file that cannot be
 * opened adds a null entry, so each index still matches its asset name.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetBitmapLoader {
    public static ArrayList<Bitmap> loadBitmaps(Context context, String folder) {
        ArrayList<String> assetPaths = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            for (String fileName : context.getAssets().list(folder)) {
                // list returns names relative to the folder, so the folder is prefixed to form a
                // path open can use.
                assetPaths.add(folder + File.separator + fileName);
            }
            for (int i = 0; i < assetPaths.size(); i++) {
                InputStream inputStream;
                try {
                    inputStream = context.getAssets().open(assetPaths.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    inputStream = null;
                }
                // decodeStream returns null for a null stream or undecodable data, and that null
                // is added to the list.
                bitmaps.add(BitmapFactory.decodeStream(inputStream));
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmaps;
    }
}
