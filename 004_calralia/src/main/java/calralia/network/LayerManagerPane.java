/*
 * Shows the layers of a LayerModel as rows of a TElementTable and keeps both sides in step. Each
 * layer becomes a BaseElement in a private TDataBox whose element ID is the Layer itself and whose
 * client properties copy the layer's name, flags, alpha and description. Layer-model events
 * rebuild every row, layer property events copy single values into the matching row, and cell
 * edits are written back to the layer by a data box listener. Toolbar buttons add, delete and
 * reorder the selected layer through the bound model. setLayerModel moves the listeners from the
 * old model to the new one, and the pane built from a TNetwork rebinds itself whenever the
 * network's data box is replaced.
 */
package calralia.network;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import calralia.BaseElement;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.Layer;
import calralia.LayerModel;
import calralia.LayerModelListener;
import calralia.TDataBox;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;
import calralia.base.util.GroupUtil;
import calralia.table.TElementTable;

public class LayerManagerPane extends JPanel
{
	/**
	 * Column definitions shared by every instance of the pane; the constructors fill it only while
	 * it is empty, so later instances reuse the same attribute objects, which initLayout registers
	 * for BaseElement.
	 */
	public static final List attributes = new ArrayList();
	/**
	 * One listener serves all six buttons and the check box and dispatches on the event source;
	 * createButton reads this field when it is called, so the constructors assign it before
	 * creating any button.
	 */
	private ActionListener actionListener;
	/**
	 * Holds one element per layer of the bound model and is cleared and refilled by
	 * refreshElements.
	 */
	private TDataBox dataBox;
	private TElementTable elementTable;
	private LayerModel layerModel = null;
	/**
	 * Created on the first click of the add button and shown again on later clicks.
	 */
	private LayerDialog addLayerDialog = null;
	protected JToolBar toolbar;
	private JButton addButton;
	private JButton deleteButton;
	private JButton topButton;
	private JButton upButton;
	private JButton downButton;
	private JButton bottomButton;
	private JCheckBox editableCheckBox;
	/**
	 * Both model listeners are kept as fields so that setLayerModel can remove these exact
	 * instances from a model it detaches from.
	 */
	private LayerModelListener layerModelListener;
	private PropertyChangeListener propertyChangeListener;

	/**
	 * Builds a column bound to the client property named by the key, with its display name looked
	 * up under "layer." plus the key, for example "layer.alpha", and appends it to the shared
	 * list; it returns the attribute so the caller can change it further, as done for the
	 * read-only id column.
	 */
	private static ElementAttribute defineAttribute(String clientPropertyKey, Class clazz)
	{
		ElementAttribute attribute = new ElementAttribute();
		attribute.setClientPropertyKey(clientPropertyKey);
		attribute.setDisplayName(CalraLiaUtil.getString("layer." + clientPropertyKey));
		attribute.setEditable(true);
		attribute.setJavaClass(clazz);
		attributes.add(attribute);
		return attribute;
	}

	/**
	 * Loads the icon from /resource/image/table/ plus the given name, drops the button margins and
	 * wires the shared action listener.
	 */
	protected JButton createButton(String imageName)
	{
		Icon icon = CalraLiaUtil.getIcon("/resource/image/table/" + imageName);
		JButton button = new JButton(icon);
		button.setMargin(CalraLiaConst.NONE_INSETS);
		button.addActionListener(this.actionListener);
		return button;
	}

	/**
	 * Groups add and delete, then the four reorder buttons, then the editable check box, with
	 * separators between the groups; the buttons and check box must already exist, so this runs
	 * from initLayout after the constructor has built them.
	 */
	protected void initToolBar()
	{
		this.toolbar.setMinimumSize(CalraLiaConst.EMPTY_DIMENSION);
		this.toolbar.setRollover(true);
		this.toolbar.setFloatable(false);
		this.toolbar.add(this.addButton);
		this.toolbar.add(this.deleteButton);
		this.toolbar.addSeparator();
		this.toolbar.add(this.topButton);
		this.toolbar.add(this.upButton);
		this.toolbar.add(this.downButton);
		this.toolbar.add(this.bottomButton);
		this.editableCheckBox.addActionListener(this.actionListener);
		this.editableCheckBox.setFocusPainted(false);
		this.toolbar.addSeparator();
		this.toolbar.add(this.editableCheckBox);
	}

