// GPU stand-in: GPUImageView's capture waits for a GL surface that never comes here; it hands back
// a copy of the image the view was given, unfiltered and at its size.
package host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        Bitmap image = ReflectionHelpers.getField(view.getGPUImage(), "currentBitmap");
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
