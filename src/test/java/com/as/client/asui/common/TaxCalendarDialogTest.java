/*
 * Runs the client end to end through ClientMain.main, with a local ServerSocket acting as the
 * server so that each test can read the object the dialog serializes. The tests reach the dialog's
 * private components by field name through reflection and drive them on the event thread. A modal
 * message box blocks the thread that opens it, so such steps are posted with invokeLater while the
 * test thread polls for the box, answers it and checks its text.
 */
package com.as.client.asui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.as.client.asui.ClientMain;
import com.as.common.admin.TaxCalendarRecord;
import com.as.common.messages.ReturnStatusRequest;

/**
 * Drives the dialog as ClientMain opens it; the test's own port stands for the server.
 */
public class TaxCalendarDialogTest {

    private ServerSocket server;
    private TaxCalendarDialog dialog;

    @Before
    public void listen() throws Exception {
        // Port 0 lets the system pick a free port, which is passed to ClientContext.sendMessage
        // through the as.server.port property.
        server = new ServerSocket(0);
        // Bounds each accept, so a test that waits for a message fails after two seconds instead
        // of hanging.
        server.setSoTimeout(2000);
        System.setProperty("as.server.port", String.valueOf(server.getLocalPort()));
        // each test starts the client on a fresh dialog
        TaxCalendarDialog.instance = null;
    }

    @After
    public void close() throws Exception {
        // Disposes every window, message boxes included, so that openBox in the next test finds
        // nothing left over.
        onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        server.close();
    }

    @Test
    public void addsEntry() throws Exception {
        start();
        fillAddForm("12");
        // The connection waits in the server's backlog until received accepts it.
        onEdt(() -> press(KeyEvent.VK_S));

        TaxCalendarRecord sent = (TaxCalendarRecord) received();
        assertEquals("ADD_TAX_CALENDAR", sent.getMsg_key());
        assertEquals("CORD", sent.getModuleName());
        // An added entry keeps the record's default id of 0.
        assertEquals(0, sent.getCalendarId());
        assertEquals(1, sent.getTaxTypeId());
        assertEquals(3, sent.getReturnTypeId());
        assertEquals("032024", sent.getReturnPeriod());
        // java.sql.Date.toString gives yyyy-MM-dd.
        assertEquals("2024-04-20", sent.getDueDate().toString());
        assertEquals(3, sent.getModeId());
        assertEquals(4, sent.getStatusId());
        assertEquals(12, sent.getSis_id());
        assertClosed();
    }

    @Test
    public void closesOnlyWhenConfirmed() throws Exception {
        start();
        onEdt(() -> text("returnPeriodField").setText("032024"));
        // Posted rather than run with onEdt, because the modal confirmation would block
        // invokeAndWait until someone answers it.
        SwingUtilities.invokeLater(() -> this.<JButton>component("cancelButton").doClick());
        assertEquals("Do you want to close this Dialog.", answer(JOptionPane.NO_OPTION));
        // Lets the event thread finish the click before the checks that No left the dialog open
        // with its text intact.
        onEdt(() -> { });
        assertTrue(dialog.isDisplayable());
        assertEquals("032024", text("returnPeriodField").getText());

        // Ctrl+W reaches the cancel button's key binding, since press sends every key except S
        // there.
        SwingUtilities.invokeLater(() -> press(KeyEvent.VK_W));
        answer(JOptionPane.YES_OPTION);
        assertClosed();
        TaxCalendarDialog fresh = TaxCalendarDialog.getInstance();
        // Once the dialog has closed, getInstance builds a new dialog instead of returning the
        // disposed one.
        assertNotSame(dialog, fresh);

        // the title bar's close
        onEdt(() -> fresh.dispatchEvent(new WindowEvent(fresh, WindowEvent.WINDOW_CLOSING)));
        // No box is answered here, so the title-bar close must clear instance without asking.
        onEdt(() -> { });
        assertNull(TaxCalendarDialog.instance);
    }

