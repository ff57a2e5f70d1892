package calralia;

import java.io.Serializable;

public class EnumType implements Serializable {
}
