/*
 * Draws an alarm balloon for one element: a callout shape anchored on the element, holding text
 * from the network's alarm label generator and filled with a color from its alarm color generator,
 * with an optional shadow. Balloon settings are read from "alarm." client properties at
 * construction and refreshed per property event. Geometry is cached and rebuilt lazily by
 * updateShape when paint, getBounds or getShape finds it dirty; property events and invalidate set
 * that flag. One static label is shared by all instances, both to measure the text and to paint
 * it.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;

import javax.swing.JLabel;

import calralia.Generator;
import calralia.CalraLiaConst;
import calralia.base.geometry.Callout;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.GroupUtil;

public class AlarmAttachment extends AbstractAttachment {

    /**
     * Static and shared, so its text and font are whatever the last measurement or paint set;
     * paint sets both again before drawing.
     */
    private static final JLabel balloonLabel = new JLabel() {
    	{
    		this.setHorizontalAlignment(JLabel.CENTER);
            this.setDoubleBuffered(false);
    	}    	
    };    	
    
    private boolean dirty = true;
    private String text = null;
    private Shape outline = null;
    private Shape shadowShape = null;
    private Rectangle textBounds = null;
    private int balloonXOffset;
    private int balloonYOffset;
    /**
     * Field initializers run after the superclass constructor, so element is already set when
     * these two are read.
     */
    private int balloonPosition = GroupUtil.getInt(element, "alarm.balloon.position");
    private int balloonDirection = GroupUtil.getInt(element, "alarm.balloon.direction"); 
    private boolean balloonVisible;
    private int alpha;
    private Font textFont;
    private Color textColor;
    private boolean textBlinkable;
    private Color outlineColor;
    private Color shadowColor;
    private int shadowOffset;    
    private boolean shownOnTop;    
    
    public AlarmAttachment(ElementUI ui) {
		super(ui);	
        this.balloonYOffset = GroupUtil.getInt(this.element, "alarm.balloon.yoffset");
        this.balloonXOffset = GroupUtil.getInt(this.element, "alarm.balloon.xoffset");
        this.balloonVisible = GroupUtil.getBoolean(this.element, "alarm.balloon.visible");
        this.textFont = GroupUtil.getFont(this.element, "alarm.balloon.text.font");
        this.textColor = GroupUtil.getColor(this.element, "alarm.balloon.text.color");
        this.textBlinkable = GroupUtil.getBoolean(this.element, "alarm.balloon.text.blinkable");
        this.outlineColor = GroupUtil.getColor(this.element, "alarm.balloon.outline.color");
        this.shadowColor = GroupUtil.getColor(this.element, "alarm.balloon.shadow.color");
        this.shadowOffset = GroupUtil.getInt(this.element, "alarm.balloon.shadow.offset");
        this.shownOnTop = GroupUtil.getBoolean(this.element, "alarm.balloon.shown.on.top");
        updateAlpha();
	}
    
	public boolean isShownOnTop() {
        return this.shownOnTop;
    }    
    
    /**
     * Maps a 0..1 float to 0..255, e.g. 0.5 gives (int)127.5 = 127 and 1 gives 255. Anything
     * outside the range gives fully opaque 255.
     */
    private void updateAlpha() {
    	float value = GroupUtil.getFloat(this.element, "alarm.balloon.alpha");
    	if (value <= 1f && value >= 0f) {
        	this.alpha = (int)(value * 255f);    		
    	} else {
    		this.alpha = 255;
    	}    	
    }
    
    public void paint(Graphics2D g2d) {
    	if (!this.balloonVisible) {
    		return;
    	}

    	this.updateShape();
    	// A null outline means the balloon is switched off, the network hides balloons, or there
    	// is no text; nothing is drawn then.
    	if (this.outline == null) {
    		return;
    	}

		Color fillColor = this.getFillColor();
    	if (fillColor != null) {            
            // The generator's color keeps its RGB but takes the balloon alpha, e.g. alpha 127
            // turns opaque red into half-transparent red.
            if (fillColor.getAlpha() != this.alpha) {
            	fillColor = new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), this.alpha);
            }
    		// The shadow is filled only under a fully opaque fill; with any translucency it is
    		// skipped.
    		if (fillColor.getAlpha() == 255) {        			
            	g2d.setColor(this.getShadowColor());
            	g2d.fill(this.shadowShape);        			
    		}
    		g2d.setColor(fillColor);
    		g2d.fill(this.outline);
    		g2d.setColor(this.getOutlineColor());            
    		g2d.setStroke(CalraLiaConst.BASIC_STROKE);
    		g2d.draw(this.outline);
    	}
    	
        // Blinkable text is skipped while the body is dark. A null fill color skips only the
        // balloon body, so the text is still drawn unless this check returns.
        if (this.isTextBlinkable()) {
        	if (this.ui.isBodyDark()) {
        		return;
        	}
        }
        
        balloonLabel.setText(this.getText());
        balloonLabel.setFont(this.getTextFont());
        balloonLabel.setForeground(this.getTextColor());
                
        // textBounds comes from the last updateShape, while the text is asked of the generator
        // again here.
        network.paintComponent(g2d, balloonLabel, this.textBounds);
    }  
    
    /**
     * Widens the outline bounds to cover the shadow shifted by shadowOffset. An offset of 3 adds 3
     * to width and height. An offset of -3 moves x and y by -3 and adds 3 to width and height. An
     * offset of 0 leaves the bounds unchanged.
     */
    public Rectangle getBounds() {
		this.updateShape();
		if (this.outline == null) {
			return null;
		}	
		Rectangle bounds = this.outline.getBounds();
		int offset = this.getShadowOffset();
		if (offset > 0) {
			bounds.width += offset;
			bounds.height += offset;
		} else {
			bounds.x += offset;
			bounds.y += offset;
			bounds.width -= offset;
			bounds.height -= offset;
		}
		return bounds;
    }
    
    public Shape getShape() {
    	this.updateShape();
    	return this.outline;
    }    
    
    protected Font getTextFont() {
        return this.textFont;
    }
    
    protected Color getTextColor() {
        return this.textColor;
    }    

    protected Color getOutlineColor() {
        return this.outlineColor;
    }    
    
    protected Color getShadowColor() {
        return this.shadowColor;
    }

    protected int getShadowOffset() {
        return this.shadowOffset;
    }    

    protected boolean isTextBlinkable() {
        return this.textBlinkable;
    }
    
    protected String getText() {
    	Generator generator = this.network.getAlarmLabelGenerator();
    	return ((generator == null)? null : (String)generator.generate(this.ui));
    }    
    
    /**
     * Returns null while the body blinks dark, so paint draws no balloon body in that phase.
     */
    protected Color getFillColor() {
        if (ui.isBodyDark()) {
            return null;
        }
    	Generator generator = this.network.getAlarmColorGenerator();
    	return ((generator == null)? null : (Color)generator.generate(this.ui));
    }    
    
    public Point getLocation() {
    	// Dereferences getBounds directly, so it needs a balloon outline to exist.
    	return this.getBounds().getLocation();
    }

    private void updateShape() {
    	// The flag is cleared before any early return, so a hidden or text-less result is also
    	// cached until the next property event or invalidate. The network-wide balloon switch and
    	// the generated text are only re-read then.
    	if (!this.dirty) {
    		return;
    	}
    	this.dirty = false;
    	
    	if (!this.balloonVisible) {
    		this.outline = null;
    		this.shadowShape = null;
    		return;
    	}
    	
    	if (!this.network.isAlarmBalloonVisible()) {
    		this.outline = null;
    		this.shadowShape = null;
    		return;
    	}
    	
    	this.text = this.getText();   	
    	if (this.text == null) {
    		this.outline = null;
    		this.shadowShape = null;
    		return;
    	}
    	    	
		balloonLabel.setText(this.text);
		balloonLabel.setFont(this.getTextFont());
		
		// The label's preferred size for this text and font gives the callout its content width
		// and height.
		Dimension size = balloonLabel.getPreferredSize();

		// The anchor is computed for an empty size, so it is a single point from balloonPosition
		// plus the x and y offsets; the callout's peak sits there, and the callout opens in
		// balloonDirection.
		Point peakPoint = AnchorCalculator.getAnchorPoint(this.ui, CalraLiaConst.EMPTY_DIMENSION, this.balloonPosition, 
				this.balloonXOffset, this.balloonYOffset);
		Callout struct = new Callout(peakPoint, size.width, size.height, this.balloonDirection, 7, 
				8, true);
		this.outline = struct.outline;
		this.textBounds = struct.bounds;
		int offset = this.getShadowOffset();
		// The shadow is the outline translated by shadowOffset on both axes.
		this.shadowShape = AffineTransform.getTranslateInstance(offset, offset).createTransformedShape(this.outline);
    }
    
    /**
     * Every event, alarm-related or not, marks the shape dirty, so text and position are
     * recomputed on the next paint or bounds query.
     */
    public void elementPropertyChange(PropertyChangeEvent evt) {
    	String propertyName = evt.getPropertyName();
    	if (propertyName.startsWith("CP:alarm.")) {
    		propertyName = propertyName.substring("CP:".length());
    		this.updateProperty(propertyName);
    	}
    	this.dirty = true;
    }   
    
    public void invalidate() {
    	this.dirty = true;
    }

    /**
     * Takes the key without "CP:". Each known key reloads one field, and alpha is remapped through
     * updateAlpha. Geometry changes take effect because elementPropertyChange marks the shape
     * dirty afterwards.
     */
    private void updateProperty(String propertyName) {
        if (!propertyName.startsWith("alarm.")) {
            return;
        }
        if(propertyName.equals("alarm.balloon.position")) {
            this.balloonPosition = GroupUtil.getInt(this.element, "alarm.balloon.position");
        }
        if(propertyName.equals("alarm.balloon.direction")) {
            this.balloonDirection = GroupUtil.getInt(this.element, "alarm.balloon.direction"); 
        }
        else if (propertyName.equals("alarm.balloon.yoffset")) {
            this.balloonYOffset = GroupUtil.getInt(this.element, "alarm.balloon.yoffset");
        }                                                                  
        else if (propertyName.equals("alarm.balloon.xoffset")) {                    
            this.balloonXOffset = GroupUtil.getInt(this.element, "alarm.balloon.xoffset");
        }               
        else if (propertyName.equals("alarm.balloon.visible")) {
            this.balloonVisible = GroupUtil.getBoolean(this.element, "alarm.balloon.visible");                    
        }                                      
        else if (propertyName.equals("alarm.balloon.alpha")) {  
            this.updateAlpha();
        }
        else if (propertyName.equals("alarm.balloon.text.font")) {
            this.textFont = GroupUtil.getFont(this.element, "alarm.balloon.text.font");
        }                    
        else if (propertyName.equals("alarm.balloon.text.color")) {
            this.textColor = GroupUtil.getColor(this.element, "alarm.balloon.text.color");
        }                    
        else if (propertyName.equals("alarm.balloon.text.blinkable")) {
            this.textBlinkable = GroupUtil.getBoolean(this.element, "alarm.balloon.text.blinkable");                    
        }                    
        else if (propertyName.equals("alarm.balloon.outline.color")) {
            this.outlineColor = GroupUtil.getColor(this.element, "alarm.balloon.outline.color");
        }      
        else if (propertyName.equals("alarm.balloon.shadow.color")) {
            this.shadowColor = GroupUtil.getColor(this.element, "alarm.balloon.shadow.color");
        }                                     
        else if (propertyName.equals("alarm.balloon.shadow.offset")) {
            this.shadowOffset = GroupUtil.getInt(this.element, "alarm.balloon.shadow.offset");
        }
        else if (propertyName.equals("alarm.balloon.shown.on.top")) {
            this.shownOnTop = GroupUtil.getBoolean(this.element, "alarm.balloon.shown.on.top");
        }        
    }        
}
