package bb.common;

import java.math.BigDecimal;

/**
 * Constants shared by the server, the desktop client and the phone pages. Each nested class
 * groups the values of one kind; the String values are the ones stored in the database and
 * compared by the code, so they must not change.
 */
public final class Constant {

	/**
	 * Tolerance for amounts that must agree: a difference not above this counts as zero.
	 */
	public final static BigDecimal BB2_ZERO = new BigDecimal("0.01");

	/**
	 * Only the nested constants are meant to be used, so no instance can be made.
	 */
	private Constant() {
	}

	/**
	 * Package of the persistent classes.
	 */
	public static final class Package {
		public final static String POPackage = "bb.access.po";
	}

	/**
	 * Kind of a customer/vendor address.
	 */
	public static final class CVAddressType {
		public final static String ALL = "ALL";
		public final static String CUSTOMER = "CUSTOMER";
		public final static String VENDOR = "VENDOR";
		public final static String DEPARTMENT = "DEPARTMENT";
	}

	/**
	 * Normal side of an account; EQUITY marks a balance of zero.
	 */
	public static final class DebitOrCredit {
		public final static String DEBIT = "D";
		public final static String CREDIT = "C";
		public final static String EQUITY = "E";
	}

	/**
	 * Account types of the chart of accounts. Types starting with A, L or Q, and EL, are
	 * balance-sheet accounts.
	 */
	public static final class ChartOfAccountType {
		/**
		 * @return the account types shown on the balance sheet
		 */
		public static String[] getAllBSValues() {
			// A new array is built on every call, so a caller may change the one it gets without
			// affecting later calls.
			return new String[] { "AC", "LC", "QN", "QR", "EL" };
		}
	}

	/**
	 * Unit of the period between two cycle counts of a part class.
	 */
	public static final class CycleCountPeriodUnit {
		/**
		 * Trims and upper-cases a unit (WEEK, MONTH, QUARTER, HALFYEAR or YEAR); null gives an
		 * empty string.
		 */
		public static String filter(String unit) {
			// Null gives an empty string rather than a default unit, so callers must handle ""
			// themselves.
			if (unit == null) {
				return "";
			}
			// toUpperCase() without an argument follows the default locale of the running JVM.
			return unit.trim().toUpperCase();
		}
	}

	/**
	 * Where a part comes from.
	 */
	public static final class PartFrom {
		/**
		 * Private, so callers only meet it as the default returned by filter.
		 */
		private final static String INVENTORY = "INVENTORY";

		/**
		 * Turns a part-from column value into its text, trimmed and upper-cased; an empty value
		 * stands for INVENTORY.
		 */
		public static String filter(Object partFrom) {
			// Any column type is accepted through toString(). Because the text is trimmed before
			// the length test, null, an empty string and blanks alone all come back as INVENTORY.
			String value = partFrom == null ? "" : partFrom.toString().trim().toUpperCase();
			if (value.length() == 0) {
				return INVENTORY;
			}
			return value;
		}
	}

	/**
	 * Company setting "showDCodeOrDiscount": show the discount code or the discount.
	 */
	public static final class DiscountType {
		public final static String DISCOUNT = "DISCOUNT";
	}

	/**
	 * System GL types that are approved automatically.
	 */
	public static final class GLApprovedType {
		public final static String APDM = "APDM";
		public final static String ARCM = "ARCM";
		public final static String ASSET = "ASSET";
		public final static String NCRSCRAP = "NCRSCRAP";
		public final static String STDCOST = "STDCOST";
		public final static String WOREC = "WOREC";
		public final static String OVERCARRY = "OVERCARRY";
		public final static String EXCHANGERATE = "EXCHANGERATE";
	}

	/**
	 * Layout of general ledger entries.
	 */
	public static final class GLStyle {
		public final static String CNSTYLE = "CNSTYLE";
	}

	/**
	 * Inspection required for a part on receiving.
	 */
	public static final class IRType {
		public final static String AllExamines = "AllExamines";
		public final static String Spotcheck = "Spotcheck";
	}

	/**
	 * Date an inspection report search runs on.
	 */
	public static final class IrDateType {
		public final static String CloseOutDate = "CloseOutDate";
	}

	/**
	 * Kind of client that logs in.
	 */
	public static final class LoginType {
		public final static String ERP = "ERP";
		/**
		 * The field is named Web but the stored value is upper case, "WEB".
		 */
		public final static String Web = "WEB";
	}

	/**
	 * Approvals of a non-conformance report.
	 */
	public static final class NcrApprovableType {
		/**
		 * The stored values are the short codes, not the field names, so a comparison must use QA,
		 * ENG or MFG.
		 */
		public final static String ApproveQA = "QA";
		public final static String ApproveEng = "ENG";
		public final static String ApproveMFG = "MFG";
	}

