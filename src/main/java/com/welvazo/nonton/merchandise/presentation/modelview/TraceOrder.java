package com.welvazo.nonton.merchandise.presentation.modelview;

import java.util.List;

/**
 * Courier tracking of an order: the tracking number, the current status and the steps so far.
 */
public class TraceOrder {

    private String trackingNumber;
    private String status;
    private List<Manifest> manifests;

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getStatus() {
        return status;
    }

    public List<Manifest> getManifests() {
        return manifests;
    }

    /**
     * One tracking step: when (ISO 8601) and what happened.
     */
    public static class Manifest {

        private String date;
        private String description;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }
    }
}
