package app.features;

/**
 * Settings2 type whose PresetHolder, an eagerly created singleton, hands out one fixed default
 * Preset taken from PresetOptions.INSTANCE.
 */
public interface Preset extends app.settings.Settings2 {
    public static final PresetHolder instance = PresetHolder.instance;

    public static final class PresetHolder {
        static final PresetHolder instance = new PresetHolder();
        private static final Preset defaults = PresetOptions.INSTANCE;

        private PresetHolder() {
        }

        public final Preset getDefaults() {
            return defaults;
        }
    }
}
