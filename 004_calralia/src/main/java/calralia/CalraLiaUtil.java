/*
 * Provides static helpers for texts, images, XML attribute reading, Swing components, geometry and
 * dashed drawing, and timed animations. Images are looked up first among registered icons, then in
 * a cache of loaded images, and last loaded from the class path, a file or a URL. These maps, a
 * small Integer cache, a Random and the lazily loaded bundle are static state that all callers
 * share. Each animation runs on a Swing Timer that counts steps, sets positions, sizes or alpha as
 * a fraction of the way, stops at the last step and then runs the callback.
 */
package calralia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import calralia.base.util.ElementUpdater;
import calralia.base.util.ImageCache;

/**
 * Static helpers of the library: texts, images, drawing of dashed markers, geometry, errors and
 * small animations.
 */
public class CalraLiaUtil {

    private static final Logger logger = Logger.getLogger(CalraLiaUtil.class.getName());
    /**
     * Holds values from -128 to 127 at index value + 128, filled on first use.
     */
    private static final Integer[] integers = new Integer[256];
    /**
     * Loaded images by their url string; an entry in registeredIcons takes precedence over them.
     */
    private static final Map images = new HashMap();
    private static final Map registeredIcons = new HashMap();
    private static final Random random = new Random();
    private static ResourceBundle bundle = null;

    private CalraLiaUtil() {
    }

    // ---- texts ----

