// Stand-in for Android's com.google.android.gles_jni.EGLContextImpl (in android-all), whose
// constructor makes a GLImpl that needs Android's native GL library. EGL10.EGL_NO_CONTEXT is one of
// these. Compiled ahead of android-all on the test class path. It has no GLImpl.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EGLContextImpl c && c.mEGLContext == mEGLContext;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(mEGLContext);
	}
}
