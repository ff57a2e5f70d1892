package bb.gui.base;


public class BaseHomePage extends ClientUI {

}
