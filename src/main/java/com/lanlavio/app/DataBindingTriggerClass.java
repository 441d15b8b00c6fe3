/*
 * Empty public class declaring no fields, methods or constructors.
 */
package com.lanlavio.app;

public class DataBindingTriggerClass {
}
