/*
 * Turns extra named fields of one entity class into Hibernate Property objects within one
 * account's system and hands them to MappingManager to update the class mapping. Each field
 * becomes a SimpleValue on a column named with the app_ prefix in the entity's mapped table, which
 * comes from DaoProperties. Adding skips names already present, compared without regard to case.
 */
package bb.access;

import bb.common.AppColumnVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.SimpleValue;

public class CustomizableEntityManagerImpl implements CustomizableEntityManager {
	private HashSet<Property> customProperties;
	private Class entityClass = null;
	private BB2Account account = null;
	private static final String APP_PREFIX = "app_";

	public CustomizableEntityManagerImpl(Class entityClass, BB2Account account) {
		this.entityClass = entityClass;
		this.account = account;
	}

	public Class getEntityClass() {
		return this.entityClass;
	}

	/**
	 * Returns custom properties.
	 * 
	 * @return the custom properties
	 */
	public HashSet<Property> getCustomProperties() {
		// The set is created lazily, so callers going through the getter never see null.
		if (customProperties == null) {
			this.customProperties = new HashSet<Property>();
		}
		return customProperties;
	}

	/**
	 * Adds the custom fields.
	 * 
	 * @param columns
	 *            the application columns
	 */
	public void addCustomFields(ArrayList<AppColumnVO> columns) {
		for (Iterator<AppColumnVO> it = columns.iterator(); it.hasNext();) {
			AppColumnVO appColumn = it.next();
			this.addCustomField(appColumn);
		}
		// The mapping is updated once after the whole batch; the single-field add methods leave
		// the update to the caller.
		this.updateMapping(false);
	}

	public void addCustomField(AppColumnVO appColumn) {
		String name = appColumn.getName();
		// The column's type string is used as the Hibernate type name, and a field named price
		// gets the column app_price.
		String type = appColumn.getType();
		String appName = name;
		boolean contains = false;
		for (Iterator<Property> it = this.getCustomProperties().iterator(); it
				.hasNext();) {
			Property property = it.next();
			// Names are compared ignoring case, so Price and price count as the same field and the
			// second one is not added.
			if (property.getName().equalsIgnoreCase(appName)) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			SimpleValue simpleValue = new SimpleValue();
			simpleValue.addColumn(new Column(APP_PREFIX + name));

			simpleValue.setTypeName(type);
			PersistentClass persistentClass = getPersistentClass();
			simpleValue.setTable(persistentClass.getTable());
			Property property = new Property();
			property.setName(appName);
			property.setValue(simpleValue);

			this.getCustomProperties().add(property);
		}
	}

	public void addCustomField(String name) {

		boolean contains = false;
		System.out.println(contains + "");
		for (Iterator<Property> it = this.getCustomProperties().iterator(); it
				.hasNext();) {
			Property property = it.next();
			if (property.getName().equalsIgnoreCase(name)) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			SimpleValue simpleValue = new SimpleValue();
			simpleValue.addColumn(new Column(APP_PREFIX + name));
			// Fields added by name alone are always typed as java.lang.String.
			simpleValue.setTypeName(String.class.getName());
			PersistentClass persistentClass = getPersistentClass();
			simpleValue.setTable(persistentClass.getTable());
			Property property = new Property();
			property.setName(name);
			property.setValue(simpleValue);
			this.getCustomProperties().add(property);
		}
	}

	public void removeCustomField(String name) {
		for (Iterator<Property> it = customProperties.iterator(); it.hasNext();) {
			Property property = it.next();

			// Removal matches the name exactly, unlike the case-insensitive check when adding, and
			// it updates the mapping right after removing the first match.
			if (property.getName().equals(name)) {
				it.remove();
				this.updateMapping(false);
				break;
			}
		}
	}

	/**
	 * Passing true also flushes and closes the system's session and factory through
	 * DaoProperties.reset, so they are rebuilt on next use.
	 */
	public  synchronized void updateMapping(boolean reset) {
		MappingManager.updateClassMapping(account, this);
		if (reset)
			DaoProperties.reset(account.getSystem());
	}
	
	public synchronized void reset(){
		DaoProperties.reset(account.getSystem());
	}

	private PersistentClass getPersistentClass() {
		// The table for new columns comes from the system's cached configuration, looked up by the
		// entity's class name.
		return DaoProperties.getClassMapping(account.getSystem(), this.entityClass);
	}
}
