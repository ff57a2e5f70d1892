package bb.gui.base;


public class StrikethroughFilter {

}
