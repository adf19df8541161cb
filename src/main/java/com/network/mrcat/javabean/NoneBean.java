/*
 * Empty Serializable type with no fields or behavior of its own.
 */
package com.network.mrcat.javabean;

import java.io.Serializable;

public class NoneBean implements Serializable {
}
