package bb.gui.conf;

import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.i18n.BB2Translator;

import free.OperateCode;
import free.OperateCodeManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import calralia.TDataBox;

/**
 * Builds the main window's module tree from its XML file on the class path:
 *
 * <pre>
 * &lt;tree&gt;
 *   &lt;node id="SALES" text="Sales" icon="sales.png"&gt;
 *     &lt;node id="SSO" text="Sales Order" icon="so.png" class="bb.app.lite2.sales.so.SalesOrderHomePage"/&gt;
 *     &lt;operate code="SSO01" text="New sales order" class="..."/&gt;
 *   &lt;/node&gt;
 * &lt;/tree&gt;
 * </pre>
 *
 * Each node's id is also its operate code; "operate" elements add codes that are no tree nodes.
 * A text may instead be given as "bundle:key" in an i18n attribute; icons are taken from the
 * client's icon folder. The class of a node is kept in its client property "class".
 */
public class MainTreeHelper {

	/**
	 * The same string names the XML attribute and the node's client property.
	 */
	public static final String CLASS_PROPERTY = "class";

	public static TDataBox createMainTree(String xmlPath) throws Exception {
		TDataBox box = new TDataBox();
		InputStream in = MainTreeHelper.class.getResourceAsStream(xmlPath);
		if (in == null) {
			throw new IllegalArgumentException("main tree not found: " + xmlPath);
		}
		Document document;
		try {
			// The stream is closed even when parsing fails.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
		addChildren(box, null, document.getDocumentElement());
		return box;
	}

	private static void addChildren(TDataBox box, BB2Node parent, Element parentElement) {
		NodeList children = parentElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Text, whitespace and comments between elements are skipped.
			if (!(children.item(i) instanceof Element)) {
				continue;
			}
			Element element = (Element) children.item(i);
			String text = getText(element);
			// "" when the element has no class; operate codes are then registered with "".
			String className = element.getAttribute(CLASS_PROPERTY);
			// Elements other than "operate" and "node" are ignored together with everything inside
			// them.
			if ("operate".equals(element.getNodeName())) {
				OperateCodeManager.getInstance().register(new OperateCode(element.getAttribute("code"), text, className));
			} else if ("node".equals(element.getNodeName())) {
				String id = element.getAttribute("id");
				BB2Node node = new BB2Node(id);
				node.setName(text);
				if (element.getAttribute("icon").length() > 0) {
					node.setIcon(ClientUtil.getIconPath(element.getAttribute("icon")));
				}
				if (className.length() > 0) {
					node.putClientProperty(CLASS_PROPERTY, className);
				}
				// Top-level nodes have no parent.
				if (parent != null) {
					node.setParent(parent);
				}
				// Each node is added before its children, so the box holds parents first.
				box.addElement(node);
				// The node id doubles as its operate code.
				OperateCodeManager.getInstance().register(new OperateCode(id, text, className));
				addChildren(box, node, element);
			}
		}
	}

	private static String getText(Element element) {
		String i18n = element.getAttribute("i18n");
		// Splits at the first colon: "sales:Title" gives bundle "sales", key "Title", and "a:b:c"
		// gives key "b:c". A leading or missing colon falls back to the text attribute.
		if (i18n.indexOf(':') > 0) {
			return BB2Translator.getString(i18n.substring(0, i18n.indexOf(':')), i18n.substring(i18n.indexOf(':') + 1),
					(Object[]) null);
		}
		// "" when there is no text attribute either.
		return element.getAttribute("text");
	}
}
