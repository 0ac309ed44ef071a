package app.features;

/**
 * Single-method predicate that decides whether a given Feature is accepted.
 */
public interface FeatureFilter {
    boolean matches(Feature feature);
}
