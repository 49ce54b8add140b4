/*
 * Declares an empty class with no fields or methods.
 */
package com.dalbetix.wecareengineerapp.classes;

public class Constant {
}
