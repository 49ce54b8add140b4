/*
 * Holds one model row for the selection screens: ids, display strings, a visit cost kept as text,
 * and two flags. ModelAdapter reads the image, description, name, code, cost and id, and it writes
 * selected when a card is tapped. The fields are public, so callers can bypass the getters and
 * setters.
 */
package com.dalbetix.wecareengineerapp.dhiraj;

public class ModelItem {
    public String model_id;
    public String model_name;
    public String model_img;
    public String model_des;
    public String model_code;
    public String model_type;
    public String ratings;
    public String brand_id;
    public String type_id;
    public String visit_done_cost;
    /**
     * Drives the highlighted card in ModelAdapter. After a tap, the adapter leaves this true only
     * on the tapped item.
     */
    public boolean selected;
    /**
     * Read by isLive() and written by setLive. Constructors that omit it leave it false.
     */
    public boolean isLive;

    public ModelItem() {
    }

    /**
     * Leaves brand_id and type_id null, since neither is passed.
     */
    public ModelItem(String model_id, String model_name, String model_img, String model_des, String model_code, String model_type, String ratings, boolean selected, boolean isLive, String visit_done_cost) {
        this.model_id = model_id;
        this.model_name = model_name;
        this.model_img = model_img;
        this.model_des = model_des;
        this.model_code = model_code;
        this.model_type = model_type;
        this.ratings = ratings;
        this.selected = selected;
        this.isLive = isLive;
        this.visit_done_cost = visit_done_cost;
    }

    /**
     * Sets brand_id and type_id but leaves isLive at false.
     */
    public ModelItem(String model_id, String model_name, String model_img, String model_des, String model_code, String model_type, String ratings, String brand_id, String type_id, boolean selected, String visit_done_cost) {
        this.model_id = model_id;
        this.model_name = model_name;
        this.model_img = model_img;
        this.model_des = model_des;
        this.model_code = model_code;
        this.model_type = model_type;
        this.ratings = ratings;
        this.brand_id = brand_id;
        this.type_id = type_id;
        this.selected = selected;
        this.visit_done_cost = visit_done_cost;
    }

    /**
     * The only constructor that fills every field.
     */
    public ModelItem(String model_id, String model_name, String model_img, String model_des, String model_code, String model_type, String ratings, String brand_id, String type_id, boolean selected, boolean isLive, String visit_done_cost) {
        this.model_id = model_id;
        this.model_name = model_name;
        this.model_img = model_img;
        this.model_des = model_des;
        this.model_code = model_code;
        this.model_type = model_type;
        this.ratings = ratings;
        this.brand_id = brand_id;
        this.type_id = type_id;
        this.selected = selected;
        this.isLive = isLive;
        this.visit_done_cost = visit_done_cost;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    /**
     * ModelAdapter sends this name through its callback rather than showing it on the card.
     */
    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_img() {
        return model_img;
    }

    public void setModel_img(String model_img) {
        this.model_img = model_img;
    }

    /**
     * ModelAdapter uses this as the card's visible label.
     */
    public String getModel_des() {
        return model_des;
    }

    public void setModel_des(String model_des) {
        this.model_des = model_des;
    }

    /**
     * ModelAdapter passes this in the callback slot that brands and types leave empty.
     */
    public String getModel_code() {
        return model_code;
    }

    public void setModel_code(String model_code) {
        this.model_code = model_code;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * ModelAdapter's click handler calls this for every item in its list on each tap.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Returned as a String, not a number, and handed unchanged to StringCallback by ModelAdapter.
     */
    public String getVisit_done_cost() {
        return visit_done_cost;
    }

    public void setVisit_done_cost(String visit_done_cost) {
        this.visit_done_cost = visit_done_cost;
    }
}
