/*
 * Lays out a customer organization address as labelled read-only fields under a titled border: ID
 * browser, name, two address lines, then city with state and country with zip. init sets the label
 * texts and builds small nested panels so that two values can share one row. It then adds
 * components to the main layout in label-then-field order. setTitle replaces the border with one
 * that carries a new title.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ARInvoiceUIOrganizationPane extends JPanel
{

	TableLayout layout = new TableLayout(10, 0);

	JLabel lbID = new JLabel();

	/**
	 * The ID browser is limited to customer addresses, and init gives it a preferred size of 150
	 * by 22.
	 */
	AddressBrowserPane txtID = new AddressBrowserPane(Constant.CVAddressType.CUSTOMER);

	JLabel lbAddress1 = new JLabel();

	JTextField txtAddress = new DisplayTextField();

	JLabel lbAddress2 = new JLabel();

	JTextField txtAddress2 = new DisplayTextField();

	JLabel lbCity = new JLabel();

	JTextField txtCity = new DisplayTextField();

	JLabel lbState = new JLabel();

	JTextField txtState = new DisplayTextField();

	JLabel lbZip = new JLabel();

	JTextField txtZip = new DisplayTextField();

	JLabel lbCountry = new JLabel();

	JTextField txtCountry = new DisplayTextField();

	JLabel lbName = new JLabel();

	JTextField txtName = new DisplayTextField();

	String title;

	/**
	 * jPanel2 is the grid that puts the city field and jPanel3, which holds the state label and
	 * field, side by side.
	 */
	JPanel jPanel2 = new JPanel();

	GridLayout gridLayout1 = new GridLayout();

	JPanel jPanel3 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * jPanel4 puts the zip field at its east edge and jPanel5 in its centre. jPanel5 holds the
	 * country field with the zip label to its east, so the row reads country, zip label, zip.
	 */
	JPanel jPanel4 = new JPanel();

	JPanel jPanel5 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	BorderLayout borderLayout4 = new BorderLayout();

	public ARInvoiceUIOrganizationPane()
	{
		this.init();
	}

	private void init()
	{
		lbID.setText(AccountingUtil.getString("ARInvoiceUIOrganizationPane.ID"));
		this.setLayout(layout);
		lbAddress1.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.Address1"));
		lbAddress2.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.Address2"));
		lbCity
				.setText(AccountingUtil
						.getString("ARInvoiceUIOrganizationPane.City"));
		lbState.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.State"));
		lbZip.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.Zip"));
		lbCountry.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.Country"));
		txtID.setPreferredSize(new Dimension(150, 22));
		lbName.setText(AccountingUtil
				.getString("ARInvoiceUIOrganizationPane.Name"));
		this
				.setBorder(ClientUtil
						.createTitleBorder(
								AccountingUtil
										.getString("ARInvoiceUIOrganizationPane.AddressBorderTitle"),
								new Insets(0, 10, 0, 10)));
		jPanel2.setLayout(gridLayout1);
		// Columns are set after the grid is given to jPanel2; GridLayout reads its settings when
		// it lays out, so this order still works.
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(2);
		jPanel3.setLayout(borderLayout2);
		borderLayout2.setHgap(2);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout3);
		borderLayout3.setHgap(2);
		this.add(lbID, null);
		this.add(txtID, null);
		this.add(lbName, null);
		this.add(txtName, null);
		this.add(lbAddress1, null);
		this.add(txtAddress, null);
		this.add(lbAddress2, null);
		this.add(txtAddress2, null);
		this.add(lbCity, null);
		// City row: the label, then jPanel2 with city and state side by side.
		this.add(jPanel2, null);
		jPanel5.add(txtCountry, BorderLayout.CENTER);
		jPanel5.add(lbZip, BorderLayout.EAST);
		jPanel3.add(txtState, BorderLayout.CENTER);
		jPanel3.add(lbState, BorderLayout.WEST);
		jPanel2.add(txtCity, null);
		jPanel2.add(jPanel3, null);
		this.add(lbCountry, null);
		// Country row: the label, then jPanel4 with country, the zip label and zip.
		this.add(jPanel4, null);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel4.add(txtZip, BorderLayout.EAST);
	}

	public void setTitle(String title)
	{
		// Replaces the border set in init with a new titled one, then revalidates so the layout
		// adjusts to it.
		this.setBorder(ClientUtil.createTitleBorder(title));
		this.revalidate();
	}

}
