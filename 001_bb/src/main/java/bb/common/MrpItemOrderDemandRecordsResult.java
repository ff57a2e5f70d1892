/*
 * Groups raw lists of on-order and on-demand records for one part key: purchase and work orders on
 * order, sales orders and stock on demand, and orphaned sales and work order demand. Every list
 * field starts as null and is an untyped ArrayList, so callers cast the elements themselves.
 * Default serialization writes the lists, so each element must itself be Serializable, or writing
 * throws NotSerializableException.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class MrpItemOrderDemandRecordsResult implements Serializable {
  private PartPK part;
  private ArrayList poOnOrderList;
  private ArrayList woOnOrderList;
  private ArrayList soOnDemandList;
  private ArrayList stockOnDemandList;
  private ArrayList orphanedSoOnDemandList;
  private ArrayList orphanedWoOnDemandList;

  /**
   * readObject and writeObject only call the default methods, so the stream form matches plain
   * default serialization.
   */
  private void readObject(ObjectInputStream ois) throws
      IOException, ClassNotFoundException {

    ois.defaultReadObject();

  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  public MrpItemOrderDemandRecordsResult() {
  }

  public void setPart(PartPK part) {
    this.part = part;
  }

  public void setPoOnOrderList(ArrayList poOnOrderList) {
    this.poOnOrderList = poOnOrderList;
  }

  public void setWoOnOrderList(ArrayList woOnOrderList) {
    this.woOnOrderList = woOnOrderList;
  }

  public void setSoOnDemandList(ArrayList soOnDemandList) {
    this.soOnDemandList = soOnDemandList;
  }

  public void setStockOnDemandList(ArrayList stockOnDemandList) {
    this.stockOnDemandList = stockOnDemandList;
  }

  public void setOrphanedSoOnDemandList(ArrayList orphanedSoOnDemandList) {
    this.orphanedSoOnDemandList = orphanedSoOnDemandList;
  }

  public void setOrphanedWoOnDemandList(ArrayList orphanedWoOnDemandList) {
    this.orphanedWoOnDemandList = orphanedWoOnDemandList;
  }

  public PartPK getPart() {
    return part;
  }

  public ArrayList getPoOnOrderList() {
    return poOnOrderList;
  }

  public ArrayList getWoOnOrderList() {
    return woOnOrderList;
  }

  public ArrayList getSoOnDemandList() {
    return soOnDemandList;
  }

  public ArrayList getStockOnDemandList() {
    return stockOnDemandList;
  }

  public ArrayList getOrphanedSoOnDemandList() {
    return orphanedSoOnDemandList;
  }

  public ArrayList getOrphanedWoOnDemandList() {
    return orphanedWoOnDemandList;
  }
}
