/*
 * Shows a dialog for adding or editing one request-for-quote item: a general-info pane for item
 * fields sits above a tab holding the item's manufacturer table, with help, OK and cancel buttons
 * below. The constructor reads the license to decide whether price, discount and tax are editable,
 * builds the panes, and loads the given value object into both. On OK, once the general pane
 * accepts closing, the field values are written back into that same value object. That object is
 * then either appended to the owning item pane's table or has its selected row refreshed.
 */
package bb.gui.pur.rfq;

import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.RequestForQuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.license.LicenseUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UpdateRfqItemUI extends DefaultItemUPdatePane {
	
	BorderLayout   layout         = new BorderLayout();
	JPanel         mainPane       = new JPanel();
	ButtonPane     buttonPane     = ButtonPaneFactory.createButtonPane( "help|okWithoutClose,addCancel" );
	BorderLayout   mainPaneLayout = new BorderLayout();
	/**
	 * Built in the constructor rather than here, because it needs the editable flag that
	 * setIsEditable computes first.
	 */
	UpdateRfqItemGeneralPane generalInfoPane = null;
	
	JTabbedPane    tab            = new JTabbedPane();
	JPanel   	   pane           = new JPanel();
	BorderLayout   paneLayout     = new BorderLayout();
	JScrollPane    scroll         = new JScrollPane();
	RFQItemMfgTable table         = new RFQItemMfgTable(); 
	RequestForQuoteItemVO      vo = null;
	UWRfqItemPane itemPane        = null;
	boolean isAdd;
	BB2Node node                  = null;
	
	/**
	 * Stays false if setIsEditable throws before assigning it.
	 */
	boolean isPriceDicTaxEditable = false;
	
	public UpdateRfqItemUI( RequestForQuoteItemVO vo, UWRfqItemPane itemPane, boolean isAdd ) {
		super( itemPane );
		this.isAdd = isAdd;
		// Must run before the general pane is built, since that pane receives the resulting flag.
		setIsEditable();

		setTitle( PurchasingUtil.getString( "UpdateRfqItemUI.Title" ) );
		
		this.itemPane = itemPane;
		generalInfoPane = new UpdateRfqItemGeneralPane( this, isPriceDicTaxEditable );
		// init uses generalInfoPane, so it has to follow that pane's creation.
		init();
		this.vo  = vo;
		if ( !isAdd ) {
			// When editing, the row being edited is the last selected node of the owning table,
			// and confirmAction refreshes it afterwards.
			node = ( BB2Node )itemPane.table.getDataBox().getSelectionModel().lastElement();
		}
		
		ClientUtil.getRelativeHeightForNode(itemPane.table, node );
		
		// With a null vo both panes stay empty, and OK writes nothing before the dialog closes.
		if ( vo != null ) {
			generalInfoPane.setVO( vo );
			table.initData( new BB2Part( vo.getPartNumber(), vo.getPartType(), vo.getPartFrom() ), vo );
		}

		ClientUtil.setupWindow(this);
	}
	

	private void init() {
    	// Ties the part field to the manufacturer table before either is laid out.
    	generalInfoPane.txtPart.bindMfgTable(table);
		setLayout( layout );
		mainPane.setLayout( mainPaneLayout );
		pane.setLayout( paneLayout );
		mainPane.setBorder( BorderFactory.createEmptyBorder( 3, 10, 0, 10 ) );
		add( mainPane, BorderLayout.CENTER );

		mainPane.add( generalInfoPane, BorderLayout.NORTH );
		add( buttonPane, BorderLayout.SOUTH );

		mainPane.add( tab, BorderLayout.CENTER );

		tab.add( pane, PurchasingUtil.getString( "UpdateRfqItemUI.Manufacturer" ) );

		pane.add( scroll, BorderLayout.CENTER );
		scroll.getViewport().add( table, null );


		setPreferredSize( new Dimension( 800, 200 ) );

		
		buttonPane.getOkButton().addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
			    // If the general pane refuses to close, the dialog stays open and nothing is
			    // saved.
			    if ( !generalInfoPane.canClosed() )
			        return ;
			    confirmAction( e );
                dispose();
			}
		} );
	}
	
	
	private void confirmAction( ActionEvent e ) {
		ClientUtil.trimWindowTextFields(generalInfoPane);
		if ( vo == null )
			return;
		
		// Writes into the caller's own object, so any other holder of it sees the new values.
		vo.getPk().setRequestForQuoteItemNumber( generalInfoPane.txtItemNumber.getText() );
		vo.setRevision( generalInfoPane.txtRevision.getText() );
		vo.setDescription( generalInfoPane.txtDescription.getText() );
		vo.setDateRequired( generalInfoPane.txtShipDate.getSelectedDate() );
		// Thousands separators are stripped before parsing, so "1,250" becomes "1250"; the days
		// field must hold a plain integer once commas are gone.
		vo.setDelay(Integer.parseInt(generalInfoPane.txtDays.getText().replaceAll(",", "")));
		if ( generalInfoPane.txtStatus.getSelectedItem() != null )
			vo.setStatus( generalInfoPane.txtStatus.getSelectedItem().toString() );
		vo.setRfqItemComments( generalInfoPane.txtComments.getText() );
		// Same comma stripping for decimals: "1,250.50" becomes a BigDecimal of 1250.50.
		vo.setQuantity( new BigDecimal( generalInfoPane.txtQtyOrdered.getText().replaceAll(",", "") ) );
		vo.setUnit( generalInfoPane.txtUnit.getText() );
		vo.setCostPerUnit( ClientUtil.getDecimalControlledString(generalInfoPane.txtPricePerUnit.getText() ) );
		vo.setDiscount( generalInfoPane.txtDiscount.getDiscount() );
		vo.setExtentPrice( new BigDecimal( generalInfoPane.txtExtPrice.getText().replaceAll(",", "") ) );
		vo.setTaxRate(new BigDecimal(generalInfoPane.txtTaxRate.getText().replaceAll(",", "")));
		vo.setReferenceDoc1( generalInfoPane.txtRefDoc1.getText() );
		vo.setReferenceDoc2( generalInfoPane.txtRefDoc2.getText() );
		vo.setRfqItemPrivateNotes( generalInfoPane.txtPrivateNotes.getText() );
		vo.setPartFrom(    generalInfoPane.txtPart.getPartFrom() );
		vo.setPartNumber(  generalInfoPane.txtPart.getPartNumber() );
		vo.setPartType(    generalInfoPane.txtPart.getPartType() );
		// Only the checked manufacturer rows are stored on the item.
		vo.setRequestForQuoteItemManufacturer( table.getCheckedData() );

		dispose();
		// Added items go to the end of the owning table; edited items only repaint their existing
		// node.
		if ( isAdd ){
			itemPane.table.addElement( vo );
		}
		else{
			node.updateUI();
		}
		ClientUtil.scrollToLastEditRow( itemPane.table );
	}

	// Price, discount and tax stay editable unless the license data disables them
	public void  setIsEditable(){
    	String data = "";
    	try{
    		// With no license data, data stays empty and the flag becomes true.
    		if ( LicenseUtil.getLicenseData() != null )
    			data = new String ( LicenseUtil.getLicenseData(), "UTF8" );
        	// A plain substring test: any license text containing that exact key and value turns
        	// editing off.
        	if ( BB2Util.isNotEmptyString( data ) && data.contains( "price_discount_tax_editable=false" ) ){
        		isPriceDicTaxEditable = false;
        	}else{
        		isPriceDicTaxEditable = true;
        	}
    	}catch( Exception e ){
    		e.printStackTrace();
    	}
	}
}
