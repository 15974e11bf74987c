/*
 * Mutable holder pairing a product id string with its list of product categories.
 */
package com.welvazo.nonton.factory.AdsAction.ActionContent;

import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;

import java.util.ArrayList;

public final class MerchandiseActionContent {
    public String productId;
    public ArrayList<ProductCategory> productCategories;
}
