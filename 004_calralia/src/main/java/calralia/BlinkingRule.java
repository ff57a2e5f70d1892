package calralia;

import java.io.Serializable;

/**
 * Decides which parts of an element blink in a network view.
 */
public interface BlinkingRule extends Serializable {

    public boolean isElementBodyBlinkable(Element element);

    public boolean isIconAttachmentBlinkable(Element element, String attachment);

    public boolean isAlarmAttachmentBlinkable(Element element);
}
