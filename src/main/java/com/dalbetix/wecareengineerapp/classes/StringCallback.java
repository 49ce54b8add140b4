/*
 * Callback contract that receives an action code and one item's descriptive strings.
 */
package com.dalbetix.wecareengineerapp.classes;

public interface StringCallback {

    void StringCallback( int action, String  id, String  name, String  modelCode, String  visitDoneCost,String  image);
}
