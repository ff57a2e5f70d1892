/*
 * Shows a searchable, paged list of part list prices from the pt_list_price table, and lets the
 * user add prices, change a price's description and delete prices. The constructor sets up two
 * search fields, part number and part type, which the anonymous list UI built by getSearchResultUI
 * reads back by position. getCon turns the non-empty search values into extra WHERE clauses and
 * named parameters, and both the count query and the paged row query use it, so the total and the
 * pages apply the same filter. Each row becomes a ListPriceVO with a remark fetched by a second
 * query. The add, edit and delete actions write to the same table and then refresh the list.
 */
package bb.app.listprice;

import bb.common.BB2Util;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.man.ManufacturingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PriceNumberRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class ListPriceHomePageSearchAllListPrice extends HomePageMultiRowSearchPane {
	/**
	 * The label and component arrays are parallel: index 0 is the part number browse pane and
	 * index 1 is the part type combo box. getValue(0) and getValue(1) in the list UI depend on
	 * this order.
	 */
	public ListPriceHomePageSearchAllListPrice() {
		super(new String[] {
				EngineeringUtil.getString("PartHomePageSearchPane.Part_Number"),
				EngineeringUtil.getString("PartHomePageSearchPane.Part_Type") }, new JComponent[] {
				new PartNumberBrowsePane(), new PartTypeWithAllComboBox() }, EngineeringUtil
				.getString("ListPriceHomePageSearchAllListPrice.2SearchAllListPrice"));
	}

	/**
	 * Builds a new list UI on every call. The table layout, counting, paging and the
	 * add/edit/delete actions all live in anonymous subclasses, so they can read the search values
	 * and the outer pane.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUI clientUI = new AbstractListUI() {
			private String getPartNumber() {
				return (String) getValue(0);
			}

			private String getPartType() {
				return (String) getValue(1);
			}

			protected Class getVOClass() {
				return ListPriceVO.class;
			}

			public String getHeaderTitle() {
				return EngineeringUtil
						.getString("ListPriceHomePageSearchAllListPrice.2SearchAllListPrice");
			}

			// Registers five columns for BB2Node rows, each bound to a "bb2."-prefixed property: a
			// combined part key, part type, list price, remark and description. The remark and
			// description columns may take extra width and carry a printWidth of 500.
			public TTable createTable() {
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
				String prefix = "bb2.";
				ElementAttribute arr = new ElementAttribute();

				// The property path combines partNumber and partType into a PartPK, so one column
				// can show the part key through PartWithoutPARenderer.
				attrs.add(HyperElementTable
						.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType",
								EngineeringUtil.getString("PartBasicInfo.PartNumber"),
								false,
								new PartWithoutPARenderer()));

				attrs.add(HyperElementTable
						.createClientProperty(prefix + "partType", EngineeringUtil
								.getString("PartBasicInfo.PartType"), false,
								new CenteredRenderer()));
				attrs.add(HyperElementTable
						.createClientProperty(prefix + "listPrice", EngineeringUtil
								.getString("PartPrintGenerator.ListPrice"), true,
								new PriceNumberRenderer()));

				arr = HyperElementTable
						.createClientProperty(prefix + "remark", EngineeringUtil
								.getString("PartPrintGenerator.Description"));
				arr.setExtraWidthAssignable(true);
				Map param = arr.getParams();
				// getParams may return null. A fresh map is created in that case, and setParams
				// stores it so the printWidth entry is kept.
				if (param == null) {
					param = new HashMap();
				}
				param.put("printWidth", 500);
				arr.setParams(param);
				attrs.add(arr);

				arr = HyperElementTable
						.createClientProperty(prefix + "description", EngineeringUtil
								.getString("PartPrintGenerator.Remark"));
				arr.setExtraWidthAssignable(true);
				Map params = arr.getParams();
				if (params == null) {
					params = new HashMap();
				}
				params.put("printWidth", 500);
				arr.setParams(params);
				attrs.add(arr);

				table.registerElementClassAttributes(BB2Node.class, attrs);

				table.initExtendColumn();

				return table;
			}

			// Adds a clause and a parameter only for non-empty search values. For example, part
			// number "A100" with part type empty gives " and pl.pn = :PARTNUMBER " and a map of
			// {PARTNUMBER=A100}. With both empty it returns "", so every row matches. The caller's
			// map is filled as a side effect, so the map passed in must be the one sent with the
			// query.
			private String getCon(HashMap map) {
				String sql = "";
				String pn = getPartNumber();
				String pt = getPartType();
				if (BB2Util.isNotEmptyString(pn)) {
					sql = sql + " and pl.pn = :PARTNUMBER ";
					map.put("PARTNUMBER", pn);
				}
				if (BB2Util.isNotEmptyString(pt)) {
					sql = sql + " and pl.pa = :PARTTYPE ";
					map.put("PARTTYPE", pt);
				}
				return sql;
			}

			public int getTotalCount() throws ServerActionException {
				// The "where 1=1" lets getCon always append clauses that start with "and",
				// whatever filters are present.
				String sql = "select count(*) from pt_list_price pl where 1=1";
				HashMap map = new HashMap();
				sql = sql + getCon(map);
				int totalCount = CompanySettingServerActionManager.getInstance()
						.getAppDataCountBySql(sql, map);
				return totalCount;
			}

			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				// Selects the same filtered rows as getTotalCount. firstIndex and maxLength are
				// passed to the server for paging.
				String sql = "select pa,pn,list_price,description from pt_list_price pl where 1=1 ";
				HashMap map = new HashMap();
				sql = sql + getCon(map);
				Collection<Map> collection = CompanySettingServerActionManager
						.getInstance().findAppDataBySql(sql, map, firstIndex,
								maxLength);
				ArrayList<ListPriceVO> list = new ArrayList<ListPriceVO>();
				// Returns null rather than an empty list when the server returns no rows or an
				// empty collection.
				if (collection == null || collection.size() < 1)
					return null;
				for (Map obj : collection) {
					if (obj == null)
						continue;
					String partNumber = (String) obj.get("pn");
					String partType = (String) obj.get("pa");
					Object price = obj.get("list_price");
					String description = (String) obj.get("description");
					// A null price becomes zero. Any other value is converted through its string
					// form, so a numeric column value keeps its decimal digits. For example, 12.50
					// becomes BigDecimal 12.50.
					BigDecimal listPrice = new BigDecimal((price == null) ? "0" : price
							.toString());
					ListPriceVO vo = new ListPriceVO();
					vo.setPartNumber(partNumber);
					vo.setPartType(partType);
					vo.setListPrice(listPrice);
					vo.setDescription(description);

					// Runs one extra query per row to fetch the remark from ps by part number and
					// part type. This query uses findBySql, not the findAppDataBySql call used for
					// the price rows.
					String remarkSql = "select ed from ps where pn = :PARTNUMBER and pa = :PARTTYPE";
					HashMap remarkParams = new HashMap();
					remarkParams.put("PARTNUMBER", partNumber);
					remarkParams.put("PARTTYPE", partType);
					Collection<Map> remarkRows = CompanySettingServerActionManager
							.getInstance().findBySql(remarkSql, remarkParams, 0,
									Integer.MAX_VALUE);
					// If several ps rows match, each one overwrites the remark, so the last row
					// returned wins. If none match, the remark stays at its default empty string.
					for (Map remarkRow : remarkRows) {
						String remark = (String) remarkRow.get("ed");
						vo.setRemark(remark);
					}
					list.add(vo);
				}
				return list;
			}

			public AbstractActionManager createActionManager() {
				AbstractActionManager actionManager = new AbstractActionManager(this) {

					// Always returns null. The work happens inside the dialog loop: it validates
					// input, checks that the part exists, inserts one row per price, and refreshes
					// the list.
					protected ClientUI getAddUI() {
						PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
						PartTypeWithAllComboBox txtPartType = new PartTypeWithAllComboBox();
						JTextField txtListPrice = new JTextField();
						JTextField txtDescription = new JTextField();

						JLabel lbPartNumber = new JLabel(EngineeringUtil
								.getString("PartHomePageSearchPane.Part_Number"));
						JLabel lbPartType = new JLabel(EngineeringUtil
								.getString("PartHomePageSearchPane.Part_Type"));
						JLabel lbListPrice = new JLabel(EngineeringUtil
								.getString("UWPartInventoryPane.List_Price")
								+ "("
								+ EngineeringUtil
										.getString("ListPriceHomePageSearchAllListPrice.remark")
								+ ")");
						JLabel lbDescription = new JLabel(EngineeringUtil
								.getString("PartPrintGenerator.Remark"));

						// These three labels are marked as required. The checks below match this:
						// description is the only field that may be left empty.
						ClientUtil.setRequisiteLabel(lbPartNumber);
						ClientUtil.setRequisiteLabel(lbPartType);
						ClientUtil.setRequisiteLabel(lbListPrice);

						Object obj[] = new Object[] { lbPartNumber, txtPartNumber,
								lbPartType, txtPartType, lbListPrice, txtListPrice,
								lbDescription, txtDescription };
						// The dialog comes back with what was typed until the input is complete or
						// it is cancelled.
						while (true) {
						int type = JOptionPane
								.showOptionDialog(ListPriceHomePageSearchAllListPrice.this, obj,
										EngineeringUtil
												.getString("ListPriceHomePageSearchAllListPrice.AddPartListPrice"),
										JOptionPane.OK_CANCEL_OPTION,
										JOptionPane.QUESTION_MESSAGE, new ImageIcon(),
										null, null);
						if (type == JOptionPane.OK_OPTION) {
							try {
								String partNumber = txtPartNumber.getText();
								String partType = (txtPartType
										.getSelectedItem() != null) ? txtPartType
										.getSelectedItem().toString() : "";
								String listPrices = txtListPrice.getText();
								String description = txtDescription.getText();
								// Each failed check shows a message and uses continue to reopen
								// the dialog. The same component instances are shown again, so
								// what the user typed is kept.
								if (BB2Util.isEmptyString(partNumber)) {
									CommonUI
											.showInputRequied(
													ListPriceHomePageSearchAllListPrice.this,
													EngineeringUtil
															.getString("PartHomePageSearchPane.Part_Number"));
									continue;
								}
								if (BB2Util.isEmptyString(partType)) {
									CommonUI
											.showInputRequied(
													ListPriceHomePageSearchAllListPrice.this,
													EngineeringUtil
															.getString("PartHomePageSearchPane.Part_Type"));
									continue;
								}
								if (BB2Util.isEmptyString(listPrices)) {
									CommonUI
											.showInputRequied(
													ListPriceHomePageSearchAllListPrice.this,
													EngineeringUtil
															.getString("UWPartInventoryPane.List_Price"));
									continue;
								}
								// An unknown part number and type pair is rejected before any
								// price is parsed or inserted.
								PartPK pk = new PartPK(partNumber, partType);
								boolean isPartExists = EngServerActionManager
										.getInstance().isPartExist(pk);
								if (!isPartExists) {
									CommonUI
											.showMessage(
													ListPriceHomePageSearchAllListPrice.this,
													ManufacturingUtil
															.getString(
																	"WorkInstructionUI.partdoesnotexist",
																	new Object[] {
																			partNumber,
																			partType }));
									continue;
								}

								// The price field may hold several prices separated by semicolons,
								// and spaces are removed first. For example, "12.5; 8" becomes
								// "12.5;8" and splits into ["12.5", "8"], and each one is inserted
								// as its own row.
								String newlistPrices = listPrices
										.replaceAll(" ", "");
								String[] lists = newlistPrices.split(";");
								// String.split drops trailing empty strings, so input made only of
								// separators, such as ";", produces zero entries. That case shows
								// the required-input message and leaves without refreshing.
								if (lists.length < 1) {
									CommonUI
											.showInputRequied(
													ListPriceHomePageSearchAllListPrice.this,
													EngineeringUtil
															.getString("UWPartInventoryPane.List_Price"));
									return null;
								}

								// One parameter map is reused for every price. LISTPRICE is
								// overwritten on each pass, and DESCRIPTION is added only for the
								// insert and then removed, so the count query never carries it.
								HashMap map = new HashMap();
								map.put("PARTTYPE", partType);
								map.put("PARTNUMBER", partNumber);

								for (int i = 0; i < lists.length; i++) {
									String str = lists[i];
									// Entries that fail the number check, or that are negative,
									// are skipped without a message. Zero is accepted.
									if (ClientUtil.isDoubleDigit(str, false)) {
										BigDecimal listPrice = new BigDecimal(
												ClientUtil
														.getStringControlledDecimal(str));
										if (listPrice.compareTo(BigDecimal.ZERO) >= 0) {
											
											String sql = "select count(*) from pt_list_price where pa = :PARTTYPE and pn = :PARTNUMBER and list_price = :LISTPRICE ";
											map.put("LISTPRICE", listPrice);
											int count = CompanySettingServerActionManager
			                                        .getInstance()
			                                        .getAppDataCountBySql(sql, map); 
											// When a part, type and price combination already
											// exists, the whole add ends after a refresh. Prices
											// earlier in the same input that were already inserted
											// stay in the table, and later ones are never
											// processed.
											if (count > 0) {
												CommonUI
														.showMessage(
																ListPriceHomePageSearchAllListPrice.this,
																EngineeringUtil
																		.getString(
																				"ListPriceHomePageSearchAllListPrice.PartListalreadyExists",
																				new Object[] {
																						partNumber,
																						partType,
																						listPrice }));
												this.getListUI().refresh();
												return null;
											} 
											map.put("DESCRIPTION", description);
											sql = " insert into pt_list_price set pa = :PARTTYPE,pn = :PARTNUMBER,list_price = :LISTPRICE, description = :DESCRIPTION ";
											// The insert uses the "insert ... set" form, one
											// statement per accepted price.
											CompanySettingServerActionManager.getInstance().updateAppData(sql, map);
											map.remove("DESCRIPTION");
										}
									}
								}

							} catch (ServerActionException e) {
								ClientUtil.showException(e);
							}
						}
						// Reached after cancel, or after an OK whose prices were all processed. A
						// server error is shown and also ends up here, without reopening the
						// dialog.
						break;
						}
						this.getListUI().refresh();
						return null;
					}

					public ClientUI getDetailUI(Object vo)
							throws ServerActionException {
						return null;
					}

					// Returning true enables deletion, which the action manager carries out
					// through deleteVO.
					protected boolean isDeletable() {
						return true;
					}

					// Deletes by part type, part number and list price together, so only that
					// price row is removed and other prices for the same part remain. Any
					// duplicate rows with the same three values are removed as well.
					protected void deleteVO(Object vo) throws ServerActionException {
						if (vo != null) {
							ListPriceVO listPriceVo = (ListPriceVO) vo;
							if (listPriceVo != null) {
								String sql = " delete from pt_list_price where pa = :PARTTYPE and pn = :PARTNUMBER and list_price = :LISTPRICE ";
								HashMap map = new HashMap();
								map.put("PARTNUMBER", listPriceVo.getPartNumber());
								map.put("PARTTYPE", listPriceVo.getPartType());
								map.put("LISTPRICE", listPriceVo.getListPrice());
								CompanySettingServerActionManager.getInstance()
										.updateAppData(sql, map);
								getListUI().refresh();
							}

						}
					}

					protected boolean hasDetailUI() {
						return false;
					}

					// Only the description can be changed. Part number, type and price are shown
					// read-only because together they identify the row to update.
					protected ClientUI getEditUI(Object vo) {
						if (vo != null) {
							ListPriceVO listVo = (ListPriceVO) vo;
							PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
							txtPartNumber.setText(listVo.getPartNumber());
							txtPartNumber.setEditable(false);
							PartTypeWithAllComboBox txtPartType = new PartTypeWithAllComboBox();
							txtPartType.setSelectedItem(listVo.getPartType());
							txtPartType.setEditable(false);
							txtPartType.setEnabled(false);
							NumberTextField txtListPrice = new NumberTextField();
							JTextField txtDescription = new JTextField();
							// The price is formatted with the company's configured number of
							// decimal places for display only. The update uses the BigDecimal from
							// the ListPriceVO, not this text.
							txtListPrice.setText(ClientUtil.getNumberString(listVo
									.getListPrice(), CompanySettingsUtil
									.getDecimalLength()));
							txtListPrice.setEditable(false);
							txtDescription.setText(listVo.getDescription());
							Object obj[] = new Object[] {
									new JLabel(
											EngineeringUtil
													.getString("PartHomePageSearchPane.Part_Number")),
									txtPartNumber,
									new JLabel(
											EngineeringUtil
													.getString("PartHomePageSearchPane.Part_Type")),
									txtPartType,
									new JLabel(
											EngineeringUtil
													.getString("UWPartInventoryPane.List_Price")),
									txtListPrice,
									new JLabel(
											EngineeringUtil
													.getString("PartPrintGenerator.Remark")),
									txtDescription };
							int type = JOptionPane
									.showOptionDialog(
											ListPriceHomePageSearchAllListPrice.this,
											obj,
											EngineeringUtil
													.getString("ListPriceHomePageSearchAllListPrice.UpDatePartListPrice"),
											JOptionPane.OK_CANCEL_OPTION,
											JOptionPane.QUESTION_MESSAGE,
											new ImageIcon(), null, null);

							if (type == JOptionPane.OK_OPTION) {
								BigDecimal listPrice = txtListPrice
										.getTextNumberZero();
								String description = txtDescription.getText();
								// A missing or negative price ends the edit with no update and no
								// refresh.
								if (listPrice == null) {
									CommonUI
											.showInputRequied(
													ListPriceHomePageSearchAllListPrice.this,
													EngineeringUtil
															.getString("UWPartInventoryPane.List_Price"));
									return null;
								}
								if (listPrice.compareTo(BigDecimal.ZERO) < 0) {
									return null;
								}
								try {
									String sql = " update pt_list_price set description = :DESCRIPTION ";
									// The WHERE clause uses the values from the ListPriceVO, not
									// the dialog fields, so the row that gets updated is the one
									// that was loaded.
									sql = sql + " where pa = :PARTTYPE and pn = :PARTNUMBER and list_price = :LISTPRICE ";
									HashMap map = new HashMap();
									map.put("DESCRIPTION", description);
									map.put("PARTTYPE", listVo.getPartType());
									map.put("PARTNUMBER", listVo.getPartNumber());
									map.put("LISTPRICE", listVo.getListPrice());
									
									CompanySettingServerActionManager.getInstance().updateAppData(sql, map);
		
								} catch (ServerActionException e) {
									ClientUtil.showException(e);
								}
							}
						}
						// The list is refreshed after both OK and cancel, and also when vo is
						// null.
						this.getListUI().refresh();
						return null;
					}
				};
				return actionManager;
			}

		};
		return clientUI;
	}

	/**
	 * Holds one row of the list. It is a non-static inner class, so instances are tied to an
	 * enclosing pane. Fields start as empty strings and zero, so any value the query or the user
	 * does not set keeps those defaults.
	 */
	public class ListPriceVO {

		String partNumber = "";

		String partType = "";

		BigDecimal listPrice = BigDecimal.ZERO;

		String description = "";

		/**
		 * Filled by queryFromServer from the ed column of ps, not from pt_list_price. The add,
		 * edit and delete actions never write it.
		 */
		String remark = "";

		public String getPartNumber() {
			return this.partNumber;
		}

		public void setPartNumber(String partNumber) {
			this.partNumber = partNumber;
		}

		public String getPartType() {
			return this.partType;
		}

		public void setPartType(String partType) {
			this.partType = partType;
		}

		public BigDecimal getListPrice() {
			return this.listPrice;
		}

		public void setListPrice(BigDecimal listPrice) {
			this.listPrice = listPrice;
		}

		public String getDescription() {
			return this.description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getRemark() {
			return this.remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

	}

}
