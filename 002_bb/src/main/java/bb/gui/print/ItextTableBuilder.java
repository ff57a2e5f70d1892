package bb.gui.print;


public class ItextTableBuilder {

}
