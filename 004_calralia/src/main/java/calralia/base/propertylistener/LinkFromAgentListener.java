/*
 * When a link's fromAgent changes, re-tags the link index for both the old and the new from-agent
 * paired with the unchanged to-agent, then refreshes the link.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementRefresher;

public class LinkFromAgentListener implements ChangeListener2 {

    public TDataBox box = null;

    public LinkFromAgentListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getSource() instanceof Link && pc.getPropertyName().equals("fromAgent");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Link link = (Link) pc.getSource();
        Node newFromAgent = (Node) pc.getNewValue();
        Node oldFromAgent = (Node) pc.getOldValue();
        Node toAgent = link.getToAgent();

        // Both pairs are re-tagged because the link leaves the old node pair and joins the new
        // one.
        box.tagLinkIndex(oldFromAgent, toAgent);
        box.tagLinkIndex(newFromAgent, toAgent);
        ElementRefresher.refresh(box, link);
    }
}
