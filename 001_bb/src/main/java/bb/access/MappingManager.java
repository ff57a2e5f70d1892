/*
 * Rebuilds the customProperties dynamic-component of one class's mapping text from the manager's
 * current custom properties, then stores the new text back under the same key. The mapping is
 * looked up by name. The replacement element is built from each property's name, first column and
 * type name, and the regex swaps it in for the old element. If either the mapping or the element
 * is missing, an error is logged and the stored text is left unchanged.
 */
package bb.access;

import bb.common2.BB2Account;
import bb.common2.MappingResources;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.SimpleValue;

/**
 * Writes the custom properties of one persistent class into its mapping document for the
 * account's system (MappingResources.mainDSResourceMap): they become the properties of the
 * "customProperties" dynamic component, so the next session factory of the system maps them.
 */
public class MappingManager {
	private static final Logger logger = Logger.getLogger(MappingManager.class);

	/**
	 * DOTALL lets the body span lines, and the lazy .*? stops at the first closing tag, so the
	 * pattern matches either an empty self-closed element or one with a body.
	 */
	private static final Pattern COMPONENT = Pattern.compile("<dynamic-component\\s+name=\""
			+ CustomizableEntityManager.CUSTOM_COMPONENT_NAME + "\"\\s*(/>|>.*?</dynamic-component>)",
			Pattern.DOTALL);

	/**
	 * The method is static and synchronized, so the lookup, rebuild and put run under the class
	 * lock, and two calls here cannot interleave their reads and writes.
	 */
	public static synchronized void updateClassMapping(BB2Account account, CustomizableEntityManager manager) {
		Map<String, String> resources = MappingResources.getMainResources(account.getSystem());
		String name = MappingResources.MAIN_PACKAGE + manager.getEntityClass().getSimpleName() + ".hbm.xml";
		String mapping = resources.get(name);
		if (mapping == null) {
			logger.error("No mapping " + name + " for the custom fields of " + manager.getEntityClass().getName());
			return;
		}
		StringBuffer component = new StringBuffer();
		component.append("<dynamic-component name=\"").append(CustomizableEntityManager.CUSTOM_COMPONENT_NAME)
				.append("\">");
		for (Iterator<Property> it = manager.getCustomProperties().iterator(); it.hasNext();) {
			Property property = it.next();
			SimpleValue value = (SimpleValue) property.getValue();
			// Only the first column of each property is written into the element.
			Column column = (Column) value.getColumnIterator().next();
			component.append("<property name=\"").append(property.getName()).append("\" column=\"")
					.append(column.getName()).append("\" type=\"").append(value.getTypeName()).append("\"/>");
		}
		component.append("</dynamic-component>");
		Matcher matcher = COMPONENT.matcher(mapping);
		if (!matcher.find()) {
			logger.error("The mapping " + name + " has no " + CustomizableEntityManager.CUSTOM_COMPONENT_NAME);
			return;
		}
		// Only the first match is replaced, and the text before and after it is kept exactly as it
		// was.
		resources.put(name, mapping.substring(0, matcher.start()) + component + mapping.substring(matcher.end()));
	}
}
