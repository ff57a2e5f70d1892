package bb.gui.print;


public class ExpandTreeTableUtil {

}
