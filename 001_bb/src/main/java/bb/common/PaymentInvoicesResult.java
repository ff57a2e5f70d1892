/*
 * Groups one payment with the invoices it covers: a check run number, a check number, a date, the
 * amount received and a list of general ledger entries. It only stores these values.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentInvoicesResult implements Serializable {

	/**
	 * The strings start empty, received starts at zero and the invoice list starts empty, so adate
	 * is the only field that is null on a new object.
	 */
	private String checkRunNumber = "";
	private String checkNumber = "";
	private Date adate = null;
	private BigDecimal received = BigDecimal.ZERO;

	private List<GeneralLedgerVO> paymentInvoices = new ArrayList<GeneralLedgerVO>();
	
	
	public String getCheckRunNumber() {
		return checkRunNumber;
	}
	public void setCheckRunNumber(String checkRunNumber) {
		this.checkRunNumber = checkRunNumber;
	}
	public String getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}
	public Date getAdate() {
		return adate;
	}
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	public BigDecimal getReceived() {
		return received;
	}
	public void setReceived(BigDecimal received) {
		this.received = received;
	}
	public List<GeneralLedgerVO> getPaymentInvoices() {
		return paymentInvoices;
	}
	public void setPaymentInvoices(List<GeneralLedgerVO> paymentInvoices) {
		this.paymentInvoices = paymentInvoices;
	}

}
