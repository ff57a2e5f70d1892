/*
 * Carries three account strings and a description as one serializable bundle, each with a plain
 * getter and setter.
 */
package bb.common;

import java.io.Serializable;

public class ScrapAssetAgent implements Serializable{
	/**
	 * All four fields start empty rather than null. They have package access, so code in bb.common
	 * can read them without the getters.
	 */
	String assetAccount = "";
	String assetLiquidationAccount = "";  
	String depricateAccount = "";
	String description = "";

	public String getAssetAccount() {
		return assetAccount;
	}

	public void setAssetAccount(String assetAccount) {
		this.assetAccount = assetAccount;
	}

	public String getAssetLiquidationAccount() {
		return assetLiquidationAccount;
	}

	public void setAssetLiquidationAccount(String assetLiquidationAccount) {
		this.assetLiquidationAccount = assetLiquidationAccount;
	}

	public String getDepricateAccount() {
		return depricateAccount;
	}

	public void setDepricateAccount(String depricateAccount) {
		this.depricateAccount = depricateAccount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
