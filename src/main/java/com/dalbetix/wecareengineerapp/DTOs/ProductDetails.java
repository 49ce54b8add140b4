/*
 * Carries one product's brand, type and model as strings, along with image fields, a specification
 * text and a visit cost; none of them are parsed or checked. Serializable lets a whole object be
 * put into an Intent or Bundle. An instance is either a value holder filled through the setters
 * or, from the Context constructor, a set of key names, so the same getters return values in one
 * case and keys in the other. The no-argument constructor leaves every field null, so a reader
 * must expect null for any field not yet set.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import android.content.Context;

import com.dalbetix.wecareengineerapp.R;

import java.io.Serializable;

public class ProductDetails implements Serializable {

    /**
     * Ids are text, so they compare as strings and "07" differs from "7".
     */
    private String brandId;

    private String brandName;

    /**
     * The three image fields hold text, not image data; whatever shows the image must turn it into
     * something loadable.
     */
    private String brandImage;

    private String typeId;

    private String typeName;

    private String typeImg;

    private String modelId;

    private String modelCode;

    private String modelName;

    private String modelImg;

    /**
     * A free-text string, not an enum; nothing limits its values.
     */
    private String modelType;

    /**
     * A single string holds all the specifications; no structure inside it is parsed here.
     */
    private String specifications;

    /**
     * Text, not a number, so arithmetic on the cost needs a parse, and that parse fails on empty
     * or non-numeric text.
     */
    private String visitDoneCost;


    /**
     * Every field starts null.
     */
    public ProductDetails() {

    }

    /**
     * Key holder: each field takes the SHARED_PRODUCT_DETAILS_ resource of the matching name,
     * whose value is the server's JSON key for that field.
     */
    public ProductDetails(Context context) {
        // getString throws Resources.NotFoundException for a missing resource; the exception
        // leaves the constructor, so no partly keyed object is returned.
        this.brandId = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_BRAND_ID);
        this.brandName = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_BRAND_NAME);
        this.brandImage = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_BRAND_IMAGE);
        this.typeId = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_TYPE_ID);
        this.typeName = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_TYPE_NAME);
        this.typeImg = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_TYPE_IMG);
        this.modelId = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_MODEL_ID);
        this.modelCode = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_MODEL_CODE);
        this.modelName = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_MODEL_NAME);
        this.modelImg = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_MODEL_IMG);
        this.modelType = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_MODEL_TYPE);
        this.specifications = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_SPECIFICATIONS);
        this.visitDoneCost = context.getResources().getString(R.string.SHARED_PRODUCT_DETAILS_VISIT_DONE_COST);
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * No setter validates: null, empty or untrimmed text is stored as given.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelImg() {
        return modelImg;
    }

    public void setModelImg(String modelImg) {
        this.modelImg = modelImg;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    /**
     * Returns the stored text as is; in a key holder this is the key name, not a cost.
     */
    public String getVisitDoneCost() {
        return visitDoneCost;
    }

    public void setVisitDoneCost(String visitDoneCost) {
        this.visitDoneCost = visitDoneCost;
    }
}
