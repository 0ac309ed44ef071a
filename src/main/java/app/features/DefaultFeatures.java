/*
 * Builds the default feature list by reading its entries from the shared FeatureCatalog.all set.
 */
package app.features;

import java.util.List;

import app.collections.CollectionsKt;

public abstract class DefaultFeatures {

    /**
     * Returns 53 FeatureCatalog entries in the exact order written here, which is neither
     * alphabetical nor grouped by case; each call builds the list anew via CollectionsKt.listOf,
     * and an entry appears only if its accessor is named in this array, so a new FeatureSet member
     * must be added here by hand to show up in the result.
     */
    public static final List allFeatures() {
        FeatureCatalog.FeatureSet features = FeatureCatalog.all;
        return CollectionsKt.listOf(new FeatureCatalog[]{features.foxtrot(), features.capitalRomeo(),
                features.capitalHotel(), features.capitalBravo(),
                features.golf(), features.bravo(), features.whiskey(),
                features.victor(), features.capitalNovember(), features.capitalCharlie(),
                features.tango(), features.uniform(), features.sierra(),
                features.kilo(), features.capitalOscar(), features.capitalAlpha(),
                features.capitalZulu(), features.capitalQuebec(), features.capitalSierra(),
                features.capitalFoxtrot(), features.delta(), features.capitalVictor(),
                features.capitalEcho(), features.juliett(), features.yankee(),
                features.romeo(), features.xray(), features.capitalIndia(),
                features.capitalKilo(), features.echo(), features.mike(),
                features.papa(), features.capitalGolf(), features.capitalDelta(),
                features.capitalLima(), features.capitalXray(), features.capitalMike(),
                features.hotel(), features.capitalWhiskey(), features.quebec(),
                features.india(), features.capitalTango(), features.capitalYankee(),
                features.capitalUniform(), features.capitalJuliett(), features.oscar(),
                features.zulu(), features.charlie(), features.capitalPapa(),
                features.lima(), features.bravoZero(), features.alphaZero(),
                features.november()
        });
    }
}
