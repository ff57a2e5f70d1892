/*
 * Serializes the part of a web tree's data box that the tree shows into a JSON or an XML string.
 * Both formats walk alike: children picks the visible children (or root elements), sorted when the
 * tree allows, and the append methods write one node per element, recursing only when
 * outputChildren is set and the element is expandable. Labels, icon URLs and the leaf flag come
 * from shared helpers, so both outputs agree node for node.
 */
package calralia.base.internal.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.Generator;
import calralia.TSubNetwork;
import calralia.web.TWebTree;
import calralia.web.WebUtil;

/**
 * Writes the elements of a web tree as JSON nodes ({"id", "text", "icon", "leaf", "children"}) or
 * as XML "node" elements with the same attributes.
 */
public class TreeSerializer {

    private TreeSerializer() {
    }

    /**
     * The children of the element (the root elements for null) that the tree shows; with
     * outputChildren their descendants too, and with outputSubNetwork also inside sub networks.
     */
    public static String toJSON(TWebTree tree, Element element, boolean outputChildren, boolean outputSubNetwork) {
        // The outer brackets keep the result a JSON array even with no visible children, i.e.
        // "[]".
        StringBuffer sb = new StringBuffer("[");
        appendJSON(tree, children(tree, element), outputChildren, outputSubNetwork, sb);
        return sb.append("]").toString();
    }

    public static String toXML(TWebTree tree, Element element, boolean outputChildren, boolean outputSubNetwork) {
        StringBuffer sb = new StringBuffer("<tree>");
        appendXML(tree, children(tree, element), outputChildren, outputSubNetwork, sb);
        return sb.append("</tree>").toString();
    }

    private static List children(TWebTree tree, Element parent) {
        List list = new ArrayList();
        // A null parent means the top level: the data box's root elements.
        List source = parent == null ? tree.getDataBox().getRootElements() : parent.getChildren();
        for (Iterator it = source.iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            // Filtering runs before sorting, so hidden elements never reach the comparator.
            if (tree.isVisible(child)) {
                list.add(child);
            }
        }
        // The root list is sorted whenever a comparator is set; a child list only when the tree
        // allows sorting under that parent.
        if (tree.getSortComparator() != null && (parent == null || tree.isChildrenSortable(parent))) {
            Collections.sort(list, tree.getSortComparator());
        }
        return list;
    }

    private static String label(TWebTree tree, Element element) {
        Generator generator = tree.getElementLabelGenerator();
        // A label generator, when set, replaces the element name; a null label becomes empty text.
        Object label = generator == null ? element.getName() : generator.generate(element);
        return label == null ? "" : label.toString();
    }

    private static String icon(TWebTree tree, Element element) {
        String url = element.getIconURL();
        if (url == null || !tree.isIconVisible()) {
            return "";
        }
        String prefix = tree.getWebImageUrlPrefix();
        // Icon URLs get the tree's image prefix when one is set; no URL or hidden icons give an
        // empty string, so the icon key is still written.
        return prefix == null ? url : prefix + url;
    }

    private static boolean expandable(Element element, boolean outputSubNetwork) {
        // A sub network with children counts as a leaf unless outputSubNetwork is set, e.g. a
        // TSubNetwork with 3 children gives leaf true when it is false, and its contents are not
        // written.
        return element.childrenSize() > 0 && (outputSubNetwork || !(element instanceof TSubNetwork));
    }

    private static void appendJSON(TWebTree tree, List elements, boolean outputChildren, boolean outputSubNetwork, StringBuffer sb) {
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.get(i);
            if (i > 0) {
                sb.append(",");
            }
            boolean expandable = expandable(element, outputSubNetwork);
            sb.append("{\"id\":\"").append(WebUtil.javaToJSON(element.getID())).append("\"");
            sb.append(",\"text\":\"").append(WebUtil.javaToJSON(label(tree, element))).append("\"");
            sb.append(",\"icon\":\"").append(WebUtil.javaToJSON(icon(tree, element))).append("\"");
            // An expandable element written without outputChildren has leaf false and no children
            // array.
            sb.append(",\"leaf\":").append(!expandable);
            if (expandable && outputChildren) {
                sb.append(",\"children\":[");
                appendJSON(tree, children(tree, element), outputChildren, outputSubNetwork, sb);
                sb.append("]");
            }
            sb.append("}");
        }
    }

    private static void appendXML(TWebTree tree, List elements, boolean outputChildren, boolean outputSubNetwork, StringBuffer sb) {
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.get(i);
            boolean expandable = expandable(element, outputSubNetwork);
            // Attributes are single-quoted and escaped with htmlEscape; String.valueOf turns any
            // ID into text first.
            sb.append("<node id='").append(WebUtil.htmlEscape(String.valueOf(element.getID())));
            sb.append("' text='").append(WebUtil.htmlEscape(label(tree, element)));
            sb.append("' icon='").append(WebUtil.htmlEscape(icon(tree, element)));
            sb.append("' leaf='").append(!expandable).append("'>");
            if (expandable && outputChildren) {
                // Children are nested inside the parent's node element rather than listed apart.
                appendXML(tree, children(tree, element), outputChildren, outputSubNetwork, sb);
            }
            sb.append("</node>");
        }
    }
}
