/*
 * Reflection helpers that return null on any failure.
 */
package com.tordaza.util;

import java.lang.reflect.Constructor;

public class ReflectionUtil {

	public static Object newInstance(Class type) {
		try {
			// A declared lookup plus setAccessible reaches a private no-argument constructor too.
			Constructor constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public static Object getStaticFieldByName(String className, String fieldName) {
		try {
			// getField finds only public fields, and get(null) on an instance field throws, so
			// that case also gives null.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}
}
