// Stand-in for the phone's OpenGL ES 1.x (javax.microedition.khronos.opengles GL10 and GL11): a
// java.lang.reflect.Proxy that draws nothing. Every call answers the default of its return type,
// and glGetString answers a version string.
package phone;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class NoGL {
	private NoGL() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGetString":
						int name = (Integer) args[0];
						return name == GL10.GL_VERSION ? "OpenGL ES-CM 1.1 stand-in"
								: name == GL10.GL_EXTENSIONS ? "" : "stand-in";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					case "toString":
						return "stand-in GL10/GL11";
					}
					Class<?> r = method.getReturnType();
					if (!r.isPrimitive() || r == void.class) return null;
					if (r == boolean.class) return false;
					if (r == float.class) return 0f;
					if (r == long.class) return 0L;
					if (r == double.class) return 0d;
					if (r == byte.class) return (byte) 0;
					if (r == short.class) return (short) 0;
					return r == char.class ? (Object) (char) 0 : (Object) 0;
				});
	}
}