    @Test
    public void rejectsBadSortIdAndUnknownTaxType() throws Exception {
        start();
        // "1.5" is not a whole number, so submitting stops at the sort ID check.
        fillAddForm("1.5");
        SwingUtilities.invokeLater(() -> press(KeyEvent.VK_S));
        assertEquals("Enter valid sort ID.", answer(JOptionPane.OK_OPTION));
        assertNothingSent();
        assertTrue(dialog.isDisplayable());

        // An unknown name typed into the tax type combo is rejected as soon as it is entered,
        // before any submit.
        SwingUtilities.invokeLater(() -> enter("taxTypeCombo", "No Such Tax"));
        assertEquals("Invalid tax type", answer(JOptionPane.OK_OPTION));
        onEdt(() -> { });
        // SearchableCombo fires once for an entered text, so no second box may follow.
        assertNull("the error is shown once", openBox());
        // The return type combo keeps the two entries loaded for Sales Tax.
        assertEquals(2, dialog.returnTypeCombo.getItemCount());

        SwingUtilities.invokeLater(() -> press(KeyEvent.VK_S));
        // The sort ID is still "1.5", yet the error is about the tax type, so the tax type is
        // checked before the sort ID.
        assertEquals("Invalid Tax Type", answer(JOptionPane.OK_OPTION));
        assertNothingSent();
    }

    @Test
    public void modifiesEntry() throws Exception {
        // With only five arguments, the due date and sort ID are left to the dialog's defaults,
        // checked below.
        start("MODIFY_TAX_CALENDAR", "7", "1", "3", "032024");
        // Tax type id 1 and return type id 3 are shown by their names from LookupData.
        assertEquals("Sales Tax", this.<SearchableCombo>component("taxTypeCombo").getSelectedValue());
        assertEquals("Quarterly Return", dialog.returnTypeCombo.getSelectedValue());
        assertEquals("032024", text("returnPeriodField").getText());
        // With no stored due date, return type 3 on period 032024 gets 20/04/2024.
        assertEquals("20/04/2024", text("dateField").getText());
        assertEquals("March", this.<SearchableCombo>component("modeCombo").getSelectedValue());
        assertEquals("March", this.<SearchableCombo>component("statusCombo").getSelectedValue());
        // Without a seventh argument the field still holds a sort ID, which is sent as sis_id
        // below.
        assertEquals("1827", text("sortIdField").getText());
        // In a modify mode the submit button reads Modify.
        assertEquals("Modify", this.<JButton>component("submitButton").getText());
        onEdt(() -> this.<JButton>component("submitButton").doClick());

        TaxCalendarRecord sent = (TaxCalendarRecord) received();
        assertEquals("MODIFY_TAX_CALENDAR", sent.getMsg_key());
        assertEquals("CORD", sent.getModuleName());
        assertEquals(7, sent.getCalendarId());
        assertEquals(1, sent.getTaxTypeId());
        assertEquals(3, sent.getReturnTypeId());
        assertEquals(3, sent.getModeId());
        assertEquals(3, sent.getStatusId());
        assertEquals(1827, sent.getSis_id());
        assertClosed();
    }

    @Test
    public void defaultsDueDateByReturnTypeAndKeepsStoredValues() throws Exception {
        start("MODIFY_TAX_CALENDAR", "7", "1", "1", "032024");
        // For the same period, return type 1 gets a different default date than return type 3.
        assertEquals("11/04/2024", text("dateField").getText());
        onEdt(dialog::dispose);

        // A due date and sort ID given as arguments replace the defaults.
        start("MODIFY_TAX_CALENDAR", "7", "1", "3", "032024", "05/05/2024", "42");
        assertEquals("05/05/2024", text("dateField").getText());
        assertEquals("42", text("sortIdField").getText());
    }

