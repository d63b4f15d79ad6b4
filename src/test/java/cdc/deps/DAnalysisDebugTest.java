/*
 * Reads C.class, computes scopes and checks the dump line of CLocal, a class reached only through
 * C: never read nor given access flags, it stays EXTERNAL with the Java.Unknown category.
 */
package cdc.deps;

import cdc.deps.java.asm.AsmJavaAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class DAnalysisDebugTest {
    @Test
    void testPrint() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.analyzeClassFile(new File("target/test-classes/cdc/deps/java/p1/C.class"));
        analyzer.postAnalysis();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DAnalysisDebug.print(analyzer.getAnalysis(), new PrintStream(bytes, true));
        // contains matches a prefix, leaving out the feature set printed after the category.
        Assertions.assertTrue(bytes.toString().contains("cdc/deps/java/p1/CLocal ITEM EXTERNAL Java.Unknown"));
    }
}
