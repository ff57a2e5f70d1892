/*
 * Builds Swing toolbars for a network view from two static registries: button ids mapped to button
 * classes, and toolbar names mapped to ordered lists of those ids. The static block fills both
 * registries, and callers may add more entries later. A lookup by toolbar name or by an id array
 * walks the ids in order, creating one component per id. The component comes either from a
 * Generator or by reflection against a TNetwork. Buttons that carry a "buttonGroupName" client
 * property are joined into one ButtonGroup per name, and that group is stored on the toolbar being
 * built.
 */
package calralia.network;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import calralia.Generator;
import calralia.CalraLiaConst;

public class NetworkToolBarFactory {

    /**
     * Toolbar name to List of button ids; LinkedHashMap keeps names in registration order, and
     * re-registering a name keeps its first position.
     */
    private static Map toolbars = new LinkedHashMap();
    /**
     * Button id to button Class; a later registerButton with the same id replaces the class.
     */
    private static Map buttons = new LinkedHashMap();

    static {
        registerButton("GroupSelection", calralia.network.toolbar.NetworkLazyMoveButton.class);

        registerButton("OverView", calralia.network.toolbar.NetworkOverviewButton.class);
        registerButton("Selection", calralia.network.toolbar.NetworkSelectButton.class);
        registerButton("LazyMove", calralia.network.toolbar.NetworkLazyMoveButton.class);
        registerButton("Undo", calralia.network.toolbar.NetworkUndoButton.class);
        registerButton("Redo", calralia.network.toolbar.NetworkRedoButton.class);
        registerButton("Pan", calralia.network.toolbar.NetworkPanButton.class);
        registerButton("Magnifier", calralia.network.toolbar.NetworkMagnifierButton.class);
        registerButton("Up", calralia.network.toolbar.NetworkUpButton.class);
        registerButton("ZoomIn", calralia.network.toolbar.NetworkZoomInButton.class);
        registerButton("ZoomOut", calralia.network.toolbar.NetworkZoomOutButton.class);
        registerButton("ZoomBack", calralia.network.toolbar.NetworkZoomBackButton.class);
        registerButton("ZoomReset", calralia.network.toolbar.NetworkZoomResetButton.class);
        registerButton("ZoomToOverview", calralia.network.toolbar.NetworkZoomToOverviewButton.class);
        registerButton("ZoomToRectangle", calralia.network.toolbar.NetworkZoomToRectangleButton.class);
        registerButton("Overview", calralia.network.toolbar.NetworkOverviewButton.class);
        registerButton("FullScreen", calralia.network.toolbar.NetworkFullScreenButton.class);
        registerButton("OpenDataFile", calralia.network.toolbar.NetworkOpenDataFileButton.class);
        registerButton("SaveDataFile", calralia.network.toolbar.NetworkSaveDataFileButton.class);
        registerButton("ExportImage", calralia.network.toolbar.NetworkExportImageButton.class);
        registerButton("ExportSVG", calralia.network.toolbar.NetworkExportSVGButton.class);
        registerButton("Print", calralia.network.toolbar.NetworkPrintButton.class);
        registerButton("PrintPreview", calralia.network.toolbar.NetworkPrintPreviewButton.class);
        registerButton("CreateNode", calralia.network.toolbar.NetworkCreateNodeButton.class);
        registerButton("CreateText", calralia.network.toolbar.NetworkCreateTextButton.class);
        registerButton("CreateLink", calralia.network.toolbar.NetworkCreateLinkButton.class);
        registerButton("CreateFlexionLink", calralia.network.toolbar.NetworkCreateFlexionLinkButton.class);
        registerButton("CreateOrthogonalLink", calralia.network.toolbar.NetworkCreateOrthogonalLinkButton.class);
        registerButton("CreateShapeLink", calralia.network.toolbar.NetworkCreateShapeLinkButton.class);
        registerButton("CreateLinkSubNetwork", calralia.network.toolbar.NetworkCreateLinkSubNetworkButton.class);
        registerButton("CreatePoly", calralia.network.toolbar.NetworkCreatePolyButton.class);
        registerButton("CreateShapeNode", calralia.network.toolbar.NetworkCreateShapeNodeButton.class);
        registerButton("CreateShapeSubNetwork", calralia.network.toolbar.NetworkCreateShapeSubNetworkButton.class);

        // Each preset below is a fresh copy extended with more ids, so "simple" has 15 ids,
        // "default" 19 and "editor" 28; without the copies all three names would share and mutate
        // one list.
        List tempToolbars = new ArrayList();
        tempToolbars.add("Selection");
        tempToolbars.add("LazyMove");
        tempToolbars.add("Magnifier");
        tempToolbars.add("Pan");
        tempToolbars.add("Up");
        tempToolbars.add("ZoomIn");
        tempToolbars.add("ZoomOut");
        tempToolbars.add("ZoomBack");
        tempToolbars.add("ZoomToOverview");
        tempToolbars.add("ZoomToRectangle");
        tempToolbars.add("ZoomReset");
        tempToolbars.add("Overview");
        tempToolbars.add("FullScreen");
        tempToolbars.add("ExportImage");
        tempToolbars.add("ExportSVG");
        registerToolbar("simple", tempToolbars);

        tempToolbars = new ArrayList(tempToolbars);
        tempToolbars.add("Print");
        tempToolbars.add("PrintPreview");
        tempToolbars.add("OpenDataFile");
        tempToolbars.add("SaveDataFile");
        registerToolbar("default", tempToolbars);

        tempToolbars = new ArrayList(tempToolbars);
        tempToolbars.add("Undo");
        tempToolbars.add("Redo");
        tempToolbars.add("CreateNode");
        tempToolbars.add("CreateLink");
        tempToolbars.add("CreateText");
        tempToolbars.add("CreateShapeLink");
        tempToolbars.add("CreateShapeNode");
        tempToolbars.add("CreateShapeSubNetwork");
        tempToolbars.add("CreateLinkSubNetwork");
        registerToolbar("editor", tempToolbars);

    }

