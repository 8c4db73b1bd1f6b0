/*
 * Wraps the return records whose filing status the server is to store, together with the account
 * and the message key and module that route the request; the dialog sends the whole object by
 * serialization.
 */
package com.as.common.messages;

import java.io.Serializable;
import java.util.Vector;

import com.as.common.admin.TaxCalendarRecord;

/**
 * Asks the server to store the filing status of the returns in its records.
 */
public class ReturnStatusRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * In the tests it holds one record, with the ARN, filed date, filing mode and status.
     */
    private Vector<TaxCalendarRecord> records;
    private long accountId;
    /**
     * MODIFY_RETURN_STATUS and FIN in the tests.
     */
    private String messageKey;
    private String moduleName;

    public Vector<TaxCalendarRecord> getRecords() {
        return records;
    }

    public void setRecords(Vector<TaxCalendarRecord> records) {
        this.records = records;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
