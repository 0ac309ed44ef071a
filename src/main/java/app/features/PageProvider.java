package app.features;

/**
 * Supplies a Page through one getter; implementers decide its source.
 */
public interface PageProvider {
    Page getPage();
}
