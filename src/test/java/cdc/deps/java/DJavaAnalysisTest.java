/*
 * Checks the static name helpers on a top-level class with no package, a nested class and nested
 * anonymous classes.
 */
package cdc.deps.java;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class DJavaAnalysisTest {
    @Test
    void testNames() {
        Assertions.assertNull(DJavaAnalysis.getPackagePart("A1"));
        Assertions.assertNull(DJavaAnalysis.getParent("A1"));
        Assertions.assertFalse(DJavaAnalysis.isAnonymousClass("A1"));
        // With no '$' the name is not anonymous, so getOwningNamedClass returns it unchanged.
        Assertions.assertEquals("A1", DJavaAnalysis.getOwningNamedClass("A1"));

        Assertions.assertEquals("cdc/util", DJavaAnalysis.getParent("cdc/util/A"));
        Assertions.assertEquals("cdc/util/A", DJavaAnalysis.getParent("cdc/util/A$B"));
        Assertions.assertEquals("B", DJavaAnalysis.getLastClass("cdc/util/A$B"));
        Assertions.assertTrue(DJavaAnalysis.isNestedClass("cdc/util/A$B"));
        Assertions.assertFalse(DJavaAnalysis.isAnonymousClass("cdc/util/A$B"));
        Assertions.assertEquals("cdc/util/A$B", DJavaAnalysis.getOwningNamedClass("cdc/util/A$B"));

        // The package part ends at the last '/', while the parent cuts at the last '$'.
        Assertions.assertEquals("cdc", DJavaAnalysis.getPackagePart("cdc/A$1$2"));
        Assertions.assertEquals("A$1$2", DJavaAnalysis.getClassPart("cdc/A$1$2"));
        Assertions.assertEquals("cdc/A$1", DJavaAnalysis.getParent("cdc/A$1$2"));
        Assertions.assertTrue(DJavaAnalysis.isAnonymousClass("cdc/A$1$2"));
        // Each all-digit segment is anonymous, so getOwningNamedClass climbs cdc/A$1$2 to cdc/A$1
        // to cdc/A and stops at the first named class.
        Assertions.assertEquals("cdc/A", DJavaAnalysis.getOwningNamedClass("cdc/A$1$2"));
    }
}
