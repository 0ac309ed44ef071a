/*
 * Builds an OptionsImpl from the values() gathered by BuilderBase, whose constructor receives true
 * and the given int.
 */
package app.features;

public final class OptionsBuilderImpl extends app.settings.BuilderBase
        implements
        OptionsBuilder {
    public OptionsBuilderImpl(int i) {
        super(true, i);
    }

    @Override
    public Options build() {
        return new OptionsImpl(values());
    }
}
