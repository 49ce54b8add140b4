/*
 * Carries one product type choice: its id, name, image URL, an optional brand id and a selected
 * flag. TypeAdapter uses the flag to highlight a card and rewrites it on each tap.
 */
package com.dalbetix.wecareengineerapp.dhiraj;

public class TypeItem {
    public String type_id;
    public String type_name;
    public String type_img;
    public String brand_id;
    public boolean selected;

    public TypeItem() {
    }

    /**
     * Leaves brand_id null, because no brand id is passed.
     */
    public TypeItem(String type_id, String type_name, String type_img, boolean selected) {
        this.type_id = type_id;
        this.type_name = type_name;
        this.type_img = type_img;
        this.selected = selected;
    }

    public TypeItem(String type_id, String type_name, String type_img, String brand_id, boolean selected) {
        this.type_id = type_id;
        this.type_name = type_name;
        this.type_img = type_img;
        this.brand_id = brand_id;
        this.selected = selected;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * A null or empty value makes TypeAdapter show the launcher icon instead of loading a URL.
     */
    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * TypeAdapter calls this for every item in its list on each tap, passing true only for the
     * tapped one.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
