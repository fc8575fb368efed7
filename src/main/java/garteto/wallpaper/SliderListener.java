/*
 * Callback receiving a slider together with its value before and after a change.
 */
package garteto.wallpaper;

public interface SliderListener
{
    void onValueChanged(Slider2 slider2, float oldValue, float newValue);
}
