package bb.gui.base;


public class BB2BigDecimalEditor {

}