    /**
     * The text of the key in the library's bundle; the key itself when the bundle has none.
     */
    public static String getString(String key) {
        try {
            // Loaded on first use. When the bundle is missing, getBundle throws
            // MissingResourceException, the key is returned and the next call tries to load it
            // again.
            if (bundle == null) {
                bundle = ResourceBundle.getBundle("calralia.resource.calralia");
            }
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static Integer valueOf(int value) {
        // -128 maps to index 0 and 127 to index 255; values outside that range get a new Integer
        // on every call.
        if (value >= -128 && value < 128) {
            int index = value + 128;
            if (integers[index] == null) {
                integers[index] = new Integer(value);
            }
            return integers[index];
        }
        return new Integer(value);
    }

    public static Boolean stringToBoolean(String value) {
        // Only "true" in any case, with surrounding spaces trimmed, gives TRUE: " TRUE " is true,
        // while "yes" and null are false.
        return Boolean.valueOf(value != null && value.trim().equalsIgnoreCase("true"));
    }

    public static String getClassNameWithoutPackage(Class clazz) {
        String name = clazz.getName();
        // A name with no dot gives -1 + 1 = 0, so the whole name is kept; a nested class keeps its
        // "Outer$Inner" form.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String wrapCDATA(String text) {
        // Each "]]>" is split across two sections so the text can't end the section early: "a]]>b"
        // becomes "<![CDATA[a]]]]><![CDATA[>b]]>". Null gives an empty section.
        return "<![CDATA[" + (text == null ? "" : text.replaceAll("]]>", "]]]]><![CDATA[>")) + "]]>";
    }

    /**
     * Compares by the order of the default locale, null first.
     */
    public static int compare(String s1, String s2) {
        if (s1 == null) {
            return s2 == null ? 0 : -1;
        }
        if (s2 == null) {
            return 1;
        }
        return Collator.getInstance().compare(s1, s2);
    }

    public static String getPropertyName(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        // Strips a "CP:" prefix, so "CP:color" gives "color". Other names, and null, pass through
        // unchanged.
        return name != null && name.startsWith("CP:") ? name.substring(3) : name;
    }

    public static void handleError(String message, Throwable e) {
        // With no message the exception's string form is logged instead.
        logger.log(Level.WARNING, message == null ? String.valueOf(e) : message, e);
    }

    public static Object createNewInstance(String className) {
        try {
            // Needs an accessible no-argument constructor; any failure, including an unknown
            // class, is logged and gives null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            handleError("Can't create an instance of '" + className + "'.", e);
            return null;
        }
    }

    // ---- Base64 ----

    public static String encodeBase64Buffer(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64Buffer(byte[] data) {
        // The MIME decoder skips line separators and other characters outside the alphabet, so
        // wrapped Base64 text decodes.
        return Base64.getMimeDecoder().decode(data);
    }

    // ---- random values ----

    public static int getRandomInt(int bound) {
        // The bound must be positive, or Random throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    public static Color getRandomColor() {
        // Each channel is from 0 to 255, and the color is opaque.
        return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    // ---- images ----

    /**
     * Keeps an icon under a key; getImage and getImageIcon find it before looking for a resource.
     */
    public static void registerImageIcon(String key, ImageIcon icon) {
        registeredIcons.put(key, icon);
        // Dropping the cached image and the ImageCache entries for the key makes later lookups see
        // the registered icon rather than an image loaded earlier.
        images.remove(key);
        ImageCache.removeImageCaches(key);
    }

    /**
     * The image of a class path resource, a file or a URL; null when there is none.
     */
    public static Image getImage(String url) {
        if (url == null) {
            return null;
        }
        ImageIcon registered = (ImageIcon) registeredIcons.get(url);
        if (registered != null) {
            return registered.getImage();
        }
        Image image = (Image) images.get(url);
        // Only successful loads are cached, so a missing image is searched for again on every
        // call.
        if (image == null) {
            image = loadImage(url);
            if (image != null) {
                images.put(url, image);
            }
        }
        return image;
    }

    private static Image loadImage(String url) {
        try {
            // A leading slash makes the path start at the class path root instead of the calralia
            // package.
            URL resource = CalraLiaUtil.class.getResource(url.startsWith("/") ? url : "/" + url);
            if (resource == null) {
                File file = new File(url);
                if (file.exists()) {
                    resource = file.toURI().toURL();
                } else if (url.indexOf(':') > 1) {
                    resource = new URL(url);
                }
            }
            if (resource == null) {
                return null;
            }
            ImageIcon icon = new ImageIcon(resource);
            // ImageIcon reports a width of 0 or less when the image failed to load, so a broken
            // source gives null rather than an empty image.
            return icon.getIconWidth() > 0 ? icon.getImage() : null;
        } catch (Exception e) {
            handleError("Can't load image '" + url + "'.", e);
            return null;
        }
    }

    public static ImageIcon getImageIcon(String url) {
        return getImageIcon(url, true);
    }

    /**
     * Without the cache the image is read again from its source.
     */
    public static ImageIcon getImageIcon(String url, boolean useCache) {
        if (url == null) {
            return null;
        }
        ImageIcon registered = (ImageIcon) registeredIcons.get(url);
        if (registered != null) {
            return registered;
        }
        // Without the cache the image is loaded fresh and not stored.
        Image image = useCache ? getImage(url) : loadImage(url);
        return image == null ? null : new ImageIcon(image);
    }

    /**
     * The image tinted with the color.
     */
    public static ImageIcon getImageIcon(String url, Color color) {
        return ImageCache.getIcon(url, color);
    }

    /**
     * The image scaled by the factor.
     */
    public static ImageIcon getImageIcon(String url, float scale) {
        ImageIcon icon = getImageIcon(url);
        // A factor of exactly 1 returns the unscaled icon.
        if (icon == null || scale == 1f) {
            return icon;
        }
        // Rounds and keeps at least one pixel: a 32x16 icon at 0.5 gives 16x8, and at 0.01 gives
        // 1x1.
        int width = Math.max(1, Math.round(icon.getIconWidth() * scale));
        int height = Math.max(1, Math.round(icon.getIconHeight() * scale));
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    public static Icon getIcon(String url) {
        return getImageIcon(url);
    }

    /**
     * The image encoded in the format, for example "png".
     */
    public static byte[] getByteArrayFromImage(Image image, String format) {
        // getWidth(null) returns -1 while the size is unknown, and BufferedImage rejects sizes
        // below 1.
        int width = Math.max(1, image.getWidth(null));
        int height = Math.max(1, image.getHeight(null));
        // Only png keeps an alpha channel; other formats are drawn onto an opaque RGB image.
        BufferedImage buffered = new BufferedImage(width, height, "png".equalsIgnoreCase(format) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(buffered, format, out);
        } catch (Exception e) {
            // On failure the error is logged and whatever was written, possibly an empty array, is
            // returned.
            handleError(null, e);
        }
        return out.toByteArray();
    }

    /**
     * Keeps the alpha of the pixel and scales the color by the pixel's brightness.
     */
    public static PixelFilter getPixelFilter() {
        return DEFAULT_PIXEL_FILTER;
    }

    private static final PixelFilter DEFAULT_PIXEL_FILTER = new PixelFilter() {
        public int filter(int pixel, Color color) {
            int alpha = (pixel >> 24) & 0xff;
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Weighted brightness from 0 to 255; an opaque white pixel gives 255.
            int gray = (r * 30 + g * 59 + b * 11) / 100;
            // Scales each channel of the color by the brightness: white tinted red gives
            // (255,0,0), and a pixel of brightness 128 gives red 128.
            int nr = color.getRed() * gray / 255;
            int ng = color.getGreen() * gray / 255;
            int nb = color.getBlue() * gray / 255;
            // The original alpha is put back, so transparent parts stay transparent.
            return (alpha << 24) | (nr << 16) | (ng << 8) | nb;
        }
    };

    /**
     * Asks for a file and writes the component there as an image of the file's extension (png
     * without one).
     */
    public static void exportImage(Component component, JFileChooser fileChooser) {
        if (fileChooser.showSaveDialog(component) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        String name = file.getName();
        // Takes the lowercased text after the last dot, so "map.JPG" gives "jpg". With no dot, or
        // only a leading one as in ".hidden", png is used and ".png" is appended.
        String format = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "png";
        if (name.lastIndexOf('.') <= 0) {
            file = new File(file.getPath() + ".png");
        }
        Dimension size = component.getSize();
        // Each side is at least 1 because BufferedImage rejects zero sizes.
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // An RGB image starts black, so the background is filled first for areas the component
        // leaves unpainted.
        g.setColor(component.getBackground() == null ? Color.WHITE : component.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        component.paint(g);
        g.dispose();
        try {
            ImageIO.write(image, format, file);
        } catch (Exception e) {
            handleError("Can't write '" + file + "'.", e);
        }
    }

    // ---- element attributes ----

    /**
     * Reads element attributes from XML: each element named "attribute" or "property" becomes an
     * ElementAttribute whose bean properties are set from its XML attributes.
     */
    public static List createElementAttributes(Class elementClass, InputStream in) {
        try {
            // Any parse or setter failure ends the whole read with null, unlike an empty list,
            // which means no matching XML elements.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            List list = new ArrayList();
            // All "attribute" elements come first, then all "property" elements, each in document
            // order.
            addAttributes(document.getElementsByTagName("attribute"), list);
            addAttributes(document.getElementsByTagName("property"), list);
            return list;
        } catch (Exception e) {
            handleError("Can't read the attributes of " + elementClass, e);
            return null;
        }
    }

    private static void addAttributes(NodeList nodes, List list) throws Exception {
        for (int i = 0; i < nodes.getLength(); i++) {
            ElementAttribute attribute = new ElementAttribute();
            NamedNodeMap xmlAttributes = nodes.item(i).getAttributes();
            for (int j = 0; j < xmlAttributes.getLength(); j++) {
                Node xml = xmlAttributes.item(j);
                // XML attributes with no matching setter are ignored.
                setBeanValue(attribute, xml.getNodeName(), xml.getNodeValue());
            }
            list.add(attribute);
        }
    }

    private static void setBeanValue(Object bean, String name, String value) throws Exception {
        // An XML attribute "name" maps to setName.
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method[] methods = bean.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            // Only one-argument methods with that exact name are considered.
            if (!m.getName().equals(setter) || m.getParameterTypes().length != 1) {
                continue;
            }
            Class type = m.getParameterTypes()[0];
            if (type == String.class) {
                m.invoke(bean, new Object[]{value});
            } else if (type == boolean.class) {
                m.invoke(bean, new Object[]{stringToBoolean(value)});
            } else if (type == int.class) {
                // A non-numeric value throws NumberFormatException, which fails the whole read.
                m.invoke(bean, new Object[]{Integer.valueOf(value.trim())});
            } else if (type == Class.class) {
                m.invoke(bean, new Object[]{Class.forName(value.trim())});
            } else {
                // An unsupported parameter type moves on to the next overload; the first supported
                // one is invoked and the loop ends.
                continue;
            }
            return;
        }
    }

    // ---- components ----

    /**
     * "left", "center" or "right"; anything else leaves the component as it is.
     */
    public static void setHorizontalAlignment(Component component, String alignment) {
        int value;
        if ("left".equalsIgnoreCase(alignment)) {
            value = SwingConstants.LEFT;
        } else if ("center".equalsIgnoreCase(alignment)) {
            value = SwingConstants.CENTER;
        } else if ("right".equalsIgnoreCase(alignment)) {
            value = SwingConstants.RIGHT;
        } else {
            return;
        }
        // Only labels, text fields and buttons take the alignment; other components are left
        // unchanged.
        if (component instanceof JLabel) {
            ((JLabel) component).setHorizontalAlignment(value);
        } else if (component instanceof JTextField) {
            ((JTextField) component).setHorizontalAlignment(value);
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).setHorizontalAlignment(value);
        }
    }

    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        // A 1920x1080 screen and an 800x600 window give (560,240); a window larger than the screen
        // is pinned at 0.
        window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * Calls the handler for the component and each component inside it.
     */
    public static void iteratorComponent(Component component, ComponentCallbackHandler handler) {
        // Visits the parent before its children, depth first.
        handler.processComponent(component);
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                iteratorComponent(children[i], handler);
            }
        }
    }

    // ---- geometry and drawing ----

    public static Rectangle getRectangle(Point p1, Point p2) {
        // Works for any corner order: (10,20) and (4,30) give (4,20,6,10).
        return new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p1.x - p2.x), Math.abs(p1.y - p2.y));
    }

    public static double getDistance(Point2D p1, Point2D p2) {
        return p1.distance(p2);
    }

    /**
     * The angle, in radians, of the line from start to end.
     */
    public static double getAngle(Point start, Point end) {
        // Screen y grows downward, so positive angles turn clockwise on screen: (0,0) to (0,10)
        // gives pi/2. The result is from -pi to pi.
        return Math.atan2(end.y - start.y, end.x - start.x);
    }

    public static Stroke createStroke(int width) {
        return new BasicStroke(width);
    }

    private static Stroke dashStroke(double zoom) {
        // The width and dashes are divided by the zoom so they keep their screen size: at zoom 2
        // they become 0.5 and 1.5 units, which draw as 1 and 3 pixels. A zoom of 0 or less counts
        // as 1.
        float unit = (float) (1 / (zoom <= 0 ? 1 : zoom));
        return new BasicStroke(unit, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{3 * unit, 3 * unit}, 0f);
    }

    public static void drawDashShape(Graphics2D g, Shape shape) {
        if (shape == null) {
            return;
        }
        // The previous stroke is put back afterward, so later drawing keeps its stroke.
        Stroke old = g.getStroke();
        g.setColor(Color.BLACK);
        g.setStroke(dashStroke(1));
        g.draw(shape);
        g.setStroke(old);
    }

    /**
     * The dashes keep their screen size at any zoom.
     */
    public static void drawDashRectangle(Graphics2D g, Rectangle rect, double zoom) {
        if (rect == null) {
            return;
        }
        Stroke old = g.getStroke();
        g.setColor(Color.BLACK);
        g.setStroke(dashStroke(zoom));
        g.draw(rect);
        g.setStroke(old);
    }

    public static void drawDashRectangle(Graphics2D g, Point p1, Point p2, double zoom) {
        drawDashRectangle(g, getRectangle(p1, p2), zoom);
    }

    public static void drawDashLine(Graphics2D g, Point p1, Point p2, double zoom) {
        Stroke old = g.getStroke();
        g.setColor(Color.BLACK);
        g.setStroke(dashStroke(zoom));
        g.draw(new Line2D.Double(p1, p2));
        g.setStroke(old);
    }

    // ---- elements ----

    public static TSubNetwork getElementSubNetwork(Element element) {
        return ElementUpdater.getSubNetwork(element);
    }

    /**
     * The elements to move when these are moved: followers of a moved host and children of a
     * moved group are left out, since they move along.
     */
    public static List filterMovingElements(Iterator elements) {
        return ElementUpdater.collectMovableNodes(elements, null);
    }

    /**
     * Moves the elements the filter lets move by the distance; followers and children of moved
     * groups are left out, since they move with their host.
     */
    public static void moveElements(Iterator elements, MovableFilter filter, double dx, double dy) {
        List list = ElementUpdater.collectMovableNodes(elements, filter);
        for (int i = 0; i < list.size(); i++) {
            Element element = (Element) list.get(i);
            Point p = element.getLocation();
            // Elements without a location are skipped.
            if (p != null) {
                element.setLocation(p.x + dx, p.y + dy);
            }
        }
    }

    // ---- animations ----

    /**
     * Moves the elements the filter lets move by the distance in steps of stepSize pixels, sleep
     * milliseconds apart, then runs the callback.
     */
    public static void animateMove(Iterator elements, MovableFilter filter, final double dx, final double dy, final Runnable callback, int stepSize,
                                   int sleep) {
        final List list = ElementUpdater.collectMovableNodes(elements, filter);
        double distance = Math.sqrt(dx * dx + dy * dy);
        // With stepSize <= 0 the default of 8 steps is used. Otherwise dx=30, dy=40 and stepSize
        // 10 give a distance of 50 and 5 steps. A zero distance still takes one step.
        final int count = Math.max(1, stepSize <= 0 ? DEFAULT_STEPS : (int) Math.ceil(distance / stepSize));
        final Map from = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            Element element = (Element) list.get(i);
            if (element.getLocation() != null) {
                // Start points are taken once, so each tick places an element at start plus a
                // fraction of the distance instead of adding to drift. Elements without a location
                // are not moved.
                from.put(element, element.getLocation());
            }
        }
        // The one-element array lets the listener advance a counter that the enclosing method
        // declared final.
        final int[] step = {0};
        // A negative delay falls back to 25 ms; 0 is kept.
        final Timer timer = new Timer(sleep < 0 ? DEFAULT_DELAY : sleep, null);
        timer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                step[0]++;
                // The fraction reaches exactly 1 on the last tick, so elements end at start plus
                // the full distance.
                double f = (double) step[0] / count;
                for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Point p = (Point) entry.getValue();
                    ((Element) entry.getKey()).setLocation(p.x + dx * f, p.y + dy * f);
                }
                // The callback runs on the event thread after the final positions are set.
                if (step[0] >= count) {
                    timer.stop();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        timer.start();
    }

