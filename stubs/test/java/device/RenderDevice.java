/*
 * Stand-in for the phone's GPU and its render thread, which Robolectric, the Android host here,
 * does not have: libGDX's view never gets a surface under it. This device gives the game a GL
 * that draws nothing, a surface of the given size, and a render thread that draws frames until
 * the activity is destroyed (libGDX waits for a frame when the activity pauses and when it is
 * destroyed). Touches are real MotionEvents sent to the game's view; the game reads them at its
 * next frame. Tests wait on the main thread with waitFor, which also runs what the render thread
 * and the stand-ins posted to it.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class RenderDevice {

	private final AndroidApplication application;
	private final AndroidGraphics graphics;
	private volatile Throwable renderFailure;
	private volatile long framesDrawn;
	private long touchDownTime;

	private RenderDevice(AndroidApplication application) {
		this.application = application;
		this.graphics = (AndroidGraphics) application.getGraphics();
	}

	/** Gives the activity's game a surface of width x height and starts its render thread. */
	public static RenderDevice start(AndroidApplication application, final int width, final int height) {
		final RenderDevice device = new RenderDevice(application);
		final GL10 gl10 = (GL10) glStandIn(GL10.class);
		device.graphics.setGL20((GL20) glStandIn(GL20.class));
		final ShadowAndroidGraphics clock = Shadow.extract(device.graphics);
		Thread renderThread = new Thread(() -> {
			try {
				device.graphics.onSurfaceChanged(gl10, width, height);
				long lastFrame = System.nanoTime();
				// Frames keep being drawn while the activity is paused, unlike GLSurfaceView,
				// which stops drawing on onPause; only destruction ends this loop.
				while (!device.application.isDestroyed()) {
					long now = System.nanoTime();
					clock.deltaTime = (now - lastFrame) / 1e9f;
					lastFrame = now;
					device.graphics.onDrawFrame(gl10);
					device.framesDrawn++;
					Thread.sleep(10);
				}
			} catch (Throwable t) {
				device.renderFailure = t;
			}
		}, "GLThread stand-in");
		renderThread.setDaemon(true);
		renderThread.start();
		return device;
	}

	/** A GL that draws nothing: shaders compile, programs link and every object gets a new id. */
	private static Object glStandIn(Class<?> glInterface) {
		final AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(RenderDevice.class.getClassLoader(), new Class<?>[] {glInterface}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGetShaderiv":
			case "glGetProgramiv":
				int pname = (Integer) args[1];
				// Only compile and link status are written, as 1 (GL_TRUE); other queries leave
				// the buffer untouched, where a real GL would write a value.
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
					((IntBuffer) args[2]).put(0, 1);
				return null;
			case "glCreateShader":
			case "glCreateProgram":
			case "glGenTexture":
			case "glGenBuffer":
				return ids.incrementAndGet();
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "GL stand-in";
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
				return false;
			if (type == int.class)
				return 0;
			if (type == float.class)
				return 0f;
			// Every other call does nothing and answers false, zero, an empty string or null. So
			// glGetError reads as GL_NO_ERROR and info logs come back empty, unlike on a real GL.
			return type == String.class ? "" : null;
		});
	}

	public boolean hasFailed() {
		return renderFailure != null;
	}

	public void touchDown(float x, float y) {
		touchDownTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchDragged(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap: down and up at one point, each read at its own frame. */
	public void tap(float x, float y) {
		touchDown(x, y);
		waitFrames(2);
		touchUp(x, y);
		waitFrames(2);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(touchDownTime, SystemClock.uptimeMillis(), action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets the render thread draw some frames, running the main thread's posted work meanwhile. */
	public void waitFrames(int frames) {
		final long until = framesDrawn + frames;
		waitFor("" + frames + " frames", () -> framesDrawn >= until);
	}

	/** Waits, up to 30 seconds, until the condition holds, running the main thread's work. */
	public void waitFor(String what, Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 30000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (renderFailure != null)
					throw new AssertionError("the render thread failed", renderFailure);
				if (condition.call())
					return;
				if (System.currentTimeMillis() > deadline)
					throw new AssertionError("timed out waiting for " + what);
				Thread.sleep(5);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
