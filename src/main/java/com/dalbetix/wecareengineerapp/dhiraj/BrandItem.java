/*
 * Holds one brand's id, name, image string and selection flag. All four fields are public and
 * writable, but only selected has a setter besides its getter.
 */
package com.dalbetix.wecareengineerapp.dhiraj;

/**
 * Data holder for a brand. selected is the single-selection flag that BrandAdapter writes on
 * click.
 */
public class BrandItem {
    public String brand_id;
    public String brand_name;
    public String brand_img;
    public boolean selected;

    public BrandItem(String brand_id, String brand_name, String brand_img, boolean selected) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.brand_img = brand_img;
        this.selected = selected;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_img() {
        return brand_img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
