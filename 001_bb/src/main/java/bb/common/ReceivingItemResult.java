/*
 * Holds the data gathered for one receipt line: the purchase order and item it belongs to, the
 * part and its descriptive fields, ordered and received quantities with their bounds,
 * receivability flags, stock figures, inspection quantities, and sets of locations, tracking
 * records, linked order items and manufacturers. It is a plain serializable holder with a getter
 * and setter per field and no logic, so the code that builds the result fills it through the
 * setters and readers take the values back out, with no call order enforced. equals and hashCode
 * are not overridden, so two results are equal only when they are the same object, and sets hold
 * them by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 收货明细的处理结果
 */
public class ReceivingItemResult implements Serializable {

    /**
     * 采购订单号
     */
    private String orderNumber = "";

    /**
     * 采购订单Item号
     */
    private String orderItemNumber = "";

    /**
     * 产品主键
     */
    private PartPK partPk;

    /**
     * 零件来源
     */
    private String partFrom = "INVENTORY";

    /**
     * 修订版本
     */
    private String revision = "";

    /**
     * 图纸
     */
    private String drawing = "";

    /**
     * 名称/描述
     */
    private String description = "";

    /**
     * 物料是否可以追溯
     */
    private boolean traceable = false;
    
    /**
     * 备注
     */
    private String comments = "";

    /**
     * 内部备注
     */
    private String privateNotes = "";

    /**
     * 参考文档1
     */
    private String refDoc1 = "";
    
    /**
     * 参考文档2
     */
    private String refDoc2 = "";

    /**
     * 生产厂家
     */
    private String mfg = "";

    /**
     * 生产厂家编码
     */
    private String mpn = "";

    /**
     * 质检要求
     */
    private String qCode = "";

    /**
     * 退货要求
     */
    private String rCode = "";

    /**
     * 物料的状态
     */
    private String status = "";

    /**
     * 采购的数量(商用)
     */
    private BigDecimal quantity = BigDecimal.ZERO;

    /**
     * 已接收的数量, 默认为零
     */
    private BigDecimal quantityReceived = BigDecimal.ZERO;
    
    /**
     * minReceived and maxReceived both start at zero and are stored independently. Nothing in this
     * class compares them to each other or to quantityReceived, so any bound must be applied by
     * the code that reads them.
     */
    private BigDecimal minReceived = BigDecimal.ZERO;
    
    /**
     * setMaxReceived stores whatever it is given, even a value below minReceived.
     */
    private BigDecimal maxReceived = BigDecimal.ZERO;

    /**
     * 采购的单位(商用)
     */
    private String unit = "EA";
    
    /**
     * 该明细是否可以全部收取
     */
    private boolean itemReceivableAll = true;

    /**
     * 该明细是否可以收取
     */
    private boolean itemReceivable = true;

    /**
     * 此零件的总可用量
     */
    private BigDecimal totalOnhand = BigDecimal.ZERO;

    /**
     * 此零件的总需求量
     */
    private BigDecimal totalOnDemand = BigDecimal.ZERO;

    /**
     * 零件库位信息
     */
    private Set partLocations = new HashSet();
    
    /**
     * 零件跟踪信息
     */
    private Set<PartTrackingVO> partTracking = new HashSet<PartTrackingVO>();

    /**
     * 此收货单明细关联了哪些订单明细
     */
    private Set receivedToOrderItems = new HashSet();

    /**
     * 采购的单位
     */
    private String poUnit = "";

    /**
     * 采购的数量
     */
    private BigDecimal poUnitQty = BigDecimal.ZERO;
    
    /**
     * 下单时交货日期
     */
    private Date poItemShipDate;
    
    /**
     * 来料检验单号
     */
    private String irNumber = "";
    
    /**
     * 待检数量
     */
    private BigDecimal qtyCheck = BigDecimal.ZERO;
    
    /**
     * 合格数量
     */
    private BigDecimal qtyQualified = BigDecimal.ZERO;
    
    /**
     * 单价
     */
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    
    /**
     * 已经保存到数据库的来料检验单的此物料的总送检数
     */
    private BigDecimal irTotalRefQty = BigDecimal.ZERO;
    
    /**
     * 如果该收货明细没有相关联的收货单，则确定关联的来料检验单是否还需维持紧急放行，默认为是
     */
    private boolean icrRequiredWhenReceiverNa = true;
    
    /**
     * 零件采购明细编号
     */
    private Short itemNumber = 0;
    
    /**
     * 保存生产厂家信息列表
     */
    private Set<PartManufacturerVO> partManufacturers = new HashSet<PartManufacturerVO>();
    
    /**
     * Setters store their arguments as given, null included, with no trimming or checks. The ""
     * String defaults and zero BigDecimal defaults hold only until a caller overwrites them.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderItemNumber(String orderItemNumber) {
        this.orderItemNumber = orderItemNumber;
    }

    /**
     * partPk has no default and stays null until set, so getPartPk must be null-checked on a fresh
     * result.
     */
    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    /**
     * partFrom starts as "INVENTORY" and unit as "EA". Both are ordinary strings, so any value is
     * accepted.
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    /**
     * With this getter and setter pair, JavaBeans introspection names the property QCode, not
     * qCode. Introspector.decapitalize leaves a name unchanged when its first two letters are
     * capitals, so bean expressions must use QCode. The same applies to RCode.
     */
    public void setQCode(String qCode) {
        this.qCode = qCode;
    }

