package bb.gui.base;


public abstract class AbstractMapNodeListUI extends AbstractListUI {

}
