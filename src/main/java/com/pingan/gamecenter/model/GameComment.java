/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.pingan.gamecenter.model;

public class GameComment {
}
