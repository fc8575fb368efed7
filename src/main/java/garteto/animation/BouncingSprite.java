/*
 * Moves an image vertically away from a launch point while drifting sideways and spinning, and
 * removes it once it passes a height limit. launch sets the vertical span, timing, drift direction
 * and bounds, then pickTarget chooses a horizontal target within 50 units of the launch x. act
 * updates the position on every call from those values.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.ui.Paths;

public class BouncingSprite extends Image {
    public int lifeLimit;
    private int targetY;
    private float speedX;
    private int minX;
    private int maxX;
    private int centerX;
    private float bounceRange;
    private float minDistance;
    private float fallDuration;
    private float inverseFallDuration;
    private int direction;
    private float startX;
    private float startY;
    private float driftSpeed;
    private float targetX;
    private float elapsed;
    private float delayTimer;
    private float deltaX;
    private float deltaY;
    private float inverseSpeedX;
    private float originX;
    private float originY;

    public BouncingSprite(TextureRegion textureRegion) {
        super(textureRegion);
        this.lifeLimit = 30;
        this.targetX = 0.0F;
        this.bounceRange = 70.0F;
        this.minDistance = 10.0F;
        this.fallDuration = 0.0F;
        this.speedX = 0.0F;
        this.inverseSpeedX = 0.0F;
        this.elapsed = 0.0F;
        this.deltaY = 0.0F;
        this.deltaX = 0.0F;
        this.setOriginX(this.getWidth() / 2.0F);
        this.setOriginY(this.getHeight() / 2.0F);
    }

    public void launch(float startX, float startY, float scale, float speedX) {
        this.startX = startX;
        this.minX = (int)(startX - 50.0f);
        this.maxX = (int)(startX + 50.0f);
        this.centerX = (int)startX;
        this.startY = startY;
        float diff;
        if (startY > 10.0f) {
            this.targetY = MathUtils.random(5, 10);
            diff = targetY - startY;
        }
        else {
            this.targetY = 0;
            diff = -startY;
        }
        // The span is divided by 70 plus a random 0 to 15, made positive, then scaled by 1.6 minus
        // scale. Example: startY 100, targetY 8 and divisor 80 give 92 / 80 = 1.15, and scale 1
        // gives 1.15 × 0.6 = 0.69.
        this.fallDuration = diff / (this.bounceRange + MathUtils.random(0, 15));
        if (this.fallDuration < 0.0f) {
            this.fallDuration = -this.fallDuration;
        }
        this.fallDuration *= 0.6f - scale + 1.0f;
        this.inverseFallDuration = 1.0f / this.fallDuration;
        this.deltaY = this.targetY - startY;
        this.setX(startX);
        this.setY(startY);
        // random(-1, 1) is inclusive, so 0 can come up; it is turned into 1, leaving only -1 or 1.
        this.direction = MathUtils.random(-1, 1);
        this.direction = ((this.direction == 0) ? 1 : this.direction);
        this.driftSpeed = speedX;
        this.originX = startX;
        this.originY = startY;
        this.pickTarget();
    }

    private void pickTarget() {
        this.delayTimer = 0.0f;
        this.startX = this.getX();
        float x2 = this.getX();
        int val;
        if (MathUtils.random(0, 1) == 0) {
            val = -1;
        }
        else {
            val = 1;
        }
        int distance;
        // A previous target below 5, including the initial 0, forces a step of 7 to 50; otherwise
        // the step is 2 to 50.
        if (this.targetX < 5.0f) {
            distance = 7 + MathUtils.random(0, 43);
        }
        else {
            distance = 2 + MathUtils.random(0, 48);
        }
        this.targetX = val * distance + x2;
        // A target outside launch x ± 50 snaps back to the launch x. Example: launch 200, current
        // x 240 and step +30 give 270, which is above 250, so the target becomes 200.
        if (this.targetX > this.maxX || this.targetX < this.minX) {
            this.targetX = this.centerX;
        }
        this.speedX = (this.startX - this.targetX) / (this.minDistance + MathUtils.random(0, 7));
        if (this.speedX < 0.0f) {
            this.speedX = -this.speedX;
        }
        this.inverseSpeedX = 1.0f / this.speedX;
        this.deltaX = this.targetX - this.startX;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // elapsed starts at 0 and only decreases here, so it stays at or below 0. With a target
        // below the start, deltaY is negative and the product moves Y above startY.
        this.elapsed -= delta;
        this.delayTimer -= delta;
        if (this.elapsed >= this.fallDuration) {
            this.setY(this.targetY);
        }
        else {
            this.setY(this.startY + this.deltaY * this.inverseFallDuration * this.elapsed);
            this.setX(this.getX() + this.driftSpeed * delta * this.direction);
            // Rotation grows by a fixed 2 degrees per call, so spin speed follows the frame rate,
            // not delta.
            this.setRotation(this.getRotation() + 2.0f);
            if (this.getY() > this.originY + 120.0f || this.getY() > Paths.screenSize[0]) {
                this.remove();
            }
        }
    }
}