    public static JToolBar getDefaultToolBar(TNetwork network) {
        return getToolBar("default", network);
    }

    public static JToolBar getSimpleToolBar(TNetwork network) {
        return getToolBar("simple", network);
    }

    /**
     * Same loop as createToolBar, but each component comes from buttonGenerator.generate(clazz)
     * instead of reflection, and an unknown toolbar name throws instead of returning null.
     */
    public static JToolBar getToolBar(String toolbarName, Generator buttonGenerator) {
        if (buttonGenerator == null) {
            throw new NullPointerException("buttonGenerator can not be null");
        }
        List list = (List) toolbars.get(toolbarName);
        if (list == null) {
            throw new NullPointerException("can't find toolbar with name '"+toolbarName+"'.");
        }
        JToolBar toolbar = new JToolBar();
        toolbar.setRollover(true);
        toolbar.setMinimumSize(CalraLiaConst.EMPTY_DIMENSION);
        for (int i=0; i<list.size(); i++) {
            String id = (String) list.get(i);
            // "$SEPARATOR" is a reserved id that adds a toolbar separator instead of a button.
            if ("$SEPARATOR".equals(id)) {
                toolbar.addSeparator();
            } else {
                Class clazz = (Class) buttons.get(id);
                if (clazz == null) {
                    throw new NullPointerException("can't find button with id '"+id+"'.");
                }
                JComponent button = (JComponent) buttonGenerator.generate(clazz);
                if (button instanceof AbstractButton) {
                    // Buttons with the same group name share one ButtonGroup, kept per toolbar
                    // under "buttonGroup:" plus the name; with two buttons named "mode", the first
                    // creates the group and the second reuses it, so only one can be selected.
                    String buttonGroupName = (String) button.getClientProperty("buttonGroupName");
                    if (buttonGroupName != null) {
                        String buttonGroupKey = "buttonGroup:" + buttonGroupName;
                        ButtonGroup buttonGroup = (ButtonGroup) toolbar.getClientProperty(buttonGroupKey);
                        if (buttonGroup == null) {
                            buttonGroup = new ButtonGroup();

                            toolbar.putClientProperty(buttonGroupKey, buttonGroup);
                        }
                        buttonGroup.add((AbstractButton) button);
                    }
                }
                // An id is used as the component name only when the button has not set its own.
                if (button.getName() == null) {
                    button.setName(id);
                }
                toolbar.add(button);
            }
        }
        return toolbar;
    }

