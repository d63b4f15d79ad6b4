/*
 * Checks analyzer rules on compiled classes of the p1 test package: JDK references, scopes of a
 * nested class read before its owner, modifiers from InnerClasses entries, method references and a
 * missing file.
 */
package cdc.deps.java.asm;

import cdc.deps.DElementScope;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class AsmJavaAnalyzerRulesTest {
    /**
     * Relative to the working directory; the compiled test classes must already be there.
     */
    private static final File P1 = new File("target/test-classes/cdc/deps/java/p1");

    @Test
    void testJdkTypesKept() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.analyzeClassFile(new File(P1, "C.class"));
        analyzer.postAnalysis();
        // IGNORE_JDK_TYPES is off by default, so JDK classes are recorded and, never read, come
        // out EXTERNAL.
        Assertions.assertEquals(DElementScope.EXTERNAL, analyzer.getAnalysis().getElement("java/lang/Object").getScope());
    }

    @Test
    void testNestedReadBeforeOwner() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.analyzeClassFile(new File(P1, "A$StaticNested1.class"));
        analyzer.postAnalysis();
        // Only the nested file is read, so its INTERNAL merges with owner A's EXTERNAL into MIXED.
        Assertions.assertEquals(DElementScope.MIXED, analyzer.getAnalysis().getElement("cdc/deps/java/p1/A$StaticNested1").getScope());
        analyzer.analyzeClassFile(new File(P1, "A.class"));
        analyzer.postAnalysis();
        // Rerunning postAnalysis recomputes every scope; A is now INTERNAL too, and sorted order
        // sets it before A$StaticNested1.
        Assertions.assertEquals(DElementScope.INTERNAL, analyzer.getAnalysis().getElement("cdc/deps/java/p1/A$StaticNested1").getScope());
    }

    @Test
    void testNestedModifiersFromInnerClassesEntry() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.analyzeClassFile(new File(P1, "A$ProtectedAbstract.class"));
        // No postAnalysis is needed: features are set while reading, from the InnerClasses entry,
        // since visit passes 0 flags for a nested class.
        Assertions.assertEquals(Set.of("ABSTRACT", "NESTED", "PROTECTED"), analyzer.getAnalysis().getElement("cdc/deps/java/p1/A$ProtectedAbstract").getFeatures());
    }

    @Test
    void testMethodReference() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.analyzeClassFile(new File(P1, "D.class"));
        analyzer.postAnalysis();
        // C is recorded only from the invokedynamic bootstrap Handle and, never read, is EXTERNAL.
        Assertions.assertEquals(DElementScope.EXTERNAL, analyzer.getAnalysis().getElement("cdc/deps/java/p1/C").getScope());
    }

    @Test
    void testMissingFile() {
        Assertions.assertThrows(IOException.class, () -> new AsmJavaAnalyzer().analyzeClassFile(new File(P1, "Missing.class")));
    }
}
