package bb.gui.base;


public class DefaultActionManager extends AbstractActionManager {

}
