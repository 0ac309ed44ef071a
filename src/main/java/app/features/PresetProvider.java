package app.features;

/**
 * Supplies a Preset through one getter; implementers decide its source.
 */
public interface PresetProvider {
    Preset getPreset();
}
