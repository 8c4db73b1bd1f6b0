package com.as.client.asui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * An editable combo box of strings whose selection listeners hear each choice once: an entry
 * picked, a text typed and entered, or a value set by setSelectedValue.
 */
public class SearchableCombo extends JComboBox<String> {

    /**
     * Kept apart from the combo's own action listeners, which also hear selection changes made in
     * code.
     */
    private final List<ActionListener> selectionListeners = new ArrayList<>();

    public SearchableCombo() {
        setEditable(true);
        // A change of selection is heard when it is picked from the open list. A typed text is heard
        // once, when it is entered, though entering it also changes the selection.
        addActionListener(event -> {
            if (isPopupVisible() || "comboBoxEdited".equals(event.getActionCommand())) {
                fireSelection();
            }
        });
    }

    /**
     * Replaces the entries and leaves none chosen, firing no listener.
     */
    public void setItems(List<String> items) {
        // The items are copied, so later changes to the list do not reach the combo.
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(new Vector<>(items));
        // Without this, the new model would select its first item.
        model.setSelectedItem(null);
        setModel(model);
    }

    /**
     * The text shown, "" when none.
     */
    public String getSelectedValue() {
        // Read from the editor, so text that is typed but not yet entered is returned too.
        Object text = getEditor().getItem();
        return text == null ? "" : text.toString();
    }

    public void setSelectedValue(String value) {
        // Because the combo is editable, it also shows a value that is not among the items. The
        // combo's own event is skipped by the filter while the list is closed, so the listeners
        // hear this once.
        setSelectedItem(value);
        fireSelection();
    }

    public void addSelectionListener(ActionListener listener) {
        selectionListeners.add(listener);
    }

    private void fireSelection() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selected");
        for (ActionListener listener : selectionListeners) {
            listener.actionPerformed(event);
        }
    }
}
