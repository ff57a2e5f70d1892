/*
 * Shows a modal dialog with an alarm state's overall, native and propagated severity colours and a
 * table of new and acknowledged alarm counts for each severity, where the counts can be edited.
 * The constructors store the data box, state and listener, then initialize lays out the
 * components, fills the table, and sizes and centres the window. Confirm builds a fresh AlarmState
 * from the table rows. It copies that state either into the given state or into every selected
 * element, in the second case with one undo event. Confirm and cancel both end by sending a
 * "cancel" action event to the listener. No code here hides or disposes the dialog, so the
 * listener has to close it.
 */
package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import calralia.AlarmSeverity;
import calralia.AlarmState;
import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.UndoRedoEvent;

public class AlarmStateEditorUI extends JDialog{
  TDataBox dataBox;
  AlarmState state;
  ActionListener listener;
  /**
   * Column titles come from resource lookups; the model's editability check and the getColumn
   * lookups below both find columns by these exact strings.
   */
  final String severityColumn = CalraLiaUtil.getString("Alarm.Severity");
  final String newColumn = CalraLiaUtil.getString("Alarm.New");
  final String ackedColumn = CalraLiaUtil.getString("Alarm.Acked");
  String columnNames[] = new String[]{severityColumn,newColumn,ackedColumn};

  JPanel mainPanel = new JPanel();
  BorderLayout mainLayout = new BorderLayout();
  JPanel tablePanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  JButton cancelButton = new JButton();
  JButton confirmButton = new JButton();
  BorderLayout tableLayout = new BorderLayout();
  JScrollPane tableScrollPane = new JScrollPane();
  JTable alarmTable = new JTable();
  /**
   * The model starts with no rows and with columns in the order severity, new, acknowledged;
   * onConfirm and onReset read and write cells by the indexes 0, 1 and 2 in that order.
   */
  DefaultTableModel tableModel = new DefaultTableModel(new Vector(),new Vector(Arrays.asList(columnNames))){
      public boolean isCellEditable(int row,int column){
          // Only the severity column is read-only; both count columns can be edited.
          return !this.getColumnName(column).equals(severityColumn);
      }
  };
  /**
   * One editor instance serves both count columns, so onConfirm and onReset can stop or cancel any
   * active edit through this field without knowing which column it is in.
   */
  IntegerEditor numberEditor = new IntegerEditor();
  JButton resetButton = new JButton();
  JPanel summaryPanel = new JPanel();
  JPanel overallPanel = new JPanel();
  JPanel propagatePanel = new JPanel();
  GridLayout propagateLayout = new GridLayout();
  JLabel overallLabel = new JLabel();
  JLabel overallValueLabel = new JLabel();
  JLabel propagateLabel = new JLabel();
  JLabel propagateValueLabel = new JLabel();
  JPanel nativePanel = new JPanel();
  GridLayout summaryLayout = new GridLayout();
  GridLayout overallLayout = new GridLayout();
  GridLayout nativeLayout = new GridLayout();
  JLabel nativeValueLabel = new JLabel();
  JLabel nativeLabel = new JLabel();
  /**
   * A single empty-titled border object is shared by the three value labels in the summary panel.
   */
  TitledBorder border;

  public AlarmStateEditorUI(java.awt.Dialog owner,TDataBox dataBox,AlarmState state,ActionListener listener){
    // Passing true makes the dialog modal, so showing it blocks input to the owner until it is
    // hidden.
    super(owner,true);
    this.dataBox = dataBox;
    this.state = state;
    this.listener = listener;
    initialize();
  }

  public AlarmStateEditorUI(java.awt.Frame owner,TDataBox dataBox,AlarmState state,ActionListener listener){
    // Same setup as the Dialog-owned constructor, for a Frame owner.
    super(owner,true);
    this.dataBox = dataBox;
    this.state = state;
    this.listener = listener;
    initialize();
  }

  private void initialize(){
    layoutComponents();
    populateTable();
    this.pack();
    // The fixed size replaces the packed size, and centring runs after it so the window is centred
    // at its final 450 by 350 size.
    this.setSize(450,350);
    CalraLiaUtil.centerWindow(this);
  }

