/*
 * Holds a part's total on-order quantity and four raw lists of the detail rows behind it: purchase
 * orders, work orders, swsDetails and outsourced orders. Each list starts empty. The total is set
 * on its own and is not derived from the lists here. The serialization hooks just call the default
 * behaviour.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class BB2PartTotalOnorderDetailResult extends BB2PartBasicInfo implements Serializable
{
	private BigDecimal totalOnorder;
	private ArrayList poDetails = new ArrayList();
	private ArrayList woDetails = new ArrayList();
	private ArrayList swsDetails = new ArrayList();
	private ArrayList dwoDetails = new ArrayList();	// 托外订单

    /**
     * Delegates to the default, so the stream form equals default serialization; changes here need
     * matching changes in writeObject.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();  
    }
    
	public void setTotalOnorder(BigDecimal totalOnorder)
	{
		this.totalOnorder = totalOnorder;
	}

	/**
	 * Keeps the given reference, so the caller and this object share one list.
	 */
	public void setPoDetails(ArrayList poDetails)
	{
		this.poDetails = poDetails;
	}

	public void setWoDetails(ArrayList woDetails)
	{
		this.woDetails = woDetails;
	}

	public BigDecimal getTotalOnorder()
	{
		return totalOnorder;
	}

	public ArrayList getPoDetails()
	{
		return poDetails;
	}

	public ArrayList getWoDetails()
	{
		return woDetails;
	}

	public ArrayList getSwsDetails() {
		return swsDetails;
	}

	public void setSwsDetails(ArrayList swsDetails) {
		this.swsDetails = swsDetails;
	}

	public ArrayList getDwoDetails() {
		return dwoDetails;
	}

	public void setDwoDetails(ArrayList dwoDetails) {
		this.dwoDetails = dwoDetails;
	}
}
