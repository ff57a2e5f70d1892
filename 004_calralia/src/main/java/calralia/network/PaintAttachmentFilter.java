/*
 * Decides which attachments get painted; OverviewPane applies one during thumbnail rendering.
 */
package calralia.network;

import calralia.Filter;
import calralia.network.ui.Attachment;

public interface PaintAttachmentFilter extends Filter {

    public boolean isPaintable(Attachment attachment);
}