  private void layoutComponents(){
    border = new TitledBorder("");
    this.setTitle(CalraLiaUtil.getString("Alarm.State"));
    // Pressing Enter in the dialog triggers the confirm button.
    this.getRootPane().setDefaultButton(confirmButton);
    mainPanel.setLayout(mainLayout);
    buttonPanel.setLayout(buttonLayout);
    buttonLayout.setAlignment(FlowLayout.RIGHT);
    buttonLayout.setHgap(10);
    buttonLayout.setVgap(10);
    cancelButton.setText(CalraLiaUtil.getString("CANCEL"));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    });
    confirmButton.setText(CalraLiaUtil.getString("CONFIRM"));
    confirmButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        onConfirm(e);
      }
    });
    tablePanel.setLayout(tableLayout);
    tablePanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
    resetButton.setText(CalraLiaUtil.getString("RESET"));
    resetButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        onReset(e);
      }
    });
    summaryPanel.setLayout(summaryLayout);
    summaryLayout.setColumns(1);
    summaryLayout.setRows(3);
    summaryLayout.setVgap(10);
    propagatePanel.setLayout(propagateLayout);
    propagateLayout.setColumns(2);
    overallLabel.setText(CalraLiaUtil.getString("Alarm.Overall.Severity"));
    propagateLabel.setText(CalraLiaUtil.getString("Alarm.Propagate.Severity"));
    overallPanel.setLayout(overallLayout);
    nativePanel.setLayout(nativeLayout);
    overallLayout.setColumns(2);
    overallLayout.setRows(1);
    nativeLabel.setText(CalraLiaUtil.getString("Alarm.Native.Severity"));
    nativeValueLabel.setBorder(border);
    // The table's titled border reads as the native-severity label, a space, then the detail
    // label.
    tableScrollPane.setBorder(new TitledBorder(null,new StringBuffer().append(CalraLiaUtil.getString("Alarm.Native.Severity")).append(" ").append(CalraLiaUtil.getString("DETAIL")).toString()));
    summaryPanel.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153),1),CalraLiaUtil.getString("Alarm.Summarizing")),BorderFactory.createEmptyBorder(0,10,10,10)));
    overallValueLabel.setBorder(border);
    propagateValueLabel.setBorder(border);
    tableLayout.setVgap(5);
    this.getContentPane().add(mainPanel);
    mainPanel.add(tablePanel,BorderLayout.CENTER);
    mainPanel.add(buttonPanel,BorderLayout.SOUTH);
    buttonPanel.add(resetButton, null);
    buttonPanel.add(confirmButton, null);
    buttonPanel.add(cancelButton, null);
    tablePanel.add(tableScrollPane,BorderLayout.CENTER);
    tablePanel.add(summaryPanel,BorderLayout.NORTH);
    summaryPanel.add(overallPanel, null);
    overallPanel.add(overallLabel, null);
    overallPanel.add(overallValueLabel, null);
    summaryPanel.add(nativePanel, null);
    nativePanel.add(nativeLabel, null);
    nativePanel.add(nativeValueLabel, null);
    summaryPanel.add(propagatePanel, null);
    propagatePanel.add(propagateLabel, null);
    propagatePanel.add(propagateValueLabel, null);
    tableScrollPane.getViewport().add(alarmTable, null);
  }

  private void populateTable(){
    // The overall severity is the higher of the native and the propagated one.
    AlarmSeverity overallSeverity = state.getHighestNativeAlarmSeverity();
    // The test is strictly greater than, so when both severities are equal the native one is kept;
    // if the native one is null, a non-null propagated severity is used.
    if(state.getPropagateSeverity()!=null && (overallSeverity==null || state.getPropagateSeverity().compareTo(overallSeverity)>0))
      overallSeverity = state.getPropagateSeverity();
    // A label is made opaque only when its severity is non-null; otherwise it stays transparent
    // and shows no colour.
    if(overallSeverity!=null){
      overallValueLabel.setOpaque(true);
      overallValueLabel.setBackground(overallSeverity.getColor());
    }
    if(state.getHighestNativeAlarmSeverity()!=null){
      nativeValueLabel.setOpaque(true);
      nativeValueLabel.setBackground(state.getHighestNativeAlarmSeverity().getColor());
    }
    if(state.getPropagateSeverity()!=null){
      propagateValueLabel.setOpaque(true);
      propagateValueLabel.setBackground(state.getPropagateSeverity().getColor());
    }
    // The model is attached before rows are added, so the table shows each row as it is inserted.
    alarmTable.setModel(tableModel);
    // One row is added for each severity the iterator yields, in that order, holding the severity
    // object and its current new and acknowledged counts.
    for(Iterator it = AlarmSeverity.iterator();it.hasNext();){
      AlarmSeverity severity = (AlarmSeverity)it.next();
      Vector row = new Vector();
      row.addElement(severity);
      row.addElement(CalraLiaUtil.valueOf(state.getNewAlarmCount(severity)));
      row.addElement(CalraLiaUtil.valueOf(state.getAcknowledgedAlarmCount(severity)));
      tableModel.addRow(row);
    }
    // The renderer casts each severity cell to AlarmSeverity, paints the cell in that severity's
    // colour and shows its display name in bold instead of the object's toString.
    alarmTable.getColumn(severityColumn).setCellRenderer(new DefaultTableCellRenderer(){
      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
        JLabel c = (JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
        AlarmSeverity severity = (AlarmSeverity)value;
        c.setBackground(severity.getColor());
        c.setFont(TUIManager.getDefaultBoldFont());
        c.setText(severity.getDisplayName());
        return c;
      }
    });
    alarmTable.getColumn(newColumn).setCellEditor(numberEditor);
    alarmTable.getColumn(ackedColumn).setCellEditor(numberEditor);
  }

  void onCancel(ActionEvent e){
    ActionEvent actionEvent = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"cancel");
    listener.actionPerformed(actionEvent);
  }

  void onConfirm(ActionEvent e){
    // A cell still being edited holds its typed text only in the editor; stopping the edit writes
    // it into the model first. If the editor rejects the value, confirm returns and the dialog
    // stays open so the entry can be corrected.
    if(alarmTable.isEditing()){
      if(!numberEditor.stopCellEditing()) return;
    }
    // The new state is built only from table cells: index 0 is the severity, and indexes 1 and 2
    // are the new and acknowledged counts, cast to Integer.
    AlarmState newAlarmState = new AlarmState();
    for(Iterator it = tableModel.getDataVector().iterator();it.hasNext();){
      Vector row = (Vector)it.next();
      AlarmSeverity severity = (AlarmSeverity)row.get(0);
      int newAlarmCount = ((Integer)row.get(1)).intValue();
      int ackAlarmCount = ((Integer)row.get(2)).intValue();
      newAlarmState.setNewAlarmCount(severity,newAlarmCount);
      newAlarmState.setAcknowledgedAlarmCount(severity,ackAlarmCount);
    }
    // With no data box, or with nothing selected, only the state passed in is overwritten and no
    // undo event is recorded.
    if(dataBox==null||dataBox.getSelectionModel().size()==0){
      state.copyFrom(newAlarmState);
    }else{
      // Property-change recording is turned off while the selected elements are overwritten. The
      // whole change is then recorded below as a single undo event holding the elements, their old
      // states and the new state.
      dataBox.getUndoRedoManager().setIgnorePropertyChange(true);
      List elements = dataBox.getSelectionModel().getAllSelectedElement();
      List oldAlarmStates = new ArrayList();
      for(int i=0;i<elements.size();i++){
        Element element = (Element)elements.get(i);
        // Each old state is cloned before copyFrom overwrites it; in the other order the undo
        // event would hold the new values instead of the old ones.
        oldAlarmStates.add(element.getAlarmState().clone());
        element.getAlarmState().copyFrom(newAlarmState);
      }
      dataBox.getUndoRedoManager().setIgnorePropertyChange(false);
      if(dataBox!=null){
        // The undo event is added only when the data box reports a last selected element.
        Element element = dataBox.getLastSelectedElement();
        if (element!=null){
          dataBox.getUndoRedoManager().addEvent(new UndoRedoEvent(elements,oldAlarmStates,newAlarmState));
        }
      }
    }
    // Confirm ends through the same path as cancel, so the listener always receives the "cancel"
    // command.
    onCancel(e);
  }

  void onReset(ActionEvent e){
    // Any active edit is discarded first, so its pending text cannot land in a cell after that
    // cell has been zeroed.
    if(alarmTable.isEditing()){
      numberEditor.cancelCellEditing();
    }
    // Only the table is zeroed, both counts in every row; the alarm state itself changes only if
    // confirm is pressed afterwards.
    for(int i=0;i<tableModel.getRowCount();i++){
      tableModel.setValueAt(CalraLiaConst.INTEGER0,i,1);
      tableModel.setValueAt(CalraLiaConst.INTEGER0,i,2);
    }
  }
}
