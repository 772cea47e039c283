package framework;

/**
 * An image loaded by Graphics.newImage and drawn only through Graphics.
 */
public interface Image {
}
