/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * the request priority. The stand-in sends every request at once, so the priority is not kept.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
