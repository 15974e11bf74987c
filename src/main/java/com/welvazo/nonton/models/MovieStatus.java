/*
 * Bare holder for one public status string, with no mapping annotations.
 */
package com.welvazo.nonton.models;

public class MovieStatus {
    public String status;

    public MovieStatus() {}
}
