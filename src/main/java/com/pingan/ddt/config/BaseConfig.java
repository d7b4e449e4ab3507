/*
 * Declares an empty configuration class with no members.
 */
package com.pingan.ddt.config;

public class BaseConfig {
}
