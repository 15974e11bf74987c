package com.welvazo.nonton.merchandise.data.request;

/**
 * Body of the cart add and edit calls. Gson leaves out a null member, so an edit, which sets no
 * product id, sends only quantity and notes.
 */
public class CartRequest {

    private String productId;
    private int quantity;
    private String notes;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
