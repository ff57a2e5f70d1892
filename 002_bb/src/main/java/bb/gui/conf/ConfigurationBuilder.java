package bb.gui.conf;

import bb.gui.ClientConst;
import bb.gui.base.BB2Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import calralia.CalraLiaUtil;
import calralia.ElementAttribute;

/**
 * Reads the table configurations under /bb/gui/conf/resource/: one XML file per list, named by
 * the list (or after the class of its records), with an "attribute" element per column in the
 * form of the element tables (name, displayName, rendererClass, editorClass, visible, ...) and the
 * table's own settings as attributes of the root element (name, title, voClass).
 */
public class ConfigurationBuilder {

	private static InputStream open(String fileName) {
		// A leading "/" is an absolute class path; otherwise the name is taken under
		// RESOURCE_PATH.
		String path = fileName.startsWith("/") ? fileName : ClientConst.RESOURCE_PATH + fileName;
		InputStream in = ConfigurationBuilder.class.getResourceAsStream(path);
		// A missing file fails here, naming the full path, rather than later as a null stream.
		if (in == null) {
			throw new IllegalArgumentException("table configuration not found: " + path);
		}
		return in;
	}

	private static String getFileName(Class clazz) {
		// The simple class name: bb.common.CompanyUnitVO gives "CompanyUnitVO.xml"; a nested class
		// keeps its "$", as in "Outer$Inner.xml".
		return clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1) + ".xml";
	}

	/**
	 * Adds the columns of the configuration file to the list and returns it.
	 */
	public static ArrayList<ElementAttribute> getElementTableAttribute(ArrayList<ElementAttribute> attributes, String fileName) {
		List list = CalraLiaUtil.createElementAttributes(BB2Node.class, open(fileName));
		// A null list adds nothing; the given list is returned either way.
		if (list != null) {
			attributes.addAll(list);
		}
		return attributes;
	}

	public static ConfigurationItem[] getItemConfiguration(String fileName) {
		List list = CalraLiaUtil.createElementAttributes(BB2Node.class, open(fileName));
		// A null list gives an empty array.
		ConfigurationItem[] items = new ConfigurationItem[list == null ? 0 : list.size()];
		for (int i = 0; i < items.length; i++) {
			ElementAttribute attribute = (ElementAttribute) list.get(i);
			ConfigurationItem item = new ConfigurationItem();
			// The display name is preferred; without one the attribute's name is used.
			item.setName(attribute.getDisplayName() != null ? attribute.getDisplayName() : attribute.getName());
			item.setRendererClass(attribute.getRendererClass());
			item.setEditorClass(attribute.getEditorClass());
			// print is not set here and keeps its default of true.
			item.setVisible(attribute.isVisible());
			item.setExtend(attribute.isExtraWidthAssignable());
			item.setRowPackParticipable(attribute.isRowPackParticipable());
			// A sortable column sorts by the attribute's own name; otherwise sortBy stays null.
			item.setSortBy(attribute.isSortable() ? attribute.getName() : null);
			items[i] = item;
		}
		return items;
	}

	public static ConfigurationItem[] getItemConfiguration(Class clazz) {
		return getItemConfiguration(getFileName(clazz));
	}

	public static TableConfiguration getTableConfiguration(String fileName) {
		TableConfiguration configuration = new TableConfiguration();
		InputStream in = open(fileName);
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			Element root = document.getDocumentElement();
			// DOM's getAttribute gives "" for a missing attribute, so an absent name, title or
			// voClass is stored as "", not null.
			configuration.setName(root.getAttribute("name"));
			configuration.setTitle(root.getAttribute("title"));
			configuration.setVoClassName(root.getAttribute("voClass"));
			in.close();
		} catch (Exception ex) {
			// Any read or parse failure is rethrown with the file name, keeping the cause.
			throw new IllegalArgumentException("bad table configuration: " + fileName, ex);
		}
		return configuration;
	}

	public static TableConfiguration getTableConfiguration(Class clazz) {
		return getTableConfiguration(getFileName(clazz));
	}
}
