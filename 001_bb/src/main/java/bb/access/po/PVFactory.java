/*
 * Converts persistence objects in bb.access.po to and from value objects in bb.common by
 * reflection. Each conversion reads every bean property of the source into a map keyed by property
 * name. It then creates the target class, whose name is the source's simple name with "VO" added
 * or removed, and calls each target setter with the value of the same name. Nested sets and single
 * nested objects are converted by recursion, and a back-link to the enclosing object reuses that
 * object instead of recursing again. Blob properties pass through BlobParser, and any reflection
 * failure is logged and rethrown unchecked.
 */
package bb.access.po;

import bb.common.VO;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * A factory that provides methods to convert between VO and PO.
 * 
 */

public class PVFactory {
  private static Logger logger = Logger.getLogger(PVFactory.class);

  /**
   * Suffix added when a VO class name is built and stripped when a PO class name is derived.
   */
  protected static final String VO = "VO";

  /**
   * Has no trailing dot, because the simple names cut from class names keep their leading '.'.
   */
  protected static final String VO_PACKAGE = "bb.common";

  protected static final String PO_PACKAGE = "bb.access.po";

  private PVFactory() {
  }

  /**
   * Returns a new instance on each call. The factory holds no instance state, so any instance
   * behaves the same.
   */
  public static PVFactory getInstance() {
    return new PVFactory();
  }

  /**
   * A null PO gives null here, while getPO throws on null. The runtime class picks the VO type.
   */
  public VO getVO(final PO po) {
    if (po == null) {
      return null;
    }

    return getVO(po, po.getClass(), null);
  }

  /**
   * Keeps input order. A null element maps to a null entry, and a non-PO element throws
   * ClassCastException.
   */
  public List getVOList(final Collection poList) {
    if (poList == null) {
      return null;
    }

    List results = new ArrayList();

    Iterator iter = poList.iterator();

    while (iter.hasNext()) {
      PO item = (PO) iter.next();
      results.add(getVO(item));
    }

    return results;
  }

