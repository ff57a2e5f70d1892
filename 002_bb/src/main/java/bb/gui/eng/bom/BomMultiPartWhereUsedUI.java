package bb.gui.eng.bom;

import bb.common.BillPK;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Holds what the where-used screen of several parts shows (bb.app.lite2.eng.bom.BomMultiPartWhereUsedUI).
 */
public class BomMultiPartWhereUsedUI
{
	/**
	 * The parts asked for, the BOM they were looked for in (may be empty) and the where-used
	 * results (BillWhereUsedResult) that the server gave for them.
	 */
	public static class BomMulitiPartVO implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The parts asked for; BomWhereUsedUI puts PartPK objects here.
		 */
		private List list;

		private BillPK billPk;

		/**
		 * BOMWhereUsedPrintGenerator casts every element to BillWhereUsedResult and prints nothing
		 * when this is null.
		 */
		private Collection result;

		public BomMulitiPartVO(List list, BillPK billPk, Collection result)
		{
			this.list = list;
			this.billPk = billPk;
			this.result = result;
		}

		public List getList()
		{
			return list;
		}

		public BillPK getBillPk()
		{
			return billPk;
		}

		public Collection getResult()
		{
			return result;
		}
	}
}
