/*
 * Combo box of miscellaneous document types whose entries are the String constants of the nested
 * MiscDocType class, gathered by reflection and handed to the base combo box's constructor.
 */
package bb.app.lite2.base;

import bb.gui.ClientUtil;

import java.lang.reflect.Field;

public class MiscDocTypeWithAllCombobox extends bb.gui.base.MiscDocTypeWithAllCombobox {
	
	public static final class MiscDocType {

		public static final String ALL 						= "";
		
		//SO Doc type
		public static final String SO_DOC					= "SO_DOC";
		
		//QT Doc type
		public static final String QT_DOC 					= "QT_DOC";
		
		public static final String EMP_RECORDS_DOC			= "EMP_RECORDS_DOC";
		
		//PO Doc type
		public static final String PO_DOC					= "PO_DOC";
		
		public static final String PART_PICTURE				= "PART_PICTURE";
		
		//Financial docs
		public static final String BALANCE_SHEET			= "BALANCE_SHEET";
		public static final String BALANCE_SHEET_SIDE_BY_SIDE = "BALANCE_SHEET_SIDE_BY_SIDE";
		public static final String PROFIT_LOSS 				= "PROFIT_LOSS";
		public static final String CLOSING_STATEMENT		= "CLOSING_STATEMENT";
		
		//RMA Doc type
		public static final String RMA_DOC					= "RMA_DOC";
		
	}
	
	public MiscDocTypeWithAllCombobox(){
		super(getDocStr());
	}
	
	private static String[] getDocStr(){
		Class clz = MiscDocType.class;
		// getFields returns the public fields in no order the Java API guarantees; every constant
		// here, ALL included, becomes one entry, so a new public String constant is picked up
		// without further code.
		Field[] fields = clz.getFields();
		int count = fields.length;
		String[] docStr = new String[count];
		for (int i = 0; i < count; i++) {
			try{
				docStr[i] = (String) fields[i].get(null);
			}catch(Exception e){
				ClientUtil.showException(e);
			}
		}
		return docStr;
	}
}
