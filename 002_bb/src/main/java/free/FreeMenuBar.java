/*
 * Builds the main window's menu bar from an XML resource and filters it by the user's saved tree
 * choices. loadMenus parses the document and turns each top-level menu into a FreeRootMenu.
 * addItems recurses through submenus, separators and items, and createItem builds each item and
 * wires its action. adjustMainMenu runs at the end of loadMenus and can run again later: it shows
 * or hides items by the operate code createItem stored on them.
 */
package free;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainUIActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The main window's menu bar. Its menus can be read from an XML file:
 *
 * <pre>
 * &lt;menubar&gt;
 *   &lt;menu text="File" i18n="general:MainUIMenu.File"&gt;
 *     &lt;item text="Log out" action="logout"/&gt;          (a static method of MainUIActionManager)
 *     &lt;item text="Sales Orders" code="SSO"/&gt;           (an operate code of the main tree)
 *     &lt;item class="free.AppPluginMenuItem" i18nTextKey="..." clientUIClassName="..."/&gt;
 *     &lt;separator/&gt;
 *   &lt;/menu&gt;
 * &lt;/menubar&gt;
 * </pre>
 *
 * An item of another class gets each further attribute through its setter (attribute "jars" calls
 * setJars). Texts are the "text" attribute, or "bundle:key" of the i18n attribute.
 */
public class FreeMenuBar extends JMenuBar {

	private static final Logger logger = Logger.getLogger(FreeMenuBar.class);

	private static final String CODE = "code";

	/**
	 * Kept so the caller can read it back; the setter adds the component to the bar.
	 */
	private JComponent logoComponent = null;

	private FreeMainUILogo lbLogo = null;

	public FreeMenuBar() {
		setFont(FreeUtil.getFont12Plain());
	}

	public JComponent getLogoComponent() {
		return logoComponent;
	}

	public void setLogoComponent(JComponent logoComponent) {
		this.logoComponent = logoComponent;
		// Adding only when this bar is not already the parent keeps a repeated call from adding
		// the component twice.
		if (logoComponent.getParent() != this) {
			add(logoComponent);
		}
	}

	public FreeMainUILogo getLbLogo() {
		return lbLogo;
	}

	public void setLbLogo(FreeMainUILogo lbLogo) {
		this.lbLogo = lbLogo;
	}

