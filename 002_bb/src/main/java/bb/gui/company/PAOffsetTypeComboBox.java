package bb.gui.company;

import bb.common.Constant;
import bb.gui.swing.GeneralComboBox;

/**
 * How an estimated payable is offset when the real payable comes: by a negative entry
 * (Constant.PAOffsetType.NEGATIVE) or by reversing the estimate.
 */
public class PAOffsetTypeComboBox extends GeneralComboBox
{
	private static final long serialVersionUID = 1L;

	/**
	 * This box's own code; the negative code comes from Constant.
	 */
	public static final String REVERSE = "REVERSE";

	public PAOffsetTypeComboBox()
	{
		super(new String[] { Constant.PAOffsetType.NEGATIVE, REVERSE });
	}

	/**
	 * The label shown for a code of this box.
	 */
	public static String getLabelText(String code)
	{
		// Labels are looked up under this class's simple name, so renaming the class changes the
		// keys.
		return getLabelString(PAOffsetTypeComboBox.class.getSimpleName(), code);
	}
}
