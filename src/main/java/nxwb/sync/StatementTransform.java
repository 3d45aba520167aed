/*
 * Converts one statement object into another, with both sides typed as Object.
 */
package nxwb.sync;

public interface StatementTransform {

    public Object transform(Object statement);
}
