package cdc.deps.java.p1;

/**
 * A method reference is the only link to C.
 */
public class D {
    protected Runnable r = C::new;
}