	/**
	 * Adds the menus of the XML file on the class path.
	 */
	public void loadMenus(String xmlPath) throws Exception {
		// A path that doesn't start with "/" is resolved against this class's package, as
		// Class.getResourceAsStream does.
		InputStream in = FreeMenuBar.class.getResourceAsStream(xmlPath);
		if (in == null) {
			throw new IllegalArgumentException("menu bar not found: " + xmlPath);
		}
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			// The stream is closed even when parsing throws.
			in.close();
		}
		NodeList menus = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < menus.getLength(); i++) {
			// Only "menu" elements directly under the root become top-level menus. Whitespace
			// text, comments and other tags are skipped.
			if (menus.item(i) instanceof Element && "menu".equals(menus.item(i).getNodeName())) {
				Element element = (Element) menus.item(i);
				FreeRootMenu menu = new FreeRootMenu(getText(element));
				addItems(menu, element);
				add(menu);
			}
		}
		adjustMainMenu();
	}

	private void addItems(JMenu menu, Element parent) throws Exception {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Text and comment nodes between elements are skipped, and unknown tags are ignored.
			if (!(children.item(i) instanceof Element)) {
				continue;
			}
			Element element = (Element) children.item(i);
			String tag = element.getNodeName();
			if ("separator".equals(tag)) {
				menu.addSeparator();
			} else if ("menu".equals(tag)) {
				JMenu sub = new JMenu(getText(element));
				sub.setFont(FreeUtil.getFont12Plain());
				addItems(sub, element);
				menu.add(sub);
			} else if ("item".equals(tag)) {
				menu.add(createItem(element));
			}
		}
	}

	private JMenuItem createItem(Element element) throws Exception {
		String className = element.getAttribute("class");
		JMenuItem item;
		// The class is created through its no-arg constructor. Every other attribute goes to a
		// one-String setter: i18nTextKey calls setI18nTextKey(String). A missing setter throws
		// NoSuchMethodException, which ends loadMenus.
		if (className.length() > 0) {
			item = (JMenuItem) Class.forName(className).newInstance();
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node attribute = attributes.item(i);
				String name = attribute.getNodeName();
				if (name.equals("class") || name.equals("text") || name.equals("i18n") || name.equals(CODE) || name.equals("action")) {
					continue;
				}
				Method setter = item.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
						new Class[] { String.class });
				setter.invoke(item, new Object[] { attribute.getNodeValue() });
			}
		} else {
			item = new FreeMenuItem();
		}
		// The text is set only when an attribute gives it, so an item of its own class keeps any
		// text it set itself.
		if (element.hasAttribute("text") || element.hasAttribute("i18n")) {
			item.setText(getText(element));
		}
		item.setFont(FreeUtil.getFont12Plain());
		final String code = element.getAttribute(CODE);
		final String action = element.getAttribute("action");
		// When both attributes are present, code wins and action is ignored.
		if (code.length() > 0) {
			// adjustMenu reads this property later to decide whether the item is shown.
			item.putClientProperty(CODE, code);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						OperateCodeManager.getInstance().doAction(code);
					} catch (Exception ex) {
						ClientUtil.showException(ex);
					}
				}
			});
		} else if (action.length() > 0) {
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// action must name a public static no-arg method of MainUIActionManager;
						// invoke(null) calls it without an instance. A lookup or call failure is
						// shown to the user.
						MainUIActionManager.class.getMethod(action).invoke(null);
					} catch (Exception ex) {
						ClientUtil.showException(ex);
					}
				}
			});
		}
		return item;
	}

	private static String getText(Element element) {
		String i18n = element.getAttribute("i18n");
		// The value splits at its first colon: "general:MainUIMenu.File" gives bundle "general"
		// and key "MainUIMenu.File". With no colon, or a colon first, the text attribute is used,
		// which is "" when absent.
		if (i18n.indexOf(':') > 0) {
			return BB2Translator.getString(i18n.substring(0, i18n.indexOf(':')), i18n.substring(i18n.indexOf(':') + 1),
					(Object[]) null);
		}
		return element.getAttribute("text");
	}

	/**
	 * Shows only the items of the tree nodes the user keeps in "My BizBox", and hides menus left
	 * without items.
	 */
	public void adjustMainMenu() {
		Properties p = ClientUtil.loadMyBB2Properties();
		for (int i = 0; i < getMenuCount(); i++) {
			JMenu menu = getMenu(i);
			if (menu != null) {
				// A menu stays visible when any of its entries is visible. A menu with no entries
				// at all also stays visible.
				menu.setVisible(adjustMenu(menu, p) || menu.getItemCount() == 0);
			}
		}
		revalidate();
	}

	private boolean adjustMenu(JMenu menu, Properties p) {
		boolean anyVisible = false;
		Component[] items = menu.getMenuComponents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof JMenu) {
				boolean visible = adjustMenu((JMenu) items[i], p);
				// A submenu is hidden when none of its own entries is visible, and its parent
				// counts it as visible only otherwise.
				items[i].setVisible(visible);
				anyVisible |= visible;
			} else if (items[i] instanceof JMenuItem) {
				Object code = ((JMenuItem) items[i]).getClientProperty(CODE);
				// Items without a code are always shown. An item with code "SSO" is hidden only
				// when the property SSO is exactly "false".
				boolean visible = code == null || !"false".equals(p.getProperty(code.toString()));
				items[i].setVisible(visible);
				anyVisible |= visible;
			}
		}
		return anyVisible;
	}
}
