/*
 * A serializable contract that decides, per element, whether its body, a named icon attachment or
 * its alarm attachment blinks.
 */
package calralia.web.svg.network;

import java.io.Serializable;

import calralia.Element;

public abstract interface SVGBlinkingRule extends Serializable {

    public abstract boolean isElementBodyBlinkable(Element element);

    public abstract boolean isIconAttachmentBlinkable(Element element, String attachment);

    public abstract boolean isAlarmAttachmentBlinkable(Element element);
}
