package bb.gui.eng.part;

import bb.gui.eng.EngineeringUtil;

/**
 * Audits the DRAWING flag of parts, as PartHomePageAuditBomPane does the BOM flag.
 */
public class PartHomePageAuditDrawingPane extends PartHomePageAuditBomPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageAuditDrawingPane()
	{
		// "DRAWING" is the flag searched and reversed on the server.
		super("DRAWING", EngineeringUtil.getString("PartHomePageAuditDrawingPane.SearchButton"));
	}
}
