/*
 * Settings2 type whose OptionsHolder, an eagerly created singleton, hands out one fixed default
 * Options taken from DefaultOptions.INSTANCE when the holder class loads.
 */
package app.features;

public interface Options extends app.settings.Settings2 {
    public static final OptionsHolder instance = OptionsHolder.instance;

    public static final class OptionsHolder {
        static final OptionsHolder instance = new OptionsHolder();
        private static final Options defaults = DefaultOptions.INSTANCE;

        private OptionsHolder() {
        }

        public final Options getDefaults() {
            return defaults;
        }
    }
}
