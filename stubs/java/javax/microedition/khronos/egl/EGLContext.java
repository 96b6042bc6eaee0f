// Stand-in for Android's javax.microedition.khronos.egl.EGLContext (in android-all), whose EGL
// needs Android's native EGLImpl. Compiled ahead of android-all on the test class path. Its EGL
// answers like a phone without any OpenGL ES 2.0 configuration, so libGDX 0.9.9's
// AndroidGraphics.checkGL20 returns false and libGDX takes its GL10 path.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglChooseConfig": // no configuration matches
					if (args[4] instanceof int[] n && n.length > 0) n[0] = 0;
					return true;
				case "eglInitialize":
				case "eglTerminate":
				case "eglMakeCurrent":
				case "eglSwapBuffers":
					return true;
				case "eglGetDisplay":
					return EGL10.EGL_NO_DISPLAY;
				case "eglGetCurrentContext":
					return EGL10.EGL_NO_CONTEXT;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "toString":
					return "stand-in EGL";
				}
				Class<?> r = method.getReturnType();
				return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
