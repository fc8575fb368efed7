/*
 * Empty interface; GameCallback implements it and openLevelWithCallback accepts it.
 */
package garteto.screens;

public abstract interface ScreenCallback
{
}