    /**
     * Builds an ad-hoc toolbar from ids that need not belong to any registered toolbar; a null
     * array yields null, not an empty toolbar.
     */
    public static JToolBar getToolBar(String[] ids, TNetwork network) {
        if (ids == null) {
            return null;
        } else {
            List list = new ArrayList();
            for (int i=0; i<ids.length; i++) {
                list.add(ids[i]);
            }
            return createToolBar(list, network);
        }
    }

    /**
     * A null list, such as from an unregistered name, yields null; an id with no registered class
     * throws NullPointerException.
     */
    private static JToolBar createToolBar(List list, TNetwork network) {
        if (list == null) {
            return null;
        }
        JToolBar toolbar = new JToolBar();
        toolbar.setRollover(true);
        toolbar.setMinimumSize(CalraLiaConst.EMPTY_DIMENSION);
        for (int i=0; i<list.size(); i++) {
            String id = (String) list.get(i);
            if ("$SEPARATOR".equals(id)) {
                toolbar.addSeparator();
            } else {
                Class clazz = (Class) buttons.get(id);
                if (clazz == null) {
                    throw new NullPointerException("can't find button with id '"+id+"'.");
                }
                JComponent button = null;
                // prefer a constructor taking the network, fall back to the no-arg one
                try {
                    Constructor c = clazz.getConstructor(TNetwork.class);
                    // Any failure here, including a class without such a constructor or one that
                    // is not an AbstractButton, is swallowed so the no-arg attempt can run.
                    button = (AbstractButton) c.newInstance(network);
                } catch (Exception e) {
                }
                if (button == null) {
                    try {
                        button = (AbstractButton) clazz.newInstance();
                    } catch (Exception e) {
                    }
                }
                // Reached when both reflective attempts failed, so a non-AbstractButton class ends
                // here too, because its ClassCastException was caught above.
                if (button == null) {
                    throw new NullPointerException("can't create instance for Class '"+clazz.getName()+"'.");
                }
                if (button instanceof AbstractButton) {
                    String buttonGroupName = (String) button.getClientProperty("buttonGroupName");
                    if (buttonGroupName != null) {
                        String buttonGroupKey = "buttonGroup:" + buttonGroupName;
                        ButtonGroup buttonGroup = (ButtonGroup) toolbar.getClientProperty(buttonGroupKey);
                        if (buttonGroup == null) {
                            buttonGroup = new ButtonGroup();

                            toolbar.putClientProperty(buttonGroupKey, buttonGroup);
                        }
                        buttonGroup.add((AbstractButton) button);
                    }
                }
                if (button.getName() == null) {
                    button.setName(id);
                }
                toolbar.add(button);
            }
        }
        return toolbar;
    }

    /**
     * Unlike the Generator overload, an unknown name returns null here instead of throwing.
     */
    public static JToolBar getToolBar(String toolbarName, TNetwork network) {
        List list = (List) toolbars.get(toolbarName);
        return createToolBar(list, network);
    }

    /**
     * A null class is accepted, but building a toolbar that uses the id then throws "can't find
     * button".
     */
    public static void registerButton(String id, Class clazz) {
        if (id == null) {
            throw new NullPointerException("button id can not be null.");
        }
        buttons.put(id, clazz);
    }

    public static void registerToolbar(String toolbarName, String[] ids) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // change the registered toolbar.
        toolbars.put(toolbarName, Arrays.asList(ids));
    }

    public static void registerToolbar(String toolbarName, List ids) {
        // The list is stored without copying, so later changes by the caller change the toolbar
        // built afterwards.
        toolbars.put(toolbarName, ids);
    }

    public static Iterator getRegisteredToolbarNames() {
        return toolbars.keySet().iterator();
    }

    /**
     * Returns the stored list itself, or null for an unknown name.
     */
    public static List getToolbarButtonIDs(String toolbarName) {
        return (List) toolbars.get(toolbarName);
    }

    public static Class getButtonClass(String id) {
        return (Class) buttons.get(id);
    }

    /**
     * Returns the live registry map; changes made through it affect every later toolbar build.
     */
    public static Map getButtons() {
        return buttons;
    }
}
