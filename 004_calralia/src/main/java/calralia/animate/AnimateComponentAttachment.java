/*
 * Runs a short alpha fade on a component attachment with a Swing timer, 8 ticks 30 ms apart, then
 * applies the action named by type. The fade goes between 0 and the attachment's starting alpha.
 * That alpha is restored after closing, shrinking or minimizing, so the attachment is not left
 * invisible.
 */
package calralia.animate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

import calralia.network.ui.ComponentAttachment;

/**
 * Fades a component attachment: SHOW fades it in; CLOSE fades it out and takes it off its
 * element; SHRINK and MINIMIZE fade it out, shrink or minimize it, and show it again.
 */
public class AnimateComponentAttachment {

    private static final int STEPS = 8;
    private static final int INTERVAL = 30;

    private ComponentAttachment attachment;
    private int type;
    private MouseEvent event;

    public AnimateComponentAttachment(ComponentAttachment attachment, int type, MouseEvent event) {
        this.attachment = attachment;
        this.type = type;
        this.event = event;
    }

    public void start() {
        // An alpha of 0 or less is treated as 1, so a fully transparent attachment still has a
        // level to fade to and back to.
        final float alpha = attachment.getAlpha() <= 0 ? 1f : attachment.getAlpha();
        final boolean fadeIn = type == ComponentAttachment.SHOW;
        if (fadeIn) {
            attachment.setAlpha(0f);
        }
        final int[] step = {0};
        final Timer timer = new Timer(INTERVAL, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step[0]++;
                float f = (float) step[0] / STEPS;
                // Fade-in uses alpha*f and fade-out alpha*(1-f), clamped to [0, alpha]; with alpha
                // 0.8, tick 2 of a fade-out gives 0.8*0.75 = 0.6.
                attachment.setAlpha(Math.max(0f, Math.min(alpha, fadeIn ? alpha * f : alpha * (1 - f))));
                if (step[0] < STEPS) {
                    return;
                }
                timer.stop();
                // SHOW already ends at the full alpha and needs no further step; a type other than
                // the four constants is left faded out at alpha 0.
                if (type == ComponentAttachment.CLOSE) {
                    attachment.getElementUI().removeAttachment(attachment);
                    attachment.setAlpha(alpha);
                } else if (type == ComponentAttachment.SHRINK) {
                    attachment.setShrinked(true, event);
                    attachment.setAlpha(alpha);
                } else if (type == ComponentAttachment.MINIMIZE) {
                    attachment.setMinimized(true, event);
                    attachment.setAlpha(alpha);
                }
            }
        });
        timer.start();
    }
}
