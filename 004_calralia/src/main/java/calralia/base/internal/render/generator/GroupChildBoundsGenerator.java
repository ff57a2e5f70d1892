package calralia.base.internal.render.generator;

import calralia.Element;
import calralia.Generator;
import calralia.network.TNetwork;

/**
 * The bounds a group encloses of a child: its bounds in the network, for visible children only.
 */
public class GroupChildBoundsGenerator implements Generator {

    private TNetwork network;

    public GroupChildBoundsGenerator(TNetwork network) {
        this.network = network;
    }

    public Object generate(Object object) {
        Element element = (Element) object;
        // Hidden children give null, as this network judges visibility, so they add nothing to the
        // group's bounds.
        return network.isVisible(element) ? network.getElementBounds(element) : null;
    }
}
