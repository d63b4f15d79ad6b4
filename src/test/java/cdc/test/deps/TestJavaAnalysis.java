package cdc.test.deps;

import cdc.deps.java.DJavaAnalysis;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Test program for DJavaAnalysis.
 */
public final class TestJavaAnalysis {
    private static final Logger LOGGER = LogManager.getLogger(TestJavaAnalysis.class);

    private TestJavaAnalysis() {
    }

    public static void main(String[] args) {
        // Inputs use slash-separated packages and '$' before nested class names, as in JVM
        // internal names, covering no package, one or more packages, named nesting and numeric
        // anonymous parts.
        final String[] names = {
                "cdc/util/A$B$1",           // Anonymous class nested in B in A in cdc.util pack.
                "cdc/util/A",               // Explicit class in cdc.util pack.
                "cdc/A",                    // Top level class A in cdc pack.
                "cdc/A$1$2",                // Anonymous nested in anonymous
                "A1",                       // Top level class not in any pack.
                "A"
        };

        for (final String name : names) {
            // Everything is logged at debug level, so nothing appears unless this logger has debug
            // enabled.
            LOGGER.debug("---------------------------");
            LOGGER.debug(name);
            LOGGER.debug("package: " + DJavaAnalysis.getPackagePart(name));
            LOGGER.debug("class:" + DJavaAnalysis.getClassPart(name));
            LOGGER.debug("last class:" + DJavaAnalysis.getLastClass(name));
            LOGGER.debug("parent: " + DJavaAnalysis.getParent(name));
            LOGGER.debug("is anonymous: " + DJavaAnalysis.isAnonymousClass(name));
            LOGGER.debug("is nested: " + DJavaAnalysis.isNestedClass(name));
            LOGGER.debug("named owner: " + DJavaAnalysis.getOwningNamedClass(name));
        }

    }

}
