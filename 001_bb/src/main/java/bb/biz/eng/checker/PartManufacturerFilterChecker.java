/*
 * Validates and normalizes a part manufacturer object. After its own not-null check, it chains
 * child units onto itself: not-null and version checks on key fields, a non-empty check on the
 * manufacturer part number, and defaulting filters for remarks and part type. It also adds
 * upper-casing filters for each text field, a manufacturer id existence check and a manufacturer
 * name filter. The units are only registered here; when they run is up to the base class.
 */
package bb.biz.eng.checker;

import bb.biz.addr.checker.ManufacturerIdExistChecker;
import bb.biz.addr.checker.ManufacturerNameNotEmptyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.common.BizException;
import bb.common.PartManufacturerVO;

public class PartManufacturerFilterChecker extends NotNullChecker{

	public PartManufacturerFilterChecker(PartManufacturerVO vo) {
		super("PART_MANUFACTURER_ITEM",vo);
	}

	public void execute()throws BizException {
		// The object must be non-null before the chain is built, since every argument below casts
		// and dereferences it.
		super.execute();
		// Each unit's value argument is read from the object now, while the chain is built. For
		// example, the upper-casing filter for part type gets the part type as it stands here, not
		// as PartTypeNullEmptyFilter may later set it.
		this.			
			addUnit(new NotNullChecker("PART_MANUFACTURER_PK", ((PartManufacturerVO)this.getValue()).getPk()))
			.addUnit(new NotNullChecker("PART_MANUFACTURER_PART_NUMBER", ((PartManufacturerVO)this.getValue()).getPk().getPartNumber()))
			.addUnit(new VersionChecker("PART_MANUFACTURER_ITEM", ((PartManufacturerVO)this.getValue()).getVersion()))
			.addUnit(new NotNullChecker("MANUFACTURER_ITEM_NUMBER",((PartManufacturerVO)this.getValue()).getPk().getManufacturerItem()))
			.addUnit(new NotNullChecker("MANUFACTURER_ID",((PartManufacturerVO)this.getValue()).getManufacturerId()))
			.addUnit(new NotEmptyStringChecker("PART_MANUFACTURER_MPN", ((PartManufacturerVO)this.getValue()).getManufacturerPartNumber()))
			
			.addUnit(new NullFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_REMARKS", "setRemarks", ((PartManufacturerVO)this.getValue()).getRemarks(), ""))
			.addUnit(new PartTypeNullEmptyFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_PART_TYPE", "getPk.setPartType", ((PartManufacturerVO)this.getValue()).getPk().getPartType() ))
			
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_PART_NUMBER", "getPk.setPartNumber", ((PartManufacturerVO)this.getValue()).getPk().getPartNumber()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_PART_TYPE", "getPk.setPartType", ((PartManufacturerVO)this.getValue()).getPk().getPartType()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_ID", "setManufacturerId",((PartManufacturerVO)this.getValue()).getManufacturerId()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_QUALITY_CODE", "setQualityCode", ((PartManufacturerVO)this.getValue()).getQualityCode()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_RATING_CODE", "setRatingCode", ((PartManufacturerVO)this.getValue()).getRatingCode()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_NAME", "setManufacturerName", ((PartManufacturerVO)this.getValue()).getManufacturerName()))
			.addUnit(new ToUpcaseTextFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_PART_NUMBER", "setManufacturerPartNumber", ((PartManufacturerVO)this.getValue()).getManufacturerPartNumber()))
			.addUnit(new ManufacturerIdExistChecker("PART_MANUFACTURER_ID",((PartManufacturerVO)this.getValue()).getManufacturerId()))
			.addUnit(new ManufacturerNameNotEmptyFilter((PartManufacturerVO)this.getValue(), "PART_MANUFACTURER_NAME", "setManufacturerName", ((PartManufacturerVO)this.getValue()).getManufacturerName(),((PartManufacturerVO)this.getValue()).getManufacturerId()))
			
			;
	}

}
