/*
 * Describes one table column: the key that names its cells, a display label, visibility, sort
 * settings and the reflected getter and setter used to read row values. Setters return this for
 * chaining; setDisplayName, setVisible, setSortComparator, setSortMode and setJavaClass fire
 * property change events through a private PropertyChangeSupport, while the method, sortable and
 * descriptor setters fire none. TWebTable reads the name, visibility and read method when
 * exporting and fills in null methods lazily.
 */
package calralia.web.table;

import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.util.Comparator;

import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;
import calralia.CalraLiaUtil;
import calralia.base.internal.util.BeanUtil;
import calralia.base.internal.sort.comparator.ComparatorProvider;

public class TWebTableColumn {
	private String name;
	private String displayName;
	private Comparator sortComparator;
	private boolean sortable = true;
	private boolean visible = true;
	private int sortMode = 0;

	private Class javaClass = null;

	private Method readMethod;
	private Method writeMethod;

	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private TPropertyDescriptor propertyDescriptor = null;

	public TWebTableColumn(String name) {
		this(name, name);
	}

	public TWebTableColumn(String name, String displayName) {
		this(name, displayName, null, null);
	}

	/**
	 * Visible defaults to true; when class and name are both given the accessors are looked up,
	 * the write lookup using the read method's return type.
	 */
	public TWebTableColumn(String name, String displayName, Comparator sortComparator, Class javaClass) {
		this(name, displayName, sortComparator, true, javaClass, null, null);
		if (javaClass != null && name != null) {
			// look up the accessors of the property on the java class
			readMethod = BeanUtil.getReadMethod(javaClass, name);
			writeMethod = BeanUtil.getWriteMethod(javaClass, name, readMethod.getReturnType());
		}
	}

	/**
	 * A null name throws, a null comparator becomes the ComparatorProvider default, and a null
	 * displayName is kept so getDisplayName can fall back to a resource.
	 */
	public TWebTableColumn(String name, String displayName, Comparator sortComparator, boolean visible, Class javaClass, Method readMethod, Method writeMethod) {
		if (name == null) {
			throw new NullPointerException("name can not be null");
		}
		if (sortComparator == null) {
			sortComparator = ComparatorProvider.getDefaultComparator();
		}
		this.name = name;
		this.displayName = displayName;
		this.sortComparator = sortComparator;
		this.visible = visible;

		this.javaClass = javaClass;

		this.readMethod = readMethod;
		this.writeMethod = writeMethod;
		this.displayName = displayName;
	}

	/**
	 * Example: name "alarmID" with no display name reads the resource key "table.column.alarmID".
	 */
	public String getDisplayName() {
		if (this.displayName == null) {
			return CalraLiaUtil.getString("table.column." + name);
		}
		return displayName;
	}

	public TWebTableColumn setDisplayName(String displayName) {
		Object oldValue = this.displayName;
		this.displayName = displayName;
		this.firePropertyChange("displayName", oldValue, this.displayName);
		return this;
	}

	public String getName() {
		return name;
	}

	/**
	 * Unlike the constructor, blank names are refused too, so "  " throws a NullPointerException.
	 */
	public TWebTableColumn setName(String name) {
		if (name == null || name.trim().equals("")) {
			throw new NullPointerException("name can not be null or empty");
		}
		this.name = name;
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public TWebTableColumn setVisible(boolean visible) {
		// The boolean is boxed because the event carries objects.
		Object oldValue = this.visible;
		this.visible = visible;
		firePropertyChange("visible", oldValue, this.visible);
		return this;
	}

	public Comparator getSortComparator() {
		return this.sortComparator;
	}

	public TWebTableColumn setSortComparator(Comparator sortComparator) {
		// The old value is taken before null is replaced by the default, so the event may report
		// null as old but never as new.
		Object oldValue = this.sortComparator;
		if (sortComparator == null) {
			sortComparator = ComparatorProvider.getDefaultComparator();
		}
		this.sortComparator = sortComparator;
		firePropertyChange("sortComparator", oldValue, this.sortComparator);
		return this;
	}

	public int getSortMode() {
		return this.sortMode;
	}

	protected void setSortMode(int sortMode) {
		// The int is wrapped through CalraLiaUtil.valueOf because property events carry objects.
		Object oldValue = CalraLiaUtil.valueOf(this.sortMode);
		this.sortMode = sortMode;
		firePropertyChange("sortMode", oldValue, CalraLiaUtil.valueOf(this.sortMode));
	}

	public Class getJavaClass() {
		return javaClass;
	}

	public TWebTableColumn setJavaClass(Class javaClass) {
		Object oldValue = this.javaClass;
		this.javaClass = javaClass;
		firePropertyChange("javaClass", oldValue, this.javaClass);
		return this;
	}

	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Returns the raw field, which may be null where getDisplayName would fall back.
	 */
	public String toString() {
		return displayName;
	}

	public Method getReadMethod() {
		return readMethod;
	}

	public TWebTableColumn setReadMethod(Method readMethod) {
		this.readMethod = readMethod;
		return this;
	}

	public Method getWriteMethod() {
		return writeMethod;
	}

	public TWebTableColumn setWriteMethod(Method writeMethod) {
		this.writeMethod = writeMethod;
		return this;
	}

	public boolean isSortable() {
		return sortable;
	}

	public TWebTableColumn setSortable(boolean sortable) {
		this.sortable = sortable;
		return this;
	}

	public TPropertyDescriptor getPropertyDescriptor() {
		return this.propertyDescriptor;
	}

	public void setPropertyDescriptor(TPropertyDescriptor propertyDescriptor) {
		this.propertyDescriptor = propertyDescriptor;
	}

	/**
	 * Null until a property descriptor is set.
	 */
	public ElementAttribute getElementAttribute() {
		if (this.propertyDescriptor == null) {
			return null;
		}
		return this.propertyDescriptor.getElementAttribute();
	}

}
