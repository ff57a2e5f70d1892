package bb.gui.print;


public class PrintPage {

}