        /**
         * Builds listeners and widgets first, then the layout, and binds the model last, because
         * setLayerModel calls refreshElements, which needs the data box and table in place; a null
         * model leaves the table empty.
         */
        public LayerManagerPane(LayerModel layerModel)
        {
                if (attributes.isEmpty()) {
                defineAttribute("id", null).setEditable(false);
                defineAttribute("name", String.class);
                defineAttribute("visible", Boolean.class);
                defineAttribute("selectable", Boolean.class);
                defineAttribute("movable", Boolean.class);
                defineAttribute("resizable", Boolean.class);
                defineAttribute("alpha", Float.class);
                defineAttribute("description", String.class);
                }
                this.actionListener = new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                Object source = e.getSource();
                                // Dispatch is by identity of the event source; the check box
                                // decides whether table cells can be edited.
                                if (source == LayerManagerPane.this.addButton)
                                        LayerManagerPane.this.addLayer();
                                else if (source == LayerManagerPane.this.deleteButton)
                                        LayerManagerPane.this.deleteLayer();
                                else if (source == LayerManagerPane.this.topButton)
                                        LayerManagerPane.this.moveToTop();
                                else if (source == LayerManagerPane.this.upButton)
                                        LayerManagerPane.this.moveToUp();
                                else if (source == LayerManagerPane.this.downButton)
                                        LayerManagerPane.this.moveToDown();
                                else if (source == LayerManagerPane.this.bottomButton)
                                        LayerManagerPane.this.moveToBottom();
                                else if (source == LayerManagerPane.this.editableCheckBox)
                                        LayerManagerPane.this.elementTable.setEditable(LayerManagerPane.this.editableCheckBox.isSelected());
                        }
                };
                this.dataBox = new TDataBox();
                this.elementTable = new TElementTable(this.dataBox);
                this.layerModel = null;
                this.addLayerDialog = null;
                this.toolbar = new JToolBar();
                this.addButton = createButton("add.png");
                this.deleteButton = createButton("delete.png");
                this.topButton = createButton("top.png");
                this.upButton = createButton("up.png");
                this.downButton = createButton("down.png");
                this.bottomButton = createButton("bottom.png");
                this.editableCheckBox = new JCheckBox(CalraLiaUtil.getString("EDITABLE"), false);
                // Any add, remove or reorder rebuilds every row instead of patching one, which
                // keeps the row order equal to the model's index order.
                this.layerModelListener = new LayerModelListener()
                {
                        public void layerAdded(Layer layer)
                        {
                                LayerManagerPane.this.refreshElements();
                        }

                        public void layerRemoved(Layer layer)
                        {
                                LayerManagerPane.this.refreshElements();
                        }

                        public void layerIndexChanged()
                        {
                                LayerManagerPane.this.refreshElements();
                        }
                };
                this.propertyChangeListener = new PropertyChangeListener()
                {
                        public void propertyChange(PropertyChangeEvent evt)
                        {
                                // Copies one changed layer property into the row whose ID is that
                                // layer; only the seven listed names are copied, and other names,
                                // including id, are ignored.
                                Layer layer = (Layer)evt.getSource();
                                Element element = LayerManagerPane.this.dataBox.getElementByID(layer);
                                String propertyName = GroupUtil.getPropertyName(evt);
                                if (propertyName.equals("name"))
                                        element.putClientProperty("name", layer.getName());
                                else if (propertyName.equals("visible"))
                                        element.putClientProperty("visible", Boolean.valueOf(layer.isVisible()));
                                else if (propertyName.equals("description"))
                                        element.putClientProperty("description", layer.getDescription());
                                else if (propertyName.equals("alpha"))
                                        element.putClientProperty("alpha", new Float(layer.getAlpha()));
                                else if (propertyName.equals("selectable"))
                                        element.putClientProperty("selectable", Boolean.valueOf(layer.isSelectable()));
                                else if (propertyName.equals("movable"))
                                        element.putClientProperty("movable", Boolean.valueOf(layer.isMovable()));
                                else if (propertyName.equals("resizable"))
                                        element.putClientProperty("resizable", Boolean.valueOf(layer.isResizable()));
                        }
                };
                initLayout();
                setLayerModel(layerModel);
        }

	/**
	 * Binds to the layer model of the network's current data box and, through the "databox"
	 * listener added at the end, to the layer model of each data box that later replaces it.
	 */
	public LayerManagerPane(TNetwork network)
	{
                if (attributes.isEmpty()) {
                defineAttribute("id", null).setEditable(false);
                defineAttribute("name", String.class);
                defineAttribute("visible", Boolean.class);
                defineAttribute("selectable", Boolean.class);
                defineAttribute("movable", Boolean.class);
                defineAttribute("resizable", Boolean.class);
                defineAttribute("alpha", Float.class);
                defineAttribute("description", String.class);
                }
                this.actionListener = new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                Object source = e.getSource();
                                if (source == LayerManagerPane.this.addButton)
                                        LayerManagerPane.this.addLayer();
                                else if (source == LayerManagerPane.this.deleteButton)
                                        LayerManagerPane.this.deleteLayer();
                                else if (source == LayerManagerPane.this.topButton)
                                        LayerManagerPane.this.moveToTop();
                                else if (source == LayerManagerPane.this.upButton)
                                        LayerManagerPane.this.moveToUp();
                                else if (source == LayerManagerPane.this.downButton)
                                        LayerManagerPane.this.moveToDown();
                                else if (source == LayerManagerPane.this.bottomButton)
                                        LayerManagerPane.this.moveToBottom();
                                else if (source == LayerManagerPane.this.editableCheckBox)
                                        LayerManagerPane.this.elementTable.setEditable(LayerManagerPane.this.editableCheckBox.isSelected());
                        }
                };
                this.dataBox = new TDataBox();
                this.elementTable = new TElementTable(this.dataBox);
                this.layerModel = null;
                this.addLayerDialog = null;
                this.toolbar = new JToolBar();
                this.addButton = createButton("add.png");
                this.deleteButton = createButton("delete.png");
                this.topButton = createButton("top.png");
                this.upButton = createButton("up.png");
                this.downButton = createButton("down.png");
                this.bottomButton = createButton("bottom.png");
                this.editableCheckBox = new JCheckBox(CalraLiaUtil.getString("EDITABLE"), false);
                this.layerModelListener = new LayerModelListener()
                {
                        public void layerAdded(Layer layer)
                        {
                                LayerManagerPane.this.refreshElements();
                        }

                        public void layerRemoved(Layer layer)
                        {
                                LayerManagerPane.this.refreshElements();
                        }

                        public void layerIndexChanged()
                        {
                                LayerManagerPane.this.refreshElements();
                        }
                };
                this.propertyChangeListener = new PropertyChangeListener()
                {
                        public void propertyChange(PropertyChangeEvent evt)
                        {
                                Layer layer = (Layer)evt.getSource();
                                Element element = LayerManagerPane.this.dataBox.getElementByID(layer);
                                String propertyName = GroupUtil.getPropertyName(evt);
                                if (propertyName.equals("name"))
                                        element.putClientProperty("name", layer.getName());
                                else if (propertyName.equals("visible"))
                                        element.putClientProperty("visible", Boolean.valueOf(layer.isVisible()));
                                else if (propertyName.equals("description"))
                                        element.putClientProperty("description", layer.getDescription());
                                else if (propertyName.equals("alpha"))
                                        element.putClientProperty("alpha", new Float(layer.getAlpha()));
                                else if (propertyName.equals("selectable"))
                                        element.putClientProperty("selectable", Boolean.valueOf(layer.isSelectable()));
                                else if (propertyName.equals("movable"))
                                        element.putClientProperty("movable", Boolean.valueOf(layer.isMovable()));
                                else if (propertyName.equals("resizable"))
                                        element.putClientProperty("resizable", Boolean.valueOf(layer.isResizable()));
                        }
                };
                initLayout();
                setLayerModel(network.getDataBox().getLayerModel());

                // When the network gets a new data box, setLayerModel detaches from the previous
                // layer model, attaches to the new one and rebuilds the rows.
                network.addPropertyChangeListener("databox", new PropertyChangeListener()
                {
                        public void propertyChange(PropertyChangeEvent evt)
                        {
                                LayerManagerPane.this.setLayerModel(network.getDataBox().getLayerModel());
                        }
                });
	}

	/**
	 * Needs the toolbar widgets and data box already built; besides placing the toolbar above the
	 * scrolled table, it registers the attribute columns for BaseElement, starts the table
	 * read-only to match the unchecked box, and installs the table-to-layer half of the sync.
	 */
	private void initLayout()
	{
		initToolBar();
		setLayout(new BorderLayout());
		add(this.toolbar, "North");
		add(new JScrollPane(this.elementTable), "Center");
		// Single selection, so the toolbar actions always act on exactly one layer.
		this.elementTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.elementTable.setElementClass(BaseElement.class);
		this.elementTable.registerElementClassAttributes(BaseElement.class, attributes);
		this.elementTable.setEditable(this.editableCheckBox.isSelected());
		this.elementTable.setShowPredefinedColumnsInPopupMenu(false);
		this.elementTable.setTableBodyPopupMenuFactory(null);
		// Writes a cell edit back to the layer that is the element's ID; the casts follow the
		// attribute classes, for example Boolean for visible and Float for alpha, and id is never
		// copied back.
		this.dataBox.addElementPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				Element element = (Element)evt.getSource();
				Layer layer = (Layer)element.getID();
				String propertyName = GroupUtil.getPropertyName(evt);
				if (propertyName.equals("name"))
					layer.setName((String)element.getClientProperty("name"));
				else if (propertyName.equals("description"))
					layer.setDescription((String)element.getClientProperty("description"));
				else if (propertyName.equals("visible"))
					layer.setVisible(((Boolean)element.getClientProperty("visible")).booleanValue());
				else if (propertyName.equals("selectable"))
					layer.setSelectable(((Boolean)element.getClientProperty("selectable")).booleanValue());
				else if (propertyName.equals("movable"))
					layer.setMovable(((Boolean)element.getClientProperty("movable")).booleanValue());
				else if (propertyName.equals("resizable"))
					layer.setResizable(((Boolean)element.getClientProperty("resizable")).booleanValue());
				else if (propertyName.equals("alpha"))
					layer.setAlpha(((Float)element.getClientProperty("alpha")).floatValue());
			}
		});
	}

	/**
	 * Passing the model already bound does nothing, not even a refresh; otherwise the listeners
	 * leave the old model before the new one gets them, so events from the old model no longer
	 * reach this pane.
	 */
	public void setLayerModel(LayerModel layerModel)
	{
		if(this.layerModel == layerModel)
		{
			return;
		}
		
		if (this.layerModel != null)
		{
			this.layerModel.removeLayerModelListener(this.layerModelListener);
			this.layerModel.removeLayerPropertyChangeListener(this.propertyChangeListener);
		}
		this.layerModel = layerModel;
		if (this.layerModel != null)
		{
			this.layerModel.addLayerModelListener(this.layerModelListener);
			this.layerModel.addLayerPropertyChangeListener(this.propertyChangeListener);
		}
		refreshElements();
	}

	/**
	 * Rebuilds every row in index order, so row i shows getLayerByIndex(i); the selected layer is
	 * read before the clear and selected again afterwards by looking up its element through the
	 * layer used as ID, so a removed layer ends with no selection.
	 */
	private void refreshElements()
	{
		Layer currentLayer = getCurrentSelectedLayer();
		this.dataBox.clear();
		if (this.layerModel == null)
		{
			return;
		}
		for (int i = 0; i < this.layerModel.size(); i++)
		{
                        Layer layer = this.layerModel.getLayerByIndex(i);
                        // Writes to alpha are filtered: 0.5F is stored, but 1.5F, -0.1F or a
                        // non-number value are not passed to super and the stored value stays as
                        // it was; all other keys pass through unchanged.
                        BaseElement element = new BaseElement(layer){
                                // alpha is only accepted as a number within [0, 1]
                                public void putClientProperty(Object key, Object value) {
                                    if ("alpha".equals(key)) {
                                        if (value instanceof Number) {
                                            float alpha = ((Number) value).floatValue();
                                            if (alpha >= 0.0F && alpha <= 1.0F) {
                                                super.putClientProperty(key, value);
                                            }
                                        }

                                    } else {
                                        super.putClientProperty(key, value);
                                    }
                                }
                        };
			// The id cell shows the layer's own ID, while the element ID used by getElementByID
			// and getCurrentSelectedLayer is the Layer object given to the constructor.
			element.putClientProperty("id", layer.getID());
			element.putClientProperty("name", layer.getName());
			element.putClientProperty("visible", layer.isVisible());
			element.putClientProperty("selectable", layer.isSelectable());
			element.putClientProperty("movable", layer.isMovable());
			element.putClientProperty("resizable", layer.isResizable());
			// Goes through the alpha filter above, so a layer alpha outside [0, 1] is not stored
			// on the new element.
			element.putClientProperty("alpha", new Float(layer.getAlpha()));
			element.putClientProperty("description", layer.getDescription());
			this.dataBox.addElement(element);
		}
		Element element = this.dataBox.getElementByID(currentLayer);
		if (element != null)
			this.dataBox.getSelectionModel().setSelection(element);
	}

	/**
	 * Does nothing while no model is bound; the dialog is owned by the Frame, or else the Dialog,
	 * that contains this pane.
	 */
	protected void addLayer()
	{
		if (this.layerModel == null)
			return;
		if (this.addLayerDialog == null)
		{
			Window window = ComponentUtil.getParentWindow(this);
			if ((window instanceof Frame))
				this.addLayerDialog = new LayerDialog((Frame)window, this.layerModel);
			else
				this.addLayerDialog = new LayerDialog((Dialog)window, this.layerModel);
		}
		this.addLayerDialog.setVisible(true);
	}

	/**
	 * Reads the data box's last selected element and recovers the Layer from the element ID set in
	 * refreshElements; returns null when nothing is selected.
	 */
	protected Layer getCurrentSelectedLayer()
	{
		Element element = this.dataBox.getLastSelectedElement();
		if (element == null)
			return null;
		return (Layer)element.getID();
	}

	/**
	 * The model's default layer is never removed from here, and nothing happens when no row is
	 * selected.
	 */
	protected void deleteLayer()
	{
		Layer layer = getCurrentSelectedLayer();
		if ((layer != null) && (layer != this.layerModel.getDefaultLayer()))
			this.layerModel.removeLayer(layer);
	}

	/**
	 * Each reorder method acts on the selected layer only and does nothing when none is selected;
	 * the rows change when the layer model listener reports the new order.
	 */
	protected void moveToTop()
	{
		Layer layer = getCurrentSelectedLayer();
		if (layer != null)
			this.layerModel.moveToTop(layer);
	}

	protected void moveToUp()
	{
		Layer layer = getCurrentSelectedLayer();
		if (layer != null)
			this.layerModel.moveToUp(layer);
	}

	protected void moveToDown()
	{
		Layer layer = getCurrentSelectedLayer();
		if (layer != null)
			this.layerModel.moveToDown(layer);
	}

	protected void moveToBottom()
	{
		Layer layer = getCurrentSelectedLayer();
		if (layer != null)
			this.layerModel.moveToBottom(layer);
	}
}
