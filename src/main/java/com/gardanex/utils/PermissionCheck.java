/*
 * Declares a public class with no fields or methods.
 */
package com.gardanex.utils;

public class PermissionCheck {


}
