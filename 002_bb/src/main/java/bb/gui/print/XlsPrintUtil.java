package bb.gui.print;


public class XlsPrintUtil {

}
