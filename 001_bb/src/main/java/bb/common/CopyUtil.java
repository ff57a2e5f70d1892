package bb.common;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reflective deep copy limited to classes in the two application packages.
 */
public class CopyUtil
{
  private static final String COMMON_PACKAGE = "bb.common";
  private static final String PO_PACKAGE = "bb.access.po";
  public static Object copy(Object object)
  {
    if(object == null)
      return null;
    String className = object.getClass().getName();
    // Only classes from these packages are copied, so recursion never tries to instantiate library
    // types through a no-argument constructor.
    if(!className.startsWith("bb.common") && !className.startsWith("bb.access.po"))
      throw new IllegalArgumentException("CopyUtil.copy only apply to class in : bb.common or bb.access.po");
    Method readMethod = null;
    Method writeMethod = null;
    String field = null;
    Object value = null;
    Object args[] = null;
    Object result = null;
    try
    {
      // The class needs a public no-argument constructor; properties without a getter or setter
      // are skipped, and any other failure is thrown as an unchecked exception.
      result = object.getClass().newInstance();
      BeanInfo info = Introspector.getBeanInfo(object.getClass());
      PropertyDescriptor propDesrs[] = info.getPropertyDescriptors();
      Set itemSet = null;
      for(int i = 0; i < propDesrs.length; i ++)
      {
        field = propDesrs[i].getName();
        if(field.equalsIgnoreCase("class"))
          continue;
        readMethod  = propDesrs[i].getReadMethod();
        writeMethod = propDesrs[i].getWriteMethod();
        if(readMethod == null || writeMethod == null)
          continue;
        value = readMethod.invoke(object);
        if(value == null)
        {
          args = new Object[] {null};
        }else if(value instanceof Set)
        {
          // sets are copied element by element
          Set items = (Set)value;
          // Sets are rebuilt as a HashSet whatever their original type, so ordering or sorting is
          // lost; application elements are copied recursively, others are shared by reference.
          itemSet = new HashSet();
          Iterator it = items.iterator();
          while(it.hasNext())
          {
            Object item = it.next();
            Object itemCopy = item;
            if(item != null && (item.getClass().getName().startsWith("bb.common") || item.getClass().getName().startsWith("bb.access.po")))
              itemCopy = copy(item);
            itemSet.add(itemCopy);
          }
          args = new Object[] {itemSet};
        }else
        {
          className = value.getClass().getName();
          // Application values are deep copied, anything else, such as dates or BigDecimal, is
          // shared by reference with the source.
          if(className.startsWith("bb.common") || className.startsWith("bb.access.po"))
            args = new Object[] {copy(value)};
          else
            args = new Object[] {value};
        }
        writeMethod.invoke(result,args);
      }
    }catch(Exception e)
    {
      throw new RuntimeException("CopyUtil.copy failed on field: " + field, e);
    }
    return result;
  }
    
}
