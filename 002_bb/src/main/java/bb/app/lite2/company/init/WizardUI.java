/*
 * Runs a company setup wizard in its own frame, with a left list of nodes that each carry one
 * setup page panel, and a center area showing the selected page above a row of Previous, Next,
 * Complete and Save-and-exit buttons. The list cannot be clicked, so its selection only moves
 * inside changeNode. changeNode checks the current page for errors and warnings, saves it, selects
 * the neighbouring node and reports that node's step to the server. selectNode then rebuilds the
 * center area and sets which buttons are visible from the selected node. Completing writes the
 * finished step into the company settings, closes the frame, logs out and shows the login window,
 * while saving and exiting closes the client once the current page saves.
 */
package bb.app.lite2.company.init;

import bb.common.AccountingConfigurationVO;
import bb.common.CompanyVO;
import bb.gui.AbstractMainUI;
import bb.gui.BBConfiguration;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.init.InitAccountCategoryPane;
import bb.gui.company.init.InitBalancePane;
import bb.gui.company.init.InitChartOfAccountPane;
import bb.gui.company.init.InitCompanyCurrencyPane;
import bb.gui.company.init.InitEmployeePane;
import bb.gui.company.init.InitFinishPane;
import bb.gui.company.init.InitPassword;
import bb.gui.company.init.InitTimeZonePane;
import bb.gui.company.init.InitWelcomePane;
import bb.gui.company.init.WizardPage;
import bb.gui.eng.EngineeringUtil;
import bb.gui.main.MainUIActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.FreeUtil;
import free.LoginUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import calralia.AlarmSeverity;
import calralia.DataBoxSelectionAdapter;
import calralia.DataBoxSelectionEvent;
import calralia.Element;
import calralia.Generator;
import calralia.TUIManager;
import calralia.list.TList;
import calralia.tree.TTreeCellIcon;

public class WizardUI extends JFrame {
	public static final Color CENTER_BACKGROUND = new Color(200, 206, 207);

	public static final Color SCROLL_BACKGROUND = new Color(245, 238, 239);

	public static final Color WIZARD_BACKGROUND = new Color(238, 238, 238);

	public static final String ICON_ERROR = "/free/images/error_status.png";

	public static final String ICON_OK = "/lite2/images/ok_status.png";

	/**
	 * Holds the single frame; getInstance creates it and completeWizard clears it, so a later call
	 * builds a fresh wizard.
	 */
	private static WizardUI instance = null;

	/**
	 * Key of the client property holding each node's page step string; createNode sets it and
	 * changeNode sends it to the server when that node becomes selected.
	 */
	public static String InitStep = "InitStep";

	/**
	 * Step value written into the company settings by completeWizard to mark the setup as done.
	 */
	public static String Finished = "Finished";

	private Color separateLineColor = new Color(78, 139, 44);

	/**
	 * Draws the stretched left background image first and then the list over it, followed by a
	 * one-pixel separator along the right edge. createList makes the list non-opaque with a fully
	 * transparent background so the image shows through.
	 */
	private TList list = new TList() {
		public void paint(Graphics g) {
			g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
			super.paint(g);
			g.setColor(separateLineColor);
			g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		}
	};

	private InitCompanyAddressPane initCompanyAddressPane = new InitCompanyAddressPane();

	private InitCompanyCurrencyPane initCurrencyPane = new InitCompanyCurrencyPane();

	private InitTimeZonePane initTimeZone = new InitTimeZonePane();

	private InitEmployeePane initEmployee = new InitEmployeePane();

	private InitChartOfAccountPane initchartOfAccountPane = new InitChartOfAccountPane();

	private InitAccountParameterPane initAccountParameterPane = new InitAccountParameterPane(
			list);

	private InitAccountCategoryPane initAccountCategory = new InitAccountCategoryPane();

	private InitPassword initPassword = new InitPassword();

	private InitFinishPane initFinish = new InitFinishPane();

	/**
	 * Read by the list's paint override and used as the list's preferred size in createList.
	 */
	private Image backgroundImage = ClientUtil.getImageIcon(
			BBConfiguration.getImageURLPrefix() + "init_wizard_left_list.png")
			.getImage();

	JPanel mainPane = new JPanel(new BorderLayout());

