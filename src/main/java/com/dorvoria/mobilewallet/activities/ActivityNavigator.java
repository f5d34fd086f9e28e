/*
 * Declares a final class with no members, fields or methods.
 */
package com.dorvoria.mobilewallet.activities;

public final class ActivityNavigator {}
