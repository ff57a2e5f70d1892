package calralia;

import java.beans.PropertyDescriptor;

public class TPropertyDescriptor extends PropertyDescriptor {
}
