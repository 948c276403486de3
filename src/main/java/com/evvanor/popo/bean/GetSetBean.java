/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.evvanor.popo.bean;

public class GetSetBean {

    }
