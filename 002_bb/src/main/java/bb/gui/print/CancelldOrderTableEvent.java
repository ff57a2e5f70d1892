package bb.gui.print;


public class CancelldOrderTableEvent {

}
