/*
 * Renders a callout-style attachment next to an element as an SVG fragment. toSVG reads the
 * element's closed and minimized client properties and then emits one of three results: nothing, a
 * single restore icon, or a full callout. The full callout has an optional shadow, body fill and
 * border, the subclass-supplied content in a group, and close/minimize icons. Subclasses provide
 * the inner markup through getContentSVG and may override getContentSize, which fixes the
 * callout's width and height. toSVG also writes the outline, its shadow copy and the content
 * origin into fields, so getShape, getShadowShape, getStartX and getStartY reflect the last
 * expanded render.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

import calralia.Element;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.geometry.Callout;
import calralia.base.svg.SVGPainter;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public abstract class SVGComponentAttachment implements SVGAttachment {

    /**
     * Client-property key read from the element passed to isClosed, so the closed state lives on
     * the element, not on this attachment; a Boolean TRUE makes toSVG return the shared empty
     * struct.
     */
    public static final String SVGATTACHEMENTCLOSED = "element.svg.attachement.closed";
    /**
     * Client-property key for the minimized state; when TRUE, toSVG draws only the minimized icon,
     * tagged attIcon='max', instead of the callout.
     */
    public static final String SVGATTACHEMENTMINIED ="element.svg.attachement.minied";
    /**
     * Close and minimize icon URLs are resolved from TUIManager once, when the class loads, and
     * shared by every instance.
     */
    public static final String CLOSEURL = TUIManager.getString("message.close.url");
    public static final String MINIURL = TUIManager.getString("message.minimize.url");
    /**
     * Per-instance icon for the minimized state; toSVG loads it on every call to read its width
     * and height.
     */
    private String minimizedIconURL = TUIManager.getString("web.component.attachment.minimizedicon.url");
    private String name;
    private Element element;
    private TSVGNetwork network;
    private ElementSVGUI ui;
    
    private static final int ICON_MARGIN = 9;
    /**
     * Pixel size assumed for the close and minimize icons; addAttachmentIcons uses it both to
     * inset from the right edge and to step down between stacked icons.
     */
    private static final int ICON_SIZE = 9;
    
    /**
     * Element and network are taken from the ui once here; later setElement, setNetwork or setUi
     * calls change each field on its own.
     */
    public SVGComponentAttachment(String name, ElementSVGUI ui) {
        this.name = name;
        this.element = ui.getElement();
        this.network = ui.getNetwork();
        this.ui = ui;
    }

    public Element getElement() {
        return element;
    }

    public TSVGNetwork getNetwork() {
        return network;
    }

    public ElementSVGUI getSVGUI() {
        return ui;
    }
    
    /**
     * Reads the flag from the given element rather than the field; an absent property counts as
     * not closed, and a non-Boolean value fails the cast with ClassCastException.
     */
    public boolean isClosed(Element element){
        Boolean value = (Boolean)element.getClientProperty(SVGATTACHEMENTCLOSED);
        if (value == null){
            return false;
        }
        return value.booleanValue();
    }
    
    /**
     * Same lookup as isClosed but with the minimized key; an absent property means not minimized.
     */
    public boolean isMinimzied(Element element){
        Boolean value = (Boolean)element.getClientProperty(SVGATTACHEMENTMINIED);
        if (value == null){
            return false;
        }
        return value.booleanValue();
    }
    
    /**
     * Markup is built back to front, because later SVG elements paint over earlier ones: shadow,
     * body, border, content group, then icons.
     */
    public SVGStruct toSVG(SVGContext context){
        if (isClosed(element)){
            return SVGStruct.EMPTY;
        }
        
        // Size comes from getContentSize, which subclasses may override, so the callout need not
        // match the width and height fields.
        int width = this.getContentSize().width;
        int height = this.getContentSize().height;

        StringBuffer sb = new StringBuffer();
        
        Icon minIcon = CalraLiaUtil.getImageIcon(minimizedIconURL);
        int ih = minIcon.getIconHeight();
        int iw = minIcon.getIconWidth();
        
        // Minimized: the icon's own size goes to getPositionPoint, and the returned bounds are
        // just the icon's width by height.
        if (isMinimzied(element)){
            Point peakPoint = SVGPainter.getPositionPoint(network, context, element, new Dimension(iw, ih), position, xOffset, yOffset);
            SVGPainter.appendImage(context, sb, " attIcon='max'", minimizedIconURL, null, peakPoint.x, peakPoint.y);
            
            return new SVGStruct(sb.toString(), new Rectangle(iw, ih));
        }else{
            // Expanded: an empty dimension makes the position code and offsets locate a bare
            // point, which Callout receives as its peak.
            Point peakPoint = SVGPainter.getPositionPoint(network, context, element, CalraLiaConst.EMPTY_DIMENSION, position, xOffset, yOffset);  
            Callout struct = null;
            // SHOW passes zero arc and zero tail, so the arc and tail settings only take effect
            // for the other styles (15 each by default).
            if (style == SHOW){
                struct = new Callout(peakPoint, width, height, direction, 0, 0, autoAdjustDirection);
            }else{
                struct = new Callout(peakPoint, width, height, direction, arc, tail, autoAdjustDirection);
            }
            // Kept in a field so getShape returns the outline of the last expanded render.
            this.shape = struct.outline;

            // The callout bounds' top-left becomes the content origin, which is passed to
            // getContentSVG and exposed through getStartX and getStartY.
            Rectangle shapeBounds = struct.bounds;
            startX = shapeBounds.getX();
            startY = shapeBounds.getY();
            
            // The shadow is the outline shifted right and down by shadowOffset (3 by default); it
            // is computed even when hidden, so getShadowShape stays current.
            this.shadowShape = AffineTransform.getTranslateInstance(shadowOffset, shadowOffset).createTransformedShape(this.shape);
            if (shadowVisible) {
                SVGPainter.appendShape(context, sb, shadowShape, shadowColor, null, null, alpha, 0, null);
            }
            

            if (this.bodyVisible) {
                // A gradient fill uses an id obtained through getGradientID, which registers it
                // with the context, instead of a flat body colour.
                if (this.bodyGradient){
                    String gradientID = getGradientID(context, this.bodyGradientFactory, this.bodyGradientColor, this.bodyColor);
                    SVGPainter.appendShape(context, sb, shape, gradientID, null, null, alpha, 0, null);
                }else{
                    SVGPainter.appendShape(context, sb, shape, bodyColor, null, null, alpha, 0, null);
                }
            }
            if (borderVisible) {
                SVGPainter.appendShapeOutline(context, sb, shape, borderColor, borderStroke);
            }
            // A null content string leaves out the group wrapper entirely.
            String contentSVG = getContentSVG(startX, startY);
            if (contentSVG != null){
                sb.append("<g");
                SVGPainter.appendCommonAttributes(sb);
                sb.append(">");
                sb.append(contentSVG);
                sb.append("</g>");
            }
            
            // The callout bounds serve as the anchor rectangle for the icons.
            addAttachmentIcons(context, sb, shapeBounds); 
        }
        // Returned bounds are width by height at origin 0,0, not the callout's absolute position.
        return new SVGStruct(sb.toString(), new Rectangle(width, height));
    }
    
    /**
     * Icons go down the right edge: x is the right edge minus ICON_SIZE minus 2, and y starts 2
     * below the top. For bounds x=10, y=20, width=100, x is 99, close sits at y=22 and minimize at
     * y=32.
     */
    private void addAttachmentIcons(SVGContext context, 
                                    StringBuffer sb, 
                                    Rectangle contentSize){
        // close and minimize icons, stacked at the top right corner
        
        int iconX = contentSize.x + contentSize.width - ICON_SIZE - 2;
        int iconY = contentSize.y + 2;
        // CLOSE style shifts the icons right by arc pixels (15 by default).
        if (this.style == CLOSE){
            iconX += this.arc;
        }
        
        // Each drawn icon moves the next one down by ICON_SIZE+1, so when closable is false the
        // minimize icon takes the top slot.
        if (closable){
                SVGPainter.appendImage(context, sb, " attIcon='close'", CLOSEURL, null, iconX, iconY);
                iconY += ICON_SIZE+1;
        }
        if (minimizable){
            SVGPainter.appendImage(context, sb, " attIcon='min'", MINIURL, null, iconX, iconY);
            iconY += ICON_SIZE+1;
        }        
    }    
    
    /**
     * Non-null ids from WebUtil are registered with the context before being returned; a null id
     * is returned without registration.
     */
    protected String getGradientID(SVGContext context, int factory, Color gradientColor, Color fillColor) {
       String id = WebUtil.getGradientID(factory, gradientColor, fillColor);
       if (id != null) {
           context.registerGradientID(id);
       }
       return id;
   } 
    
    /**
     * Tail and arc sizes passed to Callout for every style except SHOW.
     */
    private int tail = 15;

    private int arc = 15;
    
    /**
     * This class compares style only with SHOW and CLOSE; SHRINK and MINIMIZE both take the
     * non-SHOW Callout path.
     */
    public static final int SHOW = 1;
    
    public static final int CLOSE = 2;
    
    public static final int SHRINK = 3;
    
    public static final int MINIMIZE = 4;
    
    private int style = SHOW;
    
    /**
     * Direction code and the autoAdjustDirection flag are handed to Callout unchanged.
     */
    private int direction = 2;
    
    private boolean autoAdjustDirection = false;
    
    private Rectangle componentBounds = null;
    
    private Shape shape = null;
    
    private int width = 100;
    
    private int height = 100;
    
    private int xOffset = 0;
    
    private int yOffset = 0;
    
    /**
     * Position code and the x/y offsets are passed to SVGPainter.getPositionPoint to place the
     * attachment relative to the element.
     */
    private int position = 3;
    
    private boolean shadowVisible = false;
    
    private Color shadowColor = CalraLiaConst.COLOR_SHADOW;
    
    private Shape shadowShape = null;
    
    private int shadowOffset = 3;
    
    private boolean borderVisible = true;
    
    private Color borderColor = Color.BLACK;
    
    private Stroke borderStroke = CalraLiaConst.BASIC_STROKE;
    
    private boolean bodyVisible = true;
    
    private Color bodyColor = CalraLiaConst.COLOR_IVORY;
    
    private boolean bodyGradient = false;
    
    private Color bodyGradientColor = Color.WHITE;
    
    private int bodyGradientFactory = 5;
    
    private boolean closable = false;
    
    private boolean minimizable =  true;
    
    private boolean minimized = false;
    
    /**
     * Content origin written by toSVG from the callout bounds; it stays 0 until the first expanded
     * render.
     */
    private double startX = 0;
    
    private double startY = 0;
    
    /**
     * Returns tail of attachment	尾单位
     * @return Tail length
     */
    public int getTail() {
        return tail;
    }

    /**
     * Sets tail of attachment.	尾单位
     * @param tail Tail length
     */
    public void setTail(int tail) {
        this.tail = tail;
    }

    /**
     * Returns arc radius of attachment	矩形弧度
     * @return arc length
     */
    public int getArc() {
        return arc;
    }

    /**
     * Sets arc radius of attachment	矩形弧度
     * @param arc Arc length
     */
    public void setArc(int arc) {
        this.arc = arc;
    }

    /**
     * Returns style of attachment, including Show, Close, Shrink, and Minimize.	样式包括展示/收缩/最小化
     * @return Style
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets style of attachment, including Show, Close, Shrink, and Minimize.
     * @param style Style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns direction of attachment
     * @return Direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Sets direction of attachment.
     * @param direction Direction
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Returns auto-adjust direction of attachment, default is false.
     * @return	Auto-Adjust-Direction
     */
    public boolean isAutoAdjustDirection() {
        return autoAdjustDirection;
    }

    /**
     * Sets auto-adjust direction of attachment, default is false.
     * @param autoAdjustDirection Auto-Adjust-Direction
     */
    public void setAutoAdjustDirection(boolean autoAdjustDirection) {
        this.autoAdjustDirection = autoAdjustDirection;
    }

    

    /**
     * Returns component Bounds.
     * @return Bounds.
     */
    public Rectangle getComponentBounds() {
        return componentBounds;
    }

    /**
     * Sets component Bounds.
     * @param componentBounds Bounds.
     */
    public void setComponentBounds(Rectangle componentBounds) {
        this.componentBounds = componentBounds;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int offset) {
        this.xOffset = offset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Shape getShadowShape() {
        return shadowShape;
    }

    public void setShadowShape(Shape shadowShape) {
        this.shadowShape = shadowShape;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public Stroke getBorderStroke() {
        return borderStroke;
    }

    public void setBorderStroke(Stroke borderStroke) {
        this.borderStroke = borderStroke;
    }

    public boolean isBodyVisible() {
        return bodyVisible;
    }

    public void setBodyVisible(boolean bodyVisible) {
        this.bodyVisible = bodyVisible;
    }

    public Color getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(Color bodyColor) {
        this.bodyColor = bodyColor;
    }

    public boolean isBodyGradient() {
        return bodyGradient;
    }

    public void setBodyGradient(boolean bodyGradient) {
        this.bodyGradient = bodyGradient;
    }

    public Color getBodyGradientColor() {
        return bodyGradientColor;
    }

    public void setBodyGradientColor(Color bodyGradientColor) {
        this.bodyGradientColor = bodyGradientColor;
    }

    public int getBodyGradientFactory() {
        return bodyGradientFactory;
    }

    public void setBodyGradientFactory(int bodyGradientFactory) {
        this.bodyGradientFactory = bodyGradientFactory;
    }

    /**
     * Returns closable.
     * @return Closable.
     */
    public boolean isClosable() {
        return closable;
    }

    /**
     * Sets closable.
     * @param closable Closable.
     */
    public void setClosable(boolean closable) {
        this.closable = closable;
    }

     /**
     * Returns minimizable.
     * @return Minimizable.
     */
    public boolean isMinimizable() {
        return minimizable;
    }

    /**
     * Sets minimizable.
     * @param minimizable Minimizable.
     */
    public void setMinimizable(boolean minimizable) {
        this.minimizable = minimizable;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    /**
     * Returns start x coordinate of the content of the attachment. 
     * @return Start-x-coordinate.
     */
    public double getStartX() {
        return startX;
    }

    /**
     * Returns start y coordinate of the content of the attachment. 
     * @return Start-y-coordinate.
     */
    public double getStartY() {
        return startY;
    }

     /**
     * Returns the content svg of this attachment, the content height and width are defined by getContentSize().
     * @param startX Start-x-coordinate.
     * @param startY Start-y-coordinate.
     * @return Content.
     */
    public abstract String getContentSVG(double startX, double startY);
    /**
     * Returns the size of this attachment.
     * @return Size.
     */
    public Rectangle getContentSize() {
        // A new rectangle at 0,0 is made on each call, so callers may change it without touching
        // width and height.
        return new Rectangle(width, height);
    }
    
    public void setSize(Dimension size) {
        // Copies the dimension's values, so later changes to the passed Dimension do not reach
        // this attachment.
        width = size.width;
        height = size.height;
    }

    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public String getMinimizedIconURL() {
        return minimizedIconURL;
    }

    public void setMinimizedIconURL(String minimizedIconURL) {
        this.minimizedIconURL = minimizedIconURL;
    }    
    
    public String getName(){
        return name;
    }
    
    public void setName(String name){
        this.name = name;
    }

    /**
     * Returns the same field as getSVGUI.
     */
    public ElementSVGUI getUi() {
        return ui;
    }

    public void setUi(ElementSVGUI ui) {
        this.ui = ui;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public void setNetwork(TSVGNetwork network) {
        this.network = network;
    }

    /**
     * Opacity applied to the shadow and body fills; getFillOpacity and setFillOpacity read and
     * write this same field.
     */
    private float alpha = 1;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Alias for borderColor: setBoundColor and setBorderColor change the same field.
     */
    public Color getBoundColor() {
        return borderColor;
    }

    public void setBoundColor(Color boundColor) {
        this.borderColor = boundColor;
    }

    public void setFillOpacity(final float fillOpacity) {
        this.alpha = fillOpacity;
    } 

    public float getFillOpacity() {
        return alpha;
    }   
}
