package calralia;

import java.io.Serializable;
import java.lang.Cloneable;

public class FloatInsets implements Serializable, Cloneable {
}
