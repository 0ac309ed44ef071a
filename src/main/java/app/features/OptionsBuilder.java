package app.features;

/**
 * Builder contract, extending Builder, whose build() produces an Options value.
 */
public interface OptionsBuilder extends app.settings.Builder {
    Options build();
}
