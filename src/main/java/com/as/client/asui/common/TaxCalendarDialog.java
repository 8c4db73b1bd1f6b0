/*
 * Shows one shared dialog that adds or edits a tax calendar entry, or edits the status of a filed
 * return, and sends the result as a message through the client context. A caller gets the dialog
 * with getInstance, passes a record to setRecord and then calls setMode. That order is required
 * because setMode reads the record to fill and reshape the form. In the calendar modes, choosing a
 * tax type fills taxTypeItems and the return type list, and choosing a return type sets
 * selectedTaxType; save reads both. Save checks the form, builds and sends the message, then
 * disposes the dialog, and the close listener clears the shared instance.
 */
package com.as.client.asui.common;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

import com.as.common.admin.TaxCalendarRecord;
import com.as.common.messages.ReturnStatusRequest;
import com.as.common.messages.TaxTypeItem;
import com.as.common.utils.ActionUtils;
import com.as.common.utils.DateUtils;

/**
 * A dialog owned by the main frame whose fields and labels change meaning with the mode set
 * through setMode.
 */
public class TaxCalendarDialog extends JDialog {
    
    private final ClientContext appContext;
    /**
     * Shared dialog returned by getInstance. It is set back to null when the window closes, so the
     * next getInstance builds a fresh dialog with empty fields.
     */
    static TaxCalendarDialog instance = null;
    private final TextUtils textUtils;
    /**
     * Lookup items whose tax type name matches the tax type combo text, one per return type of
     * that tax type. It is replaced on each filterTaxTypes call, and save reads the tax type id
     * from its first entry.
     */
    ArrayList<TaxTypeItem> taxTypeItems = new ArrayList<>();
    /**
     * The item for the chosen tax type and return type pair. It is set by the return type combo
     * handler or by setMode, and save reads the return type id from it.
     */
    TaxTypeItem selectedTaxType;
    /**
     * Selects the branch in save and setMode. Only ADD_TAX_CALENDAR, MODIFY_TAX_CALENDAR and
     * MODIFY_RETURN_STATUS are acted on; save does nothing for any other value.
     */
    private String mode;
    /**
     * Record being edited, given through setRecord. In MODIFY_RETURN_STATUS, save writes the form
     * values back into this same object before sending it.
     */
    private TaxCalendarRecord record;

