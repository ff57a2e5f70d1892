package bb.gui.eng.part;

import bb.gui.eng.EngineeringUtil;

/**
 * Audits the WI flag of parts, as PartHomePageAuditBomPane does the BOM flag.
 */
public class PartHomePageAuditWiPane extends PartHomePageAuditBomPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageAuditWiPane()
	{
		// "WI" is the flag searched and reversed on the server.
		super("WI", EngineeringUtil.getString("PartHomePageAuditWiPane.SearchButton"));
	}
}
