/*
 * Marker type that implements kotlin.Function with no members or behavior.
 */
package app.contextmenu;

public final class NoopMenuMarker implements kotlin.Function {}
