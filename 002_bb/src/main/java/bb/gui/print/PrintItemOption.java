package bb.gui.print;


public class PrintItemOption {

}
