package bb.gui.base;


public abstract class AbstractActionManager {

}
