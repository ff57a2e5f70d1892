/*
 * Reuses every field and accessor of InvoiceItemListResult, but hides five of its sort-expression
 * constants with ones naming ar.payDate, ar.arApNumber and ar.arApDate.
 */
package bb.common;

import java.io.Serializable;

public class InvoiceAgingItemListResult extends InvoiceItemListResult implements Serializable {
	public static final String ORDER_BY_PAYDATE= "ar.payDate";
	public static final String ORDER_BY_INVOICENUMBER= "ar.arApNumber";
	public static final String ORDER_BY_PARTNUMBER= "ari.partNumber";
	public static final String ORDER_BY_CUSTOMERID= "ar.customerId";
	public static final String ORDER_BY_DATEINVOICED= "ar.arApDate, ar.customerId";
}
