package calralia.base.internal.render.generator;

import calralia.Generator;
import calralia.TUIManager;

/**
 * The color a view marks selected elements with: the "select.color" default.
 */
public class SelectColorGenerator implements Generator {

    public static final SelectColorGenerator DEFAULT = new SelectColorGenerator();

    public Object generate(Object object) {
        // The element is not used: every selection gets the same color. The default is read again
        // on each call, so a change to it shows.
        return TUIManager.getColor("select.color");
    }
}
