/*
 * A Swing panel for laying out print templates on a canvas. A name field and a page-width selector
 * sit at the top, the canvas is on the left, and a property sheet stacked over a tree is on the
 * right. All three views are built on one shared data box. Elements dropped from the toolbar set
 * the dragging flag, so the data-box listener gives them defaults: text, logo image, a table with
 * header and content cells, or a barcode. A template leaves as XML with its images embedded as
 * Base64, or as a jar file. It comes back through setXML or the open button.
 */
package pos.print;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.base.ReflectUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.FileChooserManager;

import free.FreeIconStore;
import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellEditor;

import pos.PosUtil;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.DataBoxJarReader;
import calralia.DataBoxJarWriter;
import calralia.DataBoxOutputSetting;
import calralia.EditableFilter;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;
import calralia.Follower;
import calralia.Grid;
import calralia.MovableFilter;
import calralia.ResizableFilter;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.Text;
import calralia.network.TNetwork;
import calralia.network.background.Background;
import calralia.network.toolbar.BaseNetworkButton;
import calralia.network.toolbar.NetworkCreateNodeButton;
import calralia.network.toolbar.NetworkCreateTextButton;
import calralia.table.TPropertySheet;
import calralia.table.TPropertySheetPane;
import calralia.tree.TTree;

/**
 * Holds the single data box that the canvas, property sheet and tree are constructed on, so an
 * element added or selected in one is seen by the others.
 */
public class TemplateDesignPane extends JPanel {
	/**
	 * Icon paths serve both as toolbar button icons and as the icons set on newly created elements
	 * of the matching kind.
	 */
	public static final String ICON_TEXT = "/pos/images/text_icon.png";;// 文字图标
	public static final String ICON_PICTURE = ClientUtil.getIconPath("picture.png");// 图片图标
	public static final String ICON_TABLE = FreeUtil.getImageURL("table.png");// 表格图标
	public static final String ICON_BARCODE = ClientUtil.getIconPath("barcode.png");// 条形码图标
	/**
	 * Pixels per millimetre of paper width, so the default 80 mm page becomes 560 px.
	 */
	private static final double PPI_CONVERT_RATE = 7;// 像素和纸张宽度的换算比例
	/**
	 * White is the marker that isTableCell uses to tell a table cell from a table, whose render
	 * colour is the grey 0xDCDCDC.
	 */
	private static final Color CELL_RENDER_COLOR = Color.white;

	/**
	 * Fixed at construction; it decides whether the name, width and sheet are editable and whether
	 * the toolbar and popup menu are installed.
	 */
	private boolean editMode = true;// 是否编辑模式
	/**
	 * Page width in pixels, recomputed from the millimetre selection by updatePageSize and zero
	 * until that first runs.
	 */
	private int pageWidth = 0;// 页宽度
	/**
	 * Size 20 in the current application font, applied to the labels of new elements and to a new
	 * table's message font.
	 */
	private Font defaultFont = new Font(FontStyle.getInstance().getCurrentFont().getName(), Font.PLAIN, 20);// 默认字体
	private TDataBox box = new TDataBox();// 画布数据
	/**
	 * The flag is raised around the superclass drop so that the element-added listener treats the
	 * dropped element as user-created. Selection is then reduced to the dropped element alone.
	 */
	private TNetwork network = new TNetwork(box) {// 画布
		@Override
		protected void dropComplete(DropTargetDropEvent e, Element element) {
			dragging = true;
			super.dropComplete(e, element);
			getDataBox().getSelectionModel().clearSelection();
			element.setSelected(true);
			dragging = false;
		}
	};
	/**
	 * Swaps the editor for the attribute keyed message.content (case-insensitive) for a combo box
	 * of formats. Every other row keeps the default editor.
	 */
	private TPropertySheet sheet = new TPropertySheet(box) {// 属性表格
		public TableCellEditor getCellEditor(int row, int column) {
			ElementAttribute attribute = getElementAttribute(row);
			String key = attribute.getClientPropertyKey();
			if (key != null && key.equalsIgnoreCase("message.content")) {
				// Content字段显示下拉框
				return new DefaultCellEditor(FormatManager.createFormatComboBox());
			}
			return super.getCellEditor(row, column);
		}
	};
	private TTree tree = new TTree(box);// 树
	private JComboBox cbPageWidth = new JComboBox();// 页宽度控件
	private JTextField txtName = new JTextField("Untitled Template");// 模版名称控件
	/**
	 * Maps an element class to the attribute names the property sheet may show for it; read by the
	 * visibility filter.
	 */
	private ElementProperties properties = new ElementProperties();// 图层和属性关系值
	private PageBackground background = new PageBackground(this);// 纸张区域
	/**
	 * True only while a drop is completing; the element-added listener ignores every addition made
	 * while it is false.
	 */
	private boolean dragging = false;// 图层是否拖动标识

