/*
 * A Swing table that shows the credit and debit lines of a general-ledger entry as BB2Node rows,
 * each row holding an AccountCreditVO or AccountDebitVO as its user object. The boolean
 * constructor turns on a mode where the class registers its own combined column set and fills rows
 * itself in setData. Other constructors leave row loading to BaseCreditDebitTable.
 * getAllCreditObject and getAllDebitObject turn the rows back into VO sets, renumbering items in
 * row order. setCurrenyVisible, isCellEditable and prepareRenderer adjust columns by name or by
 * fixed index, so they depend on the column list that was registered.
 */
package bb.app.lite2.acc.gl;

import bb.common.AccountCreditDebitPK;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.GeneralLedgerVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.BaseCreditDebitTable;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.base.BB2Node;
import bb.gui.company.AccountEditor;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.CurrencyEditor;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.editor.ExchangeRateEditor;
import bb.gui.swing.editor.TwoDigitBigDecimalEditor;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CurrencyRenderer;
import bb.gui.swing.renderer.ExchangeRateRenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class CreditDebitTable extends BaseCreditDebitTable {

	/**
	 * Set only by the boolean constructor; the other constructors leave it false, so setData
	 * delegates to the base class and prepareRenderer applies its column-8 alarm colouring.
	 */
	private boolean chinaAccount = false;
	
	/**
	 * The base class is built from the given config file, and chinaAccount stays false.
	 */
	public CreditDebitTable(String configFile) {
		super(configFile);
	}
	
	public CreditDebitTable(boolean chinaAccount){
		this.chinaAccount = chinaAccount;
		// The order of this list fixes the column indices that isCellEditable and prepareRenderer
		// test. The unprefixed keys (accountDescription, originalDebit, debit, originalCredit,
		// credit) are the client properties that setData puts on each row.
		ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        attribute.add(HyperElementTable.createClientProperty("bb2.pk", AccountingUtil.getString("AccountsCreditDebitListResult.Summary"), false));
        attribute.add(HyperElementTable.createClientProperty("bb2.description", AccountingUtil.getString("AccountsCreditDebitListResult.Summary"), true));
        attribute.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("AccountCredit.Account"), true, new ChartOfAccountRenderer()));
        attribute.add(HyperElementTable.createClientProperty("accountDescription", AccountingUtil.getString("AccountsCreditDebitListResult.Description"), false));
        attribute.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil.getString("AccountCredit.Currency"), true, new CurrencyRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.exchange", AccountingUtil.getString("AccountCredit.ExchangeRate"), true, null, ExchangeRateRenderer.class.getName(), ExchangeRateEditor.class.getName()));
        attribute.add(HyperElementTable.createClientProperty("originalDebit", AccountingUtil.getString("AccountDebit.OriginalDebit"), true, null, "", BB2BigDecimalEditor.class.getName() + "@true|2"));
        attribute.add(HyperElementTable.createClientProperty("debit", AccountingUtil.getString("AccountDebit.AccountDebit"), true, null, "", BB2BigDecimalEditor.class.getName() + "@true|2"));
        attribute.add(HyperElementTable.createClientProperty("originalCredit", AccountingUtil.getString("AccountCredit.OriginalCredit"), true, null, "", BB2BigDecimalEditor.class.getName() + "@true|2"));
        attribute.add(HyperElementTable.createClientProperty("credit", AccountingUtil.getString("AccountCredit.AccountCredit"), true, null, "", BB2BigDecimalEditor.class.getName() + "@true|2"));
        // Registered for BB2Node, the element class setData creates, so every row gets these
        // columns; initExtendColumn runs only after registration.
        registerElementClassAttributes(BB2Node.class, attribute);
        initExtendColumn();
	}
	
    /**
     * Used with a list such as getAccountCreditAttributes builds; chinaAccount stays false.
     */
    public CreditDebitTable(ArrayList<ElementAttribute> attributes) {
        registerElementClassAttributes(attributes);
        initExtendColumn();
    }

    /**
     * Builds a new list on each call for a credit-only table. Its amount columns use the "bb2."
     * prefixed names that the non-china branch of setCurrenyVisible looks up.
     */
    public static ArrayList<ElementAttribute> getAccountCreditAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty("bb2.description", AccountingUtil.getString("AccountsCreditDebitListResult.Summary")));
        att.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("AccountCredit.Account"), true, String.class, new ChartOfAccountRenderer(), AccountEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("description", AccountingUtil.getString("AccountsCreditDebitListResult.Description")));
        att.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil.getString("AccountCredit.Currency"), true, String.class, new CurrencyRenderer(), CurrencyEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.exchange", AccountingUtil.getString("AccountCredit.ExchangeRate"), true, BigDecimal.class, new ExchangeRateRenderer(), ExchangeRateEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.originalCredit", AccountingUtil.getString("AccountCredit.OriginalCredit"), true, BigDecimal.class, "", TwoDigitBigDecimalEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.credit", AccountingUtil.getString("AccountCredit.AccountCredit"), true, BigDecimal.class, "", TwoDigitBigDecimalEditor.class.getName()));
        return att;
    }

    /**
     * Same columns as getAccountCreditAttributes except the last two, which hold the original and
     * converted debit amounts.
     */
    public static ArrayList<ElementAttribute> getAccountDebitAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty("bb2.description", AccountingUtil.getString("AccountsCreditDebitListResult.Summary")));
        att.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("AccountCredit.Account"), true, String.class, new ChartOfAccountRenderer(), AccountEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("description", AccountingUtil.getString("AccountsCreditDebitListResult.Description")));
        att.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil.getString("AccountCredit.Currency"), true, String.class, new CurrencyRenderer(), CurrencyEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.exchange", AccountingUtil.getString("AccountCredit.ExchangeRate"), true, BigDecimal.class, new ExchangeRateRenderer(), ExchangeRateEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.originalDebit", AccountingUtil.getString("AccountDebit.OriginalDebit"), true, BigDecimal.class, "", TwoDigitBigDecimalEditor.class.getName()));
        att.add(HyperElementTable.createClientProperty("bb2.debit", AccountingUtil.getString("AccountDebit.AccountDebit"), true, BigDecimal.class, "", TwoDigitBigDecimalEditor.class.getName()));
        return att;
    }
    @Override
    protected void setData(Object data) {
    	// In china mode, startBatch and endBatch bracket all addElement calls.
    	if(chinaAccount){
    		getDataBox().startBatch();
            // data must be a GeneralLedgerVO, or the cast throws.
            GeneralLedgerVO vo = (GeneralLedgerVO) data;
            if(isComparable(vo)){
            	// The TreeMap orders rows by ascending item number and interleaves both sides. For
            	// example, credits numbered 1 and 3 and a debit numbered 2 give rows credit 1,
            	// debit 2, credit 3. A key repeated within one set keeps only the entry put last.
            	TreeMap<Integer,Object> map=new TreeMap<Integer, Object>();
            	if(vo.getAccountCredit()!=null){
            		// The credit and debit collections must be HashSet instances, or this cast
            		// throws.
            		HashSet set=(HashSet)vo.getAccountCredit();
            		Iterator iter=set.iterator();
            		AccountCreditVO creditVo=null;
            		while(iter.hasNext()){
            			creditVo=(AccountCreditVO)iter.next();
            			map.put(creditVo.getPk().getItemNumber(), creditVo);
            		}
            	}
            	if(vo.getAccountDebit()!=null){
            		HashSet set=(HashSet)vo.getAccountDebit();
            		Iterator iter=set.iterator();
            		AccountDebitVO debitVO=null;
            		while(iter.hasNext()){
            			debitVO=(AccountDebitVO)iter.next();
            			map.put(debitVO.getPk().getItemNumber(), debitVO);
            		}
            	}
            	if(map!=null){
            		Set keys=map.keySet();
            		Iterator iter=keys.iterator();
            		while(iter.hasNext()){
            			Integer key=(Integer)iter.next();
            			Object obj=map.get(key);
            			// Each credit row gets its account description, looked up from the account
            			// number, and its original and converted credit amounts under the
            			// unprefixed keys. beforeRowAdded sees the element before it enters the
            			// data box.
            			if(obj instanceof AccountCreditVO){
            				AccountCreditVO creditVo=(AccountCreditVO)obj;
            				BB2Node element = new BB2Node();
                            element.setUserObject(creditVo);
                            element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(creditVo.getAccountNumber()));
                            element.putClientProperty("originalCredit", creditVo.getOriginalCredit());
                            element.putClientProperty("credit", creditVo.getCredit());
                            beforeRowAdded(element);
                            getDataBox().addElement(element);
            			}
            			// Debit rows mirror credit rows, filling the debit-side properties
            			// instead.
            			if(obj instanceof AccountDebitVO){
            				AccountDebitVO debitVO=(AccountDebitVO)obj;
            				BB2Node element = new BB2Node();
                            element.setUserObject(debitVO);
                            element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(debitVO.getAccountNumber()));
                            element.putClientProperty("originalDebit", debitVO.getOriginalDebit());
                            element.putClientProperty("debit", debitVO.getDebit());
                            beforeRowAdded(element);
                            getDataBox().addElement(element);
            			}
            		}
            	}
            }else{
            	// This path runs when a credit and a debit share an item number, where the map
            	// would drop one of them. All credits are added first, then all debits, each in
            	// HashSet iteration order rather than by item number.
            	if(vo.getAccountCredit()!=null){
            		HashSet set=(HashSet)vo.getAccountCredit();
            		Iterator iter=set.iterator();
            		AccountCreditVO creditVo=null;
            		while(iter.hasNext()){
            			BB2Node element = new BB2Node();
            			creditVo=(AccountCreditVO)iter.next();
            			element.setUserObject(creditVo);
                        element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(creditVo.getAccountNumber()));
                        element.putClientProperty("originalCredit", creditVo.getOriginalCredit());
                        element.putClientProperty("credit", creditVo.getCredit());
                        beforeRowAdded(element);
                        getDataBox().addElement(element);
            		}
            	}
            	if(vo.getAccountDebit()!=null){
            		HashSet set=(HashSet)vo.getAccountDebit();
            		Iterator iter=set.iterator();
            		AccountDebitVO debitVO=null;
            		while(iter.hasNext()){
            			BB2Node element = new BB2Node();
            			debitVO=(AccountDebitVO)iter.next();
            			element.setUserObject(debitVO);
                        element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(debitVO.getAccountNumber()));
                        element.putClientProperty("originalDebit", debitVO.getOriginalDebit());
                        element.putClientProperty("debit", debitVO.getDebit());
                        beforeRowAdded(element);
                        getDataBox().addElement(element);
            		}
            	}
            }
            getDataBox().endBatch();
   		}else{
   			 // Outside china mode, the base class does the loading.
   			 super.setData(data);
   		}
    }

    // 设置外币列是否显示
    public void setCurrenyVisible(boolean credit, boolean format) {
        // format true shows the currency and exchange columns, shows the original-amount column,
        // and makes the converted-amount column read-only. format false hides them and lets the
        // converted amount be edited directly. In china mode the credit flag is ignored and both
        // sides change together.
        getTableModel().getColumnByName("bb2.currency").setVisible(format);
        getTableModel().getColumnByName("bb2.exchange").setVisible(format);
        if(chinaAccount){
        	getTableModel().getColumnByName("originalCredit").setVisible(format);
            getTableModel().getColumnByName("credit").setEditable(!format);
            getTableModel().getColumnByName("originalDebit").setVisible(format);
            getTableModel().getColumnByName("debit").setEditable(!format);
        }else{
        	 // Only the side chosen by credit is changed, using the "bb2." prefixed column names
        	 // from getAccountCreditAttributes or getAccountDebitAttributes.
        	 if (credit) {
             	getTableModel().getColumnByName("bb2.originalCredit").setVisible(format);
                 getTableModel().getColumnByName("bb2.credit").setEditable(!format);
             } else {
             	getTableModel().getColumnByName("bb2.originalDebit").setVisible(format);
                 getTableModel().getColumnByName("bb2.debit").setEditable(!format);
             }
        }
       
    }

    // 告警时把第8列标为红色并显示原因
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component component = super.prepareRenderer(renderer, row, col);
        // Applies only outside china mode, and only to column index 8. The row's user object is
        // cast to AccountCreditVO, so every row reaching here must hold one.
        if (!chinaAccount && col == 8) {
            AccountCreditVO result = (AccountCreditVO) getElementByRowIndex(row).getUserObject();
            // Without an alarm the background is set back to white, because one renderer component
            // is reused across cells and could still be red from an earlier cell. The cell is then
            // prepared again by the base class.
            if (!result.getAlarmValue()) {
                component.setBackground(Color.white);
                return super.prepareRenderer(renderer, row, col);
            }
            // Alarmed cells turn red, and the VO's cause becomes the tooltip.
            component.setBackground(Color.red);
            ((JComponent) component).setToolTipText(result.getCause());
        }
        return component;
    }

    /**
     * Scratch sets that resetAllCreditAndDebitObject rebuilds. The public getters hand out these
     * same instances, so each rebuild clears a set a caller may still hold.
     */
    private HashSet<AccountCreditVO> setCredit = new HashSet<AccountCreditVO>();
    private HashSet<AccountDebitVO> setDebit = new HashSet<AccountDebitVO>();

    /**
     * Rebuilds VOs from row client properties only; the row's user object is not used. One counter
     * numbers items across both sides in row order. For example, rows credit, debit, credit get
     * item numbers 1, 2, 3. A row with both a credit and a debit value yields two VOs, the credit
     * numbered first.
     */
    private void resetAllCreditAndDebitObject() {
        setCredit.clear();
        setDebit.clear();
        Iterator it = getDataBox().getRootElements().iterator();
        int i = 1;
        while (it.hasNext()) {
            BB2Node element = (BB2Node) it.next();
            // The unprefixed credit and debit properties are the ones china-mode setData fills,
            // and a null value means that side is skipped for the row.
            BigDecimal credit = (BigDecimal) element.getClientProperty("credit");
            BigDecimal debit = (BigDecimal) element.getClientProperty("debit");
            if (credit != null) {
                AccountCreditVO creditVo = new AccountCreditVO();
                creditVo.setCredit((BigDecimal) element.getClientProperty("credit"));
                creditVo.setPk((AccountCreditDebitPK) element.getClientProperty("bb2.pk"));
                creditVo.setDescription((String) element.getClientProperty("bb2.description"));
                creditVo.setAccountNumber((String) element.getClientProperty("bb2.accountNumber"));
                creditVo.setCurrency((String) element.getClientProperty("bb2.currency"));
                creditVo.setExchange((BigDecimal) element.getClientProperty("bb2.exchange"));
                creditVo.setOriginalCredit((BigDecimal) element.getClientProperty("originalCredit"));
                // setItemNumber is called on the pk taken from the row's bb2.pk property, so any
                // row with a credit or debit value needs a non-null bb2.pk.
                creditVo.getPk().setItemNumber(i);
                i++;
                setCredit.add(creditVo);
            }
            if (debit != null) {
                AccountDebitVO debitVo = new AccountDebitVO();
                debitVo.setDebit((BigDecimal) element.getClientProperty("debit"));
                debitVo.setPk((AccountCreditDebitPK) element.getClientProperty("bb2.pk"));
                debitVo.setDescription((String) element.getClientProperty("bb2.description"));
                debitVo.setAccountNumber((String) element.getClientProperty("bb2.accountNumber"));
                debitVo.setCurrency((String) element.getClientProperty("bb2.currency"));
                debitVo.setExchange((BigDecimal) element.getClientProperty("bb2.exchange"));
                debitVo.setOriginalDebit((BigDecimal) element.getClientProperty("originalDebit"));
                debitVo.getPk().setItemNumber(i);
                i++;
                setDebit.add(debitVo);
            }
        }
    }

    // 把表格中的数据转换为HashSet类型,以加入到VO中Set
    public HashSet getAllCreditObject() {
        // Each call rebuilds both sets. Calling getAllDebitObject after getAllCreditObject clears
        // and refills the credit set returned earlier, so copy it first if both are needed.
        resetAllCreditAndDebitObject();
        return setCredit;
    }

    public HashSet getAllDebitObject() {
        resetAllCreditAndDebitObject();
        return setDebit;
    }

    // 判断column列是否可编辑，五列和其他列数的情况下的column有所不同
    @Override
    public boolean isCellEditable(int row, int column) {
        // With 5 columns, debit rows lock column 4 and credit rows lock column 3. Otherwise debit
        // rows lock columns 7 and 8, and credit rows lock columns 5 and 6. Rows of other types,
        // and all other cells, fall through to the base class.
        BB2Node element = (BB2Node) getElementByRowIndex(row);
        int columnCount = getColumnCount();
        Object obj = element.getUserObject();
        if (obj instanceof AccountDebitVO) {
            if (columnCount == 5) {
                if (column == 4)
                    return false;
            } else if (column == 8 || column == 7) {
                return false;
            }
        } else if (obj instanceof AccountCreditVO) {
            if (columnCount == 5) {
                if (column == 3)
                    return false;
            } else if (column == 6 || column == 5) {
                return false;
            }
        }
        return super.isCellEditable(row, column);
    }
    
    /**
     * Returns false as soon as any credit shares an item number with any debit, found by comparing
     * every pair. Returns true when either set is null or no pair matches. For example, credits
     * {1, 2} with debit {2} give false, so setData falls back to adding credits and then debits.
     */
    private boolean isComparable(GeneralLedgerVO vo){
    	Set credits=vo.getAccountCredit();
    	Set debits=vo.getAccountDebit();
    	if(credits==null || debits==null)
    		return true;
    	AccountCreditVO credit=null;
    	AccountDebitVO debit=null;
    	Iterator creditIter=credits.iterator();
    	Iterator debitIter;
    	while(creditIter.hasNext()){
    		credit=(AccountCreditVO)creditIter.next();
    		debitIter=debits.iterator();
    		while(debitIter.hasNext()){
    			debit=(AccountDebitVO)debitIter.next();
    			// equals compares the item-number values, the same Integer keys setData uses in
    			// its TreeMap.
    			if(debit.getPk().getItemNumber().equals(credit.getPk().getItemNumber()))
    				return false;
    		}
    	}
    	return true;
    }
}
