/*
 * Keeps a static registry that maps attachment names to either an icon URL or an Attachment class,
 * with an optional position and offsets. createAttachment uses it to build attachments for an
 * element UI. It looks the name up, then reflectively calls either the class's (String, ElementUI)
 * constructor or IconAttachment's (String, ElementUI, String) constructor. Any registered position
 * is applied to IconAttachment or ComponentAttachment instances. The static block resolves the
 * IconAttachment constructor once and pre-registers attachment.message.
 */
package calralia.network.ui;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import calralia.CalraLiaUtil;
import calralia.base.PositionStruct;

public class IconAttachmentHolder {

  /**
   * Values are either a String icon URL or a Class to instantiate; createAttachment tells them
   * apart with instanceof.
   */
  private static Map attachmentValues = new HashMap();
  private static Map attachmentPositions = new HashMap();
  /**
   * Constructor signature that every class registered through addAttachment must declare publicly,
   * or createAttachment fails for that name.
   */
  private static Class[] constructorParameterTypes = { String.class,
      ElementUI.class };
  /**
   * Stays null if the lookup in the static block fails. In that case icon-URL attachments cannot
   * be built.
   */
  private static Constructor iconAttachmentConstructor = null;

  static {
    try {
      iconAttachmentConstructor = IconAttachment.class
          .getConstructor(new Class[] { String.class,
              ElementUI.class, String.class });
    } catch (Exception e) {
      CalraLiaUtil.handleError(null, e);
    }
    // the message callout that an element shows under its "message.content"
    addAttachment("attachment.message", MessageAttachment.class);
  }

  /**
   * Returns the registered String or Class, or null for an unknown name.
   */
  public static Object getAttachmentInfo(String attachmentName) {
    return attachmentValues.get(attachmentName);
  }

  public static PositionStruct getAttachmentPosition(String attachmentName) {
    return (PositionStruct) attachmentPositions.get(attachmentName);
  }

  /**
   * Registering a name again replaces its value. A position registered earlier for that name is
   * kept, because the forms without a position never touch attachmentPositions.
   */
  public static void addAttachment(String attachmentName, String iconName) {
    attachmentValues.put(attachmentName, iconName);
  }

  public static void addAttachment(String attachmentName,
      Class attachmentClass) {
    attachmentValues.put(attachmentName, attachmentClass);
  }

  public static void addAttachment(String attachmentName, String iconName,
      int position, int xOffset, int yOffset) {
    attachmentValues.put(attachmentName, iconName);
    attachmentPositions.put(attachmentName, new PositionStruct(position,
        xOffset, yOffset));
  }

  public static void addAttachment(String attachmentName,
      Class attachmentClass, int position, int xOffset, int yOffset) {
    attachmentValues.put(attachmentName, attachmentClass);
    attachmentPositions.put(attachmentName, new PositionStruct(position,
        xOffset, yOffset));
  }

  /**
   * Every failure, such as an unknown name, a missing constructor or a constructor that throws, is
   * passed to CalraLiaUtil.handleError, and null is returned instead of an exception.
   */
  protected static Attachment createAttachment(String attachment,
      ElementUI currentUI) {
    try {
      Object value = attachmentValues.get(attachment);
      if (value == null) {
        throw new IllegalArgumentException(
            "attachement icon with name '" + attachment
                + "' is not defined");
      }
      Object[] properties = null;
      Constructor constructor = null;
      // a registered class is built with (name, ui); an icon URL uses IconAttachment
      if ((value instanceof Class)) {
        constructor = ((Class) value)
            .getConstructor(constructorParameterTypes);
        properties = new Object[] { attachment, currentUI };
      } else {
        String iconURL = (String) value;
        properties = new Object[] { attachment, currentUI,
            iconURL };
        constructor = iconAttachmentConstructor;
      }
      Attachment retAttachment = (Attachment) constructor
          .newInstance(properties);

      PositionStruct p = (PositionStruct) attachmentPositions
          .get(attachment);
      // Only non-default values override what the constructor set: position -1 and offsets 0 count
      // as unset. For example, PositionStruct(3, 0, 5) sets position 3 and yOffset 5 and leaves
      // xOffset unchanged.
      if (p != null)
        if ((retAttachment instanceof IconAttachment)) {
          IconAttachment iconAttachment = (IconAttachment) retAttachment;
          if (p.position != -1) {
            iconAttachment.setPosition(p.position);
          }
          if (p.xOffset != 0) {
            iconAttachment.setXOffset(p.xOffset);
          }
          if (p.yOffset != 0) {
            iconAttachment.setYOffset(p.yOffset);
          }
        } else {
          // ComponentAttachment gets the same override rule. Other attachment types ignore the
          // registered position.
          if ((retAttachment instanceof ComponentAttachment)) {
            ComponentAttachment componentAttachment = (ComponentAttachment) retAttachment;
            if (p.position != -1) {
              componentAttachment.setPosition(p.position);
            }
            if (p.xOffset != 0) {
              componentAttachment.setXOffset(p.xOffset);
            }

            if (p.yOffset != 0)
              componentAttachment.setYOffset(p.yOffset);
          }

        }

      return retAttachment;
    } catch (Exception ex) {
      CalraLiaUtil.handleError(null, ex);
      return null;
    }
  }
}
