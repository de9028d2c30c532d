/*
 * Declares an empty public class with no fields or methods.
 */
package com.garmerix.onesite.maintenance;

public class DataBindingTriggerClass {

}
