package bb.gui.print;


public class PDFPrintFont {

}
