package bb.gui.print;

/**
 * The bar code of the document number printed beside the page title.
 */
public class PrintBarCodeOption {

	private boolean printBarCode = true;

	private String barCodeValue;

	public PrintBarCodeOption(String barCodeValue) {
		this.barCodeValue = barCodeValue;
		// Printing is on only for a non-blank value. The two-argument constructor takes the flag
		// as given, even with a blank value.
		this.printBarCode = barCodeValue != null && barCodeValue.trim().length() > 0;
	}

	public PrintBarCodeOption(boolean printBarCode, String barCodeValue) {
		this.printBarCode = printBarCode;
		this.barCodeValue = barCodeValue;
	}

	public boolean isPrintBarCode() {
		return printBarCode;
	}

	public String getBarCodeValue() {
		return barCodeValue;
	}
}
