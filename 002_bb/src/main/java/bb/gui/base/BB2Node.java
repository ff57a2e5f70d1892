package bb.gui.base;

import calralia.Node;


public class BB2Node extends Node {

}
