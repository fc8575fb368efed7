/*
 * Receives the image whose press was released, once for each completed press.
 */
package garteto.animation;

public interface ClickableImageCallback
{

    public abstract void onClick(ClickableImage clickableimage);
    
}
