package calralia;

import java.awt.Stroke;

/**
 * Makes the stroke a link style draws with, for a line width.
 */
public interface LinkStyleFactory {

    /**
     * The factory alone decides how lineWidth shapes the returned stroke.
     */
    public Stroke createStroke(int lineWidth);
}
