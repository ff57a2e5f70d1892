/*
 * Pairs a user name with two float figures, monitoring and total, which are set through the
 * three-argument constructor or the setters. The no-argument constructor leaves the name null and
 * both figures at 0.
 */
package bb.common;

public class Excess {
	private String userName;
	private float monitoring;
	private float total;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public float getMonitoring() {
		return monitoring;
	}

	public void setMonitoring(float monitoring) {
		this.monitoring = monitoring;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public Excess(String userName, float monitoring, float total) {
		super();
		this.userName = userName;
		this.monitoring = monitoring;
		this.total = total;
	}

	public Excess() {
		super();
	}

}
