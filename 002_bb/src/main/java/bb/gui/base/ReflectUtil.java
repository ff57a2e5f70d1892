package bb.gui.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection helpers: objects made from class names of the configuration files, and values read
 * by property path.
 */
public class ReflectUtil {

	/**
	 * A new object of the class, by the constructor that takes as many strings as given.
	 */
	public static Object createInstance(String className, String[] args) {
		try {
			// Trimmed, so names read from configuration files with surrounding spaces still load.
			Class clazz = Class.forName(className.trim());
			if (args == null || args.length == 0) {
				return clazz.newInstance();
			}
			// Every parameter is typed String: two args need a public (String, String)
			// constructor.
			Class[] types = new Class[args.length];
			for (int i = 0; i < args.length; i++) {
				types[i] = String.class;
			}
			Constructor constructor = clazz.getConstructor(types);
			return constructor.newInstance((Object[]) args);
		} catch (Exception ex) {
			// Any failure, checked reflection errors included, becomes unchecked, with the cause
			// kept.
			throw new IllegalArgumentException("can't create " + className, ex);
		}
	}

	/**
	 * The value of a property path of the bean, e.g. "pk.partNumber"; null when a step is null.
	 */
	public static Object getObjectBeanValue(Object bean, String property) throws Exception {
		Object value = bean;
		String[] steps = property.split("\\.");
		for (int i = 0; i < steps.length && value != null; i++) {
			// Map steps are read by key, not by getter.
			if (value instanceof Map) {
				value = ((Map) value).get(steps[i]);
				continue;
			}
			String name = steps[i];
			// An empty step, as in "a..b", throws here at charAt.
			String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			Method getter;
			try {
				getter = value.getClass().getMethod("get" + suffix);
			} catch (NoSuchMethodException ex) {
				// Falls back to isX for boolean properties; with neither getter,
				// NoSuchMethodException reaches the caller.
				getter = value.getClass().getMethod("is" + suffix);
			}
			value = getter.invoke(value);
		}
		return value;
	}

	/**
	 * The fields of the class and its super classes, the class's own first.
	 */
	public static List<Field> getAllDeclaredFields(Class clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Stops before Object, so its fields never appear; a super class's fields follow its
		// subclass's.
		for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			Field[] declared = c.getDeclaredFields();
			for (int i = 0; i < declared.length; i++) {
				fields.add(declared[i]);
			}
		}
		return fields;
	}

	/**
	 * The public static fields of the class by name.
	 */
	public static Map<String, Object> getAllStaticFieldValueMap(Class clazz) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// getFields gives only public fields, inherited ones included.
		Field[] fields = clazz.getFields();
		for (int i = 0; i < fields.length; i++) {
			if (Modifier.isStatic(fields[i].getModifiers())) {
				try {
					// A null target is allowed because the field is static.
					map.put(fields[i].getName(), fields[i].get(null));
				} catch (IllegalAccessException ex) {
					// public fields are readable
				}
			}
		}
		return map;
	}
}
