package bb.gui.acc.gl;

/**
 * The printing of GL forms on preprinted paper: each field is printed at its own position.
 */
public class GLPrintGenerator {

	/**
	 * A text printed at a position of the page, measured from the top left, in centimetres or
	 * points, with its font size; left aligned unless set to "right".
	 */
	public static class PrintPositionData {

		private float x;

		private float y;

		private String printData;

		private float size;

		/**
		 * True for centimetres, false for points. It applies to both x and y.
		 */
		private boolean useUnitCm;

		private String align = "left";

		public PrintPositionData(float x, float y, String printData, float size, boolean useUnitCm) {
			this.x = x;
			this.y = y;
			// A null text is kept as "", so getPrintData never returns null.
			this.printData = printData == null ? "" : printData;
			this.size = size;
			this.useUnitCm = useUnitCm;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public String getPrintData() {
			return printData;
		}

		public float getSize() {
			return size;
		}

		public boolean isUseUnitCm() {
			return useUnitCm;
		}

		public String getAlign() {
			return align;
		}

		public void setAlign(String align) {
			this.align = align;
		}
	}
}
