package bb.gui.acc;

import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of accounting records with one column for each of the given properties, titled with the
 * accounting text "&lt;record class&gt;.&lt;Property&gt;"; dates, amounts and yes/no values get their renderers.
 * Subclasses give the query.
 */
public abstract class AccountingListUI extends AbstractListUI {

	private Class voClass;

	private String[] properties;

	public AccountingListUI(Class voClass, String[] properties) {
		this(voClass, properties, false);
	}

	public AccountingListUI(Class voClass, String[] properties, boolean quickSearchable) {
		super(quickSearchable);
		this.voClass = voClass;
		this.properties = properties;
		HyperElementTable table = getTable();
		// Columns are added here, once voClass and properties are set; createTable gives an empty
		// table.
		table.registerElementClassAttributes(getColumns());
		table.initExtendColumn();
	}

	protected Class getVOClass() {
		return voClass;
	}

	/**
	 * The table starts without columns: they are known once the constructor has its arguments.
	 */
	public TTable createTable() {
		return new HyperElementTable();
	}

	private ArrayList<ElementAttribute> getColumns() {
		String name = ClientUtil.getClassNameWithoutPackage(voClass);
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		for (int i = 0; i < properties.length; i++) {
			String property = properties[i];
			// The title key uses the last part of a dotted path, capitalized: "vendor.name" gives
			// "<class>.Name". Each property must be non-empty after its last dot, or charAt(0)
			// fails.
			String label = property.substring(property.lastIndexOf('.') + 1);
			label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
			TableCellRenderer renderer = getRenderer(property);
			String title = AccountingUtil.getString(name + "." + label);
			if (renderer != null) {
				att.add(HyperElementTable.createClientProperty(prefix + property, title, false, renderer));
			} else {
				// Without a renderer, only properties ending in "description" or "name", in any
				// case, pass true as the last flag.
				att.add(HyperElementTable.createClientProperty(prefix + property, title, false,
						property.toLowerCase().endsWith("description") || property.toLowerCase().endsWith("name")));
			}
		}
		return att;
	}

	/**
	 * Dates and numbers are rendered as such, by the type of the property; a subclass gives other
	 * renderers, such as links.
	 */
	protected TableCellRenderer getRenderer(String property) {
		// The type is looked up along the dotted path. An unknown property gives null, and so no
		// renderer.
		Class type = getPropertyType(voClass, property);
		if (type != null && Date.class.isAssignableFrom(type)) {
			return new DateRenderer();
		}
		// Primitive types are not subclasses of Number, so int or double properties get no
		// renderer here.
		if (type != null && Number.class.isAssignableFrom(type)) {
			// whole numbers (record ids, places) are shown without decimals
			if (Long.class.equals(type) || Integer.class.equals(type)) {
				return null;
			}
			// Other number types, such as BigDecimal or Double, show with two decimals.
			return new NumberwithTwoRenderer();
		}
		if (boolean.class.equals(type) || Boolean.class.equals(type)) {
			return new BooleanRenderer();
		}
		return null;
	}

	private static Class getPropertyType(Class type, String path) {
		try {
			String[] names = path.split("\\.");
			for (int i = 0; i < names.length && type != null; i++) {
				Class next = null;
				PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
				for (int j = 0; j < descriptors.length; j++) {
					if (descriptors[j].getName().equals(names[i])) {
						next = descriptors[j].getPropertyType();
					}
				}
				// A name that isn't found makes type null, which ends the loop and gives null.
				type = next;
			}
			return type;
		} catch (IntrospectionException ex) {
			return null;
		}
	}

	/**
	 * The page of a collection the server gives whole.
	 */
	public static Collection page(Collection all, int firstIndex, int length) {
		if (all == null) {
			return new ArrayList();
		}
		// A collection that is not a List is copied on each call, in its iteration order.
		List list = all instanceof List ? (List) all : new ArrayList(all);
		if (firstIndex >= list.size()) {
			return new ArrayList();
		}
		// The page is a view of the list, not a copy, and firstIndex must not be negative. With 25
		// rows, first index 20 and length 10 give rows 20 to 24.
		return list.subList(firstIndex, Math.min(list.size(), firstIndex + length));
	}
}
