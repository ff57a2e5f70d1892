package calralia.base.impl.geometry.blink;

import calralia.BlinkingRule;
import calralia.Element;
import calralia.base.internal.geometry.blink.BlinkState;
import calralia.network.TNetwork;

/**
 * The blink state of one element in a network: while its blinking rule makes its body or its
 * alarm outline blink, the part goes dark in the off phase of the blink clock.
 */
public class BlinkStruct {

    private TNetwork network;
    private Element element;
    private boolean bodyDark = false;
    private boolean outlineDark = false;

    public BlinkStruct(TNetwork network, Element element) {
        this.network = network;
        this.element = element;
    }

    public boolean isBodyDark() {
        return bodyDark;
    }

    public boolean isOutlineDark() {
        return outlineDark;
    }

    /**
     * Takes the current phase; returns whether the element looks different now.
     */
    public boolean advance() {
        BlinkingRule rule = network.getBlinkingRule();
        // Both parts go dark only in the off phase. In the on phase they are always lit, whatever
        // the rule.
        boolean off = !BlinkState.isOn();
        boolean body = off && rule != null && rule.isElementBodyBlinkable(element);
        boolean outline = off && rule != null && rule.isAlarmAttachmentBlinkable(element);
        // Compared with the last state before it is overwritten, so callers repaint only on a
        // change. With no rule, both parts turn lit at once.
        boolean changed = body != bodyDark || outline != outlineDark;
        bodyDark = body;
        outlineDark = outline;
        return changed;
    }
}
