package app.image

/**
 * An image the app shows; its kinds say where its pixels come from.
 */
public interface Image
