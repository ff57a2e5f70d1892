/*
 * Validates and normalises a tool manufacturer record by registering a chain of child units on
 * itself after its own null check. The units require the key, part number, version, manufacturer
 * item and manufacturer id. They default blank remarks and manufacturer part number to "" and fill
 * the part type. They upcase the part number, part type, manufacturer id, quality code, rating
 * code, name and manufacturer part number. They end with a manufacturer id existence check and a
 * name filter given both the name and the id.
 */
package bb.biz.man.tool.checker;

import bb.biz.addr.checker.ManufacturerIdExistChecker;
import bb.biz.addr.checker.ManufacturerNameNotEmptyFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BizException;
import bb.common.ToolManufacturerVO;

public class ToolManufacturerFilterChecker extends NotNullChecker {
	/**
	 * The record is registered under "PART_MANUFACTURER_ITEM", the same name the version check
	 * below uses.
	 */
	public ToolManufacturerFilterChecker(ToolManufacturerVO vo) {
		super("PART_MANUFACTURER_ITEM", vo);
	}

	public void execute() throws BizException {
		// The record must pass its own null check before it is cast and read to build the units.
		super.execute();

		// Units are added in the order written: presence checks, then defaulting filters, then
		// upcasing, then the manufacturer lookups. Each value argument is read from the record
		// when its unit is built, while the target object and setter name tell filters where to
		// write back. A "getPk.setX" string targets a setter on the record's key, for example the
		// key's part type.
		super.addUnit(new NotNullChecker("PART_MANUFACTURER_PK",
				((ToolManufacturerVO) super.getValue()).getPk())).addUnit(
				new NotNullChecker("PART_MANUFACTURER_PART_NUMBER",
						((ToolManufacturerVO) super.getValue()).getPk()
								.getPartNumber())).addUnit(
				new VersionChecker("PART_MANUFACTURER_ITEM",
						((ToolManufacturerVO) super.getValue()).getVersion()))
				.addUnit(
						new NotNullChecker("MANUFACTURER_ITEM_NUMBER",
								((ToolManufacturerVO) super.getValue()).getPk()
										.getManufacturerItem())).addUnit(
						new NotNullChecker("MANUFACTURER_ID",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerId())).addUnit(
						new NullFilter((ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_REMARKS", "setRemarks",
								((ToolManufacturerVO) super.getValue())
										.getRemarks(), "")).addUnit(
						new NullFilter((ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_MPN",
								"setManufacturerPartNumber",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerPartNumber(), "")).
				addUnit(new PartTypeNullEmptyFilter(
						(ToolManufacturerVO) super.getValue(),
						"PART_MANUFACTURER_PART_TYPE", "getPk.setPartType",
						((ToolManufacturerVO) super.getValue()).getPk()
								.getPartType())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_PART_NUMBER",
								"getPk.setPartNumber",
								((ToolManufacturerVO) super.getValue()).getPk()
										.getPartNumber())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_PART_TYPE",
								"getPk.setPartType",
								((ToolManufacturerVO) super.getValue()).getPk()
										.getPartType())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_ID", "setManufacturerId",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerId())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_QUALITY_CODE",
								"setQualityCode",
								((ToolManufacturerVO) super.getValue())
										.getQualityCode())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_RATING_CODE",
								"setRatingCode",
								((ToolManufacturerVO) super.getValue())
										.getRatingCode())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_NAME",
								"setManufacturerName",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerName())).addUnit(
						new ToUpcaseTextFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_PART_NUMBER",
								"setManufacturerPartNumber",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerPartNumber()))
				.addUnit(
						new ManufacturerIdExistChecker(
								"PART_MANUFACTURER_ID",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerId())).addUnit(
						new ManufacturerNameNotEmptyFilter(
								(ToolManufacturerVO) super.getValue(),
								"PART_MANUFACTURER_NAME",
								"setManufacturerName",
								((ToolManufacturerVO) super.getValue())
										.getManufacturerName(),
								((ToolManufacturerVO) super.getValue())
										.getManufacturerId()));
	}
}
