/*
 * Names the HTTP status codes that API responses are compared against.
 */
package com.dalbetix.wecareengineerapp.base;

public class HTTPS {
    //GLOBAL API CODES
    public  final static  int SUCCESS      = 200;
    public  final static  int TOKEN_EXPIRED      = 404;
}
