/*
 * Carries an order number, item number, quantity and date, with equals and hashCode over all four
 * fields and a compareTo that orders by date, then order number, then item number, then quantity.
 * At each level a null value sorts before a non-null one.
 */
package bb.common2;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MrpOrderAgent implements Serializable {
	
	private String orderNumber  = "";
	private String itemNumber   = "";
	private float qty          = 0;
	/**
	 * Starts null and stays so until setDate runs, which is why compareTo has to handle null
	 * dates.
	 */
	private Date date;

	public void setOrderNumber( String orderNumber ) {
		this.orderNumber = orderNumber;
	}

	public void setItemNumber( String itemNumber ) {
		this.itemNumber = itemNumber;
	}

	public void setQty( float qty ) {
		this.qty = qty;
	}

	public void setDate( Date date ) {
		// A null argument is replaced with the current time, so the stored date is non-null after
		// any call.
		this.date = (date == null ? new Date( ) : date );
	}

	public String getOrderNumber() {
		return this.orderNumber;
	}

	public String getItemNumber( ) {
		return this.itemNumber;
	}

	public float getQty( ) {
		return this.qty;
	}

	public Date getDate() {
		return this.date;
	}

	public String toString( ) {

		return new ToStringBuilder( this )
			.append("orderNumber", getOrderNumber( ))
			.append("itemNumber", getItemNumber( ))
			.append("qty", getQty( ))
			.append("date", getDate( ))
			.toString( );
	}

	public boolean equals(Object other) {

		// A null argument fails the instanceof test, so no separate null check is needed; unlike
		// Item there is no identity shortcut.
		if ( (other instanceof MrpOrderAgent) == false ) return false;
		MrpOrderAgent castOther = (MrpOrderAgent) other;
		// The float quantity is compared exactly, so any rounding difference makes two agents
		// unequal.
		return new EqualsBuilder( )
			.append(getOrderNumber( ), castOther.getOrderNumber( ))
			.append(getItemNumber( ), castOther.getItemNumber( ))
			.append(getQty( ), castOther.getQty( ))
			.append(getDate( ), castOther.getDate( ))
			.isEquals( );
	}

	public int hashCode() {

		return new HashCodeBuilder( )
			.append( getOrderNumber( ) )
			.append( getItemNumber( ) )
			.append( getQty( ) )
			.append( getDate( ) )
			.toHashCode( );
	}

	/**
	 * Never returns 0: when every field matches, the quantity tie-break returns 1 because it uses
	 * >=, so for identical agents a.compareTo(b) and b.compareTo(a) are both 1. A null other also
	 * yields 1.
	 */
	public int compareTo( MrpOrderAgent other ) {
		int i = 0, j=0;
		if (other == null){
			return 1;
		}
		else{
			// A null date sorts first: a null date here against a set date on the other gives -1,
			// and the reverse gives 1 in the outer else.
			if ( getDate() == null ){
				if ( other.getDate() == null ) {
					if ( getOrderNumber()  == null ){
						if ( other.getOrderNumber() == null ){
							if ( getItemNumber() == null ){
								if ( other.getItemNumber() == null ){
									// With every key null on both sides, quantity alone decides: 5
									// against 3 gives 1, and 3 against 5 gives -1.
									return ( getQty() >= other.getQty() ? 1 : -1);
								}else{
									return -1;
								}
							}else{
								if ( other.getItemNumber() == null ){
									return 1;
								}else{
									if ( getItemNumber().equals(other.getItemNumber()) ){
										return ( getQty() >= other.getQty() ? 1 : -1);
									}else{			  
										// Differing item numbers are compared lexicographically
										// with String.compareTo; equal ones go on to the quantity
										// test.
										return getItemNumber().compareTo(other.getItemNumber());
									}      
								}
							}
						}else{
							return -1;
						}
					}else{
						if( other.getOrderNumber()==null){
							return 1;
						}else{
							// Order numbers compare lexicographically, so "A10" against "A9" is
							// negative because '1' precedes '9'.
							i = getOrderNumber().compareTo(other.getOrderNumber());
							if (i != 0)
								return i;
							if ( getItemNumber() == null ){
								if ( other.getItemNumber() == null ){
									return ( getQty() >= other.getQty() ? 1 : -1);
								}else{
									return -1;
								}
							}else{
								if ( other.getItemNumber() == null ){
									return 1;
								}else{
									if ( getItemNumber().equals(other.getItemNumber()) ){
										return ( getQty() >= other.getQty() ? 1 : -1);
									}else{			  
										return getItemNumber().compareTo(other.getItemNumber());
									}      
								}
							}
						}
					}
				}else{
					return -1;
				}
			}else{
				if( other.getDate()==null){
					return 1;
				}else{
					// Dates are compared chronologically first, and any nonzero difference ends
					// the comparison.
					i = getDate().compareTo(other.getDate());
					if (i != 0)
						return i;
					if ( getOrderNumber()  == null ){
						if ( other.getOrderNumber() == null ){
							if ( getItemNumber() == null ){
								if ( other.getItemNumber() == null ){
									return ( getQty() >= other.getQty() ? 1 : -1);
								}else{
									return -1;
								}
							}else{
								if ( other.getItemNumber() == null ){
									return 1;
								}else{
									if ( getItemNumber().equals(other.getItemNumber()) ){
										return ( getQty() >= other.getQty() ? 1 : -1);
									}else{			  
										return getItemNumber().compareTo(other.getItemNumber());
									}      
								}
							}
						}else{
							return -1;
						}
					}else{
						if( other.getOrderNumber()==null){
							return 1;
						}else{
							j = getOrderNumber().compareTo(other.getOrderNumber());
							if (j != 0)
								return j;
							if ( getItemNumber() == null ){
								if ( other.getItemNumber() == null ){
									return ( getQty() >= other.getQty() ? 1 : -1);
								}else{
									return -1;
								}
							}else{
								if ( other.getItemNumber() == null ){
									return 1;
								}else{
									if ( getItemNumber().equals(other.getItemNumber()) ){
										return ( getQty() >= other.getQty() ? 1 : -1);
									}else{			  
										// Same item-number ordering as in the null-date branch,
										// reached here only when the dates and order numbers are
										// equal.
										return getItemNumber().compareTo(other.getItemNumber());
									}      
								}
							}
						}
					}
				}
			}
		}
	}
}