    public void setRCode(String rCode) {
        this.rCode = rCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityReceived(BigDecimal quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    /**
     * This replaces the set reference. The raw Set type allows any element class, and
     * getPartLocations hands back this same set, so later changes made through it are visible in
     * this result.
     */
    public void setPartLocations(Set partLocations) {
        this.partLocations = partLocations;
    }

    public void setTotalOnhand(BigDecimal totalOnhand) {
        this.totalOnhand = totalOnhand;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setReceivedToOrderItems(Set receivedToOrderItems) {
        this.receivedToOrderItems = receivedToOrderItems;
    }

    /**
     * poItemShipDate has no default, so it is null until set. The stored Date is the caller's own
     * object, not a copy.
     */
    public void setPoItemShipDate(Date poItemShipDate) {
        this.poItemShipDate = poItemShipDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderItemNumber() {
        return orderItemNumber;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getRevision() {
        return revision;
    }

    public String getDrawing() {
        return drawing;
    }

    public String getDescription() {
        return description;
    }

    public String getComments() {
        return comments;
    }

    public String getPrivateNotes() {
        return privateNotes;
    }

    public String getMfg() {
        return mfg;
    }

    public String getMpn() {
        return mpn;
    }

    public String getQCode() {
        return qCode;
    }

    public String getRCode() {
        return rCode;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getQuantityReceived() {
        return quantityReceived;
    }

    public Set getPartLocations() {
        return partLocations;
    }

    public BigDecimal getTotalOnhand() {
        return totalOnhand;
    }

    public String getUnit() {
        return unit;
    }

    public Set getReceivedToOrderItems() {
        return receivedToOrderItems;
    }

    public Date getPoItemShipDate() {
        return poItemShipDate;
    }

    /**
     * Both receivability flags start true and are set independently, so nothing here stops
     * itemReceivableAll being true while itemReceivable is false.
     */
    public boolean isItemReceivable() {
        return itemReceivable;
    }

    public void setItemReceivable(boolean itemReceivable) {
        this.itemReceivable = itemReceivable;
    }

    public boolean isItemReceivableAll() {
        return itemReceivableAll;
    }

    public void setItemReceivableAll(boolean itemReceivableAll) {
        this.itemReceivableAll = itemReceivableAll;
    }

    public BigDecimal getMaxReceived() {
        return maxReceived;
    }

    public void setMaxReceived(BigDecimal maxReceived) {
        this.maxReceived = maxReceived;
    }

    public BigDecimal getMinReceived() {
        return minReceived;
    }

    public void setMinReceived(BigDecimal minReceived) {
        this.minReceived = minReceived;
    }

    public BigDecimal getTotalOnDemand() {
        return totalOnDemand;
    }

    public void setTotalOnDemand(BigDecimal totalOnDemand) {
        this.totalOnDemand = totalOnDemand;
    }

	public String getPoUnit() {
		return poUnit;
	}

	public void setPoUnit(String poUnit) {
		this.poUnit = poUnit;
	}

	/**
	 * poUnit and poUnitQty are held apart from unit and quantity. No conversion between the two
	 * unit and quantity pairs happens in this class.
	 */
	public BigDecimal getPoUnitQty() {
		return poUnitQty;
	}

	public void setPoUnitQty(BigDecimal poUnitQty) {
		this.poUnitQty = poUnitQty;
	}

	public BigDecimal getQtyCheck() {
		return qtyCheck;
	}

	public void setQtyCheck(BigDecimal qtyCheck) {
		this.qtyCheck = qtyCheck;
	}

	public BigDecimal getQtyQualified() {
		return qtyQualified;
	}

	public void setQtyQualified(BigDecimal qtyQualified) {
		this.qtyQualified = qtyQualified;
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public String getIrNumber() {
		return irNumber;
	}

	public void setIrNumber(String irNumber) {
		this.irNumber = irNumber;
	}

	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public BigDecimal getIrTotalRefQty() {
		return irTotalRefQty;
	}

	public void setIrTotalRefQty(BigDecimal irTotalRefQty) {
		this.irTotalRefQty = irTotalRefQty;
	}

	/**
	 * Unlike partLocations, this set is typed to PartTrackingVO. It is returned live, so adding to
	 * it changes this result.
	 */
	public Set<PartTrackingVO> getPartTracking() {
		return partTracking;
	}

	public void setPartTracking(Set<PartTrackingVO> partTracking) {
		this.partTracking = partTracking;
	}

	/**
	 * This boolean is read through an is-getter, so bean tools see the property as traceable. It
	 * defaults to false.
	 */
	public boolean isTraceable() {
		return traceable;
	}

	public void setTraceable(boolean traceable) {
		this.traceable = traceable;
	}

	public Set<PartManufacturerVO> getPartManufacturers() {
		return partManufacturers;
	}

	/**
	 * Serializing a result also writes partPk and every element of its sets. PartManufacturerVO,
	 * PartTrackingVO and the contents of the raw sets must therefore be serializable, or writing
	 * fails.
	 */
	public void setPartManufacturers(Set<PartManufacturerVO> partManufacturers) {
		this.partManufacturers = partManufacturers;
	}

	/**
	 * This returns the boxed Short, which starts at 0 through autoboxing but can be set to null.
	 * Unboxing a null result, for example into a short or in arithmetic, throws
	 * NullPointerException.
	 */
	public Short getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

	/**
	 * This flag defaults to true and is only stored here. The class does not check whether a
	 * receiver is linked before reporting it.
	 */
	public boolean isIcrRequiredWhenReceiverNa() {
		return icrRequiredWhenReceiverNa;
	}

	public void setIcrRequiredWhenReceiverNa(boolean icrRequiredWhenReceiverNa) {
		this.icrRequiredWhenReceiverNa = icrRequiredWhenReceiverNa;
	}
    
}
