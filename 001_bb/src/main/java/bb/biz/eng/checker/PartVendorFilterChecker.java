/*
 * Validates and normalises a part-vendor value object. After the parent's check on the whole
 * object, execute chains addUnit calls that build several units. Not-null and version checks cover
 * the key, part number, vendor item and vendor id. Filters default blank remarks and part type,
 * and upper-case filters cover the key and text fields. Last come a check that the vendor id is a
 * known address and a vendor-name filter keyed by that id.
 */
package bb.biz.eng.checker;

import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressNameNotEmptyFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.common.BizException;
import bb.common.PartVendorVO;

public class PartVendorFilterChecker extends NotNullChecker {

	public PartVendorFilterChecker(PartVendorVO vo) {
		super("PART_VENDOR_ITEM", vo);
	}

	@Override
	public void execute() throws BizException {
		// Runs before the units are built, and every unit below dereferences the value object
		// while most reach into its key.
		super.execute();
		// Each addUnit call returns the object the next call is chained on, so units are added in
		// the order written. Part type appears twice: first in a filter that fills a blank type
		// from company settings, then in an upper-case filter. Remarks likewise go to a NullFilter
		// given "" as its fallback before an upper-case filter.
		this.addUnit(
				new NotNullChecker("PART_VENDOR_PK", ((PartVendorVO) this.getValue()).getPk()))
				.addUnit(
						new NotNullChecker("PART_VENDOR_PART_NUMBER", ((PartVendorVO) this
								.getValue()).getPk().getPartNumber()))
				.addUnit(
						new VersionChecker("PART_VENDOR_ITEM", ((PartVendorVO) this.getValue())
								.getVersion()))
				.addUnit(
						new NotNullChecker("VENDOR_ITEM_NUMBER", ((PartVendorVO) this
								.getValue()).getPk().getVendorItem()))
				.addUnit(
						new NotNullChecker("VENDOR_ID", ((PartVendorVO) this.getValue())
								.getVendorId()))
				.addUnit(
						new NullFilter((PartVendorVO) this.getValue(), "PART_VENDOR_REMARKS",
								"setRemarks", ((PartVendorVO) this.getValue()).getRemarks(), ""))
				.addUnit(
						new PartTypeNullEmptyFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_PART_TYPE", "getPk.setPartType",
								((PartVendorVO) this.getValue()).getPk().getPartType()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_PART_NUMBER",
								"getPk.setPartNumber", ((PartVendorVO) this.getValue()).getPk()
										.getPartNumber()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_PART_TYPE", "getPk.setPartType",
								((PartVendorVO) this.getValue()).getPk().getPartType()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_ID", "setVendorId", ((PartVendorVO) this
										.getValue()).getVendorId()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_QUALITY_CODE", "setQualityCode",
								((PartVendorVO) this.getValue()).getQualityCode()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_RATING_CODE", "setRatingCode",
								((PartVendorVO) this.getValue()).getRatingCode()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_VENDOR_NAME", "setVendorName",
								((PartVendorVO) this.getValue()).getVendorName()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_CURRENCY", "setVendorCurrency",
								((PartVendorVO) this.getValue()).getVendorCurrency()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_REMARKS", "setRemarks", ((PartVendorVO) this
										.getValue()).getRemarks()))
				.addUnit(
						new ToUpcaseTextFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_PURCHASE_UNIT", "setPoUnit", ((PartVendorVO) this
										.getValue()).getPoUnit()))
				.addUnit(
						new AddressIdExistChecker("PART_VENDOR_ID", ((PartVendorVO) this
								.getValue()).getVendorId()))
				.addUnit(
						new AddressNameNotEmptyFilter((PartVendorVO) this.getValue(),
								"PART_VENDOR_NAME", "setVendorName", ((PartVendorVO) this
										.getValue()).getVendorName(), ((PartVendorVO) this
										.getValue()).getVendorId()));
	}
}