  @SuppressWarnings("unchecked")
  private VO getVO(final PO po, final Class poClassType, final VO parent) {
    String poName = poClassType.getName();
    VO vo = null;
    Object[] args = new Object[] {};
    Map result = new HashMap();

    Method m = null;

    try {
      BeanInfo info = Introspector.getBeanInfo(poClassType);
      PropertyDescriptor[] propDesrs = info.getPropertyDescriptors();

      for (int i = 0; i < propDesrs.length; i++) {
        String field = propDesrs[i].getName();
        // Skips the "class" property that every bean gets from Object.getClass.
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        m = propDesrs[i].getReadMethod();
        Object value = m.invoke(po, args);
        // Nested POs are wrapped with the getter's declared return type, so the recursion maps by
        // that type and not by a runtime subclass.
        if (value instanceof PO) {
          Item item = new Item(m.getReturnType(), value);
          result.put(field, item);
        }
        else {
          result.put(field, value);
        }
      }

      // Example: bb.access.po.POSurveyReport gives ".POSurveyReport", which becomes
      // bb.common.POSurveyReportVO.
      Class voClass = Class.forName(VO_PACKAGE
          + poName.substring(poName.lastIndexOf('.')) + VO);
      // Needs a public no-argument constructor on the VO class.
      vo = (VO) voClass.newInstance();

      BeanInfo voInfo = Introspector.getBeanInfo(voClass);
      PropertyDescriptor[] voPropDesrs = voInfo.getPropertyDescriptors();

      for (int i = 0; i < voPropDesrs.length; i++) {
        String field = voPropDesrs[i].getName();
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        m = voPropDesrs[i].getWriteMethod();
        Object value = result.get(field);
        Class claz = voPropDesrs[i].getPropertyType();
        // Null values are skipped, except for Date properties, where the null passes through to
        // the setter and clears the VO's default.
        if (value == null && claz != Date.class) {
          continue;
        }

        if (value instanceof Set) {
          Set items = (Set) value;
          Set itemSet;
          // A source SortedSet becomes a TreeSet, which needs Comparable VOs. Any other set
          // becomes a LinkedHashSet, which keeps iteration order.
          if (value instanceof SortedSet) {
            itemSet = new TreeSet<VO>();
          }
          else {
            itemSet = new LinkedHashSet<VO>();
          }
          Iterator it = items.iterator();

          while (it.hasNext()) {
            PO item = (PO) it.next();

            // Subclasses (e.g. proxies) are mapped through their direct PO subclass
            Class itemClass = item.getClass().getSuperclass() == PO.class ? item.getClass() : item.getClass()
                .getSuperclass();

            // Passes the VO under construction as the parent, so a child's back-reference can
            // resolve to it.
            Object itemVO = getVO(item, itemClass, vo);
            itemSet.add(itemVO);
          }

          args = new Object[] { itemSet };
        }
        else if (value instanceof Item) {
          Item item = (Item) value;
          String valClassName = null;
          String parentClassName = null;
          if (parent != null) {
            valClassName = item.getClassType().getName();
            parentClassName = parent.getClass().getName();
            valClassName = valClassName.substring(valClassName.lastIndexOf('.'));
            parentClassName = parentClassName.substring(parentClassName.lastIndexOf('.'));
          }
          // Example: a child whose getter returns POSurveyReport, inside a POSurveyReportVO, gives
          // ".POSurveyReport"+"VO", which matches, so the parent is reused and the recursion
          // stops.
          if (parent != null && (valClassName + "VO").equals(parentClassName)) {
            args = new Object[] { parent };
          }
          else {
            args = new Object[] { getVO((PO) item.getInstance(), item.getClassType(), vo) };
          }
        }
        else {
          // The Blob is read as the setter's parameter type. A null result leaves the VO's default
          // in place.
          if (value instanceof Blob) {
            Class[] paramTypes = m.getParameterTypes();
            if (paramTypes.length < 1) {
              throw new RuntimeException("parameter size not match!");
            }
            Object obj = BlobParser.readBlob((Blob) value, paramTypes[0]);
            if (obj == null) {
              continue;
            }
            args = new Object[] { obj };
          }
          else {
            args = new Object[] { value };
          }
        }

        // A property with no setter on the VO is skipped, although its value was already
        // converted.
        if (m != null) {
          m.invoke(vo, args);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      // Logs the last reflected method and the PO class, then wraps the exception so callers see
      // only RuntimeException.
      logger.error("+++++++++method name= " + m.getName());
      logger.error("poName=========" + poName);
      throw new RuntimeException(e);
    }

    return vo;
  }

  public List getPOList(final List voList) {
    if (voList == null) {
      return null;
    }

    List results = new ArrayList();

    Iterator iter = voList.iterator();

    while (iter.hasNext()) {
      VO item = (VO) iter.next();
      results.add(getPO(item));
    }

    return results;
  }

  /**
   * A null argument throws here instead of returning null as getVO does.
   */
  public PO getPO(final VO vo) {
    if (vo == null) {
      throw new NullPointerException("VO class is null!");
    }

    return getPO(vo, null);
  }

  @SuppressWarnings("unchecked")
  private PO getPO(final VO vo, final PO parent) {
    PO po = null;
    String voName = vo.getClass().getName();

    Method m = null;

    try {
      Map result = new HashMap();
      Class voClass = Class.forName(voName);
      BeanInfo info = Introspector.getBeanInfo(voClass);
      PropertyDescriptor[] propDesrs = info.getPropertyDescriptors();

      for (int i = 0; i < propDesrs.length; i++) {
        String field = propDesrs[i].getName();
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        m = propDesrs[i].getReadMethod();
        Object value = m.invoke(vo);
        result.put(field, value);
      }

      // Example: bb.common.POSurveyReportVO is cut between the last '.' and the last "VO", giving
      // ".POSurveyReport", so the class loaded is bb.access.po.POSurveyReport.
      final String className = voName.substring(voName.lastIndexOf('.'), voName.lastIndexOf(VO));
      Class poClass = Class.forName(PO_PACKAGE + className);
      po = (PO) poClass.newInstance();

      BeanInfo poInfo = Introspector.getBeanInfo(poClass);
      PropertyDescriptor[] poPropDesrs = poInfo.getPropertyDescriptors();

      for (int i = 0; i < poPropDesrs.length; i++) {
        String field = poPropDesrs[i].getName();
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        m = poPropDesrs[i].getWriteMethod();
        Object val = result.get(field);
        Class claz = poPropDesrs[i].getPropertyType();
        // Together with the next check, this skips every null, including Date. A PO built here
        // keeps its defaults, such as dates set to the time of construction.
        if (val == null && claz != Date.class) {
          continue;
        }
        if (val == null) {
          continue;
        }

        final Object[] args;
        if (val instanceof Set) {
          Set items = (Set) val;
          Set itemSet;
          if (val instanceof SortedSet) {
            itemSet = new TreeSet<PO>();
          }
          else {
            itemSet = new LinkedHashSet<PO>();
          }
          Iterator it = items.iterator();

          while (it.hasNext()) {
            Object item = it.next();
            // The child receives the new PO as its parent before the rest of that PO's setters
            // have run.
            Object itemPO = getPO((VO) item, po);
            itemSet.add(itemPO);
          }

          args = new Object[] { itemSet };
        }
        else if (val instanceof VO) {
          String valClassName = null;
          String parentClassName = null;
          if (parent != null) {
            valClassName = val.getClass().getName();
            parentClassName = parent.getClass().getName();
            valClassName = valClassName.substring(valClassName.lastIndexOf('.'));
            parentClassName = parentClassName.substring(parentClassName.lastIndexOf('.'));
          }
          // Mirrors getVO. Example: "POSurveyReportVO" under parent "POSurveyReport" matches, so
          // the parent is set instead of recursing.
          if (parent != null && valClassName.equals(parentClassName + VO)) {
            args = new Object[] { parent };
          }
          else {
            args = new Object[] { getPO((VO) val, po) };
          }
        }
        else if (val instanceof ImageIcon || val instanceof byte[]) {
          Blob obj = BlobParser.writeBlob(val);
          if (obj == null) {
            continue;
          }
          args = new Object[] { obj };
        }
        else {
          args = new Object[] { val };
        }

        if (m != null) {
          m.invoke(po, args);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      logger.error("+++++++++method name= " + m.getName());
      throw new RuntimeException(e);
    }

    return po;
  }

  public void copyVOToPO(final VO vo, final PO po) {
    copyVOToPO(vo, po, null);
  }

  @SuppressWarnings("unchecked")
  private void copyVOToPO(final VO vo, final PO po, final PO parent) {
    if (vo == null) {
      throw new NullPointerException("VO class is null!");
    }
    if (po == null) {
      throw new NullPointerException("PO class is null!");
    }

    String voName = vo.getClass().getName();
    voName = voName.substring(voName.lastIndexOf("."));

    String poName = po.getClass().getName();
    poName = poName.substring(poName.lastIndexOf("."));
    // Drops the last two characters of the VO name. Example: ".POSurveyReportVO" gives
    // ".POSurveyReport", which must equal the PO's simple name, or a NullPointerException is
    // thrown.
    if (!poName.equals(voName.substring(0, voName.length() - 2))) {
      throw new NullPointerException("PO class does not match VO class!");
    }

    Method m = null;

    try {
      Map result = new HashMap();
      BeanInfo info = Introspector.getBeanInfo(vo.getClass());
      PropertyDescriptor[] propDesrs = info.getPropertyDescriptors();

      for (int i = 0; i < propDesrs.length; i++) {
        String field = propDesrs[i].getName();
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        m = propDesrs[i].getReadMethod();
        Object value = m.invoke(vo);

        result.put(field, value);
      }

      BeanInfo poInfo = Introspector.getBeanInfo(po.getClass());
      PropertyDescriptor[] poPropDesrs = poInfo.getPropertyDescriptors();

      for (int i = 0; i < poPropDesrs.length; i++) {
        final Object[] args;
        String field = poPropDesrs[i].getName();
        if (field.equalsIgnoreCase("class")) {
          continue;
        }

        // Reads the current PO value before writing, because the set and nested-object branches
        // merge into it.
        m = poPropDesrs[i].getReadMethod();
        Object poValue = m.invoke(po);

        m = poPropDesrs[i].getWriteMethod();
        Object voValue = result.get(field);
        Class claz = poPropDesrs[i].getPropertyType();
        // A null Date on the VO reaches the final branch and clears the PO's date through its
        // setter. Any other null keeps the PO value.
        if (voValue == null && claz != Date.class) {
          continue;
        }

        if (voValue instanceof Set) {
          Set voItems = (Set) voValue;
          Set poItems = (Set) poValue;
          Set itemSet;
          if (voValue instanceof SortedSet) {
            itemSet = new TreeSet<PO>();
          }
          else {
            itemSet = new LinkedHashSet<PO>();
          }

          // With no existing set on the PO, a new set of converted items is built and passed to
          // the setter.
          if (poValue == null) {
            Iterator it = voItems.iterator();

            while (it.hasNext()) {
              Object item = it.next();
              Object itemPO = getPO((VO) item, po);
              itemSet.add(itemPO);
            }

            args = new Object[] { itemSet };
          }
          else {
            // Existing items are updated in place, new ones are added, missing ones dropped
            Iterator it = voItems.iterator();
            while (it.hasNext()) {
              VO item = (VO) it.next();
              // Each VO item is converted only so it can be tested against the existing items by
              // equals. For items that means by pk. Example: PO {pk1, pk2} with VO {pk2, pk3}
              // gives the existing pk2 updated plus a new pk3.
              Object itemPO = getPO(item, po);
              if (poItems.contains(itemPO)) {
                for (PO temp : (Set<PO>) poItems) {
                  if (temp.equals(itemPO)) {
                    this.copyVOToPO(item, temp, po);
                    itemSet.add(temp);
                    break;
                  }
                }
              }
              else {
                itemSet.add(itemPO);
              }
            }

            // Refills the PO's own set object. With args set to null, the setter is not called.
            poItems.clear();
            poItems.addAll(itemSet);
            args = null;
          }
        }
        else if (voValue instanceof VO) {
          String valClassName = null;
          String parentClassName = null;
          if (parent != null) {
            valClassName = voValue.getClass().getName();
            parentClassName = parent.getClass().getName();
            valClassName = valClassName.substring(valClassName.lastIndexOf('.'));
            parentClassName = parentClassName.substring(parentClassName.lastIndexOf('.'));
          }

          if (parent != null && valClassName.equals(parentClassName + VO)) {
            args = new Object[] { parent };
          }
          else {
            // An existing nested PO is updated in place. Only a missing one is created and set.
            if (poValue == null) {
              args = new Object[] { getPO((VO) voValue, po) };
            }
            else {
              this.copyVOToPO((VO) voValue, (PO) poValue, po);
              args = null;
            }
          }
        }
        else if (voValue instanceof ImageIcon || voValue instanceof byte[]) {
          Blob obj = BlobParser.writeBlob(voValue);
          if (obj == null) {
            continue;
          }
          args = new Object[] { obj };
        }
        else {
          args = new Object[] { voValue };
        }

        // A null args means the value was already merged in place, so no setter call is made.
        if (args != null && m != null) {
          m.invoke(po, args);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      logger.error("+++++++++method name= " + m.getName());
      throw new RuntimeException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private class Item {
    private Class classType;

    private Object instance;

    public Item(final Class type, final Object inst) {
      classType = type;
      instance = inst;
    }

    public Class getClassType() {
      return classType;
    }

    public Object getInstance() {
      return instance;
    }
  }
}
