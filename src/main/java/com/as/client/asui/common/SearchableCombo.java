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

    private final List<ActionListener> selectionListeners = new ArrayList<>();
    private boolean quiet;

    public SearchableCombo() {
        setEditable(true);
        addActionListener(event -> {
            if (!quiet) {
                fireSelection();
            }
        });
    }

    /**
     * Replaces the entries and leaves none chosen, firing no listener.
     */
    public void setItems(List<String> items) {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(new Vector<>(items));
        model.setSelectedItem(null);
        setModel(model);
    }

    /**
     * The text shown, "" when none.
     */
    public String getSelectedValue() {
        Object text = getEditor().getItem();
        return text == null ? "" : text.toString();
    }

    public void setSelectedValue(String value) {
        quiet = true;
        try {
            setSelectedItem(value);
        } finally {
            quiet = false;
        }
        fireSelection();
    }

    public void addSelectionListener(ActionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * The editor's Enter; the change of selection that it makes is not heard twice.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        quiet = true;
        try {
            super.actionPerformed(event);
        } finally {
            quiet = false;
        }
        fireSelection();
    }

    private void fireSelection() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selected");
        for (ActionListener listener : selectionListeners) {
            listener.actionPerformed(event);
        }
    }
}
