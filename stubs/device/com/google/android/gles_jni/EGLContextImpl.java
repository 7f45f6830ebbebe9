// Stand-in for the device's EGL context, whose framework class needs native GL that the JVM lacks. Tests only.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // getGL gives null here; Android's EGLContextImpl returns the GL bound to the context.
        return null;
    }
}
