/*
 * Contract for a bitmap transformation identified by a string key.
 */
package app.image;

import android.graphics.Bitmap;

public interface BitmapTransformation {

    String key();

    Bitmap transform(Bitmap bitmap);

}
