/*
 * Fixture subclass instantiating an anonymous subclass of A's protected inner class.
 */
package cdc.deps.java.p1;

public class B extends A {
    protected A.ProtectedAbstract y = new ProtectedAbstract() {
    };
}
