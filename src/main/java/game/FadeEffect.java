/*
 * Fades an alpha value linearly from 230 down to 0 over the given duration in seconds. For
 * example, a duration of 2 lowers alpha by 115 per second, and alpha is clamped at 0.
 */
package game;

public class FadeEffect {
    public int alpha = 230;
    float elapsed = 0;
    float alphaPerSecond;

    public FadeEffect(float duration) {
        alphaPerSecond = 230 / duration;
    }

    public void reset() {
        alpha = 230;
        elapsed = 0;
    }

    public void update(float deltaTime) {
        elapsed += deltaTime;
        alpha = 230 - (int) (elapsed * alphaPerSecond);
        if (alpha < 0)
            alpha = 0;
    }
}
