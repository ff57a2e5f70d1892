/*
 * Converts a raw value into display text for the print formats Date, Time, Money and "%". The
 * combo box it builds lists the same four names. getFormatValue compares the format name with
 * these constants, ignoring case.
 */
package pos.print;

import bb.gui.ClientUtil;

import java.util.Date;

import javax.swing.JComboBox;

public class FormatManager 
{	
	public static final String FORMAT_DATE = "Date";
	public static final String FORMAT_TIME = "Time";
	public static final String FORMAT_MONEY = "Money";
	public static final String FORMAT_PERCENT = "%";
	
	public static JComboBox createFormatComboBox()
	{
		JComboBox box = new JComboBox();
		box.addItem(FORMAT_DATE);
		box.addItem(FORMAT_TIME);
		box.addItem(FORMAT_MONEY);
		box.addItem(FORMAT_PERCENT);
		return box;
	}
	
	/**
	 * The value is cast to the type the format needs, Date for Date and Time and Number for Money
	 * and "%", so a mismatched value throws ClassCastException. A format name that matches none of
	 * the four returns the value unchanged.
	 */
	public static Object getFormatValue(Object value, String format)
	{
		if (format.equalsIgnoreCase(FORMAT_DATE))
		{
			Date date = (Date)value;
			return ClientUtil.getDateLocalString(date);
		}
		else if (format.equalsIgnoreCase(FORMAT_TIME))
		{
			Date date = (Date)value;
			return ClientUtil.getTimeLocalString(date);
		}
		else if (format.equalsIgnoreCase(FORMAT_MONEY))
		{
			Number number = (Number)value;
			// Money is rendered with two decimal places.
			return ClientUtil.getNumberString(number, 2);
		}
		else if (format.equalsIgnoreCase(FORMAT_PERCENT))
		{
			Number number = (Number)value;
			String string = ClientUtil.getNumberStringWithoutEndZero(number);
			 // A zero percentage prints as an empty string, so zero rates leave a blank; any other
			 // value gets a "%" suffix.
			 if (string.equalsIgnoreCase("0"))
			 {
				 return "";
			 }
			 return string + "%";
		}
		return value;
	}
}
