/*
 * Holds one list entry as an identifier and a display string, both starting empty, and renders it
 * either as the string alone or as the identifier and string joined by one space.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ClientListItem implements Serializable {
	
	private String identifier = "";
	private String str = "";

  /**
   * Both hooks only call the default mechanism, so the serialized form is the plain field form.
   */
  private void readObject(ObjectInputStream ois)
          throws IOException, ClassNotFoundException {
	  ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
	  oos.defaultWriteObject();
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	public void setStr(String str) {
		this.str = str;
	}
	
	public String getIdentifier() {
		return this.identifier;
	}
	
	public String getStr() {
		return this.str;
	}
	
	public String getDisplayValueWithoutIdentifier() {
		return getStr();
	}
	
	/**
	 * Identifier "A1" and str "Widget" give "A1 Widget"; an empty identifier yields a leading
	 * space, and a null field prints as "null".
	 */
	public String getDisplayValue() {
		return getIdentifier() + " " + getStr();
	}
}
