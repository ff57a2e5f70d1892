package calralia.base.internal.view;

import calralia.Element;
import calralia.TSubNetwork;
import calralia.TView;
import calralia.base.internal.network.LinkBundleConfig;

/**
 * A network view: it shows the elements of its current sub network that its filters let through.
 */
public interface NetworkView extends TView, LinkBundleConfig {

    /**
     * Whether the element passes this view's filters and so is shown.
     */
    public boolean isVisible(Element element);

    public TSubNetwork getCurrentSubNetwork();

    public boolean isEnableIllegalLinkVisible();
}
