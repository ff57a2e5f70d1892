/*
 * A blinking rule that returns false for every query, so no element body, icon attachment or alarm
 * attachment blinks.
 */
package calralia.web.svg.network;

import calralia.Element;

public class DefaultSVGBlinkingRule implements SVGBlinkingRule {
    public boolean isAlarmAttachmentBlinkable(Element element) {
        return false;
    }

    public boolean isElementBodyBlinkable(Element element) {
        return false;
    }

    public boolean isIconAttachmentBlinkable(Element element, String attachmentName) {
        return false;
    }
}
