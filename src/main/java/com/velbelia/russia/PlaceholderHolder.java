/*
 * Declares an empty final class with no fields or methods.
 */
package com.velbelia.russia;

public final class PlaceholderHolder {
}
