package bb.gui.print;


public class DefaultPrintSettingPane extends PrintSettingPane {

}
