package unnamed;

/**
 * The loader Mode keeps a reference to (Mode.loader); no code calls through it.
 */
interface Loader {
}