	/**
	 * The factory's own OK button is hidden in the constructor; the wizard's four buttons are
	 * added to this pane's sub panes instead.
	 */
	ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("|okWithoutClose");

	BB2UIButton btnPrevious = new BB2UIButton(CompanySettingsUtil
			.getString("WizardUI.Previous"), FreeUtil
			.getImageIcon("previous.png"));

	BB2UIButton btnNext = new BB2UIButton(CompanySettingsUtil
			.getString("WizardUI.Next"), FreeUtil
			.getImageIcon("next.png"));

	BB2UIButton btnClose = new BB2UIButton(CompanySettingsUtil
			.getString("WizardUI.SaveExit"), IconStore.SAVE_ICON);

	BB2UIButton btnOK = new BB2UIButton(CompanySettingsUtil
			.getString("WizardUI.Complete"), IconStore.OK_ICON);

	/**
	 * Pages keyed by their step string, filled by createNode; a second page with the same step
	 * would replace the first.
	 */
	HashMap<String, WizardPage> initializePanes = new HashMap<String, WizardPage>();

	CompanyVO vo = null;

	JLabel txtTitle = new JLabel();
	Font titleFont = FreeUtil.getFont25Plain();
	
	Font listFont = FreeUtil.getFont14Plain();

	BB2Node lastNode = null;
	
	/**
	 * Gate for the selection listener installed in createList: while false, any selection change
	 * is cleared at once. changeNode raises it around its own node selection.
	 */
	private boolean navigating = false;
	/**
	 * Set by completeWizard before it disposes the frame, so the saveAndExit run by the resulting
	 * windowClosed event does not also call exitClient.
	 */
	private boolean complete = false;

