package com.as.client.asui.common;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

import com.as.common.utils.DateUtils;

/**
 * A text field for one date, typed as dd/MM/yyyy.
 */
public class DatePicker extends JTextField {

    /**
     * The date in the field, null when it is empty or holds no date.
     */
    public Date getDate() {
        // Lenient parsing is off, so "31/02/2024" gives null rather than a date in March.
        return DateUtils.parseDate(getText().trim());
    }

    /**
     * Shows the date; null clears the field.
     */
    public void setDate(Date date) {
        // Always written with a two-digit day and month, which parseDate reads back.
        setText(date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date));
    }

    /**
     * Shows the date only while the field is empty.
     */
    public void setDefaultDate(Date date) {
        // Whitespace alone counts as empty, so typed text is never overwritten.
        if (getText().trim().isEmpty()) {
            setDate(date);
        }
    }
}