    /**
     * Private, so dialogs are made only through getInstance. initComponents must run first because
     * every later line uses the components it creates.
     */
    private TaxCalendarDialog() {
        super(ClientContext.getInstance().getMainFrame());
        initComponents();

        appContext = ClientContext.getInstance();
        textUtils = appContext.getTextUtils();

        // Fills the tax type names. The return type combo stays empty until a tax type is chosen
        // or setMode fills it.
        taxTypeCombo.setItems(LookupData.getInstance().getTaxTypeNames());

        // Both combos start with the shared option list. setMode replaces these lists in
        // MODIFY_RETURN_STATUS.
        modeCombo.setItems(LookupData.getInstance().getOptionList());
        statusCombo.setItems(LookupData.getInstance().getOptionList());

        formPanel.setBorder(ClientContext.createTitledBorder("Add Tax Details"));
        // Uses the size set by pack in initComponents, so the dialog is centred on its packed
        // size.
        setLocation(WindowPlacement.getCenteredLocation(this.getSize()));

        // Clearing the shared instance here covers every close: the window button, confirmClose
        // and the dispose at the end of save all lead to windowClosed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                instance = null;
            }
        });

        // Ctrl+S saves and Ctrl+W asks to close. WHEN_IN_FOCUSED_WINDOW makes the keys work while
        // focus is on any field of the dialog, not only on the buttons.
        KeyStroke saveKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        ActionListener saveListener = event -> {
            save();
        };

        KeyStroke exitKey = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
        ActionListener exitListener = event -> {
            confirmClose();
        };

        submitButton.registerKeyboardAction(saveListener, saveKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
        cancelButton.registerKeyboardAction(exitListener, exitKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Checks the form, then sends either a calendar record or a return status request, depending
     * on the mode. On any failed check it shows an error and returns without sending, so the
     * dialog stays open for correction.
     */
    final void save() {

        if (ActionUtils.isOneOf(mode, new String[]{
            "ADD_TAX_CALENDAR",
            "MODIFY_TAX_CALENDAR"})) {

            // Reads the first entry of the list built by the last filterTaxTypes call. When no tax
            // type has been chosen, either through the combo or through setMode, or the chosen name
            // matched no item, the id is 0.
            long taxTypeId = taxTypeItems.isEmpty() ? 0 : taxTypeItems.get(0).getTaxTypeId();

            // An id below 1 counts as no choice. The same rule applies to the return type id.
            if (taxTypeId < 1) {
                MessageDialogs.showError(null, "Invalid Tax Type");
            } else {
                // Comes from the return type combo handler or from setMode. It is not re-derived
                // from the current combo text here. It is 0 when no return type has been chosen.
                long returnTypeId = selectedTaxType == null ? 0 : selectedTaxType.getReturnTypeId();

                if (returnTypeId < 1) {
                    MessageDialogs.showError(null, "Invalid Return Type");
                } else {
                    // A new record is built for both add and modify; in modify it only borrows the
                    // calendar id from the stored record.
                    TaxCalendarRecord calendarRecord = new TaxCalendarRecord();
                    calendarRecord.setTaxTypeId((int) taxTypeId);
                    calendarRecord.setReturnTypeId((int) returnTypeId);
                    calendarRecord.setReturnPeriod(returnPeriodField.getText().trim());
                    calendarRecord.setDueDate(TextUtils.convertDate(dateField.getDate()));
                    // Mode and status are stored as option ids looked up from the combo text, not
                    // as the text itself.
                    calendarRecord.setModeId(LookupData.getInstance().getOptionId(modeCombo.getSelectedValue().trim()));
                    calendarRecord.setStatusId(LookupData.getInstance().getOptionId(statusCombo.getSelectedValue().trim()));
                    
                    // Empty or non-numeric sort id text throws NumberFormatException. The handler
                    // stops the save after the other values were already read, and nothing is
                    // sent.
                    try {
                        calendarRecord.setSis_id(Long.parseLong(sortIdField.getText().trim()));
                    } catch(NumberFormatException nfe) {
                        MessageDialogs.showError(null, "Enter valid sort ID.");
                        return;
                    }

                    // Modify keeps the stored calendar id so the existing entry is targeted, while
                    // add sends 0.
                    if (ActionUtils.normalize(mode).equals("MODIFY_TAX_CALENDAR")) {
                        calendarRecord.setMsg_key("MODIFY_TAX_CALENDAR");
                        calendarRecord.setCalendarId(record.getCalendarId());
                    } else {
                        calendarRecord.setMsg_key("ADD_TAX_CALENDAR");
                        calendarRecord.setCalendarId(0L);
                    }

                    calendarRecord.setModuleName("CORD");

                    // The dialog is disposed right after sending, without waiting for any reply.
                    appContext.sendMessage(calendarRecord);
                    dispose();
                }
            }

        } else if (ActionUtils.isOneOf(mode, new String[]{"MODIFY_RETURN_STATUS"})) {

            // The mode and status text must match an entry of the filing mode and return status
            // lists that setMode loaded into these combos; otherwise nothing is sent.
            if (!LookupData.getFilingModes().contains(modeCombo.getSelectedValue().trim())) {
                MessageDialogs.showError(null, "Invalid Mode.");
                return;
            }

            if (!LookupData.getReturnStatuses().contains(statusCombo.getSelectedValue().trim())) {
                MessageDialogs.showError(null, "Invalid Status");
                return;
            }
            
            ReturnStatusRequest rsrequest = new ReturnStatusRequest();
            // In this mode the return period field holds the ARN and the date field holds the
            // filed date, as set up by setMode.
            record.setArn(returnPeriodField.getText().trim());
            record.setFiledDate(TextUtils.convertDate(dateField.getDate()));
            record.setFilingMode(modeCombo.getSelectedValue().trim());
            // The chosen status text is stored in the record's old name field, and the current
            // user's name in its flag message field.
            record.setOldName(statusCombo.getSelectedValue().trim());
            record.setFlagMessage(appContext.getSession().getUser().getUserName());
            
            // The request carries a list, so the single edited record is wrapped in a Vector. The
            // account id is taken from that record.
            rsrequest.setRecords(Stream.of(record).collect(Collectors.toCollection(Vector::new)));
            rsrequest.setAccountId(record.getAccountId());
            rsrequest.setMessageKey("MODIFY_RETURN_STATUS");
            rsrequest.setModuleName("FIN");
            
            appContext.sendMessage(rsrequest);
            dispose();
        }
    }

    /**
     * Asks before closing. Only Yes closes; any other answer keeps the dialog open.
     */
    final void confirmClose() {

        int choice = MessageDialogs.showConfirm(appContext.getMainFrame(), "Do you want to close this Dialog.", "Cancel");

        if (choice == JOptionPane.YES_OPTION) {
            dispose();
            // The windowClosed listener also clears the instance after dispose; this line clears
            // it right away as well.
            instance = null;
        }
    }

    /**
     * Builds the dialog on the first call and again after each close. Otherwise it returns the
     * dialog that is already open, with its current field values and mode.
     */
    public static TaxCalendarDialog getInstance() {
        if (instance == null) {
            instance = new TaxCalendarDialog();
        }
        return instance;
    }

    /**
     * Keeps each lookup item whose tax type name equals the trimmed tax type combo text, compared
     * with TextUtils.equalsText. It stores the result in taxTypeItems and returns it. If no name
     * matches, the list is empty, and save then reports an invalid tax type.
     */
    final ArrayList<TaxTypeItem> filterTaxTypes() {
        taxTypeItems = LookupData.getInstance().getTaxTypeItems()
                .stream()
                .filter(item -> TextUtils.equalsText(item.getTaxTypeName(), taxTypeCombo.getSelectedValue().trim()))
                .collect(Collectors.toCollection(ArrayList::new));

        return taxTypeItems;
    }

    /**
     * Must be called before setMode, which reads this record in both modify modes.
     */
    public final void setRecord(TaxCalendarRecord record) {
        this.record = record;
    }

    /**
     * Stores the mode and, for the two modify modes, loads the record into the form and relabels
     * or hides fields. Calling it with null throws a NullPointerException at the equals call. For
     * ADD_TAX_CALENDAR it only stores the mode and leaves the empty form.
     */
    public final void setMode(String mode) {
        this.mode = mode;

        if (mode.equals("MODIFY_TAX_CALENDAR")) {
            // Finds the lookup item whose tax type id and return type id both equal the record's.
            // When there is none, the combos and selectedTaxType stay as they were.
            Optional<TaxTypeItem> first = LookupData.getInstance().getTaxTypeItems().stream()
                    .filter(item -> item.getTaxTypeId() == record.getTaxTypeId() && item.getReturnTypeId() == record.getReturnTypeId())
                    .findFirst();
            if (first.isPresent()) {
                taxTypeCombo.setSelectedValue(first.get().getTaxTypeName());

                // The return type list is rebuilt here from the matched tax type, so the stored
                // return type can be selected in the next lines.
                ArrayList<String> list = filterTaxTypes().stream().map(TaxTypeItem::getReturnTypeName)
                        .collect(Collectors.toCollection(ArrayList::new));
                
                returnTypeCombo.setItems(list);
                returnTypeCombo.setSelectedValue(first.get().getReturnTypeName());
                
                // Set directly so that save has a return type id even if the user never touches
                // the return type combo.
                selectedTaxType = first.get();
            }

            returnPeriodField.setText(record.getReturnPeriod());
            dateField.setDate(record.getDueDate());
            
            // The return period is read as two month digits followed by the year. For example,
            // "032024" gives month 3 and year 2024. A shorter one is not read.
            if(record.getReturnPeriod() != null && record.getReturnPeriod().length() >= 2) {
                // Parses the two halves with textUtils.toInt.
                int month = textUtils.toInt(record.getReturnPeriod().substring(0, 2));
                int year = textUtils.toInt(record.getReturnPeriod().substring(2));
                
                // Only for tax type 1 with return type 3 or 1: the period month becomes both the
                // mode id and the status id. The default date is then built from day 20 (return
                // type 3) or day 11 (return type 1) of the period month. For "032024" with return
                // type 3 the text is "20/3/2024". DateUtils.addPeriod then applies amount 1 with
                // unit "M" to that date.
                if (selectedTaxType != null && selectedTaxType.getTaxTypeId() == 1) {
                    if (selectedTaxType.getReturnTypeId() == 3) {
                        record.setModeId(month);
                        record.setStatusId(record.getModeId());
                        dateField.setDefaultDate(DateUtils.addPeriod(DateUtils.parseDate("20/" + month + "/" + year), 1, "M"));
                    } else if (selectedTaxType.getReturnTypeId() == 1) {
                        record.setModeId(month);
                        record.setStatusId(record.getModeId());
                        dateField.setDefaultDate(DateUtils.addPeriod(DateUtils.parseDate("11/" + month + "/" + year), 1, "M"));
                    }
                }
            }

            // Ids are 1-based positions in the option list, so mode id 3 selects the entry at
            // index 2. An id of 0 leaves the combo unchanged.
            if (record.getModeId() > 0) {
                modeCombo.setSelectedValue(LookupData.getInstance().getOptionList().get(record.getModeId() - 1));
            }

            if (record.getStatusId() > 0) {
                statusCombo.setSelectedValue(LookupData.getInstance().getOptionList().get(record.getStatusId() - 1));
            }
            
            // default sort id: offset of the due date from a fixed base date
            long defaultSisId = DateUtils.difference(DateUtils.parseIsoDate("2019-04-20"), dateField.getDate());
            // A stored sort id above 0 is kept. Otherwise the field shows the computed value,
            // which depends on the date just loaded into the date field.
            sortIdField.setText(String.valueOf(record.getSis_id() > 0 ? record.getSis_id() : defaultSisId));

            submitButton.setText("Modify");

        } else if (mode.equals("MODIFY_RETURN_STATUS")) {
            // The calendar controls are reused for return details. The return period field shows
            // the ARN, the date field shows the filed date, and the mode and status combos switch
            // to the filing mode and return status lists. The tax type, return type, period and
            // sort id controls are hidden.
            formPanel.setBorder(ClientContext.createTitledBorder("Return Details"));
            
            taxTypeLabel.setVisible(false);
            taxTypeCombo.setVisible(false);
            returnTypeLabel.setVisible(false);
            returnTypeCombo.setVisible(false);
            
            arnLabel.setText("ARN");
            returnPeriodField.setText(record.getArn());
            
            periodLabel.setVisible(false);
            
            filledDateLabel.setText("Filled Date");
            dateField.setDate(record.getFiledDate());
            
            modeLabel.setText("Mode");
            // Save checks the combo text against these same two lists.
            modeCombo.setItems(LookupData.getFilingModes());
            modeCombo.setSelectedValue(record.getFilingMode());
            
            statusLabel.setText("Status");
            statusCombo.setItems(LookupData.getReturnStatuses());
            statusCombo.setSelectedValue(record.getOldName());
            
            sortIdLabel.setVisible(false);
            sortIdField.setVisible(false);
            
            submitButton.setText("Modify");
        }
    }

    /**
     * Creates every control, wires the buttons and combos to their handlers, and lays them out
     * with GroupLayout. It ends with pack, which sets the size the constructor uses to centre the
     * dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        formPanel = new JPanel();
        cancelButton = new JButton();
        submitButton = new JButton();
        dateField = new DatePicker();
        filledDateLabel = new JLabel();
        returnPeriodField = new JTextField();
        arnLabel = new JLabel();
        taxTypeCombo = new SearchableCombo();
        taxTypeLabel = new JLabel();
        returnTypeLabel = new JLabel();
        modeLabel = new JLabel();
        statusLabel = new JLabel();
        returnTypeCombo = new SearchableCombo();
        modeCombo = new SearchableCombo();
        statusCombo = new SearchableCombo();
        periodLabel = new JLabel();
        sortIdLabel = new JLabel();
        sortIdField = new JTextField();

        // Closing with the window button disposes the dialog without asking for confirmation,
        // unlike Cancel and Ctrl+W.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Button and label texts, with their mnemonics, come from the class's resource bundle.
        Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(submitButton, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                submitButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(filledDateLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel1.text")); // NOI18N

        returnPeriodField.setText(NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.txtReturnPrd.text")); // NOI18N

        Mnemonics.setLocalizedText(arnLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel4.text")); // NOI18N

        // The combos report choices through addSelectionListener. Only the tax type and return
        // type handlers do any work.
        taxTypeCombo.addSelectionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                taxTypeComboActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(taxTypeLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel2.text")); // NOI18N

        Mnemonics.setLocalizedText(returnTypeLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel5.text")); // NOI18N

        Mnemonics.setLocalizedText(modeLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel6.text")); // NOI18N

        Mnemonics.setLocalizedText(statusLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel7.text")); // NOI18N

        returnTypeCombo.addSelectionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                returnTypeComboActionPerformed(evt);
            }
        });

        modeCombo.addSelectionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                modeComboActionPerformed(evt);
            }
        });

        statusCombo.addSelectionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                statusComboActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(periodLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel3.text")); // NOI18N

        Mnemonics.setLocalizedText(sortIdLabel, NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.jLabel8.text")); // NOI18N

        sortIdField.setText(NbBundle.getMessage(TaxCalendarDialog.class, "TaxCalendarAddItem.txtSortId.text")); // NOI18N

        // Labels sit in one column and inputs in a second column. The period label follows the
        // return period field on the same row, and the two buttons are right-aligned at the
        // bottom.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(filledDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(returnTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(arnLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(taxTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(modeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sortIdLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sortIdField)
                            .addComponent(taxTypeCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(returnTypeCombo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(modeCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(statusCombo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(returnPeriodField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(periodLabel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 2, Short.MAX_VALUE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(submitButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );

        // Gives the six listed labels one shared width so the input column lines up.
        formPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {arnLabel, filledDateLabel, modeLabel, returnTypeLabel, statusLabel, taxTypeLabel});

        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(taxTypeCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(taxTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(returnTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(returnTypeCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(arnLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnPeriodField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(periodLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(filledDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(modeLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
                    .addComponent(modeCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sortIdLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sortIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(submitButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Gives the listed labels and inputs one shared height.
        formPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {arnLabel, dateField, filledDateLabel, modeLabel, returnPeriodField, returnTypeLabel, taxTypeCombo, taxTypeLabel});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog from the layout's preferred sizes.
        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        confirmClose();
    }

    private void submitButtonActionPerformed(ActionEvent evt) {
        save();
    }

    /**
     * Refreshes taxTypeItems for the chosen tax type and offers its return type names. If the name
     * matches nothing, it shows an error and leaves the return type combo with its previous items.
     */
    private void taxTypeComboActionPerformed(ActionEvent evt) {
        ArrayList<String> list = filterTaxTypes().stream().map(TaxTypeItem::getReturnTypeName)
                .collect(Collectors.toCollection(ArrayList::new));

        if (list != null && list.isEmpty()) {
            MessageDialogs.showError(null, "Invalid tax type");
            return;
        }

        returnTypeCombo.setItems(list);
    }

    /**
     * Searches only the items of the current tax type for the chosen return type name. If nothing
     * matches, selectedTaxType keeps its earlier value.
     */
    private void returnTypeComboActionPerformed(ActionEvent evt) {
        Optional<TaxTypeItem> match = taxTypeItems.stream()
                .filter(this::matchesReturnType)
                .findFirst();

        if (!match.isPresent()) {
            MessageDialogs.showError(null, "Invalid return type");
            return;
        }

        selectedTaxType = match.get();
    }

    private void modeComboActionPerformed(ActionEvent evt) {
    }

    private void statusComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Compares the item's return type name with the trimmed return type combo text using
     * TextUtils.equalsText.
     */
    private boolean matchesReturnType(TaxTypeItem item) {
        return TextUtils.equalsText(item.getReturnTypeName(), returnTypeCombo.getSelectedValue().trim());
    }
    private JLabel arnLabel;
    private JButton cancelButton;
    private DatePicker dateField;
    private JLabel filledDateLabel;
    private JPanel formPanel;
    private SearchableCombo modeCombo;
    private JLabel modeLabel;
    private JLabel periodLabel;
    private JTextField returnPeriodField;
    SearchableCombo returnTypeCombo;
    private JLabel returnTypeLabel;
    private JTextField sortIdField;
    private JLabel sortIdLabel;
    private SearchableCombo statusCombo;
    private JLabel statusLabel;
    private JButton submitButton;
    private SearchableCombo taxTypeCombo;
    private JLabel taxTypeLabel;
}