    private static final int DEFAULT_STEPS = 8;
    private static final int DEFAULT_DELAY = 25;

    /**
     * Resizes the nodes to their new bounds in steps, then runs the callback. Negative steps or
     * delay take the defaults.
     */
    public static void animateResize(final Map nodeBounds, final Runnable callback, int steps, int delay) {
        // Zero steps also take the default of 8.
        final int count = steps <= 0 ? DEFAULT_STEPS : steps;
        final Map from = new HashMap();
        for (Iterator it = nodeBounds.keySet().iterator(); it.hasNext();) {
            ResizableNode node = (ResizableNode) it.next();
            // Start bounds are taken when the call is made; every key of nodeBounds must be a
            // ResizableNode.
            from.put(node, node.getBounds());
        }
        final int[] step = {0};
        final Timer timer = new Timer(delay < 0 ? DEFAULT_DELAY : delay, null);
        timer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                step[0]++;
                double f = (double) step[0] / count;
                for (Iterator it = nodeBounds.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ResizableNode node = (ResizableNode) entry.getKey();
                    Rectangle a = (Rectangle) from.get(node);
                    Rectangle b = (Rectangle) entry.getValue();
                    // Intermediate values are truncated, and the last step (f = 1) lands exactly
                    // on the target: x from 0 to 10 in 3 steps goes 3, 6, 10.
                    node.setLocation((int) (a.x + (b.x - a.x) * f), (int) (a.y + (b.y - a.y) * f));
                    node.setSize((int) (a.width + (b.width - a.width) * f), (int) (a.height + (b.height - a.height) * f));
                }
                if (step[0] >= count) {
                    timer.stop();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        timer.start();
    }

    /**
     * Fades the elements out in steps, removes them from the box, then runs the callback.
     */
    public static void animateDelete(final TDataBox box, final List elements, final Runnable callback, int steps, int delay) {
        final int count = steps <= 0 ? DEFAULT_STEPS : steps;
        final int[] step = {0};
        final Timer timer = new Timer(delay < 0 ? DEFAULT_DELAY : delay, null);
        timer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                step[0]++;
                // With 4 steps the alpha goes 0.75, 0.5, 0.25 and 0; it is clamped at 0 below.
                float alpha = 1f - (float) step[0] / count;
                for (int i = 0; i < elements.size(); i++) {
                    ((Element) elements.get(i)).putClientProperty("render.alpha", new Float(Math.max(alpha, 0f)));
                }
                if (step[0] >= count) {
                    timer.stop();
                    // Clearing "render.alpha" and the removals run while the undo manager is told
                    // to ignore property changes, and it is switched back afterward.
                    box.getUndoRedoManager().setIgnorePropertyChange(true);
                    for (int i = 0; i < elements.size(); i++) {
                        Element element = (Element) elements.get(i);
                        // Clears the fade so a removed element does not keep an alpha of 0 if it
                        // is shown again.
                        element.putClientProperty("render.alpha", null);
                        box.removeElement(element);
                    }
                    box.getUndoRedoManager().setIgnorePropertyChange(false);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        timer.start();
    }
}
