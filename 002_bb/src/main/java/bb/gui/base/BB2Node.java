package bb.gui.base;

import bb.gui.ClientConst;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import calralia.Node;

/**
 * The node of the client's trees, tables and lists: it carries a record as its user object. A
 * client property named "bb2." plus a property path reads (and, when set, writes) that property
 * of the record, e.g. "bb2.pk.partNumber"; "bb2.Object:Class(types):a+b" shows the properties a
 * and b together as one object of that class, made with the constructor of those types;
 * "bb2.text:..." is the text itself. Properties put under other names are kept on the node.
 */
public class BB2Node extends Node {

	private static final String PREFIX = ClientConst.BB2_CLIENT_PROPERTY_PREFIX;

	private static final String OBJECT = PREFIX + "Object:";

	public BB2Node() {
		super();
	}

	public BB2Node(Object id) {
		super(id);
	}

	public Object getClientProperty(Object key) {
		Object value = super.getClientProperty(key);
		if (value != null || !(key instanceof String) || !((String) key).startsWith(PREFIX)) {
			return value;
		}
		String name = (String) key;
		if (name.startsWith(ClientConst.BB2_TEXT)) {
			return name.substring(ClientConst.BB2_TEXT.length());
		}
		Object record = getUserObject();
		if (record == null) {
			return null;
		}
		try {
			if (name.startsWith(OBJECT)) {
				return createObject(record, name.substring(OBJECT.length()));
			}
			return readProperty(record, getPropertyPath(name));
		} catch (Exception ex) {
			return null;
		}
	}

	public void putClientProperty(Object key, Object value) {
		if (key instanceof String && ((String) key).startsWith(PREFIX) && getUserObject() != null
				&& !((String) key).startsWith(ClientConst.BB2_TEXT)) {
			String name = (String) key;
			Object old = getClientProperty(name);
			try {
				if (name.startsWith(OBJECT)) {
					writeObject(getUserObject(), name.substring(OBJECT.length()), value);
				} else {
					writeProperty(getUserObject(), getPropertyPath(name), value);
				}
				firePropertyChange("CP:" + name, old, value);
				return;
			} catch (Exception ex) {
				// a record without that property keeps the value on the node
			}
		}
		super.putClientProperty(key, value);
	}

	private static String getPropertyPath(String key) {
		String path = key.substring(PREFIX.length());
		int colon = path.indexOf(':');
		return colon >= 0 ? path.substring(colon + 1) : path;
	}

	private static Object readProperty(Object record, String path) throws Exception {
		if (record instanceof Map) {
			return ((Map) record).get(path);
		}
		return ReflectUtil.getObjectBeanValue(record, path);
	}

	private static void writeProperty(Object record, String path, Object value) throws Exception {
		if (record instanceof Map) {
			((Map) record).put(path, value);
			return;
		}
		Object target = record;
		int dot = path.lastIndexOf('.');
		if (dot > 0) {
			target = ReflectUtil.getObjectBeanValue(record, path.substring(0, dot));
			path = path.substring(dot + 1);
		}
		String setter = "set" + Character.toUpperCase(path.charAt(0)) + path.substring(1);
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(setter) && methods[i].getParameterTypes().length == 1
					&& (value == null || wrap(methods[i].getParameterTypes()[0]).isInstance(value))) {
				methods[i].invoke(target, new Object[] { value });
				return;
			}
		}
		throw new NoSuchMethodException(setter);
	}

	private static Class wrap(Class type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == float.class) {
			return Float.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		return Character.class;
	}

	/**
	 * "Class(types):a+b" or "Class:a+b".
	 */
	private static Object createObject(Object record, String spec) throws Exception {
		int colon = spec.lastIndexOf(':');
		String classPart = spec.substring(0, colon);
		String[] properties = spec.substring(colon + 1).split("\\+");
		Object[] values = new Object[properties.length];
		for (int i = 0; i < properties.length; i++) {
			values[i] = readProperty(record, lowerFirst(properties[i]));
		}
		int paren = classPart.indexOf('(');
		String className = paren >= 0 ? classPart.substring(0, paren) : classPart;
		Class clazz = Class.forName(className);
		Constructor constructor = null;
		if (paren >= 0) {
			String[] typeNames = classPart.substring(paren + 1, classPart.indexOf(')')).split(",");
			Class[] types = new Class[typeNames.length];
			for (int i = 0; i < typeNames.length; i++) {
				types[i] = Class.forName(typeNames[i].trim());
			}
			constructor = clazz.getConstructor(types);
		} else {
			Constructor[] constructors = clazz.getConstructors();
			for (int i = 0; i < constructors.length && constructor == null; i++) {
				Class[] types = constructors[i].getParameterTypes();
				if (types.length != values.length) {
					continue;
				}
				boolean fits = true;
				for (int j = 0; j < types.length; j++) {
					fits &= values[j] == null ? !types[j].isPrimitive() : wrap(types[j]).isInstance(values[j]);
				}
				if (fits) {
					constructor = constructors[i];
				}
			}
		}
		return constructor == null ? null : constructor.newInstance(values);
	}

	/**
	 * Writes the parts of an edited composite back into the record's properties, in the order of
	 * the composite's fields; a value not of the composite's class (as an editor of its first part
	 * gives) goes to the first property.
	 */
	private static void writeObject(Object record, String spec, Object value) throws Exception {
		if (value == null) {
			return;
		}
		String[] properties = spec.substring(spec.lastIndexOf(':') + 1).split("\\+");
		if (!Class.forName(spec.substring(0, spec.lastIndexOf(':')).split("\\(")[0]).isInstance(value)) {
			writeProperty(record, lowerFirst(properties[0]), value);
			return;
		}
		List<Field> fields = new ArrayList<Field>();
		Field[] declared = value.getClass().getDeclaredFields();
		for (int i = 0; i < declared.length; i++) {
			if (!Modifier.isStatic(declared[i].getModifiers())) {
				fields.add(declared[i]);
			}
		}
		for (int i = 0; i < properties.length && i < fields.size(); i++) {
			Field field = fields.get(i);
			field.setAccessible(true);
			writeProperty(record, lowerFirst(properties[i]), field.get(value));
		}
	}

	private static String lowerFirst(String name) {
		String n = name.trim();
		return n.length() == 0 ? n : Character.toLowerCase(n.charAt(0)) + n.substring(1);
	}
}
