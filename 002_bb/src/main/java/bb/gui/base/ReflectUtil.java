package bb.gui.base;


public class ReflectUtil {

}