	private WizardUI() {
		setTitle(CompanySettingsUtil.getString("WizardUI.Title"));
		setIconImage(AbstractMainUI.getInstance().getIconImage());
		setLayout(new BorderLayout());
		setFont(FreeUtil.getFont12Plain());
		// createList builds every page node, runs initUIData on each and selects the first page
		// before the rest of the frame is assembled.
		createList();

		list.setClearSelectionOnMarginClicked(false);

		// The list's own mouse and motion handlers are all removed so clicks and drags cannot
		// change the page; only the wizard buttons move between pages.
		MouseListener[] mouseListeners = list.getMouseListeners();
		for (MouseListener mouseListener : mouseListeners) {
			list.removeMouseListener(mouseListener);
		}

		MouseMotionListener[] mouseMotionListeners = list
				.getMouseMotionListeners();
		for (MouseMotionListener mouseListener : mouseMotionListeners) {
			list.removeMouseMotionListener(mouseListener);
		}

		createTopBanner();

		add(list, BorderLayout.WEST);
		add(mainPane, BorderLayout.CENTER);
		
		setBackground(WIZARD_BACKGROUND);
		mainPane.setBackground(WIZARD_BACKGROUND);
		mainPane.add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getRightLeftButtonPane().add(btnPrevious);
		buttonPane.getRightLeftButtonPane().add(btnNext);
		buttonPane.getRightButtonPane().add(btnOK);
		buttonPane.getRightButtonPane().add(btnClose);
		buttonPane.setBackground(WIZARD_BACKGROUND);
		buttonPane.getOkButton().setVisible(false);
		
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					completeWizard();
				} catch (Exception ex) {
					ClientUtil.showException(ex);
				}
			}
		});

		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					changeNode(true);
				} catch (Exception ex) {
					ClientUtil.showException(ex);
				}
			}
		});

		btnPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					changeNode(false);
				} catch (Exception ex) {
					ClientUtil.showException(ex);
				}
			}
		});

		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAndExit();
			}
		});
		// windowClosed fires after any dispose of this frame, including those in completeWizard
		// and saveAndExit, and runs saveAndExit again.
		addWindowListener(new WindowListener() {
			public void windowActivated(WindowEvent e) {

			}

			public void windowClosed(WindowEvent e) {
				saveAndExit();
			}

			public void windowClosing(WindowEvent e) {

			}

			public void windowDeactivated(WindowEvent e) {

			}

			public void windowDeiconified(WindowEvent e) {

			}

			public void windowIconified(WindowEvent e) {

			}

			public void windowOpened(WindowEvent e) {

			}
		});
		
		// Because DO_NOTHING_ON_CLOSE is set below, the title bar close button does not close the
		// frame itself but clicks Save-and-exit. The frame therefore stays open when the user
		// keeps an erroneous page or its data fails to save.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				btnClose.doClick();
			}
		});
		
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setSize(AbstractMainUI.getInstance().getSize());
		
		// Both start hidden; selectNode makes exactly one of them visible, depending on whether
		// the selected node is the last one.
		btnOK.setVisible(false);
		btnNext.setVisible(false);
		try {
			// Settings arrive after createList has already run initUIData on every page, so the
			// address page receives them afterwards and initStep rebuilds the shown first page. On
			// failure the exception is shown and the frame is still set up.
			vo = CompanySettingServerActionManager.getInstance()
					.getCompanySettings();
			initCompanyAddressPane.setVO(vo);
			initStep();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
		
		ClientUtil.setupWindow(this);
	}

	public static WizardUI getInstance() {
		if (instance == null) {
			instance = new WizardUI();
		}
		return instance;
	}

	/**
	 * Looks for a banner named after the client language, for example code "en" gives
	 * init_wizard_top_banner_en.png. If that image is null it uses the default locale's banner,
	 * and the banner's preferred size is the image's own size.
	 */
	private void createTopBanner() {
		String name = "init_wizard_top_banner_"
				+ ClientContext.getLanguageCode() + ".png";
		Image image = ClientUtil.getImageIcon(
				BBConfiguration.getImageURLPrefix() + name).getImage();
		if (image == null) {
			name = "init_wizard_top_banner_"
					+ ClientUtil
							.getLanguageCodeByLocale(ClientConst.DEFAULT_LOCALE)
					+ ".png";
			image = ClientUtil.getImageIcon(
					BBConfiguration.getImageURLPrefix() + name).getImage();
		}
		final Image backgroundImage = image;
		// Paints the image under the title label, then a separator line along the bottom edge.
		JPanel bannerPane = new JPanel(new BorderLayout()) {
			public void paint(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				g2d.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(),
						this);
				super.paint(g);
				g.setColor(separateLineColor);
				g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
			}
		};
		bannerPane.setOpaque(false);
		bannerPane.setPreferredSize(new Dimension(backgroundImage
				.getWidth(null), backgroundImage.getHeight(null)));
		
		add(bannerPane, BorderLayout.NORTH);
		
		try {
			txtTitle.setFont(FreeUtil.getFont30Plain());
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtTitle.setBorder(BorderFactory.createEmptyBorder(5, 80, 0, 0));
		txtTitle.setFont(titleFont);
		txtTitle.setForeground(Color.white);
		bannerPane.add(txtTitle, BorderLayout.CENTER);
		// Reserves one pixel at the bottom through its insets and draws its line one pixel above
		// the y it is given.
		bannerPane.setBorder(new Border() {
			private Color underlineColor = new Color(78, 139, 44);
			public void paintBorder(Component c, Graphics g, int x, int y,
					int width, int height) {
				g.setColor(underlineColor);
				g.drawLine(x, y - 1, x + width, y - 1);
			}

			public Insets getBorderInsets(Component c) {
				return new Insets(0, 0, 1, 0);
			}

			public boolean isBorderOpaque() {
				return true;
			}
		});
	}

	/**
	 * The order of the createNode calls fixes the page order: the welcome page comes first and the
	 * finish page, which selectNode pairs with the Complete button, comes last. Only the first
	 * node is kept, so it can be selected.
	 */
	private void createList() {
		BB2Node node = null;
		try {
			node = createNode(CompanySettingsUtil.getString("WizardUI.WelCome"),
					null, new InitWelcomePane());
			createNode(CompanySettingsUtil
					.getString("InitCompanyAddressPane.InitName"), null,
					initCompanyAddressPane);
			createNode(CompanySettingsUtil
					.getString("InitCurrencyPane.InitName"), null,
					initCurrencyPane);
			createNode(CompanySettingsUtil.getString("InitTimeZone.InitName"),
					null, initTimeZone);
			createNode(
					CompanySettingsUtil.getString("InitEmployee.InitName"),
					null, initEmployee);
			createNode(CompanySettingsUtil
					.getString("InitChartOfAccountPane.InitName"), null,
					initchartOfAccountPane);
			createNode(CompanySettingsUtil
					.getString("InitAccountParameterPane.InitName"), null,
					initAccountParameterPane);
			createNode(
					CompanySettingsUtil.getString("InitAccountCategory.InitName"),
					null, initAccountCategory);		
			createNode(
					CompanySettingsUtil.getString("InitPassword.InitName"), null,
					initPassword);
			createNode(
					CompanySettingsUtil.getString("InitFinish.InitName"),
					null, initFinish);
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
		node.setSelected(true);
		list.setOpaque(false);
		list.setSelectionForeground(Color.white);
		list.setSelectionBackground(new Color(71, 71, 71, 50));
		list.setFixedCellHeight(25);
		list.setBackground(new Color(0, 0, 0, 0));
		list.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 10));
		list.setPreferredSize(new Dimension(backgroundImage.getWidth(null),
				backgroundImage.getHeight(null)));
		list.setFont(listFont);
		list.setForeground(new Color(71, 71, 71));
		// A selected node shows the goto arrow. An unselected node shows the error icon whenever
		// TUIManager's element body color generator returns a color for it, and the plain marker
		// otherwise. updateAlarmState sets the per-node MAJOR alarm count for pages that report
		// errors.
		list.setElementIconGenerator(new Generator() {
			public Object generate(Object object) {
				final Element node = (Element) object;
				final TTreeCellIcon icon = new TTreeCellIcon(node) {
					protected Icon getElementIcon() {
						if (node.isSelected()) {
							return FreeUtil.getImageIcon("goto.png");
						}
						else {
							Color color = (Color) TUIManager.
							getElementBodyColorGenerator().generate(element);
							if(color != null){
								return  FreeUtil.getImageIcon("error_status.png");
							}
						}
						return FreeUtil.getImageIcon(
								"Manufacturing_Tool_list_unselected.png");
					}
				};
				return icon;
			}
		});
		
		// Selection is only allowed while navigating with the wizard buttons
		list.getDataBox().getSelectionModel().addDataBoxSelectionListener(
				new DataBoxSelectionAdapter(){
					public void selectionChanged(DataBoxSelectionEvent e) {
						if(!navigating){
							list.getDataBox().getSelectionModel().clearSelection();
						}
					}
				});
		// Any node whose page is an InitBalancePane is shown or hidden by the accounting locale
		// setting; changeNode steps over one hidden node.
		final Iterator panes = list.getDataBox().getAllElements().iterator();
		while (panes.hasNext()) {
			final BB2Node value = (BB2Node) panes.next();
			if (value.getUserObject() instanceof InitBalancePane) {
				value.setVisible(getBalanceVisible());
			}
		}
		// Selects the first page and builds the center area; the constructor calls initStep again
		// after loading the settings.
		try {
			initStep();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Always starts at the first page rather than at a stored step.
	 */
	private void initStep() throws Exception {
		selectFirstNode();
	}

	/**
	 * Selects each node whose step property equals the given step ignoring case and clears all
	 * others, then rebuilds the view. If several nodes match, selectNode uses the last selected
	 * element.
	 */
	private void selectInitNode(String initStep) throws Exception {
		List list = this.list.getDataBox().getAllElementsReverse();
		Iterator it = list.iterator();
		BB2Node node = null;
		while (it.hasNext()) {
			node = (BB2Node) it.next();
			if (node.getClientProperty(InitStep) != null
					&& initStep.equalsIgnoreCase(node
							.getClientProperty(InitStep).toString())) {
				node.setSelected(true);
			} else {
				node.setSelected(false);
			}
		}
		selectNode();
	}

	/**
	 * Index 0 of getAllElementsReverse is the first page, the same order selectNode uses to decide
	 * first and last.
	 */
	private void selectFirstNode() throws Exception {
		List list = this.list.getDataBox().getAllElementsReverse();
		Iterator it = list.iterator();
		BB2Node node = null;
		int i = 0;
		while (it.hasNext()) {
			node = (BB2Node) it.next();
			if (i == 0) {
				node.setSelected(true);
			} else {
				node.setSelected(false);
			}
			i++;
		}
		selectNode();
	}

	/**
	 * With no selected node this only reselects the first page. The account parameter page is
	 * first told it is exiting. If the page reports errors, the user either quits through
	 * System.exit(0) without saving, or stays and sees the errors in the enclosing
	 * WizardGeneralPane. Without errors the page is saved, and the client exits only when saving
	 * succeeds and the wizard was not completed.
	 */
	private void saveAndExit() {
		List<BB2Node> list;
		list =  this.list.getDataBox().getAllElements();
		BB2Node lastNode = (BB2Node) this.list.getDataBox()
				.getSelectionModel().lastElement();

		int size = list.size();
		if (lastNode == null) {
			try {
				selectFirstNode();
			} catch (Exception e) {
				ClientUtil.showException(e);
			}
		} else {
			
			Object object = lastNode.getUserObject();
			if (object instanceof WizardPage) {
				WizardPage initPane = (WizardPage) object;
				String initStep = initPane.getInitStep();
				if (initAccountParameterPane.getInitStep().equals(initStep)) {
					initAccountParameterPane.setIsExit(true);
				}

				Vector<String> error = initPane.checkError();

				if (error != null && error.size() > 0) {
					int option = CommonUI.showWarningConfirm(this,
							CompanySettingsUtil
									.getString("WizardUI.ErrorSetupMessage"),
							JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						dispose();
						MainUIActionManager.exitClient();
						System.exit(0);
					} else {
						if (initPane instanceof JPanel) {
							JPanel pane = (JPanel) initPane;
							WizardGeneralPane generalPane = getWizardGeneralPane1(pane);
							if (generalPane != null) {
								generalPane.checkError(pane);
							}
						}
					}
				} else {
					if(initPane.saveUIData() && !complete){
						dispose();
						MainUIActionManager.exitClient();
					}
				}
				
			}
		}
	}

	/**
	 * Next walks getAllElementsReverse and Previous walks getAllElements, and both step with index
	 * + 1 in their own list. Previous therefore follows the getAllElements order.
	 */
	private void changeNode(boolean next) throws Exception {
		// The selection listener clears any selection made while navigating is false, so it must be
		// set before nodes are selected here. It is reset at the end.
		navigating = true;
		List<BB2Node> list = null;
		if (next) {
			list = this.list.getDataBox().getAllElementsReverse();
		} else {
			list = this.list.getDataBox().getAllElements();
		}
		BB2Node lastNode = (BB2Node) this.list.getDataBox()
				.getSelectionModel().lastElement();

		int size = list.size();
		if (lastNode == null) {
			selectFirstNode();
		} else {
			Object object = lastNode.getUserObject();
			if (object instanceof WizardPage) {
				WizardPage initPane = (WizardPage) object;
				
				((JPanel)initPane).setOpaque(false);
				
				// Going back, whichever of these six pages matches the current step gets
				// setIsNext(false) before it is checked.
				if (!next) {
					String initStep = initPane.getInitStep();
					if (initCompanyAddressPane.getInitStep().equals(initStep)) {
						initCompanyAddressPane.setIsNext(next);
					}
					if (initCurrencyPane.getInitStep().equals(initStep)) {
						initCurrencyPane.setIsNext(next);
					}
					if (initEmployee.getInitStep().equals(initStep)) {
						initEmployee.setIsNext(next);
					}
					if (initPassword.getInitStep().equals(initStep)) {
						initPassword.setIsNext(next);
					}
					
					if (initAccountCategory.getInitStep().equals(initStep)) {
						initAccountCategory.setIsNext(next);
					}
					if (initAccountParameterPane.getInitStep().equals(initStep)) {
						initAccountParameterPane.setIsNext(next);
					}
				}

				Vector<String> error = initPane.checkError();
				Vector<String> waring = initPane.checkWaring();

				// On Next, errors keep the current page and are displayed in its wrapper. Warnings
				// ask for confirmation: yes saves and moves on, no shows the checks. Going back
				// skips both checks, but the page is still saved and the move happens only if
				// saveUIData returns true.
				if (next && error != null && error.size() > 0) {
					if (initPane instanceof JPanel) {
						JPanel pane = (JPanel) initPane;
						WizardGeneralPane generalPane = getWizardGeneralPane1(pane);
						if (generalPane != null) {
							generalPane.checkError(pane);
						}
					}
				} else if (next && waring != null && waring.size() > 0) {
					int option = JOptionPane.showConfirmDialog(this,
									CompanySettingsUtil
											.getString("WizardUI.ConfirmContinueMessage"),
									EngineeringUtil
											.getString("UWPartManufacturerPane.ConfirmDialog"),
									JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						if (initPane.saveUIData()) {
							// With the ten pages from createList, size is 10. A current index of 3
							// selects index 4, or index 5 if node 4 is hidden. Index 9 with Next
							// calls completeWizard, while index 9 with Previous moves nothing.
							int index = list.indexOf(lastNode);
							if (index == size - 1) {
								if(next){
									completeWizard();
								}
							} else {
								lastNode.setSelected(false);
								BB2Node beforeNode = list.get(index);
								index++;
								BB2Node node = list.get(index);
								if(!node.isVisible()){
									index++;
									node = list.get(index);
								}
								node.setSelected(true);
								// beforeNode is the page just left, so its alarm mark is refreshed
								// after saving. The settings cache is then cleared, the server is
								// told the new node's step, and the returned settings replace vo.
								updateAlarmState(beforeNode);
								selectNode();
								CompanySettingServerActionManager.clearCache();
								vo = CompanySettingServerActionManager
										.getInstance().updateInitStep(
												(String) node.getClientProperty(WizardUI.InitStep));
							}
						}
					} else {
						if (initPane instanceof JPanel) {
							JPanel pane = (JPanel) initPane;
							WizardGeneralPane generalPane = getWizardGeneralPane1(pane);
							if (generalPane != null) {
								generalPane.checkError(pane);
							}
						}
					}
				} else if (initPane.saveUIData()) {
					int index = list.indexOf(lastNode);
					if (index == size - 1) {
						if(next){
							completeWizard();
						}
					} else {
						lastNode.setSelected(false);
						BB2Node beforeNode = list.get(index);
						index++;
						BB2Node node = list.get(index);
						if(!node.isVisible()){
							index++;
							node = list.get(index);
						}
						node.setSelected(true);
						updateAlarmState(beforeNode);
						selectNode();
						CompanySettingServerActionManager.clearCache();
						vo = CompanySettingServerActionManager.getInstance()
								.updateInitStep((String)node.getClientProperty(WizardUI.InitStep));
					}
				}
			}
		}
		navigating = false;
	}

	/**
	 * Walks up the JPanel parent chain to the WizardGeneralPane wrapper that selectNode built, so
	 * its checkError can display the page's messages. It returns null on reaching null or a
	 * non-JPanel component.
	 */
	private WizardGeneralPane getWizardGeneralPane1(Component component)
			throws HeadlessException {
		if (component == null)
			return null;
		if (component instanceof WizardGeneralPane) {
			return (WizardGeneralPane) component;
		}
		if (component instanceof JPanel) {
			JPanel pane = (JPanel) component;
			return getWizardGeneralPane1(pane.getParent());
		}
		return null;
	}

	private void selectNode() throws Exception {
		Object object;
		BB2Node node = (BB2Node) this.list.getDataBox()
				.getSelectionModel().lastElement();
		List<BB2Node> list = this.list.getDataBox()
				.getAllElementsReverse();
		// The last element of getAllElementsReverse is the finish page, which shows Complete
		// instead of Next; index 0 hides Previous.
		BB2Node lastNode = list.get(list.size() - 1);
		if (node == lastNode) {
			btnOK.setVisible(true);
			btnNext.setVisible(false);
		} else {
			btnOK.setVisible(false);
			btnNext.setVisible(true);
		}
		if(list.indexOf(node) == 0){
			btnPrevious.setVisible(false);
		}else{
			btnPrevious.setVisible(true);
		}
		// Only a node without children gets a page view; otherwise the center area keeps its
		// earlier content.
		if (node != null && node.childrenSize() <= 0) {
			// removeAll also drops buttonPane, which is why it is added back below, and the
			// background is set again.
			mainPane.removeAll();
			mainPane.setBackground(WIZARD_BACKGROUND);
			object = (JPanel) node.getUserObject();
			WizardGeneralPane subpane = 
				new WizardGeneralPane((JPanel) object, node.getName());
			if (object instanceof WizardPage) {
				WizardPage initPane = (WizardPage) object;
				// The page reloads its data each time it is shown, and its error pane is visible
				// only when showErrorMessage returns true.
				initPane.initUIData();
				subpane.getErrorPane().setVisible(initPane.showErrorMessage());
			}
			mainPane.add(subpane);
			mainPane.add(buttonPane, BorderLayout.SOUTH);
			mainPane.revalidate();
			updateAlarmState(node);
			setPageTitle(node.getName());
			return;
		}
	}

	/**
	 * Builds a top-level node when parent is null. A WizardPage is tagged with its step,
	 * registered in initializePanes and loaded with initUIData, so updateAlarmState can mark
	 * errors before the page is ever shown.
	 */
	private BB2Node createNode(String name, BB2Node parent, JPanel panel)
			throws Exception {
		BB2Node node = new BB2Node();
		node.setName(name);
		node.setParent(parent);
		node.setUserObject(panel);
		list.getDataBox().addElement(node);
		if (panel instanceof WizardPage) {
			WizardPage initPanel = (WizardPage) panel;
			node.putClientProperty(InitStep, initPanel.getInitStep());
			initializePanes.put(initPanel.getInitStep(), initPanel);
			initPanel.initUIData();
		}
		updateAlarmState(node);
		return node;
	}

	/**
	 * Nothing happens unless the user confirms.
	 */
	private void completeWizard() throws Exception {
		int option = CommonUI.showWarningConfirm(this, CompanySettingsUtil
				.getString("WizardUI.SetupCompleteMessage"),
				JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			complete = true;
			CompanySettingServerActionManager.clearCache();
			// Settings are fetched again after clearing the cache, so the finish update starts
			// from the server's current values rather than the field vo.
			vo = CompanySettingServerActionManager.getInstance()
					.getCompanySettings();
			vo.setUseBranchWarehouse(false);
			vo.setInitStep(WizardUI.Finished);

			vo = CompanySettingServerActionManager.getInstance()
					.updateCompanySettings(vo);
			// dispose fires windowClosed and runs saveAndExit, so complete must already be true
			// here. A WINDOW_CLOSED event is then sent to the main UI before logging out and
			// showing the login window.
			dispose();
			instance = null;
			LoginUI ui = LoginUI.getInstance();
			ui.setTitle("2BizBox");
			WindowEvent closeEvent = new WindowEvent(ui,
					WindowEvent.WINDOW_CLOSED);
			AbstractMainUI.getInstance().dispatchEvent(closeEvent);
			FacadeWrapper.getInstance().logout();
			ui.setVisible(true);
			instance = null;
		}
	}

	/**
	 * Sets the node's acknowledged MAJOR alarm count to 1 when checkError returns a non-empty
	 * vector, and to 0 for null or empty. Nodes without a WizardPage are left unchanged.
	 */
	private void updateAlarmState(BB2Node node) {
		if (node.getUserObject() instanceof WizardPage) {
			WizardPage initPane = (WizardPage) node.getUserObject();
			if (null != initPane.checkError()
					&& !initPane.checkError().isEmpty()) {
				node.getAlarmState().setAcknowledgedAlarmCount(
						AlarmSeverity.MAJOR, 1);
			} else {
				node.getAlarmState().setAcknowledgedAlarmCount(
						AlarmSeverity.MAJOR, 0);
			}
		}
	}

	public void setPageTitle(String title) {
		txtTitle.setText(title);
	}

	/**
	 * Returns a label styled by ClientUtil as a required-field label.
	 */
	public static JLabel createRequisiteLabel(String text) {
		JLabel label = new JLabel(text);
		ClientUtil.setRequisiteLabel(label);
		return label;
	}
	
	/**
	 * Maps the accounting local setting ignoring case: "USA" gives true, "CHINA" gives false and
	 * any other value gives true. When the settings cannot be read, or come back null, it returns
	 * false.
	 */
	private boolean getBalanceVisible(){
		AccountingConfigurationVO vo = null;
		try {
			vo = CompanySettingServerActionManager.getInstance().getAccountingConfiguration();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		if(vo == null){
			return false;
		}else{
			String local = vo.getLocalSettings();
			if(local.equalsIgnoreCase("USA")){
				return true;
			}
			else if (local.equalsIgnoreCase("CHINA")){
				return false;
			}
		}
		return true;
	}
}
