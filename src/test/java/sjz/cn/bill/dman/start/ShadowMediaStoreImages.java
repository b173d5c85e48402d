/*
 * Replaces MediaStore.Images.Media.getBitmap under Robolectric, so that a picture picked from the
 * gallery is decoded from the bytes the ContentResolver serves for its Uri.
 */
package sjz.cn.bill.dman.start;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's media store reading a picture the gallery handed back: getBitmap decodes what the
 * content resolver opens at that address, as the phone does. Robolectric's own getBitmap hands
 * back a blank 100x100 bitmap whatever the picture is, so a picked picture never reached the app
 * (the scanner found no code in any picture).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream even if decoding fails. decodeStream returns null
        // for data it cannot decode, and that null goes straight back to the caller; an
        // IOException from openInputStream propagates.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
