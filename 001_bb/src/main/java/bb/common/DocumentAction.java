/*
 * String constants that name document actions, grouped by kind of document into nested holder
 * classes. Each nested class also offers an array that lists some of its constants. Every value
 * equals its constant's name, and several values repeat across groups; "UPLOAD" and "DELETE"
 * appear in all three. A string on its own therefore cannot tell which group it came from, and
 * callers have to choose the group themselves. The arrays are final references only, so assigning
 * an element through one changes the list for every reader.
 */
package bb.common;

public class DocumentAction {

	/**
	 * These two top-level actions belong to no nested class and appear in none of the arrays.
	 */
	public static final String DOWNLOAD_ZIP = "DOWNLOAD_ZIP";
	public static final String DOWNLOAD_PDF = "DOWNLOAD_PDF";
	/**
	 * The only nested holder declared final; the other two can be subclassed.
	 */
	public static final class DwfAndDwgDocAction{
		public static final String UPLOAD = "UPLOAD";
		public static final String DOWNLOAD = "DOWNLOAD";
		public static final String DOWNLOAD_DWG = "DOWNLOAD_DWG";
		public static final String DELETE = "DELETE";
		public static final String UPDATE = "UPDATE";
		/**
		 * Lists UPLOAD, DOWNLOAD and DELETE; UPDATE is declared in this class but appears in
		 * neither array.
		 */
		public static final String[] DWF_ACTION=new String[]{UPLOAD,DOWNLOAD,DELETE};
		/**
		 * Matches the DWF list except that DOWNLOAD_DWG takes the place of DOWNLOAD, so a DWG
		 * request sending "DOWNLOAD" is not found here.
		 */
		public static final String[] DWG_ACTION=new String[]{UPLOAD,DOWNLOAD_DWG,DELETE};
	}
	public static class PartDocAction {
		public static final String UPLOAD = "UPLOAD";
		public static final String DOWNLOAD = "DOWNLOAD";
		public static final String DELETE = "DELETE";
		public static final String DOWNLOAD_FILE ="DOWNLOAD_FILE";
		/**
		 * Holds all four constants of this class in their declared order.
		 */
		public static final String[] PART_DOC_ACTION = new String[] { UPLOAD,DOWNLOAD,DELETE,DOWNLOAD_FILE };
	}

	/**
	 * UPDATE and DOWNLOAD_WI_DOC are declared here but left out of MISC_DOC_ACTION.
	 */
	public static class MiscDocAction {
		public static final String UPLOAD = "UPLOAD";
		public static final String DELETE = "DELETE";
		public static final String UPDATE = "UPDATE";
		public static final String DOWNLOAD_SO_DOC = "DOWNLOAD_SO_DOC";
		public static final String DOWNLOAD_PO_DOC = "DOWNLOAD_PO_DOC";
		public static final String DOWNLOAD_QT_DOC = "DOWNLOAD_QT_DOC";
		public static final String DOWNLOAD_EDC_DOC = "DOWNLOAD_EDC_DOC";
		public static final String DOWNLOAD_WO_DOC = "DOWNLOAD_WO_DOC";
		public static final String DOWNLOAD_WI_DOC = "DOWNLOAD_WI_DOC";
		public static final String DOWNLOAD_PAR_ITEM_DOC = "DOWNLOAD_PAR_ITEM_DOC";
		public static final String DOWNLOAD_CERTIFICATE_DOC = "DOWNLOAD_CERTIFICATE_DOC";
		public static final String DOWNLOAD_CS_ITEM_DOC = "DOWNLOAD_CS_ITEM_DOC";
		public static final String DOWNLOAD_ADDRESS_QA_DOC = "DOWNLOAD_ADDRESS_QA_DOC";
		public static final String DOWNLOAD_EMPLOYEE_RECORDS = "DOWNLOAD_EMPLOYEE_RECORDS";
		public static final String DOWNLOAD_WI_PICTURE = "DOWNLOAD_WI_PICTURE";
		public static final String DOWNLOAD_PART_PICTURE = "DOWNLOAD_PART_PICTURE";
		public static final String DOWNLOAD_NCR_FILE = "DOWNLOAD_NCR_FILE";
		public static final String DOWNLOAD_BALANCE_SHEET_DOC="DOWNLOAD_BALANCE_SHEET_DOC";
		public static final String DOWNLOAD_BALANCE_SHEET_SIDE_BY_SIDE_DOC="DOWNLOAD_BALANCE_SHEET_SIDE_BY_SIDE_DOC";
		public static final String DOWNLOAD_PROFIT_LOSS_DOC="DOWNLOAD_PROFIT_LOSS_DOC";
		public static final String DOWNLOAD_CLOSING_STATEMENT_DOC="DOWNLOAD_CLOSING_STATEMENT_DOC";
		public static final String DOWNLOAD_ECN_DOC = "DOWNLOAD_ECN_DOC";
		public static final String DOWNLOAD_ECR_DOC = "DOWNLOAD_ECR_DOC";
		public static final String DOWNLOAD_ONLOAN_DOC = "DOWNLOAD_ONLOAN_DOC";
		public static final String DOWNLOAD_RMA_DOC = "DOWNLOAD_RMA_DOC";
		public static final String DOWNLOAD_DWO_DOC = "DOWNLOAD_DWO_DOC";
		public static final String DOWNLOAD_IR_DOC = "DOWNLOAD_IR_DOC";
		public static final String DOWNLOAD_AR_DOC = "DOWNLOAD_AR_DOC";
		public static final String DOWNLOAD_AP_DOC = "DOWNLOAD_AP_DOC";
		public static final String DOWNLOAD_CAR_DOC = "DOWNLOAD_CAR_DOC";
		public static final String DOWNLOAD_PF_DOC = "DOWNLOAD_PF_DOC";
		public static final String DOWNLOAD_EQ_DOC = "DOWNLOAD_EQ_DOC";
		/**
		 * Holds 30 of the 32 constants declared above, without UPDATE and DOWNLOAD_WI_DOC, and
		 * puts DOWNLOAD_WO_DOC before DOWNLOAD_EDC_DOC. A membership check against this array does
		 * not find the two that are left out.
		 */
		public static final String[] MISC_DOC_ACTION = { UPLOAD, DELETE,
				DOWNLOAD_SO_DOC, DOWNLOAD_PO_DOC, DOWNLOAD_QT_DOC,
				DOWNLOAD_WO_DOC, DOWNLOAD_EDC_DOC, DOWNLOAD_PAR_ITEM_DOC,DOWNLOAD_CERTIFICATE_DOC ,DOWNLOAD_CS_ITEM_DOC,DOWNLOAD_ADDRESS_QA_DOC,
				DOWNLOAD_EMPLOYEE_RECORDS, DOWNLOAD_WI_PICTURE,DOWNLOAD_PART_PICTURE,DOWNLOAD_NCR_FILE,DOWNLOAD_BALANCE_SHEET_DOC,DOWNLOAD_BALANCE_SHEET_SIDE_BY_SIDE_DOC,
				DOWNLOAD_PROFIT_LOSS_DOC,DOWNLOAD_CLOSING_STATEMENT_DOC,DOWNLOAD_ECN_DOC, DOWNLOAD_ECR_DOC, DOWNLOAD_ONLOAN_DOC, DOWNLOAD_RMA_DOC, DOWNLOAD_DWO_DOC, DOWNLOAD_IR_DOC, DOWNLOAD_AR_DOC, DOWNLOAD_AP_DOC, DOWNLOAD_CAR_DOC, DOWNLOAD_PF_DOC, DOWNLOAD_EQ_DOC};
	}
}
