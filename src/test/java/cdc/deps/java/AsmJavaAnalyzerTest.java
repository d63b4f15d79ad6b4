/*
 * Runs AsmJavaAnalyzer over compiled fixture classes from the p1 package and checks the elements
 * it records: their kind, scope, category and features. Each test builds a fresh analyzer, enables
 * IGNORE_JDK_TYPES, feeds it one class file, calls postAnalysis and then looks elements up by
 * slash-separated names, with '$' marking nested classes. The analysis object is fetched before
 * any file is read and queried afterwards, so the assertions rely on it being filled in place.
 */
package cdc.deps.java;

import cdc.deps.DAnalysisDebug;
import cdc.deps.DElement;
import cdc.deps.DElementKind;
import cdc.deps.DElementScope;
import cdc.deps.java.asm.AsmJavaAnalyzer;

import java.io.File;
import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.io.IoBuilder;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class AsmJavaAnalyzerTest {
    private static final Logger LOGGER = LogManager.getLogger(AsmJavaAnalyzerTest.class);
    /**
     * Debug dumps go to the log at DEBUG level rather than to standard output.
     */
    private static final PrintStream OUT = IoBuilder.forLogger(LOGGER).setLevel(Level.DEBUG).buildPrintStream();

    private static final File TARGET = new File("./target");
    /**
     * Class files are read from build output relative to the working directory, so the fixture
     * sources must already be compiled there and the tests run from the project root.
     */
    private static final File TEST_CLASSES = new File(TARGET, "test-classes");

    @Test
    void testAAnalysis() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        analyzer.setEnabled(DJavaAnalyzer.Feature.IGNORE_JDK_TYPES, true);
        final DJavaAnalysis analysis = analyzer.getAnalysis();

        final File file = new File(TEST_CLASSES, "cdc/deps/java/p1/A.class");
        analyzer.analyzeClassFile(file);
        // postAnalysis runs after the files of a batch are read and before any lookup; the test
        // repeats it after adding a second file.
        analyzer.postAnalysis();

        DAnalysisDebug.print(analysis, OUT);

        DElement e;

        e = analysis.getElement("cdc");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        // Ancestor packages holding no analyzed class are expected UNKNOWN, whereas p1, which
        // holds the analyzed A, is expected MIXED.
        Assertions.assertEquals(DElementScope.UNKNOWN, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        Assertions.assertEquals(DElementScope.UNKNOWN, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps/java/p1");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        Assertions.assertEquals(DElementScope.MIXED, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps/java/p1/A");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.ITEM, e.getKind());
        Assertions.assertEquals(DElementScope.INTERNAL, e.getScope());
        Assertions.assertEquals("Java.Class", e.getCategory());
        Assertions.assertTrue(e.getFeatures().contains("PUBLIC"));

        e = analysis.getElement("cdc/deps/java/p1/A$StaticNested1");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.ITEM, e.getKind());
        // Known only through A, StaticNested1 is expected MIXED while already carrying its NESTED,
        // PUBLIC and STATIC features.
        Assertions.assertEquals(DElementScope.MIXED, e.getScope());
        Assertions.assertEquals("Java.Class", e.getCategory());
        Assertions.assertTrue(e.getFeatures().contains("NESTED"));
        Assertions.assertTrue(e.getFeatures().contains("PUBLIC"));
        Assertions.assertTrue(e.getFeatures().contains("STATIC"));

        // Analyzing the nested class's own file into the same analyzer is expected to move it from
        // MIXED to INTERNAL with its features unchanged.
        analyzer.analyzeClassFile(new File(TEST_CLASSES, "cdc/deps/java/p1/A$StaticNested1.class"));
        analyzer.postAnalysis();
        DAnalysisDebug.print(analyzer.getAnalysis(), OUT);

        e = analysis.getElement("cdc/deps/java/p1/A$StaticNested1");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.ITEM, e.getKind());
        Assertions.assertEquals(DElementScope.INTERNAL, e.getScope());
        Assertions.assertEquals("Java.Class", e.getCategory());
        Assertions.assertTrue(e.getFeatures().contains("NESTED"));
        Assertions.assertTrue(e.getFeatures().contains("PUBLIC"));
        Assertions.assertTrue(e.getFeatures().contains("STATIC"));
    }

    @Test
    void testCAnalysis() throws Exception {
        final AsmJavaAnalyzer analyzer = new AsmJavaAnalyzer();
        final DJavaAnalysis analysis = analyzer.getAnalysis();
        // The feature is enabled after fetching the analysis but still before any class file is
        // read.
        analyzer.setEnabled(DJavaAnalyzer.Feature.IGNORE_JDK_TYPES, true);

        final File file = new File(TEST_CLASSES, "cdc/deps/java/p1/C.class");
        analyzer.analyzeClassFile(file);
        analyzer.postAnalysis();

        DAnalysisDebug.print(analysis, OUT);

        DElement e;

        e = analysis.getElement("cdc");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        Assertions.assertEquals(DElementScope.UNKNOWN, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        Assertions.assertEquals(DElementScope.UNKNOWN, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps/java/p1");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.PACKAGE, e.getKind());
        Assertions.assertEquals(DElementScope.MIXED, e.getScope());
        Assertions.assertEquals("Java.Package", e.getCategory());

        e = analysis.getElement("cdc/deps/java/p1/C");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.ITEM, e.getKind());
        Assertions.assertEquals(DElementScope.INTERNAL, e.getScope());
        Assertions.assertEquals("Java.Class", e.getCategory());
        Assertions.assertTrue(e.getFeatures().contains("PUBLIC"));

        e = analysis.getElement("cdc/deps/java/p1/CLocal");
        Assertions.assertNotNull(e);
        Assertions.assertEquals(DElementKind.ITEM, e.getKind());
        // CLocal is only referenced from C's field and its own class file is not read, so it is
        // expected EXTERNAL with the category Java.Unknown rather than Java.Class.
        Assertions.assertEquals(DElementScope.EXTERNAL, e.getScope());
        Assertions.assertEquals("Java.Unknown", e.getCategory());
    }
}
