/*
 * Holds a part's key, rev, unit and description together with a set of items, all null until their
 * setters run.
 */
package bb.common;

import java.io.Serializable;
import java.util.Set;

public class BillSalesResult implements Serializable{
	
	private PartPK partPk;
	private String rev;
	private String unit;
	private String description;
	/**
	 * A raw Set, so its element type is unchecked and callers must cast what they take out.
	 */
	private Set items;
	
	public void setPartPk(PartPK partPk){
		this.partPk = partPk;
	}
	
	public void setRev(String rev){
		this.rev = rev;
	}
	
	public void setUnit(String unit){
		this.unit = unit;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public void setItems(Set items){
		this.items = items;
	}
	
	public PartPK getPartPk(){
		return partPk;
	}
	
	public String getRev(){
		return rev;
	}
	
	public String getUnit(){
		return unit;
	}
	
	public String getDescription(){
		return description;
	}
	
	public Set getItems(){
		return items;
	}
}
