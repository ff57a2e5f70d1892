package bb.gui.acc.arcashier;

/**
 * Offers to print the customer prepayments of a prepayment run just received.
 */
public class MakeARPrepaymentRunPrintUI extends MakeARPaymentRunPrintUI {

	protected boolean isAR() {
		// false makes the print button print the prepayments of the run.
		return false;
	}
}
