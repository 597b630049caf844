/*
 * An empty class; its instances carry no state.
 */
package modules;

public final class ModuleKey {
}
