/*
 * Shows one request for quote read-only and drives the actions on it. retrieveVO loads the record
 * from the manufacturing or purchasing server, chosen by number prefix, and setVO copies it into
 * the general pane and sets which buttons show or are enabled. The listeners and getters read the
 * vo field, so they need a record loaded first. The buttons approve, open the update tab, make a
 * purchase order, copy to a new RFQ or PO, or start a new RFQ. The print setting pane is created
 * on first request and kept.
 */
package bb.app.lite2.pur.rfq;

import bb.app.lite2.pur.po.PurchaseOrderAddPane;
import bb.app.lite2.pur.po.PurchaseOrderUI;
import bb.common.Constant;
import bb.common.PurchaseOrderVO;
import bb.common.RequestForQuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.help.HelpTarget;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JPopupButton;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RfqUI extends ClientUI implements DetailUI,
    NoticeableUI, TemplatePrintableDetailUI,HelpTarget {
	
	BorderLayout layout = new BorderLayout();
	RequestForQuoteVO vo = null;
	RfqUIGeneralPane generalPane = new RfqUIGeneralPane();
	ButtonPane windowButtonPane = ButtonPaneFactory.
	createStandardDetailUIButtonPaneWithNotice(this);
	JButton btnCopyToAddPO = new BB2UIButton(PurchasingUtil.getString("RfqUIGeneralPane.MakePO"),
    	    IconStore.NEW_ICON);
	RfqPrintSettingPane settingPane;
	JPopupButton copyMenu = new JPopupButton("Copy");
	JMenuItem btnCopyToPO = new JMenuItem(SalesUtil.getString(
	        "SalesOrderActionManager.2CopytoPO"), IconStore.COPY_ICON);
	JMenuItem btnCopyToRFQ = new JMenuItem(BB2Translator.getString("CopyButton.Copy"),IconStore.COPY_ICON);

	public RequestForQuoteVO getVo() {
		return vo;
	}
	
	public RfqUI() {
        init();
        ClientUtil.setHighlightComponent(generalPane.txtNumber);
        ClientUtil.setupWindow(this);
    }
	
	/**
	 * The pane is built once and cached. getConcretGenerator passes this same cached field to
	 * RfqPrintGenerator, so the generator reads the number, language and flags the user set.
	 */
	public PrintSettingPane getConcretSettingPane() {
        if(settingPane == null)
            settingPane = new RfqPrintSettingPane(this);
        return settingPane;
    }
	
	public TemplateGenerator getConcretGenerator() {
        return new RfqPrintGenerator(settingPane);
    }
	
	/**
	 * A null key reloads the RFQ now shown, so vo must already be set. The server is chosen by the
	 * looked-up number's prefix. vo is replaced only when the lookup finds a record.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		String pk = null;
		if (key == null) {
			pk = vo.getRequestForQuoteNumber();
		} else {
			pk = (String)key;
		}
		RequestForQuoteVO tempvo = null;
		// The prefix test lowercases first, so "MRFQ7" and "mrfq7" both go to the manufacturing
		// server, while "RFQ7" goes to purchasing.
		if(pk.toLowerCase().startsWith("mrfq")){
		    tempvo = ManServerActionManager.getInstance().getRequestForQuoteByRfqNumber(pk);
		}
		else {
		    tempvo = PurchasingServerActionManager.getInstance()
						.getRequestForQuoteByRfqNumber(pk);
		}
		// On a miss vo keeps the previous record, so the window still matches what it shows.
		if (tempvo != null) {
			vo = tempvo;
			return vo;
		} else {
			return null;
		}
	}
	
	/**
	 * The lookup text is passed through unchanged, so retrieveVO receives exactly what the user
	 * typed.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}
	
	public void setVO(RequestForQuoteVO vo) {
		this.vo = vo;
		// A null record only clears the field; the form and buttons keep their previous contents.
		if (vo != null) {
			windowButtonPane.getLookUpPane().setLookupText(
					vo.getRequestForQuoteNumber());
			
				// A closed RFQ can't be updated. Any other status re-enables the button, which
				// matters when a second record is loaded into the same window.
				if(vo.getStatus().equalsIgnoreCase("CLOSED")) {
					windowButtonPane.getUpdateButton().setEnabled(false);
				} else {
					windowButtonPane.getUpdateButton().setEnabled(true);
				}
			
				// Make PO is offered only when the status is none of waiting, not approved, closed
				// or refused.
				if("WAITING".equalsIgnoreCase(vo.getStatus()) ||
				       "NOT APPROVED".equalsIgnoreCase(vo.getStatus()) ||
				       "CLOSED".equalsIgnoreCase(vo.getStatus()) ||
				       "REFUSED".equalsIgnoreCase(vo.getStatus()))  {
				    btnCopyToAddPO.setVisible(false);
				}
				else {
				    btnCopyToAddPO.setVisible(true);
				}
				if(!vo.getRequestForQuoteNumber().toUpperCase().startsWith("RFQ")){
				    btnCopyToPO.setVisible(false);
				}
				// Copy to PO is disabled for waiting, not approved and cancelled records. This
				// enabled state is set apart from the visibility decided just above.
				if("WAITING".equalsIgnoreCase(vo.getStatus()) ||
				       "NOT APPROVED".equals(vo.getStatus()) ||
				       "CANCELLED".equals(vo.getStatus())) {
				    btnCopyToPO.setEnabled(false);
				}else
				    btnCopyToPO.setEnabled(true);
			
			
			setTitle(vo.getRequestForQuoteNumber() + " "
					+ PurchasingUtil.getString("PurchaseOrderUI.Properties"));
			
				    generalPane.txtNumber.setText(vo.getRequestForQuoteNumber());
					generalPane.txtBuyer.setText(vo.getBuyer());
					generalPane.txtRespondBy.setText(ClientUtil.getDateLocalString(vo.getPleaseRespondBy()));
					generalPane.statusPane.setText(vo.getStatus());
					generalPane.txtDate.setText(ClientUtil.getDateLocalString(vo.getRfqDate()));
					generalPane.txtChangeOrder.setText(vo.getChangeOrder());
					generalPane.txtChangeOrder.setCOComment(vo.getCoComments());
					generalPane.txtApprovedBy.setText(vo.getApprovedBy());
					generalPane.txtApprovedDate.setText(ClientUtil.getDateLocalString(vo.getApprovedDate()));
					generalPane.txtContact.setText(vo.getContact());
					generalPane.txtLanguage.setText(vo.getLanguage());
					generalPane.txtCurrency.setText(vo.getCurrency());
					// The chart of account is shown as unit and account joined by a dot; for
					// example, unit "10" and account "4000" give "10.4000".
					generalPane.txtChartOfAccount.setText(vo.getCompanyUnitId() + "." +
							vo.getDebitAccount());
					generalPane.txtTerms.setText(vo.getTerms());
					
					generalPane.vendorPane.setVO(vo.getVendorAddressInfo());
					
					generalPane.commentsPane.setComments(vo.getRfqComments());
					generalPane.commentsPane.setPrivateNote(vo.getRfqPrivateNotes());
					
					generalPane.lowerPane.itemTable.installTableData(vo.getRequestForQuoteItem());
					
					TotalNumbersPane pane = generalPane.lowerPane.totalNumbersPane;
					// The totals are shown through toString, so each total must be non-null for
					// the form to fill.
					pane.setSubTotal(vo.getSubTotal().toString());
					pane.setTax(vo.getTotalTax().toString());
					pane.setFreight(vo.getTotalFreight().toString());
					pane.setGrantTotal(vo.getGrantTotal().toString());
			
		}
	}

	private void init() {
	    copyMenu.setText(PurchasingUtil.getString("RfqUI.2Copy"));
	    
	    copyMenu.getPopupMenu().add(btnCopyToRFQ);
	    copyMenu.getPopupMenu().add(btnCopyToPO);
	    setLayout(layout);
	    setTitle(PurchasingUtil.getString("RfqUI.Title"));
	    add(generalPane, BorderLayout.CENTER);
	    add(windowButtonPane, BorderLayout.SOUTH);
	    
	    // This window is closed first, then the update tab opens for the same number; vo is still
	    // readable after dispose because it is a field.
	    windowButtonPane.getUpdateButton().addActionListener(new ActionListener(){
	        
	        public void actionPerformed(ActionEvent e) {
	            dispose();
	            ClientUI ui = RfqActionManager.createUpdateUI(
	                    RfqUI.this, vo.getRequestForQuoteNumber());
	            AbstractMainUI.getInstance().showTab(ui);
	        }
	    }
	            );
	    
	    // Approving goes to the manufacturing server for MRFQ numbers and to purchasing otherwise.
	    // The refresh click then reloads the window so it shows the state after approval. On a
	    // server error the exception is shown and no refresh happens.
	    generalPane.statusPane.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e) {
	            try{
	                String rfqNumber = vo.getRequestForQuoteNumber();
	                
	                if(rfqNumber.toUpperCase().startsWith("MRFQ")){
	                    ManServerActionManager.getInstance().approveRequestForQuote(vo);
	                }else{
	                    PurchasingServerActionManager.getInstance().approveRequestForQuote(vo)
	                    ;
	                }
	                	windowButtonPane.getRefreshButton().doClick();
	            }catch(ServerActionException ex){
	                ex.printStackTrace();
	                CommonUI.showException(RfqUI.this, ex);
	            }
	        }
	    });
	    
	    
	    windowButtonPane.getLeftButtonPane().add(btnCopyToAddPO);
	    btnCopyToAddPO.addActionListener(new ActionListener() {

	        public void actionPerformed(ActionEvent e) {
	            int answer = CommonUI.showWarningConfirm(RfqUI.this,
	                    PurchasingUtil.getString("RfqUI.CreateanewPurchaseOrderbythisRFQ"),
	                    JOptionPane.YES_NO_OPTION);
	            
	            // Anything but Yes, including closing the dialog, leaves the RFQ untouched.
	            if(answer != JOptionPane.YES_OPTION){
	                return;
	            }
	            
	            try {
	                String rfqNumber = vo.getRequestForQuoteNumber();
	                String poNumber = null;
	                PurchaseOrderVO po = null;
	                	                
	                // The two servers answer differently. Purchasing returns the new PO number,
	                // which is then fetched. Manufacturing returns a PO object, which is fetched
	                // again by its own number.
	                if(rfqNumber.toUpperCase().startsWith("RFQ")){
	                    poNumber = PurchasingServerActionManager.
	                    getInstance().addPurchaseOrderFromRequestForQuote(vo.getRequestForQuoteNumber(), null);
	                    
	                    po = PurchasingServerActionManager.getInstance().
	                    getPurchaseOrderByPoNumber(poNumber);
	                }
	                
	                if(rfqNumber.toUpperCase().startsWith("MRFQ")){
	                    po = ManServerActionManager.getInstance().addPurchaseOrderFromRequestForQuote(vo.getRequestForQuoteNumber());
	                	po = ManServerActionManager.getInstance().getPurchaseOrderByPoNumber(po.getPurchaseOrderNumber());
	                }
	                
	                PurchaseOrderUI ui = new PurchaseOrderUI();
	                ui.setVO(po);
	                // This window is closed only once the PO has been created and loaded. A server
	                // error keeps it open and shows the exception instead.
	                dispose();
	                AbstractMainUI.getInstance().showTab(ui);
	            } catch (ServerActionException ex) {
	                ClientUtil.showException(RfqUI.this, ex);
	            }
	        }
	    });
	    
	    windowButtonPane.getAddButton().addActionListener(new ActionListener(){
	        
	        public void actionPerformed(ActionEvent e) {
	            // The new RFQ form matches the kind of record shown: the manufacturing variant
	            // when the current number starts with "mrfq".
	            AbstractMainUI.getInstance().showTab(
	                    RfqActionManager.getAddUI(vo.getRequestForQuoteNumber().toLowerCase().startsWith("mrfq")));
	        }
	    });
	    
	    windowButtonPane.getLeftButtonPane().add(copyMenu);
	    btnCopyToRFQ.addActionListener(new ActionListener() {

	        public void actionPerformed(ActionEvent e) {
	            copyToNewRfq();
	        }
	    });

	    btnCopyToPO.addActionListener(new ActionListener() {

	        public void actionPerformed(ActionEvent e) {
	            copyToPO();
	        }
	    });
	}

	/**
	 * The dialog's pane is an inner class, so it copies from whatever record this window holds
	 * when the user confirms.
	 */
	private void copyToNewRfq() {
	    AbstractMainUI.getInstance()
        .showTab(AddUI.createAddDialog(new CopyToNewRfqPane(),
                PurchasingUtil.getString("CopyToNewRfqPane.Title")));
    }
	
	/**
	 * The current RFQ number is handed to the PO add pane as the source for the copy.
	 */
	private void copyToPO() {
        
        AbstractMainUI.getInstance().showTab(
                AddUI.createAddDialog(
                        new PurchaseOrderAddPane(vo.getRequestForQuoteNumber()),
                        SalesUtil.getString("SalesOrderActionManager.2CopytoPO")));
    }
	
	/**
	 * Asks for a vendor and whether to include items, which are ticked by default. add() creates
	 * the RFQ on the purchasing server and stores its number, and getFollowingUI then opens that
	 * new RFQ for update. getFollowingUI therefore depends on a successful add() first.
	 */
	class CopyToNewRfqPane extends AddActionPane {
        String rfqNumber;
        JCheckBox cbIncludeItems = new JCheckBox("", true);
        AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

        CopyToNewRfqPane() {
            setLayout(new TableLayout());
            add(new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("RfqAddPane.VendorID"))));
            add(txtVendorId);
            add(new JLabel(PurchasingUtil.getString("CopyToNewRfqPane.IncludeItems")));
            add(cbIncludeItems);
        }

        public boolean add() throws Exception {
            
            // A blank vendor ID stops the add. The label is passed without its trailing colon,
            // along with the field, to the check.
            if(ClientUtil.isNullString(StringUtil.removeLastColon(PurchasingUtil.getString("RfqAddPane.VendorID")),
                                  txtVendorId.getTextField(), this))
                return false;
            // An ID that isn't a known vendor returns focus to the field so the user can correct
            // it.
            if (!CVAddressActionManager.isVendor(this, txtVendorId.getText())) {
                txtVendorId.requestFocus();
                return false;
            }
            
            // The source number and the include-items flag tell the server what to copy into the
            // RFQ for the new vendor.
            RequestForQuoteVO result = PurchasingServerActionManager.getInstance().
            addRequestForQuote(txtVendorId.getText(), vo.getRequestForQuoteNumber(), cbIncludeItems.isSelected());
            if (result != null) {
                rfqNumber = result.getRequestForQuoteNumber();
                return true;
            } else {
                return false;
            }
        }

        public ClientUI getFollowingUI() throws Exception {
            return RfqActionManager.createUpdateUI(this, rfqNumber);
        }
    }
	
	public String getOrderDisplayName() {
        return PurchasingUtil.getString("RfqUI.DisplayName");
    }
	
	/**
	 * This reads vo without a null check, so a record must be loaded.
	 */
	public String getOrderID() {
        return vo.getRequestForQuoteNumber();
    }
	
	 /**
	  * RFQ windows report the "PO" module type.
	  */
	 public String getModuelType(){
		 return "PO";
	 }
	
	/* (non-Javadoc)
     * @see bb.gui.help.HelpTarget#getHelpKey()
     */
	public String getHelpKey() {
	    // Manufacturing RFQs get their own help key; every other number falls back to "RfqUI".
	    if(vo.getRequestForQuoteNumber().toUpperCase().startsWith("MRFQ")){
	        return "MRfqUI";
	    }
	    return "RfqUI";
	}
	
	 /**
	  * The template printer receives a one-element array holding the loaded record.
	  */
	 public Object[] getTemplatePrintData(){
	        return new Object[]{vo};
	 }
	 
	 public String getTemplatePrintType(){
		 return Constant.PrintTemplateType.RFQ;
	 }

	/**
	 * No custom pane is offered, and getCustomData returns null whatever pane it receives.
	 */
	public JPanel getCustomDataPane() {
		return null;
	}

	public Object getCustomData(JPanel pane) {
		return null;
	}
	
}
