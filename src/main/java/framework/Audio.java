/*
 * Creates a playable Sound from a named sound file.
 */
package framework;

public interface Audio {
    Sound newSound(String fileName);
}
