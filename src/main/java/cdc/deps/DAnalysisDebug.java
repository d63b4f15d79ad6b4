package cdc.deps;

import cdc.deps.java.DJavaAnalysis;

import java.io.PrintStream;

/**
 * Debug dump of an analysis.
 */
public final class DAnalysisDebug {
    private DAnalysisDebug() {
    }

    /**
     * Prints every element, one line each, sorted by name.
     *
     * @param analysis The analysis.
     * @param out The stream to print to.
     */
    public static void print(DJavaAnalysis analysis, PrintStream out) {
        for (final DElement e : analysis.getElements()) {
            out.println(e.getName() + " " + e.getKind() + " " + e.getScope() + " " + e.getCategory() + " "
                    + e.getFeatures());
        }
    }
}
