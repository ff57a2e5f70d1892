/*
 * Holds one saleable-part row for the shopping guide, mixing part data (number, type, revision,
 * weight, unit) with custID, conditionDes and comments. Every field has a public setter and starts
 * at a neutral value: empty text, zero weight or a null revisionDate. getPart turns the row's
 * number and type into a BB2Part whose third argument is fixed at "INVENTORY".
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A saleable part of a catalog, customer, category or part rule of the shopping guide; filled by
 * alias from the query.
 */
public class SGPartCatalogResult implements Serializable {

	private String partNumber = "";
	private String partType = "";
	private String name = "";
	private String catalog = "";
	private String commodityCode = "";
	private String productCode = "";
	private String revision = "";
	/**
	 * Explicitly null, unlike the text fields, so callers must check it before formatting or
	 * comparing.
	 */
	private Date revisionDate = null;
	private String drawing = "";
	/**
	 * Text, not a boolean, so any yes/no meaning lies with whoever sets it.
	 */
	private String havePicture = "";
	private String bill = "";
	/**
	 * A primitive float, so it cannot be null and reads 0 when unset; pair it with weightUnit,
	 * which is empty by default.
	 */
	private float weight = 0;
	private String weightUnit = "";
	private String unit = "";
	private String description = "";
	/**
	 * custID, conditionDes and comments sit beside the part fields, so one row carries the part
	 * together with per-customer text.
	 */
	private String custID = "";
	private String conditionDes = "";
	private String comments = "";

	public SGPartCatalogResult() {
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public Date getRevisionDate() {
		return revisionDate;
	}

	public void setRevisionDate(Date revisionDate) {
		this.revisionDate = revisionDate;
	}

	public String getDrawing() {
		return drawing;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}

	public String getHavePicture() {
		return havePicture;
	}

	public void setHavePicture(String havePicture) {
		this.havePicture = havePicture;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public String getConditionDes() {
		return conditionDes;
	}

	public void setConditionDes(String conditionDes) {
		this.conditionDes = conditionDes;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * The part of this row, from inventory.
	 */
	public BB2Part getPart() {
		// Builds a new BB2Part on each call, so repeated calls give distinct objects; an unset row
		// passes two empty strings along with "INVENTORY".
		return new BB2Part(partNumber, partType, "INVENTORY");
	}
}
