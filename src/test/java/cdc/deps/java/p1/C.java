/*
 * Fixture whose field references the package-private CLocal, expected external when analyzed
 * alone.
 */
package cdc.deps.java.p1;

public class C {
    protected final CLocal x = new CLocal();
}
