/*
 * Serializes the elements of a TDataBox into a JSON array string for a web table. toJSON takes the
 * property descriptors of elementClass from the bean info loader. It walks the elements in the
 * order iterator() gives and skips those isVisible rejects. It writes each property as a string
 * field keyed by its display name. The data box, element class, traversal order and filters can
 * all be swapped through setters between calls.
 */
package calralia.web;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import calralia.AbstractElement;
import calralia.Element;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.VisibleFilter;
import calralia.base.internal.beaninfo.xml.BeanInfoLoader;
import calralia.base.internal.util.PropertyUtil;

/**
 * The elements of a data box as a JSON array for a web table: one object per visible element,
 * one field per property of the element class (its display name and value).
 */
public class TWebElementTable implements TWebView {

    protected TDataBox box;
    /**
     * The bean infos of this class decide which fields every object gets.
     */
    protected Class elementClass = AbstractElement.class;
    /**
     * The filters are kept in the order added, with no duplicates and no nulls.
     */
    private List visibleFilters = new ArrayList();
    private boolean iteratorByHiberarchy = true;
    private String type = "table";

    public TWebElementTable(TDataBox box) {
        this.box = box;
    }

    public TDataBox getDataBox() {
        return box;
    }

    public void setDataBox(TDataBox box) {
        this.box = box;
    }

    public Class getElementClass() {
        return elementClass;
    }

    public void setElementClass(Class elementClass) {
        this.elementClass = elementClass;
    }

    public boolean isIteratorByHiberarchy() {
        return iteratorByHiberarchy;
    }

    public void setIteratorByHiberarchy(boolean iteratorByHiberarchy) {
        this.iteratorByHiberarchy = iteratorByHiberarchy;
    }

    /**
     * The elements in row order: parents before children (breadth first), or the box order.
     */
    protected Iterator iterator() {
        if (!isIteratorByHiberarchy()) {
            return box.iterator();
        }
        // The breadth-first enumeration is copied into a list so that both traversal orders can be
        // returned as an Iterator.
        List list = new ArrayList();
        for (Enumeration e = box.breadthFirstEnumeration(); e.hasMoreElements();) {
            list.add(e.nextElement());
        }
        return list.iterator();
    }

    public List getAllBeanInfo(Class elementClass) {
        return BeanInfoLoader.getInstance().getBeanInfos(elementClass);
    }

    public void addVisibleFilter(VisibleFilter filter) {
        if (filter != null && !visibleFilters.contains(filter)) {
            visibleFilters.add(filter);
        }
    }

    public void removeVisibleFilter(VisibleFilter filter) {
        visibleFilters.remove(filter);
    }

    /**
     * An element in the box that every filter accepts.
     */
    public boolean isVisible(Element element) {
        // An element must still be in the box, looked up by its ID, before any filter is asked.
        if (element == null || !box.containsByID(element.getID())) {
            return false;
        }
        // The filters run in the order added, and the first rejection stops the check.
        for (int i = 0; i < visibleFilters.size(); i++) {
            if (!((VisibleFilter) visibleFilters.get(i)).isVisible(element)) {
                return false;
            }
        }
        return true;
    }

    public String toJSON() {
        List descriptors = PropertyUtil.getPropertyDescriptors(getAllBeanInfo(elementClass));
        StringBuffer sb = new StringBuffer("[");
        for (Iterator it = iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (!isVisible(element)) {
                continue;
            }
            // The buffer starts as "[", so a length above 1 means an object was already written.
            // The comma therefore goes before every object except the first.
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append("{");
            for (int i = 0; i < descriptors.size(); i++) {
                TPropertyDescriptor descriptor = (TPropertyDescriptor) descriptors.get(i);
                Object value = element.getPropertyValue(descriptor);
                if (i > 0) {
                    sb.append(",");
                }
                // Every value is written as a JSON string, and a null value becomes "". For
                // example, a value 5 under display name Size gives "Size":"5".
                sb.append("\"").append(escape(descriptor.getDisplayName())).append("\":\"").append(escape(value == null ? "" : value.toString()))
                        .append("\"");
            }
            sb.append("}");
        }
        return sb.append("]").toString();
    }

    /**
     * Quote and backslash get a backslash in front, so a"b becomes a\"b. A newline becomes \n.
     * Other characters below 0x20, such as tab or carriage return, become a space. A null string
     * gives "".
     */
    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c < 0x20) {
                sb.append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void updateTViewUI() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
