/*
 * Gathers a part's total demand quantity and the detail rows behind it, split into five lists by
 * source: sales orders, work orders, outsourced orders, nonproductive picking and RMA receivers.
 * The total is set apart from the lists and is never checked against them. The first three lists
 * are raw and take elements of any type; the last two are typed. Every list starts empty.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class BB2PartTotalOndemandDetailResult extends BB2PartBasicInfo implements Serializable
{
    private BigDecimal totalOndemand;
    private ArrayList soDetails = new ArrayList();
    private ArrayList woDetails = new ArrayList();
    private ArrayList dwoDetails = new ArrayList(); // 托外订单
    /**
     * Typed lists, so their setters accept only lists declared with the matching element type.
     */
    private ArrayList<NonproductivePickingOnDemandResult> npDetails = new ArrayList<NonproductivePickingOnDemandResult>();
    private ArrayList<RMAReceiverResult> rmaDetails = new ArrayList<RMAReceiverResult>();

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * Default serialization writes every list, so each element must be Serializable or writing
     * throws NotSerializableException.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public void setTotalOndemand(BigDecimal totalOndemand)
    {
        this.totalOndemand = totalOndemand;
    }

    /**
     * Replaces the whole list with the caller's reference instead of copying it.
     */
    public void setSoDetails(ArrayList soDetails)
    {
        this.soDetails = soDetails;
    }

    public void setWoDetails(ArrayList woDetails)
    {
        this.woDetails = woDetails;
    }

    public BigDecimal getTotalOndemand()
    {
        return totalOndemand;
    }

    public ArrayList getSoDetails()
    {
        return soDetails;
    }

    public ArrayList getWoDetails()
    {
        return woDetails;
    }

	public ArrayList getDwoDetails() {
		return dwoDetails;
	}

	public void setDwoDetails(ArrayList dwoDetails) {
		this.dwoDetails = dwoDetails;
	}

	public ArrayList<NonproductivePickingOnDemandResult> getNpDetails() {
		return npDetails;
	}

	public void setNpDetails(ArrayList<NonproductivePickingOnDemandResult> npDetails) {
		this.npDetails = npDetails;
	}

	public ArrayList<RMAReceiverResult> getRmaDetails() {
		return rmaDetails;
	}

	public void setRmaDetails(ArrayList<RMAReceiverResult> rmaDetails) {
		this.rmaDetails = rmaDetails;
	}
}
