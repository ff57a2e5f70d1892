/*
 * Reads Hibernate mapping metadata from a given system's Configuration: table names, the first
 * primary key column, properties, their column names and the entity class behind an association.
 * Every lookup goes through one synchronized helper, which fetches a class's mapping and first
 * adds the class to that shared Configuration if it is not yet mapped. Class names given as
 * strings are resolved by reflection, with the persistent-object package prefixed when missing,
 * and an unresolved name yields null.
 */
package bb.biz.pur.executer;

import bb.access.DaoProperties;
import bb.common.Constant;

import java.util.Iterator;

import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Collection;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.Component;
import org.hibernate.mapping.OneToMany;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.ToOne;
import org.hibernate.mapping.Value;

/**
 * 
 * to deal with some Hibernate operation such as Configuration, PersistentClass and so on.
 *  
 */
public class HibernateConfigurationHelper {
	
	/**
	 * To get the Configuration of the given system from DaoProperties
	 */
	public static Configuration getConfiguration(String system) {
		return DaoProperties.getConfigurationBySystem(system);
	}
	
	/**
	 * Locking on the helper class keeps two callers from adding the same class to a shared
	 * Configuration at once; addClass loads the mapping resource named after the class and returns
	 * the same Configuration.
	 */
	private static PersistentClass getPersistentClass(Class clazz, String system){
		PersistentClass pc;
			synchronized (HibernateConfigurationHelper.class) {
				Configuration	hibernateConf = getConfiguration(system);
				PersistentClass pc1 = hibernateConf.getClassMapping(clazz.getName());
				if (pc1 == null) {
					hibernateConf = hibernateConf.addClass(clazz);
					pc1 = hibernateConf.getClassMapping(clazz.getName());
				}
				pc = pc1;
			}
		
		return pc;
		
	}
	
	public static String getTableName(Class clazz, String system) {
		return getPersistentClass(clazz, system).getTable().getName();
	}
	
	public static String getPkColumnName(Class clazz, String system) {
		// Only column 0 of the primary key is returned, so a composite key gives just its first
		// column.
		return getPersistentClass(clazz, system).getTable().getPrimaryKey().getColumn(0).getName();
	}
	
	/**
	 * 得到ＰＯ类，只需要传入int这样的字符串或者ＣｏｍｐａｎｙＶＯ这样的类名称，
	 * 系统会自动加上包名
	 * @param poName
	 */
	public static Class getPOClass(String poName) {
		String poPackage = Constant.Package.POPackage;
		// A name such as CompanyVO becomes the package plus ".CompanyVO"; a name already starting
		// with the package string is used as given.
		if (!poName.startsWith(poPackage)) {//如果没有包名，加上包名
			poName = poPackage + "." + poName;
		}
		try {
			return Class.forName(poName);
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded shows up only as a stack trace, and the caller gets
			// null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 把一个类名的字符串转变成他的java.lang.Class类型，例如把com.BB2System.po.CompanyVO变成
	 * com.BB2System.po.CompanyVO.class,返回CompanyVO.class;
	 * @param className应该包含包名
	 */
	public static Class stringToClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**CollectionOrToOne是Hibernate中的名词，就是“一对多”或“一对一”的形式
	 *得到这种类型的属性的类型，该使用在改变属性为表示属性的时候，
	 *例如：publish这个属性Publish publish;类型为Publish；
	 */
	public static Class getCollectionOrToOnePropertyClass(String poClassName, String propertyName, String system) {
		// A collection yields a class only when its element is one-to-many; other element kinds,
		// plain properties and unknown names all give null.
		Class clazz = HibernateConfigurationHelper.getPOClass(poClassName);
		Property p = getProperty(clazz, propertyName, system);
		if (p != null) {
			Value value = p.getValue();
			if (value instanceof Collection) {
				Collection collection = (Collection)value;
				Value element = collection.getElement();
				if (element instanceof OneToMany) {
					OneToMany oneToMany = (OneToMany)element;
					return stringToClass(oneToMany.getReferencedEntityName());
				}
			} else if ( value instanceof ToOne) {
				ToOne toOne = (ToOne)value;
				return stringToClass(toOne.getReferencedEntityName());
			}
		}
		return null;
	}
	
	public static Property getProperty(Class clazz, String propertyName, String system){
		PersistentClass persitent = getPersistentClass(clazz, system);
		Iterator<Property> it =  persitent.getPropertyIterator();
		// Ordinary properties must match the name exactly, and only if none does is the identifier
		// property tried, ignoring case.
		while(it.hasNext()) {
			Property p = it.next();
			String pName = p.getName();
			if (pName.equals(propertyName)) {
				return p;
			}
		}
		Property p = persitent.getIdentifierProperty();
		String pName = p.getName();
		if (pName.equalsIgnoreCase(propertyName)) {
			return p;
		}
		return null;
	}
	
	public static String getColumnName(Component component, String property, String system) {
		return "";
	}
	
	public static String getColumnName(Class clazz, String property, String system) {
		PersistentClass persitent = getPersistentClass(clazz, system);
		Iterator<Property> it =  persitent.getPropertyIterator();
		while(it.hasNext()) {
			Property p = it.next();
			Value v = p.getValue();
			String pName = p.getName();
			if (!pName.equals(property)) {
				continue;
			}
			// A matching property with no columns is passed over, and the search goes on through
			// the remaining properties and then the identifier.
			Iterator<Column> columnIt = v.getColumnIterator();
			if (columnIt.hasNext()) {
				Column column = columnIt.next();
				return column.getName();
			}
		}
		Property p = persitent.getIdentifierProperty();
		Value v = p.getValue();
		String pName = p.getName();
		if (v.isSimpleValue() && pName.equalsIgnoreCase(property)) {
			Iterator<Column> columnIt = v.getColumnIterator();
			if (columnIt.hasNext()) {
				Column column = columnIt.next();
				return column.getName();
			}
		} else if (v instanceof Component) {
			Component component = (Component) v;
			// Composite identifier fields are named as identifier, dot, field, split at the first
			// dot only, so "pk.orderNumber" gives "pk" and "orderNumber", both compared ignoring
			// case.
			if (property.indexOf(".")!=-1) {
				String texts[] = property.split("\\.", 2);
				String subProperty = texts[1].trim();
				if (pName.equalsIgnoreCase(texts[0])) {
					it = component.getPropertyIterator();
					while(it.hasNext()) {
						Property subP = it.next();
						if (subP.getName().equalsIgnoreCase(subProperty)) {
							v = subP.getValue();
							Iterator<Column> columnIt = v.getColumnIterator();
							if (columnIt.hasNext()) {
								Column column = columnIt.next();
								return column.getName();
							}
						}
					}
				}
			}
		}
		// An empty string, not null, signals that no column was found.
		return "";
	}
	
}
