/*
 * Shows an element's message text as a component attachment, taking all of its look from the
 * element's "message.*" properties through GroupUtil. The constructor and update() both run
 * applyElementProperties. That method picks a shared label or a shared text pane by
 * "message.component", loads content and styling into it, and sizes the attachment from the
 * component's preferred size and the configured width and height. The label, pane and attribute
 * set are static, so whatever they hold is what the last applyElementProperties call wrote into
 * them. When getMessageContent yields null, paint draws nothing and getBounds returns null.
 */
package calralia.network.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import calralia.Generator;
import calralia.CalraLiaUtil;
import calralia.base.util.GroupUtil;

public class MessageAttachment extends ComponentAttachment {
   /**
    * One label is shared by every instance; its text, font and color come from the most recent
    * applyElementProperties call that chose a type other than 2.
    */
   private static final JLabel messageLabel = new JLabel() {
      {
         this.setHorizontalAlignment(JLabel.CENTER);
         this.setDoubleBuffered(false);
      }
   };
   /**
    * Shared pane used when message.component is 2; it is non-opaque, so it paints no background of
    * its own.
    */
   private static JTextPane messageTextPane = new JTextPane() {
      {
         this.setDoubleBuffered(false);
         this.setOpaque(false);
      }
   };
   /**
    * Reused for every insert; only its foreground is set, from message.foreground, just before the
    * type 2 content is inserted.
    */
   private static final SimpleAttributeSet textAttributes = new SimpleAttributeSet();
   /**
    * Read at construction and refreshed only by the "CP:message.shown.on.top" property change.
    */
   private boolean shownOnTop;

   public MessageAttachment(String name, ElementUI ui) {
      // The superclass arguments are read through ui.getElement(), because this.element cannot be
      // used before super() returns.
      super(name, ui, GroupUtil.getBoolean(ui.getElement(), "message.minimized"), GroupUtil.getBoolean(ui.getElement(), "message.shrinked"));
      this.shownOnTop = GroupUtil.getBoolean(this.element, "message.shown.on.top");
      this.applyElementProperties();
   }

   public boolean isShownOnTop() {
      return this.shownOnTop;
   }

   public void elementPropertyChange(PropertyChangeEvent evt) {
      super.elementPropertyChange(evt);
      String name = evt.getPropertyName();
      // Property names arrive with a "CP:" prefix. Only these three keys are handled here; content
      // and styling changes are not reapplied until update() runs.
      if(name.equals("CP:message.shrinked")) {
         this.setShrinked(GroupUtil.getBoolean(this.element, "message.shrinked"));
      } else if(name.equals("CP:message.minimized")) {
         this.setMinimized(GroupUtil.getBoolean(this.element, "message.minimized"));
      } else if(name.equals("CP:message.shown.on.top")) {
         this.shownOnTop = GroupUtil.getBoolean(this.element, "message.shown.on.top");
      }

   }

