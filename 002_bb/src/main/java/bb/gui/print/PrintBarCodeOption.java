package bb.gui.print;


public class PrintBarCodeOption {

}