    @Test
    public void opensEntryOfUnknownTypesOrShortPeriodAndAsksForTheTypes() throws Exception {
        // Ids 9 and 9 match no lookup entry, yet the dialog still opens.
        start("MODIFY_TAX_CALENDAR", "7", "9", "9", "032024");
        SwingUtilities.invokeLater(() -> enter("returnTypeCombo", "Monthly Return"));
        // The return type is checked as soon as it is entered.
        assertEquals("Invalid return type", answer(JOptionPane.OK_OPTION));
        SwingUtilities.invokeLater(() -> press(KeyEvent.VK_S));
        // Submitting reports the tax type first; once the tax type is valid, it reports the return
        // type.
        assertEquals("Invalid Tax Type", answer(JOptionPane.OK_OPTION));
        SwingUtilities.invokeLater(() -> {
            enter("taxTypeCombo", "Sales Tax");
            press(KeyEvent.VK_S);
        });
        assertEquals("Invalid Return Type", answer(JOptionPane.OK_OPTION));
        assertNothingSent();
        onEdt(dialog::dispose);

        // A one-character period is shown as given.
        start("MODIFY_TAX_CALENDAR", "7", "1", "3", "3");
        assertEquals("3", text("returnPeriodField").getText());
    }

    @Test
    public void modifiesReturnStatus() throws Exception {
        start("MODIFY_RETURN_STATUS", "55", "ARN-1", "15/04/2024", "Paper", "Pending");
        // Return-status mode retitles the form and hides the fields that only calendar entries
        // use.
        assertEquals("Return Details", ((TitledBorder) this.<JComponent>component("formPanel").getBorder()).getTitle());
        assertFalse(this.<JComponent>component("taxTypeCombo").isVisible());
        assertFalse(dialog.returnTypeCombo.isVisible());
        assertFalse(this.<JComponent>component("periodLabel").isVisible());
        assertFalse(text("sortIdField").isVisible());
        // In this mode the period field shows the ARN and the date field shows the filed date.
        assertEquals("ARN-1", text("returnPeriodField").getText());
        assertEquals("15/04/2024", text("dateField").getText());
        SearchableCombo modeCombo = component("modeCombo");
        // Here the mode combo holds the filing modes instead of the option list.
        assertEquals(LookupData.getFilingModes().size(), modeCombo.getItemCount());
        assertEquals("Paper", modeCombo.getSelectedValue());
        assertEquals("Pending", this.<SearchableCombo>component("statusCombo").getSelectedValue());
        assertEquals("Modify", this.<JButton>component("submitButton").getText());
        // Both steps run in one task; a successful send opens no box, so onEdt can wait for it.
        onEdt(() -> {
            enter("statusCombo", "Filed");
            press(KeyEvent.VK_S);
        });

        ReturnStatusRequest sent = (ReturnStatusRequest) received();
        assertEquals("MODIFY_RETURN_STATUS", sent.getMessageKey());
        assertEquals("FIN", sent.getModuleName());
        assertEquals(55, sent.getAccountId());
        assertEquals(1, sent.getRecords().size());
        TaxCalendarRecord filing = sent.getRecords().get(0);
        assertEquals("ARN-1", filing.getArn());
        assertEquals("2024-04-15", filing.getFiledDate().toString());
        assertEquals("Paper", filing.getFilingMode());
        // The new status travels in oldName, in the same way ClientMain passes it in.
        assertEquals("Filed", filing.getOldName());
        // The flag message carries the session's user, whom ClientMain takes from user.name.
        assertEquals(System.getProperty("user.name"), filing.getFlagMessage());
        assertClosed();
    }

    @Test
    public void rejectsModeAndStatusNotInTheirLists() throws Exception {
        start("MODIFY_RETURN_STATUS", "55", "ARN-1", "15/04/2024", "Paper", "Pending");
        SwingUtilities.invokeLater(() -> {
            // Submitting rejects a mode that is not among the filing modes.
            enter("modeCombo", "Carrier Pigeon");
            press(KeyEvent.VK_S);
        });
        assertEquals("Invalid Mode.", answer(JOptionPane.OK_OPTION));
        assertNothingSent();

        SwingUtilities.invokeLater(() -> {
            enter("modeCombo", "Online");
            // With the mode now valid, the status is checked next.
            enter("statusCombo", "Lost");
            press(KeyEvent.VK_S);
        });
        assertEquals("Invalid Status", answer(JOptionPane.OK_OPTION));
        assertNothingSent();
        // A rejected submit leaves the dialog open.
        assertTrue(dialog.isDisplayable());
    }

