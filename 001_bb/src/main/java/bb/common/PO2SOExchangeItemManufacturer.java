/*
 * Holds one manufacturer name and part number for an item number, as a serializable value object
 * whose fields are set and read directly.
 */
package bb.common;

import java.io.Serializable;

public class PO2SOExchangeItemManufacturer implements Serializable {
    private String itemNumber;
    private String manufacturerName;
    private String manufacturerPN;



    /**
     * Java serialization calls private hooks with these exact signatures. Both only do the default
     * field handling, so custom steps can be added here without changing the stream format today.
     */
    private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, ClassNotFoundException{
        ois.defaultReadObject();
    }

    private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException{
        oos.defaultWriteObject();
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setManufacturerPN(String manufacturerPN) {
        this.manufacturerPN = manufacturerPN;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getManufacturerPN() {
        return manufacturerPN;
    }
}
