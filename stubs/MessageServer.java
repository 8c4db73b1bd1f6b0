// Stand-in for the tax calendar server, which can't be had here. It keeps the tax calendar and the
// returns' filing statuses in memory, applies each message that the client sends and prints what
// it applied.
// Start it after `mvn compile` with: java -cp target/classes stubs/MessageServer.java
// It listens on the port of the system property as.server.port (default 7070), as the client sends.

import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.as.common.admin.TaxCalendarRecord;
import com.as.common.messages.ReturnStatusRequest;

public class MessageServer {

    private static final Map<Long, TaxCalendarRecord> calendar = new TreeMap<>();
    private static final Map<String, String> returnStatuses = new HashMap<>();
    private static long lastCalendarId;

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("as.server.port", 7070);
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Message server stand-in listening on port " + port);
            while (true) {
                try (Socket socket = server.accept();
                        ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                    apply(in.readObject());
                } catch (Exception e) {
                    System.out.println("Message not applied: " + e);
                }
            }
        }
    }

    private static void apply(Object message) {
        if (message instanceof TaxCalendarRecord entry && "ADD_TAX_CALENDAR".equals(entry.getMsg_key())) {
            entry.setCalendarId(++lastCalendarId);
            calendar.put(entry.getCalendarId(), entry);
            System.out.println("ADD_TAX_CALENDAR stored " + describe(entry));
        } else if (message instanceof TaxCalendarRecord entry && "MODIFY_TAX_CALENDAR".equals(entry.getMsg_key())) {
            if (calendar.replace(entry.getCalendarId(), entry) == null) {
                System.out.println("MODIFY_TAX_CALENDAR: no entry " + entry.getCalendarId() + " is held");
            } else {
                System.out.println("MODIFY_TAX_CALENDAR stored " + describe(entry));
            }
        } else if (message instanceof ReturnStatusRequest request && "MODIFY_RETURN_STATUS".equals(request.getMessageKey())) {
            for (TaxCalendarRecord filing : request.getRecords()) {
                String status = "mode " + filing.getFilingMode() + ", status " + filing.getOldName()
                        + ", filed " + filing.getFiledDate() + ", by " + filing.getFlagMessage();
                returnStatuses.put(filing.getArn(), status);
                System.out.println("MODIFY_RETURN_STATUS stored for account " + request.getAccountId()
                        + ", ARN " + filing.getArn() + ": " + status);
            }
        } else {
            System.out.println("Unknown message ignored: " + message);
        }
    }

    private static String describe(TaxCalendarRecord entry) {
        return "entry " + entry.getCalendarId() + ": tax type " + entry.getTaxTypeId()
                + ", return type " + entry.getReturnTypeId() + ", period " + entry.getReturnPeriod()
                + ", due " + entry.getDueDate() + ", mode " + entry.getModeId()
                + ", status " + entry.getStatusId() + ", sort id " + entry.getSis_id()
                + ", module " + entry.getModuleName();
    }
}
