package bb.gui.acc;

import java.util.Collection;
import java.util.Date;

/**
 * The statement of a customer or vendor: its open items and their totals, and its open
 * prepayments and their totals, in one currency, as of a date.
 */
public class StatementData {

	private String id;

	private String idType;

	private String currency;

	/**
	 * The collections are kept as given, not copied. arResult holds the open items and arMoney
	 * their totals.
	 */
	private Collection arResult;

	private Collection arMoney;

	private Collection prepayResult;

	private Collection prepayMoney;

	/**
	 * Neither constructor sets this; it stays null until setAsOf is called.
	 */
	private Date asOf;

	public StatementData(String id, String currency, Collection arResult, Collection arMoney, Collection prepayResult,
			Collection prepayMoney) {
		// The short form leaves the kind of the ID null.
		this(id, null, currency, arResult, arMoney, prepayResult, prepayMoney);
	}

	/**
	 * idType: the kind of the ID, such as "CUSTOMER" for a customer and not its bill-to.
	 */
	public StatementData(String id, String idType, String currency, Collection arResult, Collection arMoney,
			Collection prepayResult, Collection prepayMoney) {
		this.id = id;
		this.idType = idType;
		this.currency = currency;
		this.arResult = arResult;
		this.arMoney = arMoney;
		this.prepayResult = prepayResult;
		this.prepayMoney = prepayMoney;
	}

	public String getId() {
		return id;
	}

	public String getIdType() {
		return idType;
	}

	public String getCurrency() {
		return currency;
	}

	public Collection getArResult() {
		return arResult;
	}

	public Collection getArMoney() {
		return arMoney;
	}

	public Collection getPrepayResult() {
		return prepayResult;
	}

	public Collection getPrepayMoney() {
		return prepayMoney;
	}

	public Date getAsOf() {
		return asOf;
	}

	public void setAsOf(Date asOf) {
		this.asOf = asOf;
	}
}
