/*
 * Holds shared immutable-looking defaults for drawing, sizes, formats, colors and a link
 * direction.
 */
package calralia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import calralia.base.OrthogonalLinkDirectionType;

/**
 * Shared constant values of the library.
 */
public class CalraLiaConst {

    public static final Stroke BASIC_STROKE = new BasicStroke(1f);
    public static final Stroke DOUBLE_WIDTH_STROKE = new BasicStroke(2f);
    public static final Stroke THINNEST_STROKE = new BasicStroke(0.5f);
    /**
     * One unit wide, with dashes of 4 units drawn and 4 left blank.
     */
    public static final Stroke DASHED_STROKE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[]{4f, 4f}, 0f);

    public static final Dimension EMPTY_DIMENSION = new Dimension(0, 0);
    public static final Rectangle EMPTY_BOUNDS = new Rectangle(0, 0, 0, 0);
    public static final Insets NONE_INSETS = new Insets(0, 0, 0, 0);
    public static final Insets THIN_INSETS = new Insets(1, 1, 1, 1);
    /**
     * The shared empty list of Collections, which rejects changes.
     */
    public static final List EMPTY_LIST = Collections.EMPTY_LIST;
    public static final Integer INTEGER0 = new Integer(0);

    /**
     * Groups thousands: 1234567 gives "1,234,567"; the double format gives 1234.5 as "1,234.50".
     */
    public static final NumberFormat DEFAULT_INT_FORMATER = new DecimalFormat("#,##0");
    public static final NumberFormat DEFAULT_DOUBLE_FORMATER = new DecimalFormat("#,##0.00");

    /**
     * Mid gray at half opacity, alpha 128.
     */
    public static final Color COLOR_SHADOW = new Color(128, 128, 128, 128);
    public static final Color COLOR_IVORY = new Color(255, 255, 240);
    public static final Color COLOR_DARK = new Color(64, 64, 64);

    public static final OrthogonalLinkDirectionType X_TO_Y = OrthogonalLinkDirectionType.X_TO_Y;
}
