/*
 * A loaded sound that plays at the requested volume.
 */
package framework;

public interface Sound {
    void play(float volume);
}
