/*
 * Base for drawing one element on a network view. It caches the element's layout and rendering
 * client properties, keeps an ordered list of attachments and a blink state, and derives the color
 * and paint for the body and the state outline. The constructor reads every property, builds state
 * icons from "StateIcon:" keys, then installs the label and alarm attachments. Property changes
 * arrive by updateClientProperty for this class's own fields, and by elementPropertyChange, which
 * forwards to every attachment and the border. List order is paint order, and hit-testing walks it
 * backwards.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import calralia.Element;
import calralia.Generator;
import calralia.CalraLiaUtil;
import calralia.base.impl.geometry.blink.BlinkStruct;
import calralia.base.network.paint.TexturePaintFactory;
import calralia.base.util.GroupUtil;
import calralia.base.util.TextureFactoryManager;
import calralia.network.TNetwork;

public abstract class AbstractElementUI implements ElementUI {
	protected final TNetwork network;
	protected final Element element;
	protected int borderInsets;
	protected int stateOutlineInsets;
	protected float renderAlpha;	
	protected TexturePaintFactory textureFactory;
	protected int attachmentPosition;
    protected int attachmentOrientation;
    protected int attachmentXOffset;
    protected int attachmentYOffset;
    protected int attachmentXGap;
    protected int attachmentYGap;	
	/**
	 * Order matters here. paintAttachments draws from first to last, so later entries cover
	 * earlier ones, and getAttachmentAt searches from last to first, so the topmost attachment
	 * wins a click.
	 */
	protected List attachments = new LinkedList();
	protected AlarmAttachment alarmAttachment = null;
	protected LabelAttachment labelAttachment = null;
	
	/**
	 * Its dark flags make getPaintBodyColor fall back to the natural color and make
	 * getStateOutlineColor return null.
	 */
	private BlinkStruct blinkStruct = null;
	
	public AbstractElementUI(TNetwork network, Element element) {
		super();
        this.network = network;
        this.element = element;
        this.blinkStruct = new BlinkStruct(network, element);
        
        borderInsets = GroupUtil.getInt(element, "border.insets");
        stateOutlineInsets = GroupUtil.getInt(element, "state.outline.insets");
        attachmentPosition = GroupUtil.getInt(element, "attachment.position");
        attachmentOrientation = GroupUtil.getInt(element, "attachment.orientation");
        attachmentXOffset = GroupUtil.getInt(element, "attachment.xoffset");
        attachmentYOffset = GroupUtil.getInt(element, "attachment.yoffset");
        attachmentXGap = GroupUtil.getInt(element, "attachment.xgap");
        attachmentYGap = GroupUtil.getInt(element, "attachment.ygap");
        updateRenderAlpha();
		updateTextureFactory();
        // State icons are created before installAttachments runs. The label and alarm balloon
        // therefore end up later in the list, so they are painted over the icons and hit-tested
        // before them.
        Iterator it = this.element.getClientProperties().keySet().iterator();
        while (it.hasNext()) {
            String propertyName = it.next().toString();
            if(propertyName.startsWith("StateIcon:")) {
                this.updateStateIcon(propertyName);
            }
        }     
		installAttachments();
	}		
	
	/**
	 * Leaves renderAlpha as it was when the value is not a Number, which in the constructor means
	 * the field default 0. A Number outside 0..1 becomes 1: 1.5 and -0.2 both give 1f, while 0.4
	 * stays 0.4.
	 */
	private void updateRenderAlpha() {
    	Object value = GroupUtil.getValue(element, "render.alpha");   	
    	if (value instanceof Number) {
    		this.renderAlpha = ((Number)value).floatValue();
        	if (this.renderAlpha < 0f || this.renderAlpha > 1f) {
        		this.renderAlpha = 1f;
        	}
    	}    
	}
	
    public int getAttachmentOrientation() {
        return this.attachmentOrientation;
    }

    public int getAttachmentPosition() {
        return this.attachmentPosition;
    }

    public int getAttachmentXGap() {
        return this.attachmentXGap;
    }

    public int getAttachmentXOffset() {
        return this.attachmentXOffset;
    }

    public int getAttachmentYGap() {
        return this.attachmentYGap;
    }

    public int getAttachmentYOffset() {
        return this.attachmentYOffset;
    }    
    
    /**
     * Adding an attachment that is already present removes it and appends it again. It thus moves
     * to the end of the list, where it is drawn last and found first by getAttachmentAt, and no
     * duplicates build up through this method.
     */
    public void addAttachment(Attachment attachment) {
        if (attachment == null) return;
        if (this.attachments.contains(attachment)) {
        	this.attachments.remove(attachment);
        }

        this.attachments.add(attachment);
    }

    public void removeAttachment(Attachment attachment) {
        if (attachment == null) return;
        if (!this.attachments.contains(attachment)) return;

        this.attachments.remove(attachment);
    }    
	
	public TNetwork getNetwork() {
		return this.network;
	}
	
	public Element getElement() {
		return this.element;
	}
	
    /**
     * Runs from the constructor after any state icons are built. The two attachments are appended
     * straight to the list and kept in fields so the getters and setLabelAttachment can reach
     * them.
     */
    protected void installAttachments() {
        this.labelAttachment = new LabelAttachment(this);
        this.attachments.add(this.labelAttachment);
        
        this.alarmAttachment = new AlarmAttachment(this);
        this.attachments.add(this.alarmAttachment);
    }	
    
    public LabelAttachment getLabelAttachment() {
    	return labelAttachment;
    }

    public AlarmAttachment getAlarmAttachment() {
    	return alarmAttachment;
    }    
    
    /**
     * Replacing the label removes the old one and appends the new one at the end of the list;
     * passing null just drops the current label.
     */
    public void setLabelAttachment(LabelAttachment label) {
        if (this.labelAttachment != null) {
            this.removeAttachment(this.labelAttachment);
        }
        this.labelAttachment = label;
        if (this.labelAttachment != null) {
            this.addAttachment(this.labelAttachment);
        }
    }		
    
    /**
     * The border is painted only for a selected element, and only when the network allows painting
     * the selected state; a null border from getBorder skips it.
     */
    public void paintBorder(Graphics2D g2d) {
        if (this.element.isSelected()) {
        	if (network.isSelectedStatePaintable(element)) {
        		BorderUI border = this.getBorder();
        		if (border != null) {
        			border.paintBorder(g2d);
        		}
        	}
        }
    }    
    
    public Rectangle getUIBounds() {
    	return null;
    }
    
    public Attachment getAttachmentAt(Point point) {
    	// The iterator starts at the list end and walks backwards, matching paint order, so the
    	// last-painted attachment under the point is returned; null when none contains it.
    	ListIterator iterator = this.attachments.listIterator(this.attachments.size());
    	while (iterator.hasPrevious()) {
    		Attachment attachment = (Attachment)iterator.previous();
    		if (attachment.contains(point.x, point.y)) {
    			return attachment;
    		}    		
    	}
    	return null;
    }
    
    public void paintAttachments(Graphics2D g2d) {
        Iterator iterator = this.attachments.iterator();
        while (iterator.hasNext()) {
            Attachment attachment = (Attachment)iterator.next();
            // Attachments flagged isShownOnTop are not drawn here; they are added to the network's
            // elementList instead.
            if (this.network.isPaintable(attachment)) {
            	if (attachment.isShownOnTop()) {
            		this.network.elementList.add(attachment);
            	} else {
                    attachment.paint(g2d);
            	}            	
            }
        }
    }    
    
    public Iterator attachments() {
    	return this.attachments.iterator();
    }
    
    protected Area getSeletableAttachementsArea() {
    	return this.computeAttachmentsArea(true);
    }
    
    /**
     * When no selectable attachment has a shape there is no area, and the point counts as outside.
     */
    protected boolean containInAttachments(int x, int y) {
    	Area attachmentArea = this.getSeletableAttachementsArea();
    	return ((attachmentArea == null)? false : attachmentArea.contains(x, y));
    }
    
    protected Area getAttachementsArea() {
    	return this.computeAttachmentsArea(false);
    }
    
    /**
     * Unions attachment shapes into one Area. It skips null shapes, and also non-selectable
     * attachments when considerSeletable is true. It returns null rather than an empty Area when
     * nothing contributes.
     */
    private Area computeAttachmentsArea(boolean considerSeletable) {    	
        Area area = null;
        Iterator iterator = this.attachments();
        while (iterator.hasNext()) {
            Attachment attachment = (Attachment)iterator.next();
            if (considerSeletable) {
            	if (!attachment.isSelectable()) {
            		continue;
            	}
            }
            Shape attachmentShape = attachment.getShape();
            if (attachmentShape != null) {
                if (area == null) {
                    area = new Area(attachmentShape);
                } else {
                    area.add(new Area(attachmentShape));
                }
            }
        }
        return area;
    }
    
    /**
     * Grows one rectangle to cover every non-null attachment bound. The first bounds object found
     * is itself the accumulator, and null means no attachment has bounds.
     */
    protected Rectangle getAttachementsBounds() {        
        Rectangle results = null;
        Iterator iterator = this.attachments();
        while (iterator.hasNext()) {
            Attachment attachment = (Attachment)iterator.next();
            Rectangle bounds = attachment.getBounds();
            if (bounds != null) {
                if (results == null) {
                    results = bounds;
                } else {
                    results.add(bounds);
                }
            }
        }    
        return results;
    }    
    
    /**
     * Handles a key such as "StateIcon:X". Every attachment named X is removed, or closed by
     * animation. Then, if the client property is Boolean true, a new icon attachment named X is
     * created and appended. A missing property counts as false, so the icon is only removed, and
     * an empty name after the prefix does nothing.
     */
    private void updateStateIcon(String propertyName) {
        String prefix = "StateIcon:";
        String stateIconName = propertyName.substring(prefix.length());
        if(stateIconName != null && !stateIconName.equals("")) {
            boolean added = false;
            if(this.element.getClientProperty(propertyName) != null) {
                added = (Boolean)this.element.getClientProperty(propertyName);
            }
            // Iterates over a copy because the loop removes from attachments, which would make the
            // LinkedList iterator throw ConcurrentModificationException.
            Iterator it = new ArrayList(this.attachments).iterator();
            while(it.hasNext()) {
                Attachment attachment = (Attachment)it.next();
                if(stateIconName.equals(attachment.getName())) {  
                	// With animation on, a component attachment is left in the list and animated
                	// with CLOSE instead of being removed at once.
                	if (this.network.isAnimateComponentAttachment() && attachment instanceof ComponentAttachment) {
                		((ComponentAttachment)attachment).animate(ComponentAttachment.CLOSE, null);
                	} else {
                        this.attachments.remove(attachment);   
                	}                    
                }
            }

            // A closed component attachment stays in the list, so with animation on, the closing
            // attachment and the newly added one can both be present.
            if(added) {
                Attachment attachment = IconAttachmentHolder.createAttachment(stateIconName, this);
                if(attachment != null) {
                    this.addAttachment(attachment);
                    if (this.network.isAnimateComponentAttachment() && attachment instanceof ComponentAttachment) {
                    	((ComponentAttachment)attachment).animate(ComponentAttachment.SHOW, null);
                    }
                }
            }            
        }
    }    
    
    /**
     * A null result makes setStateOutline keep the current color. It is returned while the outline
     * blinks dark, in plain-element mode, or when the network has no outline color generator.
     */
    public Color getStateOutlineColor() {
        if (this.blinkStruct.isOutlineDark()) {
            return null;
        }
        if (this.network.isShowPlainElement()) {
        	return null;
        }
        Generator generator = this.network.getElementStateOutlineColorGenerator();
        return ((generator == null)? null : (Color)generator.generate(this.element));
    }    
    
    /**
     * Falls back to naturalBodyColor in the same cases, and also when the generator yields null.
     */
    public Color getPaintBodyColor(Color naturalBodyColor) {
        if (this.blinkStruct.isBodyDark()) {
            return naturalBodyColor;
        }        
        if (this.network.isShowPlainElement()) {
        	return naturalBodyColor;
        }
        Generator generator = this.network.getElementBodyColorGenerator();
        Color color = ((generator == null)? null: (Color)generator.generate(this.element));
    	if (color != null) {
    		return color;
    	}
    	return naturalBodyColor;
    	    
    }
    
    /**
     * When "texture.factory" names a factory, it turns the color into a Paint; otherwise the plain
     * color is set.
     */
    public void setBodyPaint(Graphics2D g2d, Color color) {
    	if (this.textureFactory != null) {
    		g2d.setPaint(this.textureFactory.createPaint(color));
    	} else {
        	g2d.setColor(color);    		
    	}    	
    }
    
    public int getDefaultBorderInset() {
        return this.borderInsets;
    }
    
    public void performAction(int gesture, MouseEvent e) {
    	//do nothing
    }
    
    
    /**
     * Expects the bare key without the "CP:" prefix, e.g. "attachment.xgap". Each listed key
     * reloads one field, and other keys are ignored.
     */
    public void updateClientProperty(String propertyName) {
        if(propertyName.equals("render.alpha")) {
            updateRenderAlpha();
        }
        else if(propertyName.equals("border.insets")) {
            borderInsets = GroupUtil.getInt(element, "border.insets");
        }
        else if(propertyName.equals("state.outline.insets")) {
            stateOutlineInsets = GroupUtil.getInt(element, "state.outline.insets");
        }
        else if(propertyName.equals("attachment.position")) {
            attachmentPosition = GroupUtil.getInt(element, "attachment.position");
        }
        else if(propertyName.equals("attachment.orientation")) {
            attachmentOrientation = GroupUtil.getInt(element, "attachment.orientation");
        }
        else if(propertyName.equals("attachment.xoffset")) {
            attachmentXOffset = GroupUtil.getInt(element, "attachment.xoffset");
        }
        else if(propertyName.equals("attachment.yoffset")) {
            attachmentYOffset = GroupUtil.getInt(element, "attachment.yoffset");
        }
        else if(propertyName.equals("attachment.xgap")) {
            attachmentXGap = GroupUtil.getInt(element, "attachment.xgap");
        }
        else if(propertyName.equals("attachment.ygap")) {
            attachmentYGap = GroupUtil.getInt(element, "attachment.ygap");
        }
        else if (propertyName.equals("texture.factory")) {
        	updateTextureFactory();
        }
        else if(propertyName.startsWith("StateIcon:")) {
            this.updateStateIcon(propertyName);
        }
    }
    
    /**
     * A missing "texture.factory" clears the factory, so setBodyPaint goes back to plain colors.
     */
    private void updateTextureFactory() {
    	String value = GroupUtil.getString(this.element, "texture.factory");
    	if (value != null) {
    		this.textureFactory = TextureFactoryManager.getTextureFactory(value);
    	} else {
			this.textureFactory = null;
    	}	
    }
    
    /**
     * Only forwards the event, first to each attachment in list order and then to the border; this
     * class's own cached fields are refreshed through updateClientProperty instead.
     */
    public void elementPropertyChange(PropertyChangeEvent evt) {
        Iterator iterator = this.attachments.iterator();
        while(iterator.hasNext()) {
            Attachment attachemnt = (Attachment)iterator.next();
            attachemnt.elementPropertyChange(evt);
        }

        BorderUI borderUI = this.getBorder();
        if (borderUI != null) {
            borderUI.elementPropertyChange(evt);
        }

    }    
    
    public Shape getBorderShape() {
        return null;
    }
    
    public BlinkStruct getBlinkStruct() {
        return this.blinkStruct;
    }   
    

    public final boolean isBodyDark() {
        return this.blinkStruct.isBodyDark();
    }

    public final boolean isOutlineDark() {
        return this.blinkStruct.isOutlineDark();
    }    
    
    public void mouseClicked(MouseEvent e) {
    	//do nothing
    }
    
    /**
     * Keeps the Graphics2D color when color is null, and always sets a stroke of the element's
     * state outline width.
     */
    protected void setStateOutline(Graphics2D g, Color color) {
        if (color != null) {
            g.setColor(color);
        }
        int width = this.element.getStateOutlineWidth();
        g.setStroke(CalraLiaUtil.createStroke(width));
    }
    
}