   // Reads the element's message properties into the attachment and sizes it to the content.
   private void applyElementProperties() {
      // Each gap is doubled to cover both sides: a message.xgap of 5 adds 10 to the width.
      int xGap = GroupUtil.getInt(this.element, "message.xgap") * 2;
      int yGap = GroupUtil.getInt(this.element, "message.ygap") * 2;
      // A type of 2 selects the text pane with no extra gap; any other value selects the label
      // with an extra gap of 4.
      int type = GroupUtil.getInt(this.element, "message.component");
      int gap;
      if(type == 2) {
         gap = 0;
         if(this.getComponent() != messageTextPane) {
            this.setComponent(messageTextPane);
         }

         try {
            messageTextPane.setFont(GroupUtil.getFont(this.element, "message.font"));
            StyleConstants.setForeground(textAttributes, GroupUtil.getColor(this.element, "message.foreground"));
            Document doc = messageTextPane.getDocument();
            // The pane is shared and may still hold another attachment's text, so it is cleared
            // first.
            doc.remove(0, doc.getLength());
            String content = this.getMessageContent();
            // Null content leaves the pane empty.
            if(content != null) {
               doc.insertString(0, content, textAttributes);
            }
         } catch (BadLocationException e) {
            // After a BadLocationException is reported, the border, body and sizing settings below
            // are still applied.
            CalraLiaUtil.handleError(null, e);
         }
      } else {
         gap = 4;
         if(this.getComponent() != messageLabel) {
            this.setComponent(messageLabel);
         }

         messageLabel.setText(this.getMessageContent());
         messageLabel.setFont(GroupUtil.getFont(this.element, "message.font"));
         messageLabel.setForeground(GroupUtil.getColor(this.element, "message.foreground"));
      }

      this.setBorderColor(GroupUtil.getColor(this.element, "message.border.color"));
      this.setBorderVisible(GroupUtil.getBoolean(this.element, "message.border.visible"));
      this.setBorderStroke(GroupUtil.getStroke(this.element, "message.border.stroke"));
      this.setClosable(GroupUtil.getBoolean(this.element, "message.closable"));
      this.setShrinkable(GroupUtil.getBoolean(this.element, "message.shrinkable"));
      this.setMinimizable(GroupUtil.getBoolean(this.element, "message.minimizable"));
      this.setAutoAdjustDirection(GroupUtil.getBoolean(this.element, "message.auto.adjust.direction"));
      this.setBodyColor(GroupUtil.getColor(this.element, "message.background"));
      this.setBodyGradient(GroupUtil.getBoolean(this.element, "message.gradient"));
      this.setBodyGradientColor(GroupUtil.getColor(this.element, "message.gradient.color"));
      this.setBodyGradientType(GroupUtil.getInt(this.element, "message.gradient.factory"));
      this.setBodyVisible(GroupUtil.getBoolean(this.element, "message.opaque"));
      this.setShadowVisible(GroupUtil.getBoolean(this.element, "message.shadow.visible"));
      this.setShadowColor(GroupUtil.getColor(this.element, "message.shadow.color"));
      this.setStyle(GroupUtil.getInt(this.element, "message.style"));
      this.setArc(GroupUtil.getInt(this.element, "message.arc"));
      this.setTail(GroupUtil.getInt(this.element, "message.tail"));
      this.setPosition(GroupUtil.getInt(this.element, "message.position"));
      this.setDirection(GroupUtil.getInt(this.element, "message.direction"));
      this.setXOffset(GroupUtil.getInt(this.element, "message.xoffset"));
      this.setYOffset(GroupUtil.getInt(this.element, "message.yoffset"));
      this.setMinimizedIcon(CalraLiaUtil.getIcon(GroupUtil.getString(this.element, "message.minimized.icon")));
      JComponent component = this.getComponent();
      int w = GroupUtil.getInt(this.element, "message.width");
      int h = GroupUtil.getInt(this.element, "message.height");
      // Height only: the content is first laid out on one wide line to get its natural size, then
      // the width is chosen so that width times h keeps that area. For example, a preferred size
      // of 200x18 with h=36 gives w=18*200/36=100.
      if(w <= 0 && h > 0) {
         component.setSize(10000, 18);
         Dimension size = component.getPreferredSize();
         w = size.height * size.width / h;
         // Integer division can reach 0, for example with empty content or a large h, so the width
         // is floored at 2.
         if(w <= 0) {
            w = 2;
         }

         // A very tall layout box lets the content wrap to width w before its preferred height is
         // read.
         component.setSize(w, 10000);
         this.setWidth(w + xGap);
         this.setHeight(component.getPreferredSize().height + gap + yGap);
      } else if(w > 0 && h <= 0) {
         component.setSize(10000, 18);
         Dimension size = component.getPreferredSize();
         if(w > size.width) {
            w = size.width;
         }

         component.setSize(w, 10000);
         this.setWidth(w + xGap);
         this.setHeight(component.getPreferredSize().height + gap + yGap);
      } else if(w > 0 && h > 0) {
         this.setWidth(w + xGap);
         this.setHeight(h + yGap);
      } else {
         component.setSize(0, 0);
         Dimension size = component.getPreferredSize();
         this.setWidth(size.width + gap + xGap);
         this.setHeight(size.height + gap + yGap);
      }

   }

   /**
    * Reapplying the properties first means invalidate and super.update work with the width and
    * height just computed.
    */
   protected void update() {
      this.applyElementProperties();
      this.invalidate();
      super.update();
   }

   public void paint(Graphics2D g2d) {
      String text = this.getMessageContent();
      if(text != null) {
         super.paint(g2d);
      }

   }

   /**
    * Returns null when there is no message content, so callers must handle a null rectangle.
    */
   public Rectangle getBounds() {
      String text = this.getMessageContent();
      return text == null?null:super.getBounds();
   }

   /**
    * A generator registered on the network overrides the stored message.content. Its result is
    * cast to String, so it must return a String or null.
    */
   protected String getMessageContent() {
      Generator generator = this.network.getMessageContentGenerator();
      return generator == null?GroupUtil.getString(this.element, "message.content"):(String)generator.generate(this.element);
   }
}
