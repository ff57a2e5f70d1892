/*
 * Holds a manufacturer name, a part number and ii as a serializable bean with plain accessors.
 */
package bb.common;

import java.io.Serializable;

public class QOExchangeItemManufacturer implements Serializable {

	private String ii;
	private String manufacturerName;
	private String manufacturerPN;
	
	public QOExchangeItemManufacturer() {

	}

	/**
	 * Java serialization calls this private hook when reading; it only runs the default field
	 * restore, so the result matches having no hook.
	 */
	private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }
    
	/**
	 * The writing counterpart, which does only the default field output.
	 */
	private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException { 
        oos.defaultWriteObject();
    }
    
	public String getIi() {
		return ii;
	}

	public void setIi(String ii) {
		this.ii = ii;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getManufacturerPN() {
		return manufacturerPN;
	}

	public void setManufacturerPN(String manufacturerPN) {
		this.manufacturerPN = manufacturerPN;
	}

}
