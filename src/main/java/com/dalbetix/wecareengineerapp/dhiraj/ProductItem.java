/*
 * Groups one product id with the brand, type and model chosen for it. The constructor and setters
 * store references to those objects, not copies, so later changes to them, such as their selected
 * flags, show through this item.
 */
package com.dalbetix.wecareengineerapp.dhiraj;

public class ProductItem {
    public String product_id;
    public BrandItem brandItem;
    public TypeItem typeItem;
    public ModelItem modelItem;

    /**
     * The no-argument constructor leaves all four fields null until the setters run.
     */
    public ProductItem() {
    }

    public ProductItem(String product_id, BrandItem brandItem, TypeItem typeItem, ModelItem modelItem) {
        this.product_id = product_id;
        this.brandItem = brandItem;
        this.typeItem = typeItem;
        this.modelItem = modelItem;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public BrandItem getBrandItem() {
        return brandItem;
    }

    public void setBrandItem(BrandItem brandItem) {
        this.brandItem = brandItem;
    }

    public TypeItem getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(TypeItem typeItem) {
        this.typeItem = typeItem;
    }

    public ModelItem getModelItem() {
        return modelItem;
    }

    public void setModelItem(ModelItem modelItem) {
        this.modelItem = modelItem;
    }
}
