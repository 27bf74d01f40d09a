/*
 * Part of the render device stand-in (see RenderDevice): libGDX's Android graphics asks EGL for
 * OpenGL ES 2.0 before it builds its view, and Robolectric has no EGL; this device has it. Frames
 * take the device's real time: Robolectric's clock, which the graphics would read, stands still.
 */
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {

	/** Set by the device's render thread before each frame. */
	volatile float deltaTime;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public float getDeltaTime() {
		// This is the render thread's wall-clock gap between frames, and it is zero before the
		// first frame.
		return deltaTime;
	}
}