	/**
	 * Company setting for writing off estimated payables.
	 */
	public static final class PAOffsetType {
		public final static String NEGATIVE = "NEGATIVE";
	}

	/**
	 * How a new part number is made.
	 */
	public static final class PartNumberGenerateType {
		public final static String MANUAL = "MANUAL";
		public final static String SEQNO = "SEQNO";
		public final static String CATAGORY = "CATAGORY";
	}

	/**
	 * Payment methods; the text key of each is "PayableMethodComboBox." + value.
	 */
	public static final class PayableMethod {
		public final static String ALL = "ALL";
		public final static String CASH = "CASH";
		public final static String CHECK = "CHECK";
		/**
		 * The text key is built from the value, not the field name, so this one is
		 * "PayableMethodComboBox.CREDITCARD".
		 */
		public final static String CREDIT_CARD = "CREDITCARD";
		public final static String INVOICE = "INVOICE";
	}

	/**
	 * Point of sale orders: receipts, or returns.
	 */
	public static final class PosOrderType {
		public final static String RECEIPT_ORDER = "RECEIPT_ORDER";
		public final static String REJECT_ORDER = "REJECT_ORDER";
	}

	/**
	 * Document kinds of the print templates.
	 */
	public static final class PrintTemplateType {
		public final static String BOM = "BOM";
		public final static String ECR = "ECR";
		public final static String PART = "PART";
		public final static String PO = "PO";
		public final static String QUOTE = "QUOTE";
		public final static String RECEIVER = "RECEIVER";
		public final static String RFQ = "RFQ";
		public final static String RMARECEIVER = "RMARECEIVER";
		public final static String RT = "RT";
		public final static String SHIPPER = "SHIPPER";
		public final static String SO = "SO";
	}

	/**
	 * Condition of a received item.
	 */
	public static final class ReceiveCondition {
		public final static String NOT_CHECKED = "NOT_CHECKED";
	}

	/**
	 * Kinds of shopping guide users.
	 */
	public static final class SGType {
		public final static String C = "C";
		public final static String D = "D";
	}

	/**
	 * Customer statements.
	 */
	public static final class StatementType {
		public final static String DetailStatement = "DetailStatement";
		public final static String SummaryStatement = "SummaryStatement";
	}

	/**
	 * Operations written to the tracking log; each is one bit, so a search can ask for several.
	 */
	public static final class TrackingNumberType {
		/**
		 * Each value is a distinct power of two, so several operations combine into one int mask
		 * with bitwise OR; RECEIVING_PO | SHIPPING_SO gives 9. A new operation must take the next
		 * unused bit, 131072, and an int has room up to 1 << 30 before the sign bit.
		 */
		public final static int RECEIVING_PO = 1;
		public final static int ISSUING_WO = 2;
		public final static int RECEIVING_WO = 4;
		public final static int SHIPPING_SO = 8;
		public final static int RECEIVING_RMA = 16;
		public final static int RECEIVING_ONLOAN = 32;
		public final static int RECEIVING_SWAP_ORDER = 64;
		public final static int RECEIVING_TRANSFER_ORDER = 128;
		public final static int SHIPPING_RTV = 256;
		public final static int SHIPPING_ONLOAN = 512;
		public final static int SHIPPING_SWAP_ORDER = 1024;
		public final static int SHIPPING_TRANSFER_ORDER = 2048;
		public final static int SHIPPING_NP = 4096;
		public final static int ISSUING_NCR = 8192;
		public final static int RECEIVING_NCR = 16384;
		public final static int ISSUING_DWO = 32768;
		public final static int RECEIVING_DWO = 65536;
	}

	/**
	 * Transfer orders between own warehouses (Inner) or to other addresses (Outer).
	 */
	public static final class TransferType {
		/**
		 * Both stored values are upper case, although the field names are not.
		 */
		public final static String Inner = "INNER";
		public final static String Outer = "OUTER";
	}

	/**
	 * Work centers a search returns.
	 */
	public static final class WorkCenterSearchType {
		/**
		 * Unlike most values here, these are mixed case, and they are stored and compared exactly
		 * as written.
		 */
		public final static String All = "All";
		public final static String WithoutParent = "WithoutParent";
		public final static String WithoutParentAndNotGroup = "WithoutParentAndNotGroup";
	}

	/**
	 * Data kinds of an engineering sharing import.
	 */
	public static final class EngineeringSharingImportDataType {
		public final static String Part = "Part";
		public final static String PartDescription = "PartDescription";
		public final static String BOM = "BOM";
		public final static String ECN = "ECN";
	}

	/**
	 * What an engineering sharing import did to a record.
	 */
	public static final class EngineeringSharingImportType {
		public final static String ADD = "ADD";
		public final static String UPDATE = "UPDATE";
	}
}
