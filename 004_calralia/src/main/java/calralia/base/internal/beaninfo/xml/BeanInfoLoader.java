package calralia.base.internal.beaninfo.xml;

public class BeanInfoLoader {
}
