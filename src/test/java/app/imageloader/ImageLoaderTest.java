package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import support.App;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ImageView load(String url) {
        ImageView view = new ImageView(context);
        new DefaultImageLoaderFactory(context, Components.backend(), file -> BitmapFactory.decodeFile(file.getPath()))
                .create(new ImageDescriptor(url)).load(view);
        App.idle();
        return view;
    }

    @Test
    public void imageOfTheContentOrThePlaceholderOnABlankUrlOrAnError() {
        App.synchronousBackground();
        assertTrue(load("fra.png").getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageDefaults.INSTANCE.getFallback(), shadowOf(load(" ").getDrawable()).getCreatedFromResId());
        assertEquals(ImageDefaults.INSTANCE.getFallback(), shadowOf(load("missing.png").getDrawable()).getCreatedFromResId());
    }
}
