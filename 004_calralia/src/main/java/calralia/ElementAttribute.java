package calralia;

import java.io.Serializable;
import java.lang.Cloneable;

public class ElementAttribute implements Cloneable, Serializable {
}
