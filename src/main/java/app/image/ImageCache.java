/*
 * String-keyed bitmap cache contract exposing current and maximum size.
 */
package app.image;

import android.graphics.Bitmap;

public interface ImageCache {
    int maxSize();
    void put(String key, Bitmap value);
    Bitmap get(String key);
    int size();
}