    private void fillAddForm(String sortId) throws Exception {
        // Runs as one event-thread task, so every field is set before anything else runs.
        onEdt(() -> {
            enter("taxTypeCombo", "Sales Tax");
            // Choosing the tax type fills the return type combo; the entry at index 1 is the one
            // used next.
            assertEquals("Quarterly Return", dialog.returnTypeCombo.getItemAt(1));
            enter("returnTypeCombo", "Quarterly Return");
            text("returnPeriodField").setText("032024");
            text("dateField").setText("20/04/2024");
            enter("modeCombo", "March");
            enter("statusCombo", "April");
            text("sortIdField").setText(sortId);
        });
    }

    private void start(String... args) throws Exception {
        // main only posts start with invokeLater; the onEdt call after it is queued behind that,
        // so the dialog exists when it is read.
        ClientMain.main(args);
        onEdt(() -> dialog = TaxCalendarDialog.instance);
        assertTrue(dialog.isShowing());
    }

    private void assertClosed() throws Exception {
        // Flushes pending event-thread work from the close before the checks.
        onEdt(() -> { });
        assertFalse(dialog.isDisplayable());
        assertNull(TaxCalendarDialog.instance);
    }

    /** Types the text into a combo's editor and presses Enter there, as a user does. */
    private void enter(String combo, String value) {
        // Pressing Enter in the editor makes the combo send "comboBoxEdited", which
        // SearchableCombo turns into one selection event.
        JTextField editor = (JTextField) this.<SearchableCombo>component(combo).getEditor().getEditorComponent();
        editor.setText(value);
        editor.postActionEvent();
    }

    private void press(int key) {
        // S means submit; any other key means cancel.
        JButton button = component(key == KeyEvent.VK_S ? "submitButton" : "cancelButton");
        // Runs the action bound to Ctrl plus the key directly, with a null event, so the test
        // needs no focus and no real keystroke.
        button.getActionForKeyStroke(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK)).actionPerformed(null);
    }

    private JTextField text(String name) {
        return component(name);
    }

    @SuppressWarnings("unchecked")
    private <T> T component(String name) {
        try {
            // Reads the dialog's private field of that name; the cast to T is unchecked, so a
            // wrong type fails only where the caller uses the value, and a missing field becomes
            // an IllegalStateException.
            java.lang.reflect.Field field = TaxCalendarDialog.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object received() throws Exception {
        // Takes the next connection and reads one serialized object; accept gives up after the
        // server's current timeout.
        try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            return in.readObject();
        }
    }

    private void assertNothingSent() throws Exception {
        // A connection within 300 ms fails the test; the shorter timeout stays in force for any
        // later accept in the same test.
        server.setSoTimeout(300);
        try {
            server.accept().close();
            throw new AssertionError("a message was sent");
        } catch (SocketTimeoutException expected) {
            // nothing sent
        }
    }

    /** Waits for the open message box, answers it and returns its message. */
    private static String answer(int option) throws Exception {
        // Polls every 50 ms for up to 100 tries, about five seconds in all.
        for (int tries = 0; tries < 100; tries++) {
            JOptionPane pane = openBox();
            if (pane != null) {
                // Setting the value on the event thread closes the box and hands the option to the
                // code that opened it.
                SwingUtilities.invokeAndWait(() -> pane.setValue(option));
                return String.valueOf(pane.getMessage());
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box opened");
    }

    private static JOptionPane openBox() {
        for (Window window : Window.getWindows()) {
            // Matches the JDialog that JOptionPane's show methods build, whose content pane holds
            // the pane as its first component.
            if (window.isShowing() && window instanceof JDialog box
                    && box.getContentPane().getComponent(0) instanceof JOptionPane pane) {
                return pane;
            }
        }
        return null;
    }

    private static void onEdt(Runnable action) throws Exception {
        // Also waits for everything queued earlier on the event thread, so onEdt with an empty
        // task works as a flush.
        SwingUtilities.invokeAndWait(action);
    }
}
