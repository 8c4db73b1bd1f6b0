package com.as.client.asui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.Session;
import com.as.client.asui.common.TaxCalendarDialog;
import com.as.client.asui.common.TextUtils;
import com.as.client.asui.common.User;
import com.as.common.admin.TaxCalendarRecord;
import com.as.common.utils.DateUtils;

/**
 * Starts the client: the main frame, then the tax calendar editor in the mode named by the first
 * argument (ADD_TAX_CALENDAR when there is none), on the record that the other arguments give:
 * MODIFY_TAX_CALENDAR calendarId taxTypeId returnTypeId returnPeriod [dueDate [sortId]], or
 * MODIFY_RETURN_STATUS accountId arn filedDate filingMode status, with dates as dd/MM/yyyy.
 */
public final class ClientMain {

    private ClientMain() {
    }

    public static void main(String[] args) {
        // Swing components must be built and shown on the event dispatch thread, so all of start
        // runs there.
        SwingUtilities.invokeLater(() -> start(args));
    }

    private static void start(String[] args) {
        JFrame mainFrame = new JFrame("Tax Calendar");
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.setSize(640, 480);
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setVisible(true);

        // No sign-in exists here: the session's user is the operating system's user.
        User user = new User();
        user.setUserName(System.getProperty("user.name"));
        Session session = new Session();
        session.setUser(user);
        ClientContext.getInstance().setMainFrame(mainFrame);
        ClientContext.getInstance().setSession(session);

        // For any first argument other than the two MODIFY keys, the record stays empty.
        String mode = args.length == 0 ? "ADD_TAX_CALENDAR" : args[0];
        TaxCalendarDialog dialog = TaxCalendarDialog.getInstance();
        // The record is set before the mode, since setMode reads the status from it.
        dialog.setRecord(record(mode, args));
        dialog.setMode(mode);
        dialog.setVisible(true);
    }

    private static TaxCalendarRecord record(String mode, String[] args) {
        TaxCalendarRecord record = new TaxCalendarRecord();
        if (mode.equals("MODIFY_TAX_CALENDAR")) {
            // Missing arguments throw ArrayIndexOutOfBoundsException and non-numeric ids throw
            // NumberFormatException, and then the dialog never opens.
            record.setCalendarId(Long.parseLong(args[1]));
            record.setTaxTypeId(Integer.parseInt(args[2]));
            record.setReturnTypeId(Integer.parseInt(args[3]));
            record.setReturnPeriod(args[4]);
            if (args.length > 5) {
                // A date that is not d/M/yyyy parses to null, which leaves the due date unset.
                record.setDueDate(TextUtils.convertDate(DateUtils.parseDate(args[5])));
            }
            if (args.length > 6) {
                // The sort ID is held in sis_id.
                record.setSis_id(Long.parseLong(args[6]));
            }
        } else if (mode.equals("MODIFY_RETURN_STATUS")) {
            record.setAccountId(Long.parseLong(args[1]));
            record.setArn(args[2]);
            record.setFiledDate(TextUtils.convertDate(DateUtils.parseDate(args[3])));
            record.setFilingMode(args[4]);
            // setMode reads the status from the old-name field.
            record.setOldName(args[5]);
        }
        return record;
    }
}
