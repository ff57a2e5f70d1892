package bb.gui.swing;

import bb.common.BB2Part;
import bb.common.PartManufacturerVO;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.EngServerActionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The manufacturers of the part of an order line, one row each with a check box: the rows
 * checked are those the line takes (getCheckedData). I is the line's record, M its
 * manufacturer record.
 */
public abstract class MfgTable<I, M> extends HyperElementTable {

    private static final long serialVersionUID = 1L;

    private I itemVo;

    public MfgTable(boolean editable) {
        super();
        // The manufacturer name and part number columns are added after the selectable attributes,
        // and all are registered in one call before initExtendColumn.
        ArrayList<ElementAttribute> attributes = getSelectableAttributes(true, false);
        attributes.add(createClientProperty("bb2.manufacturerName", BB2Translator.getString("MfgTable.Manufacturer"), false, new LeftRenderer()));
        attributes.add(createClientProperty("bb2.manufacturerPartNumber", BB2Translator.getString("MfgTable.MPN"), false, new LeftRenderer()));
        registerElementClassAttributes(attributes);
        initExtendColumn();
        setEditable(editable);
    }

    public I getItemVo() {
        return itemVo;
    }

    /**
     * The manufacturers the line has now.
     */
    public abstract Collection<M> getItemMfgs();

    /**
     * The number of the part manufacturer that a manufacturer of the line stands for.
     */
    public abstract Short getItemMfgII(M itemMfg);

    /**
     * A manufacturer of the line made from a row.
     */
    protected abstract M convertPartMfgToItemMfg(int row);

    /**
     * Shows the part's manufacturers, those the line has checked.
     */
    public void initData(BB2Part part, I item) {
        // Set first, because getItemMfgs is called below for this line.
        this.itemVo = item;
        List<PartManufacturerVO> manufacturers = new ArrayList<PartManufacturerVO>();
        // A null part or a failed lookup gives an empty list; the error is shown, and the table is
        // still refilled with no rows.
        try {
            PartVO partVO = part == null ? null : EngServerActionManager.getInstance().findPart(part.getPartPk());
            if (partVO != null && partVO.getManufacturers() != null)
                manufacturers.addAll(partVO.getManufacturers());
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
        installTableData(manufacturers);
        List<Short> checked = new ArrayList<Short>();
        // With no line, no row is checked and getItemMfgs is not called.
        Collection<M> itemMfgs = item == null ? null : getItemMfgs();
        if (itemMfgs != null) {
            for (Iterator<M> it = itemMfgs.iterator(); it.hasNext();) {
                checked.add(getItemMfgII(it.next()));
            }
        }
        for (Iterator it = getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            PartManufacturerVO mfg = (PartManufacturerVO) element.getUserObject();
            // A row with no key stays unchecked.
            Short ii = mfg.getPk() == null ? null : mfg.getPk().getManufacturerItem();
            // contains compares Short values with equals, so equal numbers match even as different
            // objects. Every row gets an explicit TRUE or FALSE.
            element.putClientProperty(SELECT, Boolean.valueOf(ii != null && checked.contains(ii)));
        }
    }

    private PartManufacturerVO getRowManufacturer(int row) {
        Element element = getElementByRowIndex(row);
        // Null for a row index with no element.
        return element == null ? null : (PartManufacturerVO) element.getUserObject();
    }

    public Short getRowPropertyII(int row) {
        PartManufacturerVO mfg = getRowManufacturer(row);
        return mfg == null || mfg.getPk() == null ? null : mfg.getPk().getManufacturerItem();
    }

    public String getRowPropertyMfg(int row) {
        PartManufacturerVO mfg = getRowManufacturer(row);
        return mfg == null ? null : mfg.getManufacturerName();
    }

    public String getRowPropertyMpn(int row) {
        PartManufacturerVO mfg = getRowManufacturer(row);
        return mfg == null ? null : mfg.getManufacturerPartNumber();
    }

    /**
     * The manufacturers of the checked rows, as manufacturers of the line.
     */
    public Set<M> getCheckedData() {
        // Keeps row order; duplicate manufacturers merge only if M's equals treats them as equal.
        Set<M> result = new LinkedHashSet<M>();
        for (int row = 0; row < getRowCount(); row++) {
            Element element = getElementByRowIndex(row);
            // Only Boolean.TRUE counts as checked; a missing property counts as unchecked.
            if (element != null && Boolean.TRUE.equals(element.getClientProperty(SELECT)))
                result.add(convertPartMfgToItemMfg(row));
        }
        return result;
    }
}
