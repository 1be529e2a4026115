package app.marker;

/**
 * Marker interface for themeable classes.
 */
public interface Themeable {
}
