/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.pingan.gamecenter.model;

public class GameCategory {
}
