/*
 * Declares how custom named fields are added to and removed from one entity class, and exposes the
 * resulting Hibernate properties and that class.
 */
package bb.access;

import java.util.HashSet;

import org.hibernate.mapping.Property;

public interface CustomizableEntityManager {

	public String CUSTOM_COMPONENT_NAME = "customProperties";

	public abstract void addCustomField(String fieldName);
	
	 public abstract void removeCustomField(String fieldName);

	public abstract HashSet<Property> getCustomProperties();

	public abstract Class getEntityClass();

}