	public TemplateDesignPane() {
		this(true);
	}

	/**
	 * editMode must be stored before the two init steps, since both read it to enable or strip
	 * editing features.
	 */
	public TemplateDesignPane(boolean editMode) {
		this.editMode = editMode;
		initSwing();
		initCalraLia();
	}

	/** 根据XML加载模版 **/
	public void setXML(String xml) {
		box.clear();
		if (xml != null && !xml.trim().isEmpty()) {
			box.parseXML(xml.trim());
		}
		box.getSelectionModel().clearSelection();
	}

	/**
	 * Builds a map from each element's background-image URL and icon URL to its Base64 PNG, so the
	 * XML carries the pictures themselves. A URL used by several elements is stored once, under
	 * the same key. The data-box background is left out of the output.
	 */
	public String getXML() {
		// 取消选中，避免选中框出现在画面
		box.getSelectionModel().clearSelection();

		Map imageMap = new HashMap();
		Iterator it = network.getDataBox().iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();

			String url = element.getImageURL();// 背景图片
			if (url != null) {
				String base64 = getImageBase64(url);
				imageMap.put(url, base64);
			}
			
			url = element.getIconURL();//图标
			if (url != null) {
				String base64 = getImageBase64(url);
				imageMap.put(url, base64);
			}
		}
		DataBoxOutputSetting settings = new DataBoxOutputSetting();
		settings.setWithDataBoxBackground(false);
		settings.setImages(imageMap);
		return box.toXML(settings);
	}

	/**
	 * Loads the image and re-encodes it as PNG before Base64. Returns null when the icon cannot be
	 * loaded, which then lands in the image map as a null value.
	 */
	private String getImageBase64(String url) {
		ImageIcon image = CalraLiaUtil.getImageIcon(url, false);
		if (image != null) {
			byte[] data = CalraLiaUtil.getByteArrayFromImage(image.getImage(), "png");
			return CalraLiaUtil.encodeBase64Buffer(data);
		}
		return null;
	}

	private void initSwing() {
		setLayout(new BorderLayout(10, 10));

		JPanel topPane = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		topPane.add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("TemplateDesignPane.TemplateName"))));
		topPane.add(new JLabel(" "));
		topPane.add(txtName);
		txtName.setEditable(editMode);
		txtName.setColumns(20);
		topPane.add(new JLabel(" "));
		topPane.add(new JLabel(CompanySettingsUtil.getString("TemplateDesignPane.PageWith")));
		topPane.add(new JLabel(" "));
		topPane.add(cbPageWidth);
		cbPageWidth.setEnabled(editMode);
		// Offers whole millimetre widths from 10 to 200.
		for (int i = 10; i <= 200; i++) {
			cbPageWidth.addItem(new Integer(i));
		}
		cbPageWidth.setEditable(editMode);
		// Each selection change, typed or picked, recomputes the pixel width and page bounds.
		cbPageWidth.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updatePageSize();
			}
		});
		// Deferred so the default of 80 mm is selected after construction. The action listener
		// then sets the page to 560 px.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				cbPageWidth.setSelectedItem(new Integer(80));
			}
		});
		// Shows each width with a " mm" suffix; the stored items stay plain Integers.
		cbPageWidth.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(value + " mm");
				return this;
			}
		});

		final JSplitPane sheetSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);// 属性表格和树
		sheetSplit.setTopComponent(new TPropertySheetPane(sheet));
		sheetSplit.setBottomComponent(new JScrollPane(tree));
		sheetSplit.setContinuousLayout(true);
		
		final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);// 属性表格和画布
		split.setContinuousLayout(true);
		split.setLeftComponent(network);
		split.setRightComponent(sheetSplit);

		add(topPane, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Runs after layout, once getWidth is known. It leaves the right-hand pane 300 px wide and
		// gives the property sheet the top 300 px of it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				split.setDividerSize(6);
				sheetSplit.setDividerSize(6);
				int location = getWidth() - 300;
				split.setDividerLocation(location);
				sheetSplit.setDividerLocation(300);
			}
		});

		// Page bounds are recomputed only while the pane is on screen. A resize also lets the
		// canvas adjust its size first so the page is laid out against the new canvas.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				if (isShowing()) {
					updatePageSize();
				}
			}

			public void componentResized(ComponentEvent e) {
				if (isShowing()) {
					network.adjustCanvasSize();
					updatePageSize();
				}
			}
		});
	}

	/**
	 * Converts the selected millimetres to pixels by truncation, e.g. 58 mm × 7 = 406 px, then
	 * asks the background to recompute its page rectangle.
	 */
	private void updatePageSize() {
		// 计算纸张宽度
		int pageWidthMM = (Integer) cbPageWidth.getSelectedItem();
		pageWidth = (int) (pageWidthMM * PPI_CONVERT_RATE);
		background.updatePageBounds();
	}

	/** 画布设置 **/
	private void initCalraLia() {
		// The page background is installed in both modes so the paper area is always drawn.
		network.setNetworkBackground(background);

		// In edit mode the stock toolbar is emptied and rebuilt with just these buttons; view mode
		// gets no toolbar at all.
		if (editMode) {
			// 工具条按钮
			JToolBar bar = network.getToolbar();
			bar.removeAll();
			NetworkCreateTextButton btnText = new NetworkCreateTextButton(network);
			btnText.setText(CompanySettingsUtil.getString("TemplateDesignPane.CreateText"));
			btnText.setIcon(CalraLiaUtil.getIcon(TemplateDesignPane.ICON_TEXT));
			bar.add(btnText);
			// The image, table and barcode buttons create ResizableNode, Grid and Follower
			// elements. The element-added listener recognises these by exact class.
			NetworkCreateNodeButton btnImage = new NetworkCreateNodeButton(network, ResizableNode.class);
			btnImage.setText(CompanySettingsUtil.getString("TemplateDesignPane.CreateImage"));
			btnImage.setIcon(CalraLiaUtil.getIcon(TemplateDesignPane.ICON_PICTURE));
			bar.add(btnImage);
			NetworkCreateNodeButton btnTable = new NetworkCreateNodeButton(network, Grid.class);
			btnTable.setText(CompanySettingsUtil.getString("TemplateDesignPane.CreateTable"));
			btnTable.setIcon(FreeIconStore.getIcon("table.png"));
			btnTable.setIcon(CalraLiaUtil.getIcon(TemplateDesignPane.ICON_TABLE));
			bar.add(btnTable);
			NetworkCreateNodeButton btnBarcode = new NetworkCreateNodeButton(network, Follower.class);
			btnBarcode.setText(CompanySettingsUtil.getString("TemplateDesignPane.CreateBarCode"));
			btnBarcode.setIcon(CalraLiaUtil.getIcon(TemplateDesignPane.ICON_BARCODE));
			bar.add(btnBarcode);
			BaseNetworkButton btnOpen = new BaseNetworkButton(network);
			btnOpen.setToolTipText(CompanySettingsUtil.getString("TemplateDesignPane.OpenTemplate"));
			// Builds a jar URL pointing at the root of the chosen file and lets the jar reader
			// fill the data box. Any failure, including an unreadable file, is shown in a dialog
			// instead of propagating.
			btnOpen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						JFileChooser chooser = new JFileChooser();
						FileNameExtensionFilter filter = new FileNameExtensionFilter("jar file", "jar", "*");
						chooser.setFileFilter(filter);
						int returnVal = chooser.showOpenDialog(TemplateDesignPane.this);
						URL url = null;
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							String path = chooser.getSelectedFile().getPath();
							url = new URL("jar:" + new File(path).toURI() + "!/");
						}
						if (url != null) {
							JarURLConnection conn = (JarURLConnection) url.openConnection();
							DataBoxJarReader reader = new DataBoxJarReader(conn);
							reader.read(box);
						}
					} catch (Exception ex) {
						CommonUI.showException(network, ex);
					}
				}
			});
			btnOpen.setIcon(FreeIconStore.OPEN_ICON);
			bar.add(btnOpen);
			BaseNetworkButton btnSave = new BaseNetworkButton(network);
			btnSave.setToolTipText(CompanySettingsUtil.getString("TemplateDesignPane.SaveTemplate"));
			// Selection is cleared and the page background removed during the write, so the saved
			// preview shows the printed look. The finally block restores the old background even
			// when the dialog is cancelled or the write fails.
			btnSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 取消选中,避免选中框出现在打印效果图上
					box.getSelectionModel().clearSelection();
					Background oldBackground = network.getNetworkBackground();// 为保存效果图，修改备份，以便保存完成后恢复
					try {
						JFileChooser chooser = FileChooserManager.createFileChooser();
						File file = new File("template.jar");
						chooser.setSelectedFile(file);
						int returnVal = chooser.showSaveDialog(TemplateDesignPane.this);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							file = chooser.getSelectedFile();
						} else {
							file = null;
						}
						if (file != null) {
							DataBoxJarWriter writer = new DataBoxJarWriter(new FileOutputStream(file));
							network.setNetworkBackground(null);// 保存效果图，而非设计图，因此将背景图清空
							writer.write(box);
						}
					} catch (Exception ex) {
						CommonUI.showException(network, ex);
					} finally {
						network.setNetworkBackground(oldBackground);
					}
				}
			});
			btnSave.setIcon(FreeIconStore.SAVE_ICON);
			bar.add(btnSave);
			network.setToolbar(bar);
			network.setPopupMenuGenerator(new EditorPopupMenuGenerator(network));
		} else {
			network.setToolbar(null);
		}

		// Moving any element recomputes the page bounds, so the paper area follows the element
		// positions.
		box.addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equalsIgnoreCase("location")) {
					background.updatePageBounds();
				}
			}
		});

		sheet.setEditable(editMode);
		sheet.setMode(0);

		// 属性表格过滤显示的属性
		sheet.setElementAttributeVisibleFilter(new ElementAttributeVisibleFilter() {
			@Override
			public boolean isVisible(ElementAttribute att) {
				HashSet<Class> selectedClasses = new HashSet<Class>();// 选中图层class集合
				for (Iterator it = box.getSelectionModel().selection(); it.hasNext();) {
					Object o = it.next();
					selectedClasses.add(o.getClass());
				}

				if (selectedClasses.isEmpty()) {
					return false;
				}

				// 属性名或属性key
				String name = att.getName();
				if (name == null) {
					name = att.getClientPropertyKey();
				}

				// 判断属性属于此图层，显示属性
				boolean noClassProperties = true;
				for (Class clazz : selectedClasses) {
					ArrayList<String> classProperties = properties.get(clazz);
					if (classProperties != null) {
						noClassProperties = false;

						// 属性不存在任一图层，不显示
						boolean visible = classProperties.contains(name);
						if (!visible) {
							return false;
						}
					}
				}
				if (noClassProperties) {
					return false;
				}
				return true;
			}
		});

		network.setEnableUndoRedoWithKeyboard(true);
		network.setEnsureVisibleOnSelected(true);
		network.setEnableDeleteWithKeyboard(true);
		network.setEnableCopyPasteWithKeyboard(true);
		// All three filters accept every element, so any element's label can be edited and any
		// element can be resized or moved.
		network.setElementLabelEditableFilter(new EditableFilter() {
			@Override
			public boolean isEditable(Element element) {
				return true;
			}
		});
		network.setResizableFilter(new ResizableFilter() {
			@Override
			public boolean isResizable(Element element) {
				return true;
			}
		});
		network.setMovableFilter(new MovableFilter() {
			@Override
			public boolean isMovable(Element element) {
				return true;
			}
		});

		// Elements added by XML parsing or the jar reader arrive with the flag down and keep their
		// loaded state. Only drops get these defaults.
		box.addDataBoxListener(new DataBoxAdapter() {
			@Override
			public void elementAdded(DataBoxEvent e) {
				// 拖动生成的图层会触发此事件，图层通过addElement也会触发该事件，因此对用户操作添加图层进行过滤
				if (!dragging) {
					return;
				}

				// 选中拖动生成到图层
				box.getSelectionModel().clearSelection();

				Element element = e.getElement();

				// 设置属性修改监听器
				KeyNameListener keyNameListener = new KeyNameListener(TemplateDesignPane.this);
				element.addPropertyChangeListener(keyNameListener);
				keyNameListener.check(element);

				element.setSelected(true);
				element.putLabelFont(defaultFont);
				element.putLabelPosition(12);

				// 文字
				if (e.getElement().getClass() == Text.class) {
					final Text node = (Text) e.getElement();
					node.setIcon(ICON_TEXT);
					// 设置模版默认文字内容
					TemplateTextElementPane textPane = new TemplateTextElementPane();
					JOptionPane.showMessageDialog(network, textPane);
					node.setName(textPane.getValue());
					// 进入文字编辑状态
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							network.startEditingAtElement(node);
						}
					});
				}

				// 图片
				if (e.getElement().getClass() == ResizableNode.class) {
					ResizableNode node = (ResizableNode) e.getElement();
					node.setIcon(ICON_PICTURE);
					// Answering Yes makes a plain logo with no name, and No names it with the
					// electronic-signature placeholder. Both start with the default logo picture.
					int option = JOptionPane.showConfirmDialog(network, "Logo?", "Confirm", JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						node.setName(null);
					} else {
						node.setName("{elecSignature}");
					}
					String imageURL = PosUtil.getImageURL("print_default_logo.png");
					node.setImage(imageURL);
				}

				// 表格
				if (e.getElement().getClass() == Grid.class) {
					Grid grid = (Grid) e.getElement();
					grid.setIcon(ICON_TABLE);

					// Cells added by the loop below can come back through this listener while the
					// drop flag is still up. Their white marker colour sends them down this
					// branch, so they do not build a nested table.
					if (isTableCell(grid)) {
						initTableCell(grid);
					} else {
						initTable(grid);

						// 获取列数
						final JComboBox cbColumnCount = new JComboBox();
						for (int i = 1; i < 20; i++) {
							cbColumnCount.addItem(new Integer(i));
						}

						// 默认选中列数为配置的列数
						Map<String, Object> tableColumns = null;
						try {
							tableColumns = ReflectUtil.getAllStaticFieldValueMap(TemplateConstant.PosTemplateTableColumn.class);
						} catch (Exception e1) {
							ClientUtil.showException(e1);
						}
						cbColumnCount.setSelectedItem(new Integer(tableColumns.size()));
						// The new table is hidden while the modal column-count dialog is open.
						grid.setVisible(false);
						JOptionPane.showMessageDialog(network, cbColumnCount);
						grid.setVisible(true);

						int columnCount = (Integer) cbColumnCount.getSelectedItem();// 模版表格列数
						grid.setColumnCount(columnCount);
						// Row 0 is the header and row 1 the content template.
						int rowCount = 2;// 模版表格行数
						grid.setRowCount(rowCount);// 头和内容两行

						// 初始化表格布局
						grid.setLocation(background.getPageBounds().x + 10, grid.getLocation().y);
						grid.setSize(background.getPageBounds().width - 20, 60);

						// 生成表格单元格
						Object[] header = tableColumns.keySet().toArray();
						for (int row = 0; row < rowCount; row++) {
							for (int column = 0; column < columnCount; column++) {
								Grid cell = new Grid();
								initTableCell(cell);

								// 单元格名字
								String name = null;
								if (column >= header.length) {
									name = null;
								} else if (row == 0) {
									name = TemplateConstant.getDisplayText(header[column].toString());
								} else {
									name = tableColumns.get(header[column]).toString();
								}
								cell.setName(name);

								// Host, parent and row/column indices tie each cell to its table
								// so it is positioned and moved with it.
								cell.setHost(grid);
								cell.setParent(grid);
								cell.setColumnIndex(column);
								cell.setRowIndex(row);
								box.addElement(cell);
							}
						}
						// Selection ends on the table itself rather than on its last created cell.
						box.getSelectionModel().clearSelection();

						// 设置表格可选
						grid.setSelected(true);
					}
				}

				// 条形码
				if (e.getElement().getClass() == Follower.class) {
					Follower node = (Follower) e.getElement();					
					node.setIcon(ICON_BARCODE);
					// 设置条形码在文字在底部居中
					node.addPropertyChangeListener(new BarCodeChangeListener());
					node.setName("{runningAccountOrderNumber}");
					node.putLabelPosition(3);
					node.setSize(200, 30);
				}
			}
		});

		// Text elements open the free-text pane. Any Grid, table or cell, opens the field-picking
		// variant of the same pane. In both cases the dialog's value replaces the element name.
		network.addElementDoubleClickedActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Element element = (Element) e.getSource();

				// 文字
				if (element.getClass() == Text.class) {
					TemplateTextElementPane textPane = new TemplateTextElementPane();// 文字
					JOptionPane.showMessageDialog(network, textPane);
					element.setName(textPane.getValue());
				}

				// 表格单元格
				if (element.getClass() == Grid.class) {
					TemplateTextElementPane textPane = new TemplateTextElementPane(true);// 字段
					JOptionPane.showMessageDialog(network, textPane);
					element.setName(textPane.getValue());
				}
			}
		});

		// 方向键 促发上下左右切换的方法
		network.getCanvas().addKeyListener(new ArrowKeyListener(network));// 上下左右
		network.getCanvas().addKeyListener(new ArrowShiftKeyListener(network));// shift+上下左右

		// 树
		tree.setRootVisible(false);
	}

	// 初始化表格单元格
	private void initTableCell(Grid cell) {
		cell.setBorder(new Insets(0, 0, 0, 0));
		cell.setPadding(new Insets(0, 0, 0, 0));
		cell.putRenderColor(CELL_RENDER_COLOR);
	}	

	// 初始化表格
	private void initTable(Grid table) {
		table.putMessageBackground(Color.red);
		table.putMessageFont(defaultFont);
		table.putMessageBorderColor(Color.white);
		table.putMessageArc(0);
		table.putMessageTail(4);
		table.putMessagePosition(15);
		table.putMessageShownOnTop(true);
		table.putMessageArc(2);

		table.setBorder(new Insets(0, 10, 0, 10));
		table.setPadding(new Insets(1, 1, 1, 1));
		table.putRenderColor(new Color(0xDCDCDC));
		table.putLabelVisible(false);

		// 表格默认属性名
		table.setName("{runningAccountOrderItems}");// 表格默认属性名
	}

	/**
	 * Decided purely by render colour: a grid with no colour, or any non-white colour, counts as a
	 * table.
	 */
	public boolean isTableCell(Grid grid) {
		Color renderColor = grid.getRenderColor();
		return renderColor != null && renderColor.equals(CELL_RENDER_COLOR);
	}

	/** getter,setter **/
	public TNetwork getNetwork() {
		return network;
	}

	/**
	 * In pixels, not millimetres; see getPageWidthMM for the raw selection.
	 */
	public int getPageWidth() {
		return pageWidth;
	}

	public PageBackground getPageBackground() {
		return background;
	}

	/**
	 * Returned trimmed, so surrounding spaces typed by the user are dropped.
	 */
	public String getTemplateName() {
		return txtName.getText().trim();
	}

	/**
	 * A null name empties the field rather than failing.
	 */
	public void setTemplateName(String name) {
		if (name != null) {
			txtName.setText(name.trim());
		} else {
			txtName.setText("");
		}
	}

	public int getPageWidthMM() {
		return (Integer) cbPageWidth.getSelectedItem();
	}

	/**
	 * The int is autoboxed to an Integer equal to the combo items. A resulting selection change
	 * reaches the action listener, which recomputes the page size.
	 */
	public void setPageWidthMM(int pageWidth) {
		cbPageWidth.setSelectedItem(pageWidth);
	}
}
