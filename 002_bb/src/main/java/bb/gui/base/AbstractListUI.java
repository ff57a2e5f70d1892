package bb.gui.base;


public abstract class AbstractListUI extends ClientUI {

}
