package bb.gui.base;


public class GLMonthWithEmptyComboBox extends GLMonthComboBox {

}
