/*
 * Carries one tax calendar entry, or one return's filing status, between the client forms and the
 * server, as plain fields with getters and setters. ClientMain fills it from its arguments for the
 * dialog. The whole object is serialized when it is sent, so every field travels, whether or not
 * the mode uses it.
 */
package com.as.common.admin;

import java.io.Serializable;
import java.sql.Date;

/**
 * One tax calendar entry, or one return's filing status, as sent to the server.
 */
public class TaxCalendarRecord implements Serializable {

    /**
     * Must be the same on both ends, or reading a serialized record fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 for a new entry, because the add path never sets it; the tests expect 0 after
     * ADD_TAX_CALENDAR.
     */
    private long calendarId;
    /**
     * Holds the sort ID: ClientMain sets it from the seventh argument, and a sort ID of "12" typed
     * into the dialog arrives here as 12.
     */
    private long sis_id;
    private long accountId;
    private int taxTypeId;
    private int returnTypeId;
    /**
     * Mode and status as numbers; in the tests the dialog sends 3 for the mode "March" and 4 for
     * the status "April".
     */
    private int modeId;
    private int statusId;
    private String returnPeriod;
    /**
     * The action key and the module, for example ADD_TAX_CALENDAR and CORD in the tests.
     */
    private String msg_key;
    private String moduleName;
    private String arn;
    private String filingMode;
    /**
     * In return-status mode this field carries the return's status, such as "Filed", not a name.
     */
    private String oldName;
    /**
     * In return-status mode the record that is sent carries the signed-in user's name here.
     */
    private String flagMessage;
    /**
     * These are java.sql.Date values, so toString prints yyyy-MM-dd: a due date typed as
     * 20/04/2024 prints as 2024-04-20.
     */
    private Date dueDate;
    private Date filedDate;

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public long getSis_id() {
        return sis_id;
    }

    public void setSis_id(long sis_id) {
        this.sis_id = sis_id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getTaxTypeId() {
        return taxTypeId;
    }

    public void setTaxTypeId(int taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public int getReturnTypeId() {
        return returnTypeId;
    }

    public void setReturnTypeId(int returnTypeId) {
        this.returnTypeId = returnTypeId;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getReturnPeriod() {
        return returnPeriod;
    }

    public void setReturnPeriod(String returnPeriod) {
        this.returnPeriod = returnPeriod;
    }

    public String getMsg_key() {
        return msg_key;
    }

    public void setMsg_key(String msg_key) {
        this.msg_key = msg_key;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public String getFilingMode() {
        return filingMode;
    }

    public void setFilingMode(String filingMode) {
        this.filingMode = filingMode;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getFlagMessage() {
        return flagMessage;
    }

    public void setFlagMessage(String flagMessage) {
        this.flagMessage = flagMessage;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getFiledDate() {
        return filedDate;
    }

    public void setFiledDate(Date filedDate) {
        this.filedDate = filedDate;
    }
}
