package bb.gui.print;


public class PrintIncotermDescOption {

}
