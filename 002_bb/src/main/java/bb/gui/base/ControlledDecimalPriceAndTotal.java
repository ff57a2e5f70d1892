package bb.gui.base;


public class ControlledDecimalPriceAndTotal {

}
