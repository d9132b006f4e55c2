/*
 * Abstract i_2 subtype with no members; e_2.a maps its instances to null.
 */
package f;

public abstract class f_2 implements i_2 {
}
