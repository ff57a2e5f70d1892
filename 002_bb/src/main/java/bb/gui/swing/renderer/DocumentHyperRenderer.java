package bb.gui.swing.renderer;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.SwingConstants;

/**
 * A link cell that opens the record it names through a static method of an action manager:
 * showMethod(Component, key) or showMethod(key), where the manager is given by its class name, or
 * by its path under the running application's main package when that does not start with "bb.".
 * A screen that the method returns is shown in a tab (a create method leaves that to its caller).
 * The key is the cell's text, unless getKey makes another key of the value.
 */
public abstract class DocumentHyperRenderer extends DefaultHyperRenderer implements ActionRenderer {

    private static final long serialVersionUID = 1L;

    private String manager;

    private String showMethod;

    public DocumentHyperRenderer(String manager, String showMethod) {
        // Links are centred unless a subclass passes another alignment.
        this(manager, showMethod, SwingConstants.CENTER);
    }

    public DocumentHyperRenderer(String manager, String showMethod, int alignment) {
        super(alignment);
        this.manager = manager;
        this.showMethod = showMethod;
    }

    /**
     * A subclass that returns null here makes the click do nothing.
     */
    protected Object getKey(Object value) {
        return getText(value);
    }

    public void actionPerformed(Component parent, Object value) {
        Object key = getKey(value);
        // A null or empty key opens nothing and shows no error.
        if (key == null || key.toString().length() == 0)
            return;
        show(parent, manager, showMethod, key);
    }

    /**
     * Calls the manager's static show method that takes the key, with or without the parent
     * component before or after it.
     */
    public static void show(Component parent, String manager, String showMethod, Object key) {
        try {
            // Names starting "bb." are used as given; "eng.part.PartActionManager" becomes the
            // main package plus ".eng.part.PartActionManager".
            String className = manager.startsWith("bb.") ? manager : AbstractMainUI.getInstance().getGUIMainPackage() + "." + manager;
            Class clazz = Class.forName(className);
            // Only public methods, inherited ones included. They are invoked with no receiver, so
            // an instance method fails and is reported below.
            Method[] methods = clazz.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                if (!m.getName().equals(showMethod))
                    continue;
                Class[] types = m.getParameterTypes();
                // The first matching overload wins, and getMethods has no set order. A null key
                // never matches isInstance.
                if (types.length == 2 && types[0].isAssignableFrom(Component.class) && types[1].isInstance(key)) {
                    showTab(m.invoke(null, new Object[] { parent, key }));
                    return;
                }
                if (types.length == 2 && types[0].isInstance(key) && types[1].isAssignableFrom(Component.class)) {
                    showTab(m.invoke(null, new Object[] { key, parent }));
                    return;
                }
                if (types.length == 1 && types[0].isInstance(key)) {
                    showTab(m.invoke(null, new Object[] { key }));
                    return;
                }
            }
            // Reached when no method by that name takes the key, with or without a Component.
            throw new NoSuchMethodException(className + "." + showMethod);
        } catch (Exception ex) {
            // Every failure is shown to the user and not rethrown, including one thrown inside the
            // show method.
            ClientUtil.showException(parent, ex);
        }
    }

    private static void showTab(Object ui) {
        // A null or non-ClientUI result is ignored, so the show method may open its own window.
        if (ui instanceof ClientUI)
            AbstractMainUI.getInstance().showTab((ClientUI) ui);
    }
}
