/*
 * Read-only holder for one complaint id; it has no setter, so nothing here assigns the field.
 */
package com.welvazo.nonton.merchandise.data.response;

public class ComplaintResponse {

    private String complaintId;

    public String getComplaintId() {
        return complaintId;
    }
}
