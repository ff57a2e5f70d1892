/*
 * Carries one row of a part drawing disposal listing as a serializable bean, with its sort keys
 * exposed as constants. Every field starts with a non-null default, so a row built with the no-arg
 * constructor and only partly filled can still be shown without null checks on strings, numbers or
 * dates. Setters store whatever they are given without validation, so they can bring null back in.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PartDwgDisposeListResult
        implements Serializable {

    /**
     * Sort keys are column expressions qualified by the temp_part_dwg table name, which a caller
     * passes as the ordering for the listing. ORDER_BY_PARTFROM sorts by temp_part_dwg.pn and
     * ORDER_BY_NEXTWOSO by temp_part_dwg.woso.
     */
    public final static String ORDER_BY_PARTFROM = "temp_part_dwg.pn";
    public final static String ORDER_BY_DESCRIPTION = "temp_part_dwg.description";
    public final static String ORDER_BY_DWG = "temp_part_dwg.dwg";
    public final static String ORDER_BY_MAKEBUY = "temp_part_dwg.make_buy";
    public final static String ORDER_BY_BOM = "temp_part_dwg.bom";
    /**
     * Unlike the other keys, product_code carries no table qualifier, so it resolves against
     * whichever column of that name the surrounding query exposes.
     */
    public final static String ORDER_BY_PRODUCTCODE = "product_code";
    public final static String ORDER_BY_CHECKCOMMENT = "temp_part_dwg.check_comment";
    public final static String ORDER_BY_TRACEABLE = "temp_part_dwg.traceable";
    public final static String ORDER_BY_WI = "temp_part_dwg.wi";
    public final static String ORDER_BY_ONDEMAND = "temp_part_dwg.ondemand";
    public final static String ORDER_BY_NEXTWOSO = "temp_part_dwg.woso";
    public final static String ORDER_BY_WOSODATE = "temp_part_dwg.woso_date";
    public final static String ORDER_BY_WOSOLDATE = "temp_part_dwg.woso_ldate";
    public final static String ORDER_BY_NEXTPO = "temp_part_dwg.po";
    public final static String ORDER_BY_POSHIPDATE = "temp_part_dwg.delivery";
    public final static String ORDER_BY_POLDATE = "temp_part_dwg.po_ldate";

    /**
     * Starts as a fresh PartPK rather than null, so getPartPk returns null only if setPartPk has
     * been given null.
     */
    private PartPK partPk = new PartPK();
    /**
     * Defaults to INVENTORY, the same default that PartDwgPK uses for its partFrom.
     */
    private String partFrom = "INVENTORY";
    private String dwg = "";
    private String bom = "";
    private String traceable = "";
    private String wi = "";
    private String productCode = "";
    private String makebuy = "";
    private String description = "";
    /**
     * Zero rather than null, so the quantity can be added or compared straight away.
     */
    private BigDecimal ondemand = BigDecimal.ZERO;
    private String nextWoSo = "";
    /**
     * The four dates default to the moment the row is constructed, not to null, so a row whose
     * dates were never set shows its creation time.
     */
    private Date woSoDate = new Date();
    private Date woSoLDate = new Date();
    private String nextPo = "";
    private Date poShipDate = new Date();
    private Date poLDate = new Date();
    /**
     * Boxed Boolean that defaults to false. setCheck(null) is accepted and getCheck then returns
     * null, so callers that unbox it should guard against that.
     */
    private Boolean check = false;
    private String checkComment = "";

    public PartDwgDisposeListResult () {
    }

    public PartPK getPartPk () {
        return partPk;
    }

    public void setPartPk (PartPK partPk) {
        this.partPk = partPk;
    }

    public String getDwg () {
        return dwg;
    }

    public void setDwg (String dwg) {
        this.dwg = dwg;
    }

    public String getBom () {
        return bom;
    }

    public void setBom (String bom) {
        this.bom = bom;
    }

    public String getTraceable () {
        return traceable;
    }

    public void setTraceable (String traceable) {
        this.traceable = traceable;
    }

    public String getWi () {
        return wi;
    }

    public void setWi (String wi) {
        this.wi = wi;
    }

    public String getProductCode () {
        return productCode;
    }

    public void setProductCode (String productCode) {
        this.productCode = productCode;
    }

    public String getMakebuy () {
        return makebuy;
    }

    public void setMakebuy (String makebuy) {
        this.makebuy = makebuy;
    }

    public String getDescription () {
        return description;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    public BigDecimal getOndemand () {
        return ondemand;
    }

    public void setOndemand (BigDecimal ondemand) {
        this.ondemand = ondemand;
    }

    public String getNextWoSo () {
        return nextWoSo;
    }

    public void setNextWoSo (String nextWoSo) {
        this.nextWoSo = nextWoSo;
    }

    /**
     * Returns the stored Date instance itself, so changing it through the returned reference
     * changes this row. The other date getters behave the same way.
     */
    public Date getWoSoDate () {
        return woSoDate;
    }

    public void setWoSoDate (Date woSoDate) {
        this.woSoDate = woSoDate;
    }

    public Date getWoSoLDate () {
        return woSoLDate;
    }

    public void setWoSoLDate (Date woSoLDate) {
        this.woSoLDate = woSoLDate;
    }

    public String getNextPo () {
        return nextPo;
    }

    public void setNextPo (String nextPo) {
        this.nextPo = nextPo;
    }

    public Date getPoShipDate () {
        return poShipDate;
    }

    public void setPoShipDate (Date poShipDate) {
        this.poShipDate = poShipDate;
    }

    public Date getPoLDate () {
        return poLDate;
    }

    public void setPoLDate (Date poLDate) {
        this.poLDate = poLDate;
    }

    public Boolean getCheck () {
        return check;
    }

    public void setCheck (Boolean check) {
        this.check = check;
    }

    public String getCheckComment () {
        return checkComment;
    }

    public void setCheckComment (String checkComment) {
        this.checkComment = checkComment;
    }

    public String getPartFrom () {
        return partFrom;
    }

    public void setPartFrom (String partFrom) {
        this.partFrom = partFrom;
    }
}
