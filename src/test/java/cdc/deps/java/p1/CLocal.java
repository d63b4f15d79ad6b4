/*
 * Package-private fixture referenced through C, whose class file testCAnalysis leaves unread.
 */
package cdc.deps.java.p1;

class CLocal {
}
