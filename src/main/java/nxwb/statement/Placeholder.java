/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package nxwb.statement;

public class Placeholder {
}
