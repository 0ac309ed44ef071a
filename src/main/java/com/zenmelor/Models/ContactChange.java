/*
 * An entity stored through ContactChangeDao. id may be null for a row not yet saved; after an
 * insert, the DAO's updateKeyAfterInsert sets it through setId to the new row id. The other fields
 * are fixed at construction, and changeType is kept as a String name, not an enum.
 */
package com.zenmelor.Models;

/**
 * One recorded change of a contact: changeType is a ContactChangeCache.ContactChangeType name and
 * changes holds what changed (for PHOTO, the photo as JSON).
 */
public class ContactChange {
    private Long id;
    private long userId;
    private String changeType;
    private String changes;

    public ContactChange(Long id, long userId, String changeType, String changes) {
        this.id = id;
        this.userId = userId;
        this.changeType = changeType;
        this.changes = changes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getChanges() {
        return changes;
    }
}
