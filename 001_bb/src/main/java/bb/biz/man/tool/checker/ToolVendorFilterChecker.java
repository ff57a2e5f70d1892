/*
 * Checks a ToolVendorVO and normalizes its fields by chaining validation and filter units onto
 * this checker, after the inherited check on the whole object. Null checks on the key, part
 * number, vendor item and vendor id come first, with a version check among them. Then defaults and
 * upper-casing are applied to the text fields, the vendor id is checked against addresses, and an
 * empty vendor name or currency is filled in from the vendor id.
 */
package bb.biz.man.tool.checker;

import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressNameNotEmptyFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.eng.checker.VendorCurrencyEmptyFilter;
import bb.common.BizException;
import bb.common.ToolVendorVO;

/**
 * <p>Title:ToolVendorFilterChecker.java</p>
 *
 */
public class ToolVendorFilterChecker extends NotNullChecker {

    public ToolVendorFilterChecker(ToolVendorVO vo) {
        // The whole VO is the checked value under the name PART_VENDOR_ITEM, and each unit below
        // reads its fields back through getValue().
        super("PART_VENDOR_ITEM", vo);
    }

    @Override
    public void execute() throws BizException {
        // The inherited check on the VO runs before any unit below is built.
        super.execute();
        // The arguments for each unit, including the field value it checks, are read when its
        // addUnit call is evaluated. The setter targets, such as "getPk.setPartType", are plain
        // strings that the compiler does not check against ToolVendorVO, so renaming a setter
        // needs the matching string changed here. The part type gets a default filter and then an
        // upper-case filter, in that order.
        this.addUnit(new NotNullChecker("TOOL_VENDOR_PK", ((ToolVendorVO)this.getValue()).getPk()))
            .addUnit(new NotNullChecker("TOOL_VENDOR_PART_NUMBER", ((ToolVendorVO)this.getValue()).getPk().getPartNumber()))
            //检查版本号
            .addUnit(new VersionChecker("TOOL_VENDOR_ITEM", ((ToolVendorVO)this.getValue()).getVersion()))
            .addUnit(new NotNullChecker("VENDOR_ITEM_NUMBER", ((ToolVendorVO)this.getValue()).getPk().getVendorItem()))
            .addUnit(new NotNullChecker("VENDOR_ID", ((ToolVendorVO)this.getValue()).getVendorId()))
            //为空时默认为""
            .addUnit(new NullFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_REMARKS", "setRemarks", ((ToolVendorVO)this.getValue()).getRemarks(), ""))
            //如果part type为空，则设置默认类型
            .addUnit(new PartTypeNullEmptyFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_PART_TYPE", "getPk.setPartType", ((ToolVendorVO)this.getValue()).getPk().getPartType()))
            //大写化PART_NUMBER
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_PART_NUMBER", "getPk.setPartNumber", ((ToolVendorVO)this.getValue()).getPk().getPartNumber()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_PART_TYPE", "getPk.setPartType", ((ToolVendorVO)this.getValue()).getPk().getPartType()))
            //大写转换VENDOR_ID
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_ID", "setVendorId", ((ToolVendorVO)this.getValue()).getVendorId()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_QUALITY_CODE", "setQualityCode", ((ToolVendorVO)this.getValue()).getQualityCode()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_RATING_CODE", "setRatingCode", ((ToolVendorVO)this.getValue()).getRatingCode()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_VENDOR_NAME", "setVendorName", ((ToolVendorVO)this.getValue()).getVendorName()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_CURRENCY", "setVendorCurrency", ((ToolVendorVO)this.getValue()).getVendorCurrency()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_REMARKS", "setRemarks", ((ToolVendorVO)this.getValue()).getRemarks()))
            .addUnit(new ToUpcaseTextFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_PURCHASE_UNIT", "setPoUnit", ((ToolVendorVO)this.getValue()).getPoUnit()))
            .addUnit(new AddressIdExistChecker("TOOL_VENDOR_ID", ((ToolVendorVO)this.getValue()).getVendorId()))
            //如果工具供应商名称为空，则按供应商ID从地址信息取
            .addUnit(new AddressNameNotEmptyFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_NAME", "setVendorName", ((ToolVendorVO)this.getValue()).getVendorName(), ((ToolVendorVO)this.getValue()).getVendorId()))
            //工具供应商币种为空时，按供应商ID取币种
            .addUnit(new VendorCurrencyEmptyFilter((ToolVendorVO)this.getValue(), "TOOL_VENDOR_CURRENCY", "setVendorCurrency", ((ToolVendorVO)this.getValue()).getVendorId()));
    }

}
