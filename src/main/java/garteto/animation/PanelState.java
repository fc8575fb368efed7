/*
 * Animation states of CollectiblesPanel, set by its methods and tween callbacks.
 */
package garteto.animation;

public enum PanelState {
    OPENING, CLOSING, OPENED, CLOSED
}
