package bb.gui.base;


public class AddUI extends ClientUI {

}
