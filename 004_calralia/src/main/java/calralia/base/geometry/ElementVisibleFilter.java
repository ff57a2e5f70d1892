/*
 * Decides whether an element is drawn in a network view. It checks, in turn, sub-network
 * membership, link endpoints and bundle state, collapsed or hidden ancestor groups, Dummy and
 * Chassis types, and finally the element's own visible flag. Each failing check returns false at
 * once, so an element is shown only if all of them pass. The filter reads the current sub-network
 * from its view on every call and calls back into the view's isVisible for link endpoints and
 * parent groups.
 */
package calralia.base.geometry;

import calralia.Chassis;
import calralia.Dummy;
import calralia.Element;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.TSubNetwork;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.base.util.ElementUpdater;
import calralia.base.internal.view.NetworkView;
import calralia.network.TNetwork;
import calralia.network.ui.LinkUI;

public class ElementVisibleFilter
    implements VisibleFilter
{
    private NetworkView network;

    public ElementVisibleFilter(NetworkView network)
    {
        this.network = network;
    }

    public boolean isVisible(Element element)
    {
        boolean isLink = ElementUpdater.isLink(element);

        TSubNetwork currentSubNetwork = this.network.getCurrentSubNetwork();

        // At the top level only elements outside any sub-network pass; inside a sub-network only
        // its members pass, and the sub-network element itself is hidden.
        if (currentSubNetwork == null) {
            if (CalraLiaUtil.getElementSubNetwork(element) != null)
                return false;
        }
        else {
            if (element == currentSubNetwork) {
                return false;
            }
            if (CalraLiaUtil.getElementSubNetwork(element) != currentSubNetwork) {
                return false;
            }
        }

        if (isLink) {
            Link link = (Link)element;

            Node fromAgent = link.getFromAgent();
            Node toAgent = link.getToAgent();

            // A link missing either endpoint has nothing to connect, so it is hidden.
            if ((fromAgent == null) || (toAgent == null)) {
                return false;
            }

            // links folded into a collapsed bundle are hidden, except the bundle agent
            int inCollapsedBundle;
            // On a TNetwork the bundle state is read from the link's UI object, and a link without
            // one is hidden; other views read the bundle state from the link model.
            if ((this.network instanceof TNetwork)) {
                LinkUI linkUI = (LinkUI)((TNetwork)this.network).getElementUI(element);

                if (linkUI == null) {
                    return false;
                }

                inCollapsedBundle = (linkUI.getBundleIndex() <= 0) || (linkUI.getBundleSize() <= 1) || (linkUI.isBundleExpand()) || (linkUI.isBundleAgent()) ? 0 : 1;
            }
            else
                inCollapsedBundle = (link.getLinkBundleIndex() <= 0) || (link.getLinkBundleSize() <= 1) || (link.isLinkBundleExpand()) || (link.isBundleAgent()) ? 0 : 1;

            if (inCollapsedBundle != 0) {
                return false;
            }

            // Unless the view allows such links, a link is hidden when either endpoint is hidden.
            if ((!this.network.isEnableIllegalLinkVisible()) && ((!this.network.isVisible(fromAgent)) || (!this.network.isVisible(toAgent)))) {
                return false;
            }
        }
        Element parent;
        if (!isLink) {
            // Links skip this walk. The walk stops at the first enclosing sub-network, and a
            // collapsed group, or a group the view hides, hides everything below it.
            for (parent = element.getParent(); (parent != null) && (!(parent instanceof TSubNetwork)); parent = parent.getParent()) {
                if (((parent instanceof Group)) && ((!((Group)parent).isExpand()) || (!this.network.isVisible(parent)))) {
                    return false;
                }
            }
        }

        // Dummy and Chassis elements are never shown by this filter, whatever their own flag says.
        if (((element instanceof Dummy)) || ((element instanceof Chassis)))
        {
            return false;
        }

        return element.isVisible();
    }
}
