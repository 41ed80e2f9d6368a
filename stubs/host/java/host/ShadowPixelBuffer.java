// GPU stand-in: GPUImage's off-screen EGL buffer. With no GPU here it renders nothing and hands
// back a copy of the image its renderer was given, unfiltered and at its size.
package host;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        ShadowGPUImageRenderer shadow = Shadow.extract(renderer);
        return shadow.image.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void destroy() {
    }
}
