/*
 * When a Group is expanded or collapsed, its agent links are re-checked and the group is then
 * refreshed in the box.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.Group;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementRefresher;
import calralia.base.util.LinkBundleUtil;

public class GroupExpandListener implements ChangeListener2 {

    private TDataBox box = null;

    public GroupExpandListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        // The source type is tested here, so propertyChanged can cast without a check.
        return pc.getSource() instanceof Group &&
                pc.getPropertyName().equals("expand");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Group group = (Group) pc.getSource();
        LinkBundleUtil.checkAgentLinks(group);
        ElementRefresher.refresh(box, group);
    }
}
