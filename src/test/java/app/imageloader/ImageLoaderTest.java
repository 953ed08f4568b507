/*
 * Loads images through DefaultImageLoaderFactory into a fresh ImageView and checks what the view
 * ends up showing. The helper builds the loader from the app's backend with a decoder that reads
 * the fetched file through BitmapFactory, and then idles the app so queued loading finishes before
 * the drawable is read. The test checks a real picture, then the fallback resource for a blank URL
 * and for a file the backend lacks.
 */
package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.ImageDefaults;

import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor;
import com.cydelix.mobile.android.core.presentation.di.Components;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import support.App;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ImageView load(String url) {
        ImageView view = new ImageView(context);
        // The decoder lambda is the loader's only route from a fetched file to a Bitmap; the
        // class's native graphics mode lets real pixels be sampled.
        new DefaultImageLoaderFactory(context, Components.backend(), file -> BitmapFactory.decodeFile(file.getPath()))
                .create(new ImageDescriptor(url)).load(view);
        // Without idling, the view could still hold whatever it had before the load finished.
        App.idle();
        return view;
    }

    @Test
    public void imageOfTheContentOrThePlaceholderOnABlankUrlOrAnError() {
        App.synchronousBackground();
        Bitmap picture = ((BitmapDrawable) load("fra.png").getDrawable()).getBitmap();
        // The picture is 32 pixels wide, so (16, 16) samples its centre.
        assertEquals(32, picture.getWidth());
        assertEquals(0xFF1E5AC8, picture.getPixel(16, 16));
        // A blank URL falls back the same way a missing file does, so both loads show the same
        // resource.
        assertEquals(ImageDefaults.INSTANCE.getFallback(), shadowOf(load(" ").getDrawable()).getCreatedFromResId());
        assertEquals(ImageDefaults.INSTANCE.getFallback(), shadowOf(load("missing.png").getDrawable()).getCreatedFromResId());
    }
}
