/*
 * rowId is the only field that can change, through setRowId, and it is a nullable Long. id and
 * type are fixed at construction, and type holds an ordinal number rather than the enum itself.
 */
package com.zenmelor.Models;

/**
 * A contact of the host's contact snapshot, or a pending change of one; type is a
 * ContactCache.ChangeType ordinal and id the contact's id.
 */
public class Contact {
    private Long rowId;
    private long id;
    private int type;

    public Contact(Long rowId, long id, int type) {
        this.rowId = rowId;
        this.id = id;
        this.type = type;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
