package com.welvazo.monggosdk.model;

/**
 * Response type named by MonggoClient; nothing in the app reads its content.
 */
public class InventoryList {
}
