/*
 * On a parent change, keeps the caller's root map and list in step, recomputes alarm propagation
 * for the old parent and the element, re-checks a Node's agent links and refreshes non-Link
 * elements. The map, keyed by element ID, and the list are always updated together, so they
 * describe the same set of parentless elements.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Map;

import calralia.AlarmPropagator;
import calralia.Element;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementRefresher;
import calralia.base.util.LinkBundleUtil;

public class ParentChangeListener implements ChangeListener2 {

    private TDataBox box = null;
    private Map idMap = null;
    private List list = null;

    public ParentChangeListener(final TDataBox box, final Map idMap, final List list) {
        this.box = box;
        this.idMap = idMap;
        this.list = list;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getPropertyName().equals("parent");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element element = (Element) pc.getSource();
        // elements without a parent are tracked as roots
        if (element.getParent() == null) {
            // The ID check stops a repeated parent-cleared event from adding the element to the
            // list twice.
            if (!idMap.containsKey(element.getID())) {
                idMap.put(element.getID(), element);
                list.add(element);
            }
        } else {
            // An element that gains a parent leaves both structures; if its ID was not mapped, the
            // list is left untouched as well.
            if (idMap.containsKey(element.getID())) {
                idMap.remove(element.getID());
                list.remove(element);
            }
        }

        Element oldParent = (Element) pc.getOldValue();
        AlarmPropagator propagator = box.getAlarmPropagator();
        if (propagator != null) {
            if (oldParent != null) {
                // The old parent's severity is recomputed through one remaining child; with no
                // children left it is cleared, but only if it propagates from children.
                if (oldParent.childrenSize() > 0) {
                    Element child = (Element) oldParent.getChildren().get(0);
                    propagator.propagate(child);
                } else if (oldParent.getAlarmState().isEnablePropagationFromChildren()) {
                    oldParent.getAlarmState().setPropagateSeverity(null);
                }
            }
            propagator.propagate(element);
        }

        if (element instanceof Node) {
            LinkBundleUtil.checkAgentLinks((Node) element);
        }

        if (!(element instanceof Link)) {
            ElementRefresher.refresh(box, element);
        }
    }
}
