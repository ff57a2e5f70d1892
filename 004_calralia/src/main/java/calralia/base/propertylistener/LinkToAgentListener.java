/*
 * When a link's toAgent changes, re-tags the link index for both the old and the new to-agent
 * paired with the unchanged from-agent, then refreshes the link.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementRefresher;

public class LinkToAgentListener implements ChangeListener2 {

    public TDataBox box = null;

    public LinkToAgentListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getSource() instanceof Link &&
                pc.getPropertyName().equals("toAgent");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Link link = (Link) pc.getSource();
        Node newToAgent = (Node) pc.getNewValue();
        Node oldToAgent = (Node) pc.getOldValue();
        Node fromAgent = link.getFromAgent();

        // Arguments go as (to-agent, from-agent), the reverse of the fromAgent listener; both
        // pairs are re-tagged since the link leaves one pair and joins the other.
        box.tagLinkIndex(oldToAgent, fromAgent);
        box.tagLinkIndex(newToAgent, fromAgent);
        ElementRefresher.refresh(box, link);
    }
}
