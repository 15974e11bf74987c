/*
 * Seat position inside a layout, given as a column index, a row index and an area number.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

public class Position {
    /**
     * All three are strings stored as received, read by Gson from keys spelled exactly like the
     * fields, and nothing here parses or range-checks them.
     */
    @Expose
    private String ColumnIndex;
    @Expose
    private String RowIndex;
    @Expose
    private String AreaNumber;

    public String getAreaNumber() {
        return AreaNumber;
    }

    public void setAreaNumber(String AreaNumber) {
        this.AreaNumber = AreaNumber;
    }

    public String getColumnIndex() {
        return ColumnIndex;
    }

    public void setColumnIndex(String ColumnIndex) {
        this.ColumnIndex = ColumnIndex;
    }

    public String getRowIndex() {
        return RowIndex;
    }

    public void setRowIndex(String RowIndex) {
        this.RowIndex = RowIndex;
    }
}
