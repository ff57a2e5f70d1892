package calralia;

/**
 * Keeps the elements of one sub network, with all their descendants; a null sub network keeps the
 * elements of the top level.
 */
public class SubNetworkPersistentFilter implements VisibleFilter {

    private TSubNetwork subNetwork;

    public SubNetworkPersistentFilter(TSubNetwork subNetwork) {
        this.subNetwork = subNetwork;
    }

    public boolean isVisible(Element element) {
        // With no sub network every element passes; otherwise only those isDescendantOf reports
        // for it.
        if (subNetwork == null) {
            return true;
        }
        return element.isDescendantOf(subNetwork);
    }
}
