/*
 * Carries one row of a user parts list: part identity, description, bill and item, list price,
 * stock quantities, sales drawing and picture fields, weight and unit data, and manufacturers.
 * Every field has a non-null default, so a new instance reads as empty strings, zeros and an empty
 * list until its setters store other values.
 */
package bb.common2;

import bb.common.PartManufacturerVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CGUserPartsListResult implements Serializable {
	
	private String partNumber = "";
	
	private String partType = "";
	
	private String description = "";
	
	private String item = "";
	
	private String sparePart = "";
	
	private String dCode = "";
	
	private String bill = "";
	
	/**
	 * Numeric amounts use BigDecimal with ZERO as the starting value, while weight alone is a
	 * double.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	
	/**
	 * The getter returns this stored list itself, so callers that add to it change this result.
	 */
	private List<PartManufacturerVO> partManufacturer = new ArrayList<PartManufacturerVO>();
	
	private BigDecimal onhand = BigDecimal.ZERO;
	
	private BigDecimal onDemandQty = BigDecimal.ZERO;
	
	private BigDecimal avaliableQty = BigDecimal.ZERO;

	private String salesDrawing = "";
	
	/**
	 * Held as a string rather than a boolean; the class places no rule on its value.
	 */
	private String havePicture = "";
	
	private double weight = 0d;
	
	private String weightUnit = "";
	
	private String partUnit = "";
	
	private BigDecimal quantity = BigDecimal.ZERO;
	
	private String modelNumber = "";
	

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Accessor pair for the dCode field; the setter's parameter is named code.
	 */
	public String getDCode() {
		return dCode;
	}

	public void setDCode(String code) {
		dCode = code;
	}
	
	public BigDecimal getListPrice() {
		return listPrice;
	}

	/**
	 * Setters store what they are given, null included, replacing the non-null defaults.
	 */
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}

	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getSparePart() {
		return sparePart;
	}

	public void setSparePart(String sparePart) {
		this.sparePart = sparePart;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public BigDecimal getAvaliableQty() {
		// The getter and setter keep the field's spelling, avaliableQty.
		return avaliableQty;
	}

	public void setAvaliableQty(BigDecimal avaliableQty) {
		this.avaliableQty = avaliableQty;
	}

	public List<PartManufacturerVO> getPartManufacturer() {
		return partManufacturer;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getPartManufacturer.
	 */
	public void setPartManufacturer(List<PartManufacturerVO> partManufacturer) {
		this.partManufacturer = partManufacturer;
	}

	public String getSalesDrawing() {
		return salesDrawing;
	}

	public void setSalesDrawing(String salesDrawing) {
		this.salesDrawing = salesDrawing;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * weightUnit is kept separately and is not applied to this value here.
	 */
	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public String getPartUnit() {
		return partUnit;
	}

	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getHavePicture() {
		return havePicture;
	}

	public void setHavePicture(String havePicture) {
		this.havePicture = havePicture;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	
}
