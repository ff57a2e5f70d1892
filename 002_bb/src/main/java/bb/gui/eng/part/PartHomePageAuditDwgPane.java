package bb.gui.eng.part;

import bb.gui.eng.EngineeringUtil;

/**
 * Audits the DWG flag of parts, as PartHomePageAuditBomPane does the BOM flag.
 */
public class PartHomePageAuditDwgPane extends PartHomePageAuditBomPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageAuditDwgPane()
	{
		// "DWG" is the flag searched and reversed on the server.
		super("DWG", EngineeringUtil.getString("PartHomePageAuditDwgPane.SearchButton"));
	}
}
